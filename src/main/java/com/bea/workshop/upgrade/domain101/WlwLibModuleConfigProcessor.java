/*
 * Registers a fixed set of deployable libraries in the domain, each pointing at a file in the
 * installation's common/deployable-libraries directory. The constructor builds two lists. Entries
 * in libraryModules are created when missing or re-pointed when present. Entries in
 * prevLibraryModules are only re-pointed, and only when they already exist. Any entry whose file
 * is not on disk is skipped. New libraries get deployment order 1 and are targeted at every server
 * in the domain.
 */
package com.bea.workshop.upgrade.domain101;

import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInMessageObservation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import weblogic.Home;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.LibraryMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.provider.ConfigurationProcessor;
import weblogic.management.provider.UpdateException;
import weblogic.upgrade.UpgradeHelper;

public class WlwLibModuleConfigProcessor implements ConfigurationProcessor {

    private AbstractPlugIn _plugin;
    /**
     * Libraries to create, or to re-point if already configured.
     */
    private List<LibraryModule> libraryModules;
    /**
     * Libraries that are re-pointed only if already configured, never created.
     */
    private List<LibraryModule> prevLibraryModules;
    private List<LibraryModule> deleteLibraryModules;
    public WlwLibModuleConfigProcessor(AbstractPlugIn plugin) {
        _plugin = plugin;
        init();
    }

    private void init() {
        Home.getHome();
        // Appending "/.." makes libHome resolve under the parent of the home path; libHome ends
        // with a slash, so file names are appended directly.
        String newBeaHome = Home.getPath() + "/..";
        String libHome = newBeaHome + "/common/deployable-libraries/";
        libraryModules = new ArrayList<LibraryModule>();
        prevLibraryModules = new ArrayList<LibraryModule>();
        // Each entry pairs the exact library name looked up in the domain with its archive path;
        // no name appears twice in libraryModules.
        libraryModules.add(new LibraryModule("weblogic-controls-10.0#10.0@10.2", libHome + "weblogic-controls-10.2.ear"));          
        libraryModules.add(new LibraryModule("weblogic-controls-10.0-war#10.0@10.2", libHome + "weblogic-controls-10.2.war"));
        libraryModules.add(new LibraryModule("weblogic-controls-1.0#1.0@1.0", libHome + "weblogic-controls-1.0.ear"));
        libraryModules.add(new LibraryModule("weblogic-controls-1.0-war#1.0@1.0", libHome + "weblogic-controls-1.0.war"));
        libraryModules.add(new LibraryModule("wls-commonslogging-bridge#1.0@1.1", libHome + "wls-commonslogging-bridge-1.1.ear"));
        libraryModules.add(new LibraryModule("wls-commonslogging-bridge-war#1.0@1.1", libHome + "wls-commonslogging-bridge-1.1.war"));
        libraryModules.add(new LibraryModule("beehive-controls-1.0.1-10.0#1.0@1.0.2.2", libHome + "beehive-controls-1.0.2.2.ear"));
        libraryModules.add(new LibraryModule("beehive-controls-1.0.1-10.0-war#1.0@1.0.2.2", libHome  + "beehive-controls-1.0.2.2.war"));
        libraryModules.add(new LibraryModule("beehive-controls-1.0#1.0@1.0", libHome + "beehive-controls-1.0.ear"));
        libraryModules.add(new LibraryModule("beehive-controls-1.0-war#1.0@1.0", libHome + "beehive-controls-1.0.war"));
        libraryModules.add(new LibraryModule("beehive-netui-1.0.1-10.0#1.0@1.0.2.2", libHome + "beehive-netui-1.0.2.2.war"));
        libraryModules.add(new LibraryModule("beehive-netui-resources-1.0.1-10.0#1.0@1.0.2.2", libHome + "beehive-netui-resources-1.0.2.2.war"));
        libraryModules.add(new LibraryModule("beehive-netui-1.0#1.0@1.0", libHome + "beehive-netui-1.0.war"));
        libraryModules.add(new LibraryModule("beehive-netui-resources-1.0#1.0@1.0", libHome + "beehive-netui-resources-1.0.war"));
        libraryModules.add(new LibraryModule("jstl#1.1@1.1.2", libHome + "jstl-1.1.2.war"));
        libraryModules.add(new LibraryModule("jsf-ri#1.1@1.1.1", libHome + "jsf-ri-1.1.1.war"));
        libraryModules.add(new LibraryModule("jsf-myfaces#1.1@1.1.3", libHome + "jsf-myfaces-1.1.3.war"));
        libraryModules.add(new LibraryModule("struts-1.1#1.1@1.0", libHome + "struts-1.1.war"));
        libraryModules.add(new LibraryModule("struts-1.2#1.2@1.2.9", libHome + "struts-1.2.9.war"));
        // These four go to prevLibraryModules, so a domain that lacks them does not gain them.
        prevLibraryModules.add(new LibraryModule("jsf-myfaces#1.1@1.1.1", libHome + "jsf-myfaces-1.1.1.war"));
        prevLibraryModules.add(new LibraryModule("struts-1.2#1.2@1.0", libHome + "struts-1.2.war"));
        prevLibraryModules.add(new LibraryModule("wls-commonslogging-bridge#1.0@1.0", libHome + "wls-commonslogging-bridge.ear"));
        prevLibraryModules.add(new LibraryModule("wls-commonslogging-bridge-war#1.0@1.0", libHome + "wls-commonslogging-bridge.war"));
        // These entries come after the prev entries in the code but are added to libraryModules,
        // so they are created when missing.
        libraryModules.add(new LibraryModule("weblogic-controls-10.0#10.0@10.1", libHome + "weblogic-controls-10.1.ear"));
        libraryModules.add(new LibraryModule("weblogic-controls-10.0-war#10.0@10.1", libHome + "weblogic-controls-10.1.war"));
        libraryModules.add(new LibraryModule("beehive-controls-1.0.1-10.0#1.0@1.0.2.1", libHome + "beehive-controls-1.0.2.1.ear"));
        libraryModules.add(new LibraryModule("beehive-controls-1.0.1-10.0-war#1.0@1.0.2.1", libHome  + "beehive-controls-1.0.2.1.war"));
        libraryModules.add(new LibraryModule("beehive-netui-1.0.1-10.0#1.0@1.0.2.1", libHome + "beehive-netui-1.0.2.1.war"));
        libraryModules.add(new LibraryModule("beehive-netui-resources-1.0.1-10.0#1.0@1.0.2.1", libHome + "beehive-netui-resources-1.0.2.1.war"));
        libraryModules.add(new LibraryModule("weblogic-controls-10.0#10.0@10.0", libHome + "weblogic-controls-10.0.ear"));
        libraryModules.add(new LibraryModule("weblogic-controls-10.0-war#10.0@10.0", libHome + "weblogic-controls-10.0.war"));
        libraryModules.add(new LibraryModule("beehive-controls-1.0.1-10.0#1.0@1.0.1.1", libHome + "beehive-controls-1.0.1.100.ear"));
        libraryModules.add(new LibraryModule("beehive-controls-1.0.1-10.0-war#1.0@1.0.1.1", libHome  + "beehive-controls-1.0.1.100.war"));
        libraryModules.add(new LibraryModule("beehive-netui-1.0.1-10.0#1.0@1.0.1.1", libHome + "beehive-netui-1.0.1.100.war"));
        libraryModules.add(new LibraryModule("beehive-netui-resources-1.0.1-10.0#1.0@1.0.1.1", libHome + "beehive-netui-resources-1.0.1.100.war"));
    }

    private boolean checkLibRefExists(LibraryModule libm) {
        // Only checks that the archive exists on disk; the file's contents are not examined.
        File libf = new File(libm.srcPath);
        return libf.exists();
    }

    public void updateConfiguration(DomainMBean domainBean) throws UpdateException {
        updateStatus(UpgradeHelper.i18n("WlwLibModule.upgradeLibModules"));
        // Every server in the domain is passed along, so each newly created library is targeted at
        // all of them.
        addLibraryModules(domainBean, domainBean.getServers());
    }

    private void addLibraryModules(DomainMBean domainBean, ServerMBean[] servers) throws UpdateException {
        try {
            // The library array is read once, before this method creates anything. Because names
            // in each list are distinct, lookups only need to match libraries that were already
            // there.
            LibraryMBean[] libs = domainBean.getLibraries();
            LibraryMBean lib = null;
            for(LibraryModule module:libraryModules) {
                if (checkLibRefExists(module)) {
                    lib = findLibrary(libs, module.name);
                    if(lib == null) {
                        lib = domainBean.createLibrary(module.name, module.srcPath);
                        fixUpLibraryAttribute(lib, servers);
                    }
                    else {
                        lib.setSourcePath(module.srcPath);
                    }
                }
            }
            // Runs after the main list, so for an existing library it applies the prev entry's
            // path.
            for(LibraryModule module:prevLibraryModules) {
                if (checkLibRefExists(module)) {
                    lib = findLibrary(libs, module.name);
                    if(lib != null) {
                        lib.setSourcePath(module.srcPath);
                    }
                }

            }
        } catch (Exception e) {
            // Any failure, including one from fixUpLibraryAttribute, reaches the caller as
            // UpdateException.
            throw new UpdateException(e);
        }
    }

    private LibraryMBean findLibrary(LibraryMBean[] libs, String libName) {
        // A linear search by exact, case-sensitive name that returns the first match, or null when
        // nothing matches.
        for (int i=0; i<libs.length; i++)
            if (libs[i].getName().equals(libName))
                return libs[i];
        return null;
    }

    private void fixUpLibraryAttribute(LibraryMBean bean, ServerMBean[]servers) throws Exception{
        // Every created library gets order 1; an empty server array leaves it with no targets.
        bean.setDeploymentOrder(1);
        for(int i=0; i<servers.length; i++){
            bean.addTarget(servers[i]);
        }
    }

    private void updateStatus(String msg) {
        // Appending "" turns a null message into the text "null" instead of passing null on.
        _plugin.updateObservers(new PlugInMessageObservation(_plugin.getName(), msg+""));
    }
    /**
     * Plain holder for a library name and the archive path it should use.
     */
    private class LibraryModule{
        public String name;
        public String srcPath;
        public LibraryModule(String name, String srcPath) {
            this.name = name;
            this.srcPath = srcPath;
        }
    }


}
