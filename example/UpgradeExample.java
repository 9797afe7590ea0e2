/*
 * Builds a domain tree from the top-level elements of a domain's config.xml, hands that one tree
 * to both upgrade plug-ins through a single shared context, and prints the tree afterwards.
 * Control runs from main to readDomain, which uses child to pull element text, then to run for
 * each plug-in in turn, then to printDomain, which lists beans through names. The second plug-in
 * works on the very DomainMBean the first changed, since both reach it under the same context key.
 * A plug-in failure ends the program before the domain is printed.
 */
import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInContext;
import com.bea.plateng.plugin.PlugInDefinition;
import com.bea.plateng.plugin.PlugInException;
import com.bea.workshop.upgrade.domain101.WlwLibModulePlugin;
import com.bea.workshop.upgrade.domain101.WlwPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.j2ee.descriptor.wl.QueueBean;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.FileStoreMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.JMSSystemResourceMBean;
import weblogic.management.configuration.LibraryMBean;
import weblogic.management.configuration.SAFAgentMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.upgrade.domain.DomainPlugInConstants;

/**
 * Plays the upgrade wizard's part: reads DOMAIN_FOLDER/config/config.xml into the domain tree, runs
 * WlwPlugin and then WlwLibModulePlugin on it, and prints their messages and the domain they leave.
 * The server's home comes from -Dweblogic.home=WL_HOME/server.
 */
public class UpgradeExample {

    public static void main(String[] args) throws Exception {
        // Exactly one argument, the domain folder, is accepted; a usage error exits with status 2,
        // a plug-in failure below with status 1.
        if (args.length != 1) {
            System.err.println("usage: java -Dweblogic.home=WL_HOME/server UpgradeExample DOMAIN_FOLDER");
            System.exit(2);
        }
        // The whole config is read before any plug-in runs; a missing or malformed config.xml ends
        // main with the parser's exception.
        DomainMBean domain = readDomain(new File(args[0]));
        // One context serves both plug-ins, so the domain is put under the key once and both
        // prepare calls find the same tree.
        PlugInContext context = new PlugInContext();
        context.put(DomainPlugInConstants.DOMAIN_BEAN_TREE_KEY, domain);
        try {
            // WlwPlugin runs first; if it throws, control jumps to the catch before
            // WlwLibModulePlugin is created, so the second never runs after the first fails.
            run(new WlwPlugin(new PlugInDefinition("WlwPlugin")), context);
            run(new WlwLibModulePlugin(new PlugInDefinition("WlwLibModulePlugin")), context);
        } catch (PlugInException e) {
            // The exception names the failing plug-in; its cause, when there is one, is printed as
            // a full stack trace.
            System.err.println(e.getPlugInName() + " failed: " + e.getMessage());
            if (e.getCause() != null) {
                e.getCause().printStackTrace();
            }
            System.exit(1);
        }
        // Reached only when both plug-ins finished without an exception.
        printDomain(domain);
    }

    /**
     * The observer is added before prepare so messages sent while preparing are printed too, and
     * prepare comes before execute because prepare is where the plug-in receives the context.
     */
    private static void run(AbstractPlugIn plugin, PlugInContext context) throws PlugInException {
        plugin.addObserver(o -> System.out.println(o.getPlugInName() + ": " + o.getMessage()));
        plugin.prepare(context);
        plugin.execute();
    }

    /** Reads only what the plug-ins look at. */
    private static DomainMBean readDomain(File folder) throws Exception {
        // The root directory is the folder exactly as given on the command line, so a relative
        // folder stays relative.
        DomainMBean domain = new DomainMBean();
        domain.setRootDirectory(folder.getPath());
        // The file read is DOMAIN_FOLDER/config/config.xml, joined with the platform's separator.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(folder, "config" + File.separator + "config.xml")).getDocumentElement();
        // Only direct children of the root element are visited; text and comment nodes fail the
        // instanceof check, and nested elements are never reached here.
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                Element element = (Element) node;
                // The name child is looked up for every element whatever its tag and is null when
                // absent; the admin-server-name case ignores it and uses the element's own trimmed
                // text.
                String name = child(element, "name");
                switch (element.getTagName()) {
                case "admin-server-name":
                    domain.setAdminServerName(element.getTextContent().trim());
                    break;
                case "server":
                    domain.createServer(name);
                    break;
                case "jdbc-system-resource":
                    domain.createJDBCSystemResource(name);
                    break;
                case "app-deployment":
                    domain.createAppDeployment(name);
                    break;
                case "library":
                    // A library takes its source path from its own source-path child, which is
                    // null when the element has none.
                    domain.createLibrary(name, child(element, "source-path"));
                    break;
                // Every other tag is left out of the tree.
                default:
                }
            }
        }
        return domain;
    }

    /**
     * Returns the trimmed text of the first direct child element with the given tag, or null when
     * there is none; grandchildren are not searched. For <server><name> ms1 </name></server> and
     * tagName name it gives ms1.
     */
    private static String child(Element element, String tagName) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && ((Element) node).getTagName().equals(tagName)) {
                return node.getTextContent().trim();
            }
        }
        return null;
    }

    /**
     * Prints the servers, app deployments and libraries, then the file stores, JMS servers, JMS
     * modules with their sub-deployments and queues, and SAF agents, none of which readDomain
     * creates.
     */
    private static void printDomain(DomainMBean domain) {
        System.out.println("servers: " + names(domain.getServers()) + ", admin server: " + domain.getAdminServerName());
        System.out.println("app deployments: " + names(domain.getAppDeployments()));
        for (LibraryMBean lib : domain.getLibraries()) {
            System.out.println("library " + lib.getName() + ": source path " + lib.getSourcePath()
                    + ", deployment order " + lib.getDeploymentOrder() + ", targets " + names(lib.getTargets()));
        }
        for (FileStoreMBean store : domain.getFileStores()) {
            System.out.println("file store " + store.getName() + ": directory " + store.getDirectory()
                    + ", targets " + names(store.getTargets()));
        }
        for (JMSServerMBean server : domain.getJMSServers()) {
            System.out.println("JMS server " + server.getName() + ": targets " + names(server.getTargets())
                    + ", store " + server.getPersistentStore().getName());
        }
        for (JMSSystemResourceMBean module : domain.getJMSSystemResources()) {
            System.out.println("JMS module " + module.getName() + ": descriptor " + module.getDescriptorFileName()
                    + ", targets " + names(module.getTargets()));
            for (SubDeploymentMBean sub : module.getSubDeployments()) {
                System.out.println("  sub-deployment " + sub.getName() + ": targets " + names(sub.getTargets()));
            }
            for (QueueBean queue : module.getJMSResource().getQueues()) {
                System.out.println("  queue " + queue.getName() + ": JNDI " + queue.getJNDIName()
                        + ", sub-deployment " + queue.getSubDeploymentName());
            }
        }
        for (SAFAgentMBean agent : domain.getSAFAgents()) {
            System.out.println("SAF agent " + agent.getName() + ": targets " + names(agent.getTargets())
                    + ", store " + agent.getStore().getName());
        }
    }

    /**
     * Collects names in array order; an empty array gives an empty list.
     */
    private static List<String> names(ConfigurationMBean[] beans) {
        List<String> names = new ArrayList<String>();
        for (ConfigurationMBean bean : beans) {
            names.add(bean.getName());
        }
        return names;
    }
}
