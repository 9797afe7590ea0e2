// Stand-in for the upgrade wizard's class (not the wizard's code): a status message from a plug-in.
package com.bea.plateng.plugin;

public class PlugInMessageObservation {
    private final String _plugInName;
    private final String _message;

    public PlugInMessageObservation(String plugInName, String message) {
        _plugInName = plugInName;
        _message = message;
    }

    public String getPlugInName() {
        return _plugInName;
    }

    public String getMessage() {
        return _message;
    }
}
