package bellatra;

/**
 * A registration answers as a login does: the new auth token, the username and the personID.
 */
public class RegisterResult extends LoginResult {

    public RegisterResult(String message, boolean success) {
        super(message, success);
    }

    public RegisterResult(String authToken, String username, String personID, boolean success) {
        super(authToken, username, personID, success);
    }
}
