// Stand-in for the application server's bean (not its code): a store-and-forward agent.
package weblogic.management.configuration;

public class SAFAgentMBean extends ConfigurationMBean {
    private FileStoreMBean _store;

    SAFAgentMBean(String name) {
        super(name);
    }

    public FileStoreMBean getStore() {
        return _store;
    }

    public void setStore(FileStoreMBean store) {
        _store = store;
    }
}
