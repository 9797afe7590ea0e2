// Stand-in for the application server's class (not its code).
package weblogic.management;

public class ManagementException extends Exception {

    public ManagementException(Throwable cause) {
        super(cause);
    }
}
