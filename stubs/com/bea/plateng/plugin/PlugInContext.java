// Stand-in for the upgrade wizard's class (not the wizard's code): the key/value map handed to each plug-in.
package com.bea.plateng.plugin;

import java.util.HashMap;

public class PlugInContext extends HashMap<String, Object> {
}
