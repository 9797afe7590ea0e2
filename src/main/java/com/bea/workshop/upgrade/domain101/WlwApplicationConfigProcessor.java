/*
 * Upgrades a domain configuration tree by adding a JMS setup for web services on the admin server
 * and then deleting any deployment named JWSQueueTransport. updateConfiguration posts a status
 * message through the plugin before each stage and runs the JMS stage first. createJmsServers
 * finds the admin server, or creates it, and then builds a file store, JMS server, JMS system
 * resource with a subdeployment, and a SAF agent, all targeted at that server. createJmsModules
 * fills the system resource's descriptor with two queues bound to that subdeployment.
 */
package com.bea.workshop.upgrade.domain101;

import javax.management.InvalidAttributeValueException;

import weblogic.j2ee.descriptor.wl.JMSBean;
import weblogic.j2ee.descriptor.wl.QueueBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.ManagementException;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.FileStoreMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.JMSSystemResourceMBean;
import weblogic.management.configuration.SAFAgentMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.provider.ConfigurationProcessor;
import weblogic.management.provider.UpdateException;
import weblogic.upgrade.UpgradeHelper;

public class WlwApplicationConfigProcessor implements ConfigurationProcessor {


    private WlwPlugin _plugin;

    public WlwApplicationConfigProcessor(WlwPlugin plugin) {
        _plugin = plugin;
    }

    /**
     * Every exception from either stage is wrapped, so callers only ever see UpdateException, with
     * the real failure as its cause.
     */
    public void updateConfiguration(DomainMBean domainBean) throws UpdateException {
        try {
            _plugin.updateStatus(UpgradeHelper.i18n("WlwPlugin.upgradeJms"));
            createJmsServers(domainBean);
            _plugin.updateStatus(UpgradeHelper.i18n("WlwPlugin.upgradeRemoveApplications"));
            removeApplications(domainBean);
        } catch(Exception e) {
            throw new UpdateException(e);
        }
    }

    // removes the JWSQueueTransport application deployment from the domain config
    private void removeApplications(DomainMBean domainBean) {
        for(AppDeploymentMBean app : domainBean.getAppDeployments()) {
            // The literal comes first, so an application with a null name is skipped rather than
            // causing a NullPointerException.
            if("JWSQueueTransport".equals(app.getApplicationName())) {
                domainBean.destroyAppDeployment(app);
            }
        }
    }

    private void createJmsServers(DomainMBean domainBean) throws
            InvalidAttributeValueException, DistributedManagementException, ManagementException {
        String adminServerName = domainBean.getAdminServerName();
        ServerMBean adminServer = null;
        // If a name is set but no server in the domain has it, adminServer stays null and none of
        // the JMS objects below are created.
        if (adminServerName != null) {
            for (ServerMBean server : domainBean.getServers()) {
                if (server.getName().equals(adminServerName)) {
                    adminServer = server;
                    break;
                }
            }
        } else {
            // With no admin server named, one called "AdminServer" is created and recorded as the
            // admin, so every later step targets it.
            adminServer = domainBean.createServer("AdminServer");
            domainBean.setAdminServerName("AdminServer");
        }
        if (adminServer != null) {
            // The store is created first because both the JMS server and the SAF agent below use
            // it as their persistent store.
            FileStoreMBean fileStore = domainBean.createFileStore("WseeFileStore");
            fileStore.setDirectory("WseeFileStore");
            fileStore.addTarget(adminServer);
            JMSServerMBean jmsServer = domainBean.createJMSServer("WseeJmsServer");
            jmsServer.addTarget(adminServer);
            jmsServer.setPersistentStore(fileStore);
            JMSSystemResourceMBean systemResource = domainBean.createJMSSystemResource("WseeJmsModule");
            systemResource.addTarget(adminServer);
            // This subdeployment name must match the one set on both queues in createJmsModules;
            // targeting it at the JMS server is what places those queues on that server.
            SubDeploymentMBean subDeployment = systemResource.createSubDeployment("BEA_JMS_MODULE_SUBDEPLOYMENT_WSEEJMSServer");
            subDeployment.addTarget(jmsServer);
            createJmsModules(domainBean, systemResource);
            // The SAF agent shares the same file store as the JMS server.
            SAFAgentMBean safAgent = domainBean.createSAFAgent("ReliableWseeSAFAgent");
            safAgent.addTarget(adminServer);
            safAgent.setStore(fileStore);
        }
    }

    private void createJmsModules(DomainMBean domainBean, JMSSystemResourceMBean jmsSystemResourceMBean) {
        String wseeModuleFileName = "jms/wseejmsmodule-jms.xml";
        // The descriptor file name is set before the JMS resource is read and filled with queues.
        jmsSystemResourceMBean.setDescriptorFileName(wseeModuleFileName);
        JMSBean jmsBean = jmsSystemResourceMBean.getJMSResource();
        QueueBean messageQueue = jmsBean.createQueue("WseeMessageQueue");
        messageQueue.setSubDeploymentName("BEA_JMS_MODULE_SUBDEPLOYMENT_WSEEJMSServer");
        // The two queues differ only in name and JNDI name; both use the same subdeployment.
        messageQueue.setJNDIName("weblogic.wsee.DefaultQueue");
        QueueBean callbackQueue = jmsBean.createQueue("WseeCallbackQueue");
        callbackQueue.setSubDeploymentName("BEA_JMS_MODULE_SUBDEPLOYMENT_WSEEJMSServer");
        callbackQueue.setJNDIName("weblogic.wsee.DefaultCallbackQueue");
    }

}
