/*
 * Stores users in the User table and checks logins against it, using Dao's parameterised
 * statements on the given connection.
 */
package dao;

import java.sql.Connection;
import java.util.List;

import model.User;

public class UserDao extends Dao {

    public UserDao(Connection conn) {
        super(conn);
    }

    public void insert(User user) throws DataAccessException {
        update("INSERT INTO User (username, password, email, firstName, lastName, gender, personID) VALUES(?,?,?,?,?,?,?)",
                user.getUsername(), user.getPassword(), user.getEmail(), user.getFirstName(), user.getLastName(),
                user.getGender(), user.getPersonID());
    }

    /**
     * username is the primary key, so at most one row matches; an unknown user gives null.
     */
    public User find(String username) throws DataAccessException {
        List<User> found = select("SELECT * FROM User WHERE username = ?",
                rs -> new User(rs.getString("username"), rs.getString("password"), rs.getString("email"),
                        rs.getString("firstName"), rs.getString("lastName"), rs.getString("gender"),
                        rs.getString("personID")), username);
        return found.isEmpty() ? null : found.get(0);
    }

    public boolean existsInTable(String username) throws DataAccessException {
        return find(username) != null;
    }

    /**
     * False both for an unknown username and for a wrong password. The NOT NULL password column
     * keeps equals from being called on a null stored password, and a null argument simply
     * compares unequal.
     */
    public boolean passwordMatch(String username, String password) throws DataAccessException {
        User user = find(username);
        return user != null && user.getPassword().equals(password);
    }

    public void clear() throws DataAccessException {
        update("DELETE FROM User");
    }
}
