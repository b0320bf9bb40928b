package s.lib.core.RootTools.exceptions;

/**
 * Custom exception class that can be thrown when root access is denied for
 * whatever reason
 * 
 *
 */
public class RootDeniedException extends Exception {
    /**
     * Create a new exception with a message
     * 
     * @param error
     *            String: The exception message
     */
    public RootDeniedException(String error) {
	// The message is passed unchanged to Exception, so getMessage returns it.
	super(error);
    }

}
