/*
 * One row of the Authtoken table, a token and the username it belongs to, in the form AuthDao
 * stores and reads it.
 */
package model;

public class AuthToken {
    private String authToken;
    private String username;

    public AuthToken(String authToken, String username) {
        this.authToken = authToken;
        this.username = username;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUsername() {
        return username;
    }
}
