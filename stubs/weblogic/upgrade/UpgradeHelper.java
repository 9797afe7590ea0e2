// Stand-in for the application server's upgrade class (not its code): message texts and the log.
package weblogic.upgrade;

import com.bea.plateng.plugin.AbstractPlugIn;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UpgradeHelper {

    /** The key's text from messages.properties, or the key itself when the bundle lacks it. */
    public static String i18n(String key) {
        try {
            return ResourceBundle.getBundle("messages").getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static void log(AbstractPlugIn plugin, String message) {
        System.out.println("[" + plugin.getName() + "] " + message);
    }
}
