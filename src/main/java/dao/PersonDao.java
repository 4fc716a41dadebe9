/*
 * Reads and writes the Person table through Dao's parameterised statements. find and findAll
 * return rows in insertion order, and the private mapper turns each row into a Person.
 */
package dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import model.Person;

public class PersonDao extends Dao {

    public PersonDao(Connection conn) {
        super(conn);
    }

    public void insert(Person person) throws DataAccessException {
        update("INSERT INTO Person (personID, associatedUsername, firstName, lastName, gender, fatherID, motherID, spouseID) "
                + "VALUES(?,?,?,?,?,?,?,?)", person.getPersonID(), person.getAssociatedUsername(), person.getFirstName(),
                person.getLastName(), person.getGender(), person.getFatherID(), person.getMotherID(), person.getSpouseID());
    }

    /**
     * personID is the primary key, so at most one row matches; no match gives null.
     */
    public Person find(String personID) throws DataAccessException {
        List<Person> found = select("SELECT * FROM Person WHERE personID = ?", PersonDao::read, personID);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The persons of one user in the order they were inserted, or null when the user has none.
     */
    public Person[] findAll(String username) throws DataAccessException {
        List<Person> found = select("SELECT * FROM Person WHERE associatedUsername = ?", PersonDao::read, username);
        return found.isEmpty() ? null : found.toArray(new Person[0]);
    }

    public void removeRowByUsername(String username) throws DataAccessException {
        // Removes every person of that username in one statement.
        update("DELETE FROM Person WHERE associatedUsername = ?", username);
    }

    public void clear() throws DataAccessException {
        update("DELETE FROM Person");
    }

    /**
     * The Person constructor starts with the names and ends with associatedUsername, unlike the
     * column order. A SQL NULL in fatherID, motherID or spouseID reads back as null through
     * getString.
     */
    private static Person read(ResultSet rs) throws SQLException {
        return new Person(rs.getString("firstName"), rs.getString("lastName"), rs.getString("gender"),
                rs.getString("personID"), rs.getString("fatherID"), rs.getString("motherID"),
                rs.getString("spouseID"), rs.getString("associatedUsername"));
    }
}
