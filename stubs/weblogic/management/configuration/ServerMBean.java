// Stand-in for the application server's bean (not its code).
package weblogic.management.configuration;

public class ServerMBean extends ConfigurationMBean {

    ServerMBean(String name) {
        super(name);
    }
}
