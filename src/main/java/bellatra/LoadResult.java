/*
 * Outcome of a load: a message and the success flag that LoadHandler turns into status 200 or 400.
 */
package bellatra;

public class LoadResult {
    private String message;
    private boolean success;

    public LoadResult(String message, boolean success) {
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
