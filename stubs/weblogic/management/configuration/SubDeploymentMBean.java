// Stand-in for the application server's bean (not its code).
package weblogic.management.configuration;

public class SubDeploymentMBean extends ConfigurationMBean {

    SubDeploymentMBean(String name) {
        super(name);
    }
}
