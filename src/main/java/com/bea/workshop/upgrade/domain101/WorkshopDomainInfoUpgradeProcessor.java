/*
 * Records a component with a fixed name in the domain's init-info/domain-info.xml. The file is
 * parsed when the processor is built. execute then appends one component whose template comes from
 * template-info.xml inside JAR_NAME under templateRootDir, and writes the file back. execute does
 * nothing if the file was not found, if a component with the same name already exists, ignoring
 * case, or if the jar is missing. Status messages are resource keys that updateStatus localizes.
 */
package com.bea.workshop.upgrade.domain101;

import com.bea.plateng.common.Version;
import com.bea.plateng.domain.ComponentInfo;
import com.bea.plateng.domain.DomainInfo;
import com.bea.plateng.domain.DomainInfoParser;
import com.bea.plateng.domain.TemplateInfo;
import com.bea.plateng.domain.TemplateInfoParser;
import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInContext;
import com.bea.plateng.plugin.PlugInException;
import com.bea.plateng.plugin.PlugInMessageObservation;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.jar.JarFile;

import weblogic.Home;
import weblogic.management.configuration.DomainMBean;
import weblogic.upgrade.UpgradeHelper;
import weblogic.upgrade.domain.DomainPlugInConstants;

public class WorkshopDomainInfoUpgradeProcessor {
    private AbstractPlugIn _plugin;
    private PlugInContext context;
    private File infoFile;

    private DomainInfo info;

    private static final String JAR_NAME = "workshop_wl_10_2.jar";
    private static final String COMP_NAME = "Workshop for WebLogic 10.2";
    /**
     * Computed once when the class loads: the parent of the parent of Home.getFile(), followed by
     * a fixed subpath that ends with a separator. For example, /a/b/c gives
     * /a/workshop_10.2/common/templates/applications/.
     */
    private static final String templateRootDir =
            new File(Home.getFile().getParent()).getParent()
                    + File.separator + "workshop_10.2" + File.separator
                    + "common" + File.separator + "templates" + File.separator
                    + "applications" + File.separator;

    public WorkshopDomainInfoUpgradeProcessor(AbstractPlugIn plugin, PlugInContext ctx) throws PlugInException
    {
        _plugin = plugin;
        context = ctx;
        init();
    }

    private void init() throws PlugInException {
        DomainMBean domain = (DomainMBean)context.get(DomainPlugInConstants.DOMAIN_BEAN_TREE_KEY);

        if (domain == null) {
            throw new PlugInException(_plugin.getName(), "The domain bean tree was not found");
        }

        if (info == null) {
            // The file path is kept so execute can write back to the same directory.
            infoFile = new File(domain.getRootDirectory() + File.separator
                                + "init-info" + File.separator + "domain-info.xml");
            try {
                if (infoFile.exists()) {
                    updateStatus("WlwPlugin.loadDomainInfoxml");
                    info = DomainInfoParser.parse(infoFile);
                } else {
                    updateStatus("WlwPlugin.domainInfoxmlNotFound");
                }
            } catch (Exception e) {
                // A parse failure stops the upgrade with a PlugInException that wraps the cause.
                throw new PlugInException(_plugin.getName(),
                                          "Parse domain-info failed",
                                          e);
            }
        }
    }

    /**
     * Add the workshop component information to the domain info block.
     */
    public void execute() throws PlugInException {
        if (info == null)
            return;
        // we are going to add one, make sure we do not have one before creating another block
        for (ComponentInfo comp : info.getComponentInfo()) {
            if (COMP_NAME.equalsIgnoreCase(comp.getName()))
                return;
        }

        try {
            File templateJar = new File(templateRootDir+JAR_NAME);
            
            if (!templateJar.exists()) {
                updateStatus("WlwPlugin.templateInfoXmlNotFound");
                return;
            }
            
            // The template is parsed before the jar is closed, and the finally block closes the
            // jar even if parsing throws.
            JarFile templateFile = new JarFile(templateJar);
            TemplateInfo template;
            try {
                InputStream is =
                        templateFile.getInputStream(templateFile.getEntry("template-info.xml"));
                template = TemplateInfoParser.parse(is);
            } finally {
                templateFile.close();
            }

            ComponentInfo wlComp = new ComponentInfo();
            wlComp.setVersion(new Version(10, 0, 2, 0));
            wlComp.setName(COMP_NAME);
            ArrayList<TemplateInfo> templates = new ArrayList<TemplateInfo>(1);
            templates.add(template);
            wlComp.setTemplates(templates);
            info.addComponentInfo(wlComp);
            // Writes into the init-info directory the file was read from.
            info.write(infoFile.getParentFile());
            updateStatus("WlwPlugin.execute.addDomainInfo");
        } catch (Exception e) {
            throw new PlugInException(_plugin.getName(),
                                      "Update workshop domain info failed",
                                      e);
        }
    }

    public void updateStatus(String msg) {
        // msg is a resource key, so the observer receives the localized text rather than the key.
        _plugin.updateObservers(new PlugInMessageObservation(_plugin.getName(),
                                                             UpgradeHelper.i18n(msg+"")));
    }

}
