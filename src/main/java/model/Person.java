/*
 * A person in a user's tree, linked to parents and spouse by personID, in the form PersonDao
 * stores it and Gson serialises it. Only spouseID can change after construction, and equals and
 * hashCode both use all eight fields.
 */
package model;

import java.util.Objects;

public class Person {
    private String firstName;
    private String lastName;
    private String gender;
    private String personID;
    private String fatherID;
    private String motherID;
    private String spouseID;
    private String associatedUsername;

    /**
     * The argument order is names, gender, personID, the father, mother and spouse links, then
     * associatedUsername; any link may be null.
     */
    public Person(String firstName, String lastName, String gender, String personID, String fatherID, String motherID, String spouseID, String associatedUsername) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.personID = personID;
        this.fatherID = fatherID;
        this.motherID = motherID;
        this.spouseID = spouseID;
        this.associatedUsername = associatedUsername;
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

    public String getPersonID() {
        return personID;
    }

    public String getFatherID() {
        return fatherID;
    }

    public String getMotherID() {
        return motherID;
    }

    public String getSpouseID() {
        return spouseID;
    }

    /**
     * spouseID takes part in equals and hashCode, so changing it on a Person held in a hash-based
     * set or used as a map key leaves the person under its old hash, where lookups no longer find
     * it.
     */
    public void setSpouseID(String spouseID) {
        this.spouseID = spouseID;
    }

    public String getAssociatedUsername() {
        return associatedUsername;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Person)) return false;
        Person person = (Person) o;
        // Objects.equals treats two nulls as equal, so two persons who both lack a father still
        // match on fatherID.
        return Objects.equals(firstName, person.firstName) && Objects.equals(lastName, person.lastName)
                && Objects.equals(gender, person.gender) && Objects.equals(personID, person.personID)
                && Objects.equals(fatherID, person.fatherID) && Objects.equals(motherID, person.motherID)
                && Objects.equals(spouseID, person.spouseID) && Objects.equals(associatedUsername, person.associatedUsername);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstName, lastName, gender, personID, fatherID, motherID, spouseID, associatedUsername);
    }
}
