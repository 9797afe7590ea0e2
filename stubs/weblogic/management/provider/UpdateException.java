// Stand-in for the application server's class (not its code): a failed configuration update.
package weblogic.management.provider;

import weblogic.management.ManagementException;

public class UpdateException extends ManagementException {

    public UpdateException(Throwable cause) {
        super(cause);
    }
}
