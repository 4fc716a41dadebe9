/*
 * Carries an auth token and, when one person is asked for, that personID; the one-argument
 * constructor leaves personID null.
 */
package bellatra;

public class PersonRequest {
    String personID;
    String authToken;
    public PersonRequest(String personID, String authToken) {
        this.personID = personID;
        this.authToken = authToken;
    }
    public PersonRequest(String authToken) {
        this.authToken = authToken;
    }

    public String getPersonID() {
        return personID;
    }

    public String getAuthToken() {
        return authToken;
    }

}
