/*
 * Reports the outcome of a fill as a message and a success flag, and can also record a generation
 * count.
 */
package bellatra;

public class FillResult {
    private String message;
    private boolean success;

    /**
     * The two-argument constructor leaves this at zero.
     */
    private int generations;

    public FillResult(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    public FillResult(String message, boolean success, int generations) {
        this.message = message;
        this.success = success;
        this.generations = generations;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
