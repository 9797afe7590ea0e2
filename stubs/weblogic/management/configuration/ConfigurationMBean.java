// Stand-in for the application server's beans (not their code): the shared base of the in-memory
// domain tree, a name and the targets of the kinds that are deployed.
package weblogic.management.configuration;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationMBean {
    private final String _name;
    private final List<ConfigurationMBean> _targets = new ArrayList<ConfigurationMBean>();

    ConfigurationMBean(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public void addTarget(ConfigurationMBean target) {
        _targets.add(target);
    }

    public ConfigurationMBean[] getTargets() {
        return _targets.toArray(new ConfigurationMBean[0]);
    }

    /** The bean of that name in its kind, or null. */
    static <T extends ConfigurationMBean> T lookup(List<T> kind, String name) {
        for (T bean : kind) {
            if (bean.getName().equals(name)) {
                return bean;
            }
        }
        return null;
    }

    /** Adds the bean to its kind, refusing a name that the kind already holds. */
    static <T extends ConfigurationMBean> T add(List<T> kind, T bean) {
        if (lookup(kind, bean.getName()) != null) {
            throw new IllegalArgumentException(bean.getClass().getSimpleName() + " "
                    + bean.getName() + " already exists");
        }
        kind.add(bean);
        return bean;
    }
}
