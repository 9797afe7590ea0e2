/*
 * Holds names shared by the upgrade plugins and a check for whether a domain has any of four named
 * JDBC system resources. isWLSDomain logs through the plugin stored in the context under
 * UPGRADE_PLUGIN, so a plugin's prepare must put itself there before the check runs.
 */
package com.bea.workshop.upgrade.domain101;

import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInContext;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.LibraryMBean;
import weblogic.upgrade.UpgradeHelper;

public class WlwDomainHelper {

    /**
     * Older and newer names of the pool and data source whose presence isWLSDomain tests.
     */
    static public final String  CG_POOL_81 = "CP-cgPool";
    static public final String  CG_POOL_92 = "cgPool";
    static public final String  UPGRADE_PLUGIN = "UPGRADE_PLUGIN";
    static public final String  CG_DATASOURCE_81 = "TxDS-cgDataSource";
    static public final String  CG_DATASOURCE_92 = "cgDataSource";
    static public final String  WLS_CONTROLS_LIB_PREFIX = "weblogic-controls-";

    static public boolean isWLSDomain(DomainMBean domainMBean, PlugInContext context) {
        AbstractPlugIn plugin = (AbstractPlugIn)context.get(UPGRADE_PLUGIN);
        // True only when all four lookups return null; for example, a domain with just
        // "cgDataSource" gives false, so the plugins go on to upgrade it.
        boolean purewlsdomain = ((domainMBean.lookupJDBCSystemResource(CG_POOL_92) == null) &&
                                 (domainMBean.lookupJDBCSystemResource(CG_POOL_81) == null) &&
                                 (domainMBean.lookupJDBCSystemResource(CG_DATASOURCE_81) == null) &&

                                 (domainMBean.lookupJDBCSystemResource(CG_DATASOURCE_92) == null));

        // The logged value is the negation, so true here means at least one resource was found.
        UpgradeHelper.log(plugin, "Found "+ CG_POOL_92 + " or " + CG_POOL_81 + " or " + CG_DATASOURCE_81 + " or " + CG_DATASOURCE_92 +" --- " + (!purewlsdomain));

        return purewlsdomain;
    }

    private static boolean containsWeblogicControlsLib(DomainMBean domainMBean) {
        LibraryMBean[] libmbeans = domainMBean.getLibraries();

        // A null or empty library array counts as no match; otherwise the first name with the
        // prefix returns true.
        if ((libmbeans == null) || (libmbeans.length == 0)) {
            return false;
        }

        for (LibraryMBean libm : libmbeans) {
            String libname = libm.getName();
            if (libname.startsWith(WLS_CONTROLS_LIB_PREFIX)) {
                return true;
            }
        }

        return false;
    }

}
