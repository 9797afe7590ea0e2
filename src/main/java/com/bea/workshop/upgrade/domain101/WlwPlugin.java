/*
 * Plugin that, for domains holding one of the JDBC resources checked by WlwDomainHelper, adds the
 * web-service JMS setup and removes the JWSQueueTransport deployment through
 * WlwApplicationConfigProcessor. prepare must run first: it caches the domain tree, failing if it
 * is absent, and registers the plugin in the context for logging.
 */
package com.bea.workshop.upgrade.domain101;

import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInContext;
import com.bea.plateng.plugin.PlugInDefinition;
import com.bea.plateng.plugin.PlugInException;
import com.bea.plateng.plugin.PlugInMessageObservation;

import weblogic.management.ManagementException;
import weblogic.management.configuration.DomainMBean;
import weblogic.upgrade.UpgradeHelper;
import weblogic.upgrade.domain.DomainPlugInConstants;

public class WlwPlugin extends AbstractPlugIn {

    private DomainMBean _domainBean;
    private PlugInContext _context;

    public WlwPlugin(PlugInDefinition definition) throws PlugInException {
        super(definition);
    }

    @Override
    public void prepare(PlugInContext context) throws PlugInException {
        super.prepare(context);
        _domainBean = (DomainMBean) context.get(DomainPlugInConstants.DOMAIN_BEAN_TREE_KEY);
        if (_domainBean == null) {
            throw new PlugInException(getName(), UpgradeHelper.i18n("WlwPlugin.domainTreeNotFound"));
        }
        _context = context;
        // Stored under UPGRADE_PLUGIN because isWLSDomain reads it back from the context to log.
        _context.put(WlwDomainHelper.UPGRADE_PLUGIN , this);
    }

    public void execute() throws PlugInException {
        try {
            if (!WlwDomainHelper.isWLSDomain(_domainBean, _context)) {

                updateStatus(UpgradeHelper.i18n("WlwPlugin.updatingConfiguration"));
                WlwApplicationConfigProcessor updater = new WlwApplicationConfigProcessor(this);
                // The processor reports its own stage messages back through updateStatus.
                updater.updateConfiguration(_domainBean);
            }else{
                UpgradeHelper.log(this, "current domain is a pure WLS domain!");
            }
        } catch (ManagementException e) {
            throw new PlugInException(getName(), UpgradeHelper.i18n("WlwPlugin.exception"), e);
        }
    }

    /**
     * Public so the processor can post progress messages; appending "" turns null into "null".
     */
    public void updateStatus(String msg) {
        updateObservers(new PlugInMessageObservation(getName(), msg + ""));
    }

}
