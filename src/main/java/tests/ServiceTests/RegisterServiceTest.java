/*
 * Checks the register service after setup clears the users table and commits. A full request must
 * succeed and return its username. A repeat of the same username must be refused, and a request
 * with a null password must be refused with the missing-property message.
 */
package tests.ServiceTests;

import dao.DataAccessException;
import dao.Database;
import dao.UserDao;

import java.sql.Connection;
import java.sql.SQLException;

import org.junit.Assert;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import bellatra.RegisterRequest;
import bellatra.RegisterResult;

public class RegisterServiceTest {
    String username, password, email, firstName, lastName, gender;
    UserDao userDao;
    Database database;
    Connection conn;
    RegisterRequest request, request1;
    RegisterResult result, result1;

    @BeforeEach
    public void setUp() throws DataAccessException, SQLException {

        username = "susan6";
        password = "mysecret";
        email = "susan@gmail.com";
        firstName = "Susan";
        lastName = "Ellis";
        gender = "f";

        database = new Database();
        conn = database.getConnection();
        userDao = new UserDao(conn);
        userDao.clear();
        // Committed so every test starts from an empty users table, whatever earlier tests
        // registered.
        conn.commit();

        request = new RegisterRequest(username, password, email, firstName, lastName, gender);
        // Same as request except for the null password.
        request1 = new RegisterRequest(username, null, email, firstName, lastName, gender);
    }
    /**
     * Only the connection is closed here; users a test registers remain until the next setUp clears
     * them.
     */
    @AfterEach
    void tear() throws SQLException {
        database.closeConnection(false);
    }
    @Test
    void registerServicePass() throws DataAccessException {
        service.RegisterService service1 = new service.RegisterService();
        result = service1.register(request);
        // The username, token and personID are printed; only the username is asserted.
        System.out.println(result.getUsername());
        Assert.assertEquals(username, result.getUsername());
        Assert.assertTrue(result.isSuccess());
        System.out.println(result.getAuthToken());
        System.out.println(result.getPersonID());
    }

    @Test //can't register the same user twice
    void reRegisterUser() throws DataAccessException {
        service.RegisterService service1 = new service.RegisterService();
        this.result = service1.register(request);
        // The second call reuses the username the first call just stored, so its result is the one
        // checked.
        result1 = service1.register(request);
        // A third attempt whose result is neither kept nor checked.
        service1.register(request);

        Assert.assertFalse(result1.isSuccess());
        Assert.assertEquals("Error: username already taken by another user", result1.getMessage());
    }
    @Test
    void registerServiceFail() throws DataAccessException {
        service.RegisterService service1 = new service.RegisterService();
        result = service1.register(request1);

        Assert.assertEquals("Error: request property missing or has invalid value", result.getMessage());
        Assert.assertFalse(result.isSuccess());
    }

}
