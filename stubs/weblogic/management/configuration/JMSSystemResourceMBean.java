// Stand-in for the application server's bean (not its code): a JMS module and its descriptor.
package weblogic.management.configuration;

import java.util.ArrayList;
import java.util.List;

import weblogic.j2ee.descriptor.wl.JMSBean;

/**
 * A plain class holding one JMSBean made with it; the server's version is an interface.
 */
public class JMSSystemResourceMBean extends ConfigurationMBean {
    private String _descriptorFileName;
    private final List<SubDeploymentMBean> _subDeployments = new ArrayList<SubDeploymentMBean>();
    private final JMSBean _jmsResource = new JMSBean();

    JMSSystemResourceMBean(String name) {
        super(name);
    }

    public String getDescriptorFileName() {
        return _descriptorFileName;
    }

    public void setDescriptorFileName(String descriptorFileName) {
        _descriptorFileName = descriptorFileName;
    }

    public SubDeploymentMBean createSubDeployment(String name) {
        return add(_subDeployments, new SubDeploymentMBean(name));
    }

    public SubDeploymentMBean[] getSubDeployments() {
        return _subDeployments.toArray(new SubDeploymentMBean[0]);
    }

    public JMSBean getJMSResource() {
        return _jmsResource;
    }
}
