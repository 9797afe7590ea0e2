// Stand-in for the application server's class (not its code): a queue of a JMS module.
package weblogic.j2ee.descriptor.wl;

public class QueueBean {
    private final String _name;
    private String _subDeploymentName;
    private String _jndiName;

    QueueBean(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public String getSubDeploymentName() {
        return _subDeploymentName;
    }

    public void setSubDeploymentName(String subDeploymentName) {
        _subDeploymentName = subDeploymentName;
    }

    public String getJNDIName() {
        return _jndiName;
    }

    public void setJNDIName(String jndiName) {
        _jndiName = jndiName;
    }
}
