/*
 * Stores and looks up auth tokens in the Authtoken table, each row pairing a token with its
 * username, through the parameterised statements that Dao runs on the given connection.
 */
package dao;

import java.sql.Connection;
import java.util.List;

import model.AuthToken;

public class AuthDao extends Dao {

    public AuthDao(Connection conn) {
        super(conn);
    }

    public void insert(AuthToken authToken) throws DataAccessException {
        update("INSERT INTO Authtoken (authtoken, username) VALUES(?,?)", authToken.getAuthToken(), authToken.getUsername());
    }

    /**
     * Because authtoken is the table's primary key, at most one row matches; no match gives null.
     */
    public AuthToken find(String authToken) throws DataAccessException {
        List<AuthToken> found = select("SELECT * FROM Authtoken WHERE authtoken = ?",
                rs -> new AuthToken(rs.getString("authtoken"), rs.getString("username")), authToken);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * True exactly when find returns a row for the token.
     */
    public boolean existsInTable(String authToken) throws DataAccessException {
        return find(authToken) != null;
    }

    public void clear() throws DataAccessException {
        update("DELETE FROM Authtoken");
    }
}
