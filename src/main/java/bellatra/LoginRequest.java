/*
 * Holds the username and password of a login body, which Gson fills from JSON keys of the same
 * names.
 */
package bellatra;

public class LoginRequest {
    String username;
    String password;
    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

}
