// Stand-in for the application server's class (not its code).
package weblogic.management;

public class DistributedManagementException extends ManagementException {

    public DistributedManagementException(Throwable cause) {
        super(cause);
    }
}
