/*
 * Tests WlwPlugin on small domains: a domain with the CG data source gets a file store, a JMS
 * server, a JMS module with two queues and a SAF agent, all targeted at the admin server, and
 * loses the JWSQueueTransport deployment, while a domain with no CG name is left untouched. The
 * static run drives any plug-in in the wizard's order, and names turns bean arrays into ordered
 * name lists so assertions check order as well; WlwLibModulePluginTest reuses both. Each test
 * builds a domain, runs, and compares beans, names and the messages gathered in _messages.
 */
package com.bea.workshop.upgrade.domain101;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInContext;
import com.bea.plateng.plugin.PlugInDefinition;
import com.bea.plateng.plugin.PlugInException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import weblogic.j2ee.descriptor.wl.QueueBean;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.FileStoreMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.JMSSystemResourceMBean;
import weblogic.management.configuration.SAFAgentMBean;
import weblogic.management.provider.UpdateException;
import weblogic.upgrade.UpgradeHelper;
import weblogic.upgrade.domain.DomainPlugInConstants;

public class WlwPluginTest {
    /**
     * Expected name of the one sub-deployment, which both queues must name.
     */
    private static final String SUB_DEPLOYMENT = "BEA_JMS_MODULE_SUBDEPLOYMENT_WSEEJMSServer";
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> _messages = new ArrayList<String>();

    /** A domain with the cg resource, servers admin and ms1, and deployments JWSQueueTransport and shop. */
    private static DomainMBean cgDomain(String adminServerName) {
        DomainMBean domain = new DomainMBean();
        domain.createJDBCSystemResource(WlwDomainHelper.CG_DATASOURCE_92);
        domain.createServer("admin");
        domain.createServer("ms1");
        // The admin server name may be null or name no server, the two cases the second test
        // covers.
        domain.setAdminServerName(adminServerName);
        domain.createAppDeployment("JWSQueueTransport");
        domain.createAppDeployment("shop");
        return domain;
    }

    private PlugInContext run(DomainMBean domain) throws PlugInException {
        return run(new WlwPlugin(new PlugInDefinition("WlwPlugin")), domain, _messages);
    }

    /** Does the wizard's part: hands the domain over, keeps the status messages, prepares and executes. */
    static PlugInContext run(AbstractPlugIn plugin, DomainMBean domain, List<String> messages)
            throws PlugInException {
        PlugInContext context = new PlugInContext();
        context.put(DomainPlugInConstants.DOMAIN_BEAN_TREE_KEY, domain);
        // The observer is added before prepare so messages sent while preparing are kept too.
        plugin.addObserver(o -> messages.add(o.getMessage()));
        plugin.prepare(context);
        plugin.execute();
        // Returned so a test can pass the context on to WlwDomainHelper.isWLSDomain.
        return context;
    }

    /**
     * Varargs accepts the arrays the getters return; the list keeps array order.
     */
    static List<String> names(ConfigurationMBean... beans) {
        List<String> names = new ArrayList<String>();
        for (ConfigurationMBean bean : beans) {
            names.add(bean.getName());
        }
        return names;
    }

    @Test
    public void addsWseeJmsResourcesAndRemovesJwsQueueTransport() throws Exception {
        DomainMBean domain = cgDomain("admin");
        run(domain);

        FileStoreMBean store = domain.getFileStores()[0];
        assertEquals(Arrays.asList("WseeFileStore"), names(domain.getFileStores()));
        // The store's directory is expected to be its bare name, not an absolute path.
        assertEquals("WseeFileStore", store.getDirectory());
        assertEquals(Arrays.asList("admin"), names(store.getTargets()));
        JMSServerMBean jmsServer = domain.getJMSServers()[0];
        assertEquals(Arrays.asList("WseeJmsServer"), names(domain.getJMSServers()));
        assertEquals(Arrays.asList("admin"), names(jmsServer.getTargets()));
        // assertSame: the JMS server, and below the SAF agent, must hold this very store object,
        // not an equal one.
        assertSame(store, jmsServer.getPersistentStore());
        JMSSystemResourceMBean module = domain.getJMSSystemResources()[0];
        assertEquals(Arrays.asList("WseeJmsModule"), names(domain.getJMSSystemResources()));
        assertEquals("jms/wseejmsmodule-jms.xml", module.getDescriptorFileName());
        assertEquals(Arrays.asList("admin"), names(module.getTargets()));
        assertEquals(Arrays.asList(SUB_DEPLOYMENT), names(module.getSubDeployments()));
        assertEquals(Arrays.asList("WseeJmsServer"), names(module.getSubDeployments()[0].getTargets()));
        QueueBean[] queues = module.getJMSResource().getQueues();
        assertEquals(2, queues.length);
        // Name, JNDI name and sub-deployment are joined into one string so a failure shows all
        // three.
        assertEquals("WseeMessageQueue weblogic.wsee.DefaultQueue " + SUB_DEPLOYMENT,
                queues[0].getName() + " " + queues[0].getJNDIName() + " " + queues[0].getSubDeploymentName());
        assertEquals("WseeCallbackQueue weblogic.wsee.DefaultCallbackQueue " + SUB_DEPLOYMENT,
                queues[1].getName() + " " + queues[1].getJNDIName() + " " + queues[1].getSubDeploymentName());
        SAFAgentMBean agent = domain.getSAFAgents()[0];
        assertEquals(Arrays.asList("ReliableWseeSAFAgent"), names(domain.getSAFAgents()));
        assertEquals(Arrays.asList("admin"), names(agent.getTargets()));
        assertSame(store, agent.getStore());
        assertEquals(Arrays.asList("shop"), names(domain.getAppDeployments()));
        // Exactly these three messages, in this order, and no others.
        assertEquals(Arrays.asList("Updating the Workshop domain configuration.",
                "Adding the Wsee JMS resources.", "Removing the JWSQueueTransport application."), _messages);
    }

    @Test
    public void adminServerIsCreatedWhenUnnamedAndNothingIsCreatedWhenUnknown() throws Exception {
        // With no admin server named, a server AdminServer is expected to be appended after admin
        // and ms1, made the admin server and used as target.
        DomainMBean unnamed = cgDomain(null);
        run(unnamed);
        assertEquals("AdminServer", unnamed.getAdminServerName());
        assertEquals(Arrays.asList("admin", "ms1", "AdminServer"), names(unnamed.getServers()));
        assertEquals(Arrays.asList("AdminServer"), names(unnamed.getSAFAgents()[0].getTargets()));

        // An admin server name that matches no server: no JMS resource or store is created, yet
        // JWSQueueTransport is still removed.
        DomainMBean unknown = cgDomain("gone");
        run(unknown);
        assertEquals(0, unknown.getFileStores().length + unknown.getJMSServers().length
                + unknown.getJMSSystemResources().length + unknown.getSAFAgents().length);
        assertEquals(Arrays.asList("shop"), names(unknown.getAppDeployments()));
    }

    @Test
    public void pureWlsDomainIsUntouchedAndEachCgNameCounts() throws Exception {
        // Without a CG resource the plug-in must keep JWSQueueTransport, create no server although
        // no admin server is named, and send no message.
        DomainMBean pure = new DomainMBean();
        pure.createJDBCSystemResource("myPool");
        pure.createAppDeployment("JWSQueueTransport");
        PlugInContext context = run(pure);
        assertTrue(WlwDomainHelper.isWLSDomain(pure, context));
        assertEquals(Arrays.asList("JWSQueueTransport"), names(pure.getAppDeployments()));
        assertEquals(0, pure.getServers().length + pure.getFileStores().length);
        assertTrue(_messages.isEmpty());
        // Each of these four names alone is enough to make a domain count as not pure WebLogic.
        for (String cgName : Arrays.asList("cgPool", "CP-cgPool", "cgDataSource", "TxDS-cgDataSource")) {
            DomainMBean domain = new DomainMBean();
            domain.createJDBCSystemResource(cgName);
            assertFalse(cgName, WlwDomainHelper.isWLSDomain(domain, context));
        }
    }

    @Test
    public void prepareWithoutDomainTreeFails() throws Exception {
        try {
            // prepare alone, before execute, must fail when the context holds no domain.
            new WlwPlugin(new PlugInDefinition("WlwPlugin")).prepare(new PlugInContext());
            fail();
        } catch (PlugInException e) {
            assertEquals(UpgradeHelper.i18n("WlwPlugin.domainTreeNotFound"), e.getMessage());
        }
    }

    @Test
    public void refusedCreateFailsAndKeepsJwsQueueTransport() throws Exception {
        // Two ways to make a create fail: AdminServer already exists while no admin server is
        // named, or WseeFileStore exists as after an earlier run.
        DomainMBean adminServerTaken = cgDomain(null);
        adminServerTaken.createServer("AdminServer");
        DomainMBean secondRun = cgDomain("admin");
        secondRun.createFileStore("WseeFileStore");
        for (DomainMBean domain : Arrays.asList(adminServerTaken, secondRun)) {
            try {
                run(domain);
                fail();
            } catch (PlugInException e) {
                // Both fail with the same message and carry the domain's UpdateException as cause.
                assertEquals(UpgradeHelper.i18n("WlwPlugin.exception"), e.getMessage());
                assertTrue(e.getCause() instanceof UpdateException);
            }
            // JWSQueueTransport is still deployed after the failure, so its removal is expected
            // only after the creates succeed.
            assertEquals(Arrays.asList("JWSQueueTransport", "shop"), names(domain.getAppDeployments()));
        }
    }
}
