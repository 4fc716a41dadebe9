/*
 * Carries the outcome of a clear: a message and the success flag that ClearHandler turns into
 * status 200 or 400.
 */
package bellatra;

public class ClearResult {
    private String message;
    private boolean success;

    public ClearResult(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
