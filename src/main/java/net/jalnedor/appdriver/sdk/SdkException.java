/*
 * Checked exception for SDK errors, with constructors for a message, a message and cause, or a
 * cause alone.
 */
package net.jalnedor.appdriver.sdk;

public class SdkException extends Exception {

    private static final long serialVersionUID = 3224976101463135422L;

    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }

}
