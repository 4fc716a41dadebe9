package tests.ServiceTests;

import dao.AuthDao;
import dao.DataAccessException;
import dao.Database;
import dao.EventDao;
import dao.UserDao;

import java.sql.Connection;
import java.sql.SQLException;

import model.AuthToken;
import model.Event;
import model.User;

import org.junit.Assert;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import bellatra.EventRequest;
import bellatra.EventResult;

public class EventServiceTest {
    EventRequest oneParam, twoParam, wrongAuth;
    EventResult result;
    String username, password, email, firstName, lastName, gender, personID;
    User user;
    AuthToken authToken;
    Event event;
    AuthDao aDAO;
    UserDao uDAO;
    EventDao eDAO;
    Database db;
    Connection conn;

    /**
     * Clears all three tables first, so each test starts empty even when an earlier test committed
     * rows.
     */
    @BeforeEach
    void setUp() throws DataAccessException {
        db = new Database();
        conn = db.getConnection();
        aDAO = new AuthDao(conn);
        uDAO = new UserDao(conn);
        eDAO = new EventDao(conn);
        uDAO.clear();
        aDAO.clear();
        eDAO.clear();

        username = "susanu";
        password = "mysecret3";
        email = "susanu@gmail.com";
        firstName = "Sue";
        lastName = "Elis";
        gender = "f";
        personID = "Sue_Elis";

        user = new User(username, password, email, firstName, lastName, gender, personID);
        authToken = new AuthToken("Susan_authToken", username);
        // The eventID "Susan_Birth" is the one twoParam asks for.
        event = new Event("Birth", personID,  "Melbourne", "Australia", -36.1833f, 144.9667f, 1970, "Susan_Birth", username);

        oneParam = new EventRequest(authToken.getAuthToken());
        twoParam = new EventRequest("Susan_Birth", authToken.getAuthToken());
        // "notUser" goes in as the event ID alongside the valid token, so only the event lookup
        // can fail.
        wrongAuth = new EventRequest("notUser", "Susan_authToken");
    }
    /**
     * The clears are committed, so no rows a test committed stay behind, and the connection is
     * closed.
     */
    @AfterEach
    void breakDown() throws SQLException, DataAccessException {
        uDAO.clear();
        aDAO.clear();
        eDAO.clear();
        db.closeConnection(true);
    }

    @Test
    void twoParamServicePass() throws DataAccessException, SQLException {
        uDAO.insert(user);
        aDAO.insert(authToken);
        eDAO.insert(event);
        // Committed, so these rows outlast this connection's transaction and breakDown's rollback.
        conn.commit();
        service.EventService service1 = new service.EventService();
        result = service1.event(twoParam);

        Assert.assertEquals(username, result.getAssociatedUsername());
        Assert.assertEquals("Susan_Birth", result.getEventID());
        Assert.assertEquals(personID, result.getPersonID());
        // The float -36.1833f widens to the double -36.18330001831055, so expected values are the
        // floats' exact double forms, not the source literals; a delta of 0 keeps the comparison exact.
        Assert.assertEquals(-36.18330001831055, result.getLatitude(), 0);
        Assert.assertEquals(144.96670532226562, result.getLongitude(), 0);
        Assert.assertEquals("Australia", result.getCountry());
        Assert.assertEquals("Melbourne", result.getCity());
        Assert.assertEquals("Birth", result.getEventType());
        // 1970L selects the long overload of assertEquals.
        Assert.assertEquals(1970L, result.getYear());

        Assert.assertTrue(result.isSuccess());
    }
    @Test
    void idEventServiceFail() throws DataAccessException, SQLException{
        uDAO.insert(user);
        aDAO.insert(authToken);
        eDAO.insert(event);
        // Committed, so the service's own connection finds the token.
        conn.commit();
        service.EventService service1 = new service.EventService();
        result = service1.event(wrongAuth);

        // The expected text begins with a space and must match exactly.
        Assert.assertEquals(" Error: invalid eventID", result.getMessage());
        Assert.assertFalse(result.isSuccess());
    }
    @Test
    void unknownAuthTokenFail() throws DataAccessException, SQLException{
        // The cleared tables are committed: no token is stored, so both the one-event and the all-events
        // requests are refused
        conn.commit();
        Assert.assertEquals(" Error: invalid authToken", new service.EventService().event(twoParam).getMessage());
        Assert.assertFalse(new service.EventService().event(oneParam).isSuccess());
    }
}
