/*
 * Checks the login service against one user and one auth token that setup stores after clearing
 * both tables. Setup commits and closes its connection, so each service call runs with the user
 * already committed. Matching credentials must return the stored username and personID, unknown
 * ones must be refused, and a token write held up by another connection must surface as an
 * internal server error.
 */
package tests.ServiceTests;

import dao.AuthDao;
import dao.DataAccessException;
import dao.Database;
import dao.UserDao;

import java.sql.Connection;

import model.AuthToken;
import model.User;

import org.junit.Assert;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import bellatra.LoginRequest;
import bellatra.LoginResult;

public class LoginServiceTest {
    LoginRequest request, request1;
    LoginResult result;
    String username, password, email, firstName, lastName, gender, personID;
    User user;
    AuthToken authToken;
    AuthDao aDAO;
    UserDao uDAO;
    Database db;

    @BeforeEach
    void setUp() throws DataAccessException {
        db = new Database();
        // A local connection is enough, since setUp closes it before returning.
        Connection conn = db.getConnection();

        aDAO = new AuthDao(conn);
        uDAO = new UserDao(conn);
        uDAO.clear();
        aDAO.clear();

        username = "susan6";
        password = "mysecret";
        email = "susan@gmail.com";
        firstName = "Susan";
        lastName = "Ellis";
        gender = "f";
        personID = "Susan_Ellis";

        user = new User(username, password, email, firstName, lastName, gender, personID);
        uDAO.insert(user);
        authToken = new AuthToken("Susan_authToken", username);
        aDAO.insert(authToken);

        request = new LoginRequest(username, password);
        // No "sheila" user is stored after the clears, yet the service is expected to answer with
        // the password mismatch message.
        request1 = new LoginRequest("sheila", "p");

        // Committed, so the inserted user is still readable when the service runs.
        db.closeConnection(true);
    }
    @Test
    void loginServicePass() throws DataAccessException {
        service.LoginService service1 = new service.LoginService();
        result = service1.login(request);

        Assert.assertEquals(username, result.getUsername());
        Assert.assertEquals(personID, result.getPersonID());
        Assert.assertTrue(result.isSuccess());
    }
    @Test
    void loginServerFail() throws DataAccessException{
        service.LoginService service1 = new service.LoginService();
        result = service1.login(request1);

        Assert.assertEquals("Error: password doesn't match", result.getMessage());
        Assert.assertFalse(result.isSuccess());
    }
    @Test
    void loginTokenRefusedFail() throws DataAccessException{
        // Another connection's unfinished write keeps the new token from being stored
        Database other = new Database();
        // This clear stays uncommitted on the other connection while login runs.
        new AuthDao(other.getConnection()).clear();
        result = new service.LoginService().login(request);
        // Rolled back only after login returns, so the pending clear never takes effect and the
        // stored token survives.
        other.closeConnection(false);

        Assert.assertEquals("Error: internal server error", result.getMessage());
        Assert.assertFalse(result.isSuccess());
    }
}
