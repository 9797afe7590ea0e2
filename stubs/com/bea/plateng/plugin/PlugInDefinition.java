// Stand-in for the upgrade wizard's class (not the wizard's code): what the wizard knows of a plug-in.
package com.bea.plateng.plugin;

public class PlugInDefinition {
    private final String _name;

    public PlugInDefinition(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }
}
