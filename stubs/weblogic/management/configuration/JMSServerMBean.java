// Stand-in for the application server's bean (not its code): a JMS server.
package weblogic.management.configuration;

public class JMSServerMBean extends ConfigurationMBean {
    private FileStoreMBean _persistentStore;

    JMSServerMBean(String name) {
        super(name);
    }

    public FileStoreMBean getPersistentStore() {
        return _persistentStore;
    }

    public void setPersistentStore(FileStoreMBean persistentStore) {
        _persistentStore = persistentStore;
    }
}
