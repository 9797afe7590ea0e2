/*
 * Plugin that runs only for domains holding one of the JDBC resources checked by WlwDomainHelper.
 * It registers the deployable libraries and then adds a component record to the domain-info file.
 * prepare must run before execute, because it stores the plugin in the context and caches the
 * domain tree, and it fails if the tree is absent.
 */
package com.bea.workshop.upgrade.domain101;

import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInContext;
import com.bea.plateng.plugin.PlugInDefinition;
import com.bea.plateng.plugin.PlugInException;

import weblogic.management.ManagementException;
import weblogic.management.configuration.DomainMBean;
import weblogic.upgrade.UpgradeHelper;
import weblogic.upgrade.domain.DomainPlugInConstants;

public class WlwLibModulePlugin extends AbstractPlugIn {

    private DomainMBean _domainBean;
    private PlugInContext ctx;

    public WlwLibModulePlugin(PlugInDefinition definition) throws PlugInException {
        super(definition);
    }

    @Override
    public void prepare(PlugInContext context) throws PlugInException {
        super.prepare(context);

        ctx = context;

        // Registered before the domain tree check, so isWLSDomain can log through this plugin.
        ctx.put(WlwDomainHelper.UPGRADE_PLUGIN , this);

        _domainBean = (DomainMBean) context.get(DomainPlugInConstants.DOMAIN_BEAN_TREE_KEY);
        if (_domainBean == null) {
            throw new PlugInException(getName(), UpgradeHelper.i18n("WlwPlugin.domainTreeNotFound"));
        }
    }

    public void execute() throws PlugInException {
        try {
            if (!WlwDomainHelper.isWLSDomain(_domainBean, ctx)) {
                // Libraries are registered before the domain-info record is written.
                WlwLibModuleConfigProcessor updater = new WlwLibModuleConfigProcessor(this);
                updater.updateConfiguration(_domainBean);

                // we now need to add the template info bits to the domain info block
                WorkshopDomainInfoUpgradeProcessor domainInfoProcessor = new WorkshopDomainInfoUpgradeProcessor(this, _context);
                domainInfoProcessor.execute();

            }else{
                UpgradeHelper.log(this, "current domain is a pure WLS domain!");
            }
        } catch (ManagementException e) {
            // Only ManagementException is converted here, with a localized message and the
            // original as cause.
            throw new PlugInException(getName(), UpgradeHelper.i18n("WlwPlugin.exception"), e);
        }
    }

}
