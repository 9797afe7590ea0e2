// Stand-in for the upgrade wizard's class (not the wizard's code): a plug-in's failure.
package com.bea.plateng.plugin;

public class PlugInException extends Exception {
    private final String _plugInName;

    public PlugInException(String plugInName, String message) {
        this(plugInName, message, null);
    }

    public PlugInException(String plugInName, String message, Throwable cause) {
        super(message, cause);
        _plugInName = plugInName;
    }

    public String getPlugInName() {
        return _plugInName;
    }
}
