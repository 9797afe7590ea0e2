// Stand-in for the application server's bean (not its code): a deployed application.
package weblogic.management.configuration;

public class AppDeploymentMBean extends ConfigurationMBean {

    AppDeploymentMBean(String name) {
        super(name);
    }

    public String getApplicationName() {
        return getName();
    }
}
