// Stand-in for the application server's bean (not its code).
package weblogic.management.configuration;

public class JDBCSystemResourceMBean extends ConfigurationMBean {

    JDBCSystemResourceMBean(String name) {
        super(name);
    }
}
