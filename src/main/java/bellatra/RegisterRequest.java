/*
 * Holds the six fields of a registration body, which Gson fills from JSON keys of the same names
 * before RegisterHandler passes the request to RegisterService. A key missing from the body leaves
 * its field null.
 */
package bellatra;

public class RegisterRequest {
    String username;
    String password;
    String email;
    String firstName;
    String lastName;
    String gender;
    public RegisterRequest(String username, String password, String email, String firstName, String lastName, String gender) {
        this.username = username;
        this.password = password;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

}
