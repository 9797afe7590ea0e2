// Stand-in for the application server's bean (not its code): a deployable library.
package weblogic.management.configuration;

/**
 * A plain class here; the server's LibraryMBean is an interface.
 */
public class LibraryMBean extends ConfigurationMBean {
    private String _sourcePath;
    private int _deploymentOrder = 100;

    LibraryMBean(String name, String sourcePath) {
        super(name);
        _sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return _sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        _sourcePath = sourcePath;
    }

    public int getDeploymentOrder() {
        return _deploymentOrder;
    }

    public void setDeploymentOrder(int deploymentOrder) {
        _deploymentOrder = deploymentOrder;
    }
}
