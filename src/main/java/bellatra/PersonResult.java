/*
 * Answers a person lookup in one of three shapes, chosen by constructor: an error message, one
 * person's fields, or an array of persons under data. Fields that a constructor does not set stay
 * null, and Gson leaves them out of the JSON.
 */
package bellatra;

import model.Person;

public class PersonResult {
    private String message;
    private boolean success;

    private String associatedUsername;
    private String personID;
    private String firstName;
    private String lastName;
    private String gender;
    private String fatherID;
    private String motherID;
    private String spouseID;

    private Person[] data;

    public PersonResult(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    /**
     * Builds a person without parents or spouse: fatherID, motherID and spouseID stay null and are
     * left out of the JSON.
     */
    public PersonResult(String associatedUsername, String personID, String firstName, String lastName, String gender,
                        boolean success) {
        this.associatedUsername = associatedUsername;
        this.personID = personID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.success = success;
    }

    public PersonResult(String associatedUsername, String personID, String firstName, String lastName, String gender,
                        String fatherID, String motherID, String spouseID, boolean success) {
        // Fills the shared fields through the six-argument constructor, then adds the three links,
        // each of which may itself be null.
        this(associatedUsername, personID, firstName, lastName, gender, success);
        this.fatherID = fatherID;
        this.motherID = motherID;
        this.spouseID = spouseID;
    }

    public PersonResult(Person[] data, boolean success) {
        this.data = data;
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Person[] getPersons() {
        return data;
    }
}
