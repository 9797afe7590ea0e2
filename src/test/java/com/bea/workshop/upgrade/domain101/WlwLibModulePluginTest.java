/*
 * Tests WlwLibModulePlugin on a domain with the cgPool data source and servers s1 and s2: which
 * libraries it creates or repoints from archives in WL_HOME/common/deployable-libraries, and how
 * it adds a component to ROOT/init-info/domain-info.xml from the template jar. Each test lays out
 * archives, domain-info.xml and the jar as files, calls run, which goes through WlwPluginTest.run,
 * and checks the domain and the file bytes. The archive and jar folders are derived from
 * weblogic.home and lie outside the temporary folder, so setUp empties them before every test.
 */
package com.bea.workshop.upgrade.domain101;

import static com.bea.workshop.upgrade.domain101.WlwPluginTest.names;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.plateng.plugin.PlugInDefinition;
import com.bea.plateng.plugin.PlugInException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.Home;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.LibraryMBean;
import weblogic.upgrade.UpgradeHelper;

/** The build sets -Dweblogic.home; the archives and the template jar are made under it. */
public class WlwLibModulePluginTest {
    /**
     * Expected name of the added component; one test also writes it in upper case.
     */
    private static final String COMPONENT = "Workshop for WebLogic 10.2";
    /**
     * Home.getFile() is WL_HOME/server, so with weblogic.home=/wl/server the archives go to
     * /wl/common/deployable-libraries.
     */
    private final File _libHome = new File(Home.getFile().getParentFile(), "common/deployable-libraries");
    /**
     * Two levels up from WL_HOME/server: with weblogic.home=/bea/wl/server the jar is
     * /bea/workshop_10.2/common/templates/applications/workshop_wl_10_2.jar.
     */
    private final File _templateJar = new File(Home.getFile().getParentFile().getParentFile(),
            "workshop_10.2/common/templates/applications/workshop_wl_10_2.jar");
    /**
     * Collects messages from every run in the same test, so later runs add to earlier messages.
     */
    private final List<String> _messages = new ArrayList<String>();
    private DomainMBean _domain;
    /**
     * setUp makes only the init-info folder, so no domain-info.xml exists until a test writes one.
     */
    private File _domainInfo;

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Home.getFile().mkdirs();
        for (File dir : new File[] { _libHome, _templateJar.getParentFile() }) {
            dir.mkdirs();
            // Only plain files go, so archives and a template jar from an earlier test don't leak
            // into this one; delete does nothing on a non-empty subfolder.
            for (File file : dir.listFiles()) {
                file.delete();
            }
        }
        _domain = new DomainMBean();
        _domain.setRootDirectory(_folder.getRoot().getPath());
        // cgPool makes this a CG domain; without it the plug-in leaves everything alone, as
        // pureWlsDomainOrMissingDomainTreeChangesNothing shows.
        _domain.createJDBCSystemResource("cgPool");
        _domain.createServer("s1");
        _domain.createServer("s2");
        _domainInfo = new File(_folder.newFolder("init-info"), "domain-info.xml");
    }

    /**
     * An empty file is enough: the tests rely only on the archive's name and presence.
     */
    private File archive(String fileName) throws Exception {
        File file = new File(_libHome, fileName);
        file.createNewFile();
        return file;
    }

    /**
     * A new plug-in for each call, on whatever _domain holds at that moment, null included.
     */
    private void run() throws PlugInException {
        WlwPluginTest.run(new WlwLibModulePlugin(new PlugInDefinition("WlwLibModulePlugin")), _domain, _messages);
    }

    /**
     * Canonical files make any two spellings of one path equal, such as a relative one or one with
     * .. segments.
     */
    private static void assertSourcePath(File expected, LibraryMBean lib) throws Exception {
        assertEquals(expected.getCanonicalFile(), new File(lib.getSourcePath()).getCanonicalFile());
    }

    private void writeDomainInfo(String componentName) throws Exception {
        Files.write(_domainInfo.toPath(),
                ("<domain-info><component name=\"" + componentName + "\" version=\"1.0.0.0\"/></domain-info>").getBytes());
    }

    /**
     * try-with-resources closes the jar, writing its central directory, before any plug-in reads
     * it.
     */
    private void makeTemplateJar() throws Exception {
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(_templateJar))) {
            jar.putNextEntry(new ZipEntry("template-info.xml"));
            jar.write("<template-info name=\"workshop\"><description>wlw</description></template-info>".getBytes());
        }
    }

    @Test
    public void createsLibrariesForPresentArchives() throws Exception {
        // Archives are made in the order jstl, struts, controls, yet the expected library order
        // below starts with controls, so library order is not creation order.
        File jstl = archive("jstl-1.1.2.war");
        File struts = archive("struts-1.2.9.war");
        File controls = archive("weblogic-controls-10.2.ear");
        run();

        LibraryMBean[] libs = _domain.getLibraries();
        assertEquals(Arrays.asList("weblogic-controls-10.0#10.0@10.2", "jstl#1.1@1.1.2", "struts-1.2#1.2@1.2.9"),
                names(libs));
        assertSourcePath(controls, libs[0]);
        assertSourcePath(jstl, libs[1]);
        assertSourcePath(struts, libs[2]);
        for (LibraryMBean lib : libs) {
            // New libraries get deployment order 1 and every server, here s1 and s2, as target.
            assertEquals(1, lib.getDeploymentOrder());
            assertEquals(Arrays.asList("s1", "s2"), names(lib.getTargets()));
        }
        assertTrue(_messages.contains(UpgradeHelper.i18n("WlwLibModule.upgradeLibModules")));
    }

    @Test
    public void existingAndOlderLibrariesAreRepointedOnlyWhenTheirArchiveIsPresent() throws Exception {
        // Existing libraries with old paths; only jstl gets a target, to check that targets
        // survive repointing.
        LibraryMBean jstl = _domain.createLibrary("jstl#1.1@1.1.2", "/old/jstl.war");
        jstl.addTarget(_domain.getServers()[0]);
        LibraryMBean myfaces = _domain.createLibrary("jsf-myfaces#1.1@1.1.1", "/old/myfaces.war");
        LibraryMBean bridge = _domain.createLibrary("wls-commonslogging-bridge#1.0@1.0", "/old/bridge.ear");
        File jstlArchive = archive("jstl-1.1.2.war");
        File myfacesArchive = archive("jsf-myfaces-1.1.1.war");
        // struts-1.2.war, unlike struts-1.2.9.war above, must add no library, as the count of
        // three below shows.
        archive("struts-1.2.war");
        run();

        assertSourcePath(jstlArchive, jstl);
        // Expected 100 rather than the 1 new libraries get, and still only s1: repointing changes
        // the source path, not order or targets.
        assertEquals(100, jstl.getDeploymentOrder());
        assertEquals(Arrays.asList("s1"), names(jstl.getTargets()));
        assertSourcePath(myfacesArchive, myfaces);
        // No bridge archive is present, so bridge keeps its old path.
        assertEquals("/old/bridge.ear", bridge.getSourcePath());
        assertEquals(3, _domain.getLibraries().length);
    }

    @Test
    public void pureWlsDomainOrMissingDomainTreeChangesNothing() throws Exception {
        archive("jstl-1.1.2.war");
        // Archive, domain-info.xml and template jar are all present, so the missing CG data source
        // alone must keep everything unchanged.
        writeDomainInfo("WebLogic Server");
        makeTemplateJar();
        DomainMBean pure = new DomainMBean();
        pure.setRootDirectory(_domain.getRootDirectory());
        _domain = pure;
        byte[] before = Files.readAllBytes(_domainInfo.toPath());
        run();
        assertEquals(0, pure.getLibraries().length);
        assertArrayEquals(before, Files.readAllBytes(_domainInfo.toPath()));

        // A null domain is still put into the context under the key, and prepare is expected to
        // fail with domainTreeNotFound.
        _domain = null;
        try {
            run();
            fail();
        } catch (PlugInException e) {
            assertEquals(UpgradeHelper.i18n("WlwPlugin.domainTreeNotFound"), e.getMessage());
        }
    }

    @Test
    public void addsWorkshopComponentToDomainInfo() throws Exception {
        writeDomainInfo("WebLogic Server");
        makeTemplateJar();
        run();

        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(_domainInfo)
                .getDocumentElement();
        NodeList components = root.getElementsByTagName("component");
        assertEquals(2, components.getLength());
        assertEquals("WebLogic Server", ((Element) components.item(0)).getAttribute("name"));
        Element added = (Element) components.item(1);
        assertEquals(COMPONENT, added.getAttribute("name"));
        assertEquals("10.0.2.0", added.getAttribute("version"));
        // The template-info element from the jar is expected inside the new component, its
        // description text wlw included.
        assertEquals("wlw", ((Element) added.getElementsByTagName("template-info").item(0)).getTextContent());
        assertTrue(_messages.containsAll(Arrays.asList(UpgradeHelper.i18n("WlwPlugin.loadDomainInfoxml"),
                UpgradeHelper.i18n("WlwPlugin.execute.addDomainInfo"))));
    }

    @Test
    public void domainInfoIsLeftAloneWhenPresentMissingOrWithoutTemplate() throws Exception {
        // Phase one: no domain-info.xml; the run must not create one and must report it as not
        // found.
        makeTemplateJar();
        run();
        assertFalse(_domainInfo.exists());
        assertTrue(_messages.contains(UpgradeHelper.i18n("WlwPlugin.domainInfoxmlNotFound")));

        // Phase two: the component is already listed in upper case, so the file must stay byte for
        // byte unchanged, which means the name match ignores case.
        writeDomainInfo(COMPONENT.toUpperCase());
        byte[] before = Files.readAllBytes(_domainInfo.toPath());
        run();
        assertArrayEquals(before, Files.readAllBytes(_domainInfo.toPath()));

        // Phase three: the first run appends the component; the second, compared against that
        // result, must not append it again.
        writeDomainInfo("WebLogic Server");
        run();
        before = Files.readAllBytes(_domainInfo.toPath());
        run();
        assertArrayEquals(before, Files.readAllBytes(_domainInfo.toPath()));

        // Phase four: a fresh file but no template jar; the file stays as written and
        // templateInfoXmlNotFound is reported.
        writeDomainInfo("WebLogic Server");
        before = Files.readAllBytes(_domainInfo.toPath());
        _templateJar.delete();
        run();
        assertArrayEquals(before, Files.readAllBytes(_domainInfo.toPath()));
        assertTrue(_messages.contains(UpgradeHelper.i18n("WlwPlugin.templateInfoXmlNotFound")));
    }

    @Test
    public void unparsableDomainInfoFails() throws Exception {
        // An unclosed root element makes parsing fail, which the plug-in is expected to report as
        // a PlugInException with this fixed message.
        Files.write(_domainInfo.toPath(), "<domain-info>".getBytes());
        try {
            run();
            fail();
        } catch (PlugInException e) {
            assertEquals("Parse domain-info failed", e.getMessage());
        }
    }
}
