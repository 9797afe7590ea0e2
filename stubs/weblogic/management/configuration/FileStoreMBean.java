// Stand-in for the application server's bean (not its code): a persistent file store.
package weblogic.management.configuration;

public class FileStoreMBean extends ConfigurationMBean {
    private String _directory;

    FileStoreMBean(String name) {
        super(name);
    }

    public String getDirectory() {
        return _directory;
    }

    public void setDirectory(String directory) {
        _directory = directory;
    }
}
