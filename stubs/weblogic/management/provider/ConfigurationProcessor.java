// Stand-in for the application server's interface (not its code): a change to the domain tree.
package weblogic.management.provider;

import weblogic.management.configuration.DomainMBean;

public interface ConfigurationProcessor {

    void updateConfiguration(DomainMBean domain) throws UpdateException;
}
