// Stand-in for the application server's upgrade class (not its code): context keys.
package weblogic.upgrade.domain;

public class DomainPlugInConstants {
    /** The context key under which the wizard hands over the domain's DomainMBean. */
    public static final String DOMAIN_BEAN_TREE_KEY = "DOMAIN_BEAN_TREE";
}
