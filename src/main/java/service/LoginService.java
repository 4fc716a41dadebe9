/*
 * Logs a user in by checking the username and password through UserDao and, if they match, storing
 * a new random auth token for that user. login checks the request, loads the user, compares the
 * password and then calls insertingAuthToken. That last step reads the user field set earlier, so
 * the order of these steps matters. Every path closes the connection, with true only after a
 * successful login. A DataAccessException becomes an error result, while an SQLException is
 * rethrown unchecked.
 */
package service;

import dao.AuthDao;
import dao.DataAccessException;
import dao.Database;
import dao.UserDao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.UUID;

import model.AuthToken;
import model.User;

import bellatra.LoginRequest;
import bellatra.LoginResult;

public class LoginService {
    /**
     * login sets this field before insertingAuthToken reads it.
     */
    private User user;
    AuthToken authToken;
    String message;
    LoginResult logResult;
    public LoginResult login(LoginRequest logRequest) throws DataAccessException {
        System.out.println("Inside login service");
        Database db = new Database();
        System.out.println("opened database");
        Connection conn = db.openConnection();
        
        UserDao uDAO = new UserDao(conn);
        try{
            System.out.println("inside try");

        // CHECKING FOR EMPTY REQUEST DATA
            if (logRequest.getUsername() == null || logRequest.getPassword() == null) {
               message = "Error: request property missing or has invalid value";
               logResult= new LoginResult (message, false);
               db.closeConnection(false);
                return logResult;
            }

        // CHECKING FOR EXISTING USER AND AUTH TOKEN CREATIONS
            user = uDAO.find(logRequest.getUsername());
            System.out.println("found username: " + logRequest.getUsername());


        // UserDao does the password comparison; the user loaded above supplies only the username
        // and personID for the reply.
        boolean success = uDAO.passwordMatch(logRequest.getUsername(), logRequest.getPassword());

            System.out.println(success);
        if (!success) {
            message = "Error: password doesn't match";
            System.out.println(message);
            LoginResult logResult = new LoginResult (message, false);
            db.closeConnection(false);
            return logResult;
        }
            String authToken = insertingAuthToken(conn);
            // SUCCESFUL LOGIN RESPONSE WHEN USERNAME AND PASSWORD MATCHES and authToken is created
        LoginResult logResult = new LoginResult (authToken, user.getUsername(), user.getPersonID(),true);
        System.out.println("created result");
        db.closeConnection(true);
            System.out.println("closed connection");

            return logResult;

        } catch (DataAccessException e) {
            e.printStackTrace();
            message = "Error: internal server error";
            logResult= new LoginResult (message, false);
            db.closeConnection(false);
            return logResult;
        } catch (SQLException e) {
            db.closeConnection(false);
            throw new RuntimeException(e);
        }

    }
    /**
     * Builds the token from the string form of a random UUID (36 characters with hyphens), inserts
     * it under the logged-in username, and returns the token string.
     */
    private String insertingAuthToken(Connection conn) throws SQLException, DataAccessException {
        AuthDao aDAO = new AuthDao(conn);
        UUID aToken = UUID.randomUUID();
        System.out.println("creating authToken object");
        AuthToken authToken = new AuthToken(aToken.toString(), user.getUsername());
        // dao insert thru transaction
                aDAO.insert(authToken);
        return authToken.getAuthToken();
    }

}
