/*
 * Answers a login, and through RegisterResult a registration, in one of two shapes: an error
 * message, or the new auth token, username and personID. Each constructor leaves the other shape's
 * fields null, so Gson omits them from the JSON.
 */
package bellatra;

public class LoginResult {
    private String message;
    private boolean success;

    private String authToken;
    private String username;
    private String personID;

    public LoginResult(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    public LoginResult(String authToken, String username, String personID, boolean success) {
        this.authToken = authToken;
        this.username = username;
        this.personID = personID;
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUsername() {
        return username;
    }

    public String getPersonID() {
        return personID;
    }
}
