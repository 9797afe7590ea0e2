// Stand-in for the application server's class (not its code): the server's home folder,
// WL_HOME/server, taken from the system property weblogic.home.
package weblogic;

import java.io.File;

public class Home {

    public static File getFile() {
        String home = System.getProperty("weblogic.home");
        if (home == null) {
            throw new IllegalStateException("set -Dweblogic.home=WL_HOME/server");
        }
        return new File(home).getAbsoluteFile();
    }

    public static String getPath() {
        return getFile().getPath();
    }

    public static String getHome() {
        return getPath();
    }
}
