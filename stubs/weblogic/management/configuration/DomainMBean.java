// Stand-in for the application server's bean (not its code): the root of an in-memory domain tree.
// Each create returns the new bean and refuses a name that its kind already holds.
package weblogic.management.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain class over in-memory lists in this stub, whereas the server's DomainMBean is an
 * interface backed by the domain's live configuration; nothing here is written to disk.
 */
public class DomainMBean {
    private String _rootDirectory;
    private String _adminServerName;
    private final List<ServerMBean> _servers = new ArrayList<ServerMBean>();
    private final List<JDBCSystemResourceMBean> _jdbcSystemResources = new ArrayList<JDBCSystemResourceMBean>();
    private final List<AppDeploymentMBean> _appDeployments = new ArrayList<AppDeploymentMBean>();
    private final List<LibraryMBean> _libraries = new ArrayList<LibraryMBean>();
    private final List<FileStoreMBean> _fileStores = new ArrayList<FileStoreMBean>();
    private final List<JMSServerMBean> _jmsServers = new ArrayList<JMSServerMBean>();
    private final List<JMSSystemResourceMBean> _jmsSystemResources = new ArrayList<JMSSystemResourceMBean>();
    private final List<SAFAgentMBean> _safAgents = new ArrayList<SAFAgentMBean>();

    public String getRootDirectory() {
        return _rootDirectory;
    }

    public void setRootDirectory(String rootDirectory) {
        _rootDirectory = rootDirectory;
    }

    public String getAdminServerName() {
        return _adminServerName;
    }

    public void setAdminServerName(String adminServerName) {
        _adminServerName = adminServerName;
    }

    public ServerMBean createServer(String name) {
        return ConfigurationMBean.add(_servers, new ServerMBean(name));
    }

    public ServerMBean[] getServers() {
        return _servers.toArray(new ServerMBean[0]);
    }

    public JDBCSystemResourceMBean createJDBCSystemResource(String name) {
        return ConfigurationMBean.add(_jdbcSystemResources, new JDBCSystemResourceMBean(name));
    }

    /** The JDBC system resource of that name, or null. */
    public JDBCSystemResourceMBean lookupJDBCSystemResource(String name) {
        return ConfigurationMBean.lookup(_jdbcSystemResources, name);
    }

    public AppDeploymentMBean createAppDeployment(String name) {
        return ConfigurationMBean.add(_appDeployments, new AppDeploymentMBean(name));
    }

    public AppDeploymentMBean[] getAppDeployments() {
        return _appDeployments.toArray(new AppDeploymentMBean[0]);
    }

    public void destroyAppDeployment(AppDeploymentMBean appDeployment) {
        _appDeployments.remove(appDeployment);
    }

    public LibraryMBean createLibrary(String name, String sourcePath) {
        return ConfigurationMBean.add(_libraries, new LibraryMBean(name, sourcePath));
    }

    public LibraryMBean[] getLibraries() {
        return _libraries.toArray(new LibraryMBean[0]);
    }

    public FileStoreMBean createFileStore(String name) {
        return ConfigurationMBean.add(_fileStores, new FileStoreMBean(name));
    }

    public FileStoreMBean[] getFileStores() {
        return _fileStores.toArray(new FileStoreMBean[0]);
    }

    public JMSServerMBean createJMSServer(String name) {
        return ConfigurationMBean.add(_jmsServers, new JMSServerMBean(name));
    }

    public JMSServerMBean[] getJMSServers() {
        return _jmsServers.toArray(new JMSServerMBean[0]);
    }

    public JMSSystemResourceMBean createJMSSystemResource(String name) {
        return ConfigurationMBean.add(_jmsSystemResources, new JMSSystemResourceMBean(name));
    }

    public JMSSystemResourceMBean[] getJMSSystemResources() {
        return _jmsSystemResources.toArray(new JMSSystemResourceMBean[0]);
    }

    public SAFAgentMBean createSAFAgent(String name) {
        return ConfigurationMBean.add(_safAgents, new SAFAgentMBean(name));
    }

    public SAFAgentMBean[] getSAFAgents() {
        return _safAgents.toArray(new SAFAgentMBean[0]);
    }
}
