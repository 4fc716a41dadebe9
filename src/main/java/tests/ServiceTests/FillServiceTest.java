/*
 * Checks the fill service on a users table that setup clears on its own connection. Each test
 * stores the user and then calls fill. The pass tests commit that user first, read the results
 * back through the DAOs on the same connection, and end by clearing the users and committing.
 * Teardown rolls back whatever is left uncommitted and closes the connection.
 */
package tests.ServiceTests;

import dao.DataAccessException;
import dao.Database;
import dao.EventDao;
import dao.PersonDao;
import dao.UserDao;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import model.Event;
import model.Person;
import model.User;

import org.junit.Assert;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import bellatra.FillRequest;
import bellatra.FillResult;

import service.FillService;

public class FillServiceTest {
    FillRequest usernameReq, wrongGenReq;
    FillService service;
    FillResult fillRes;
    User user1, user2;
    Connection conn;
    UserDao uDAO;
    @BeforeEach
    void setup() throws DataAccessException {
        Database db = new Database();
        conn = db.getConnection();
        uDAO = new UserDao(conn);
        uDAO.clear();
        user1 = new User("susani", "mysecret", "susan@gmail.com", "Susan", "Ellis", "f", "Susan_Ellis");
        usernameReq = new FillRequest(user1.getUsername());
        service = new FillService();
    }
    @AfterEach
    void breakDown() throws SQLException {
        // Drops uncommitted work, such as the user that fillServiceFail inserts without a commit.
        conn.rollback();
        conn.close();
    }
    @Test
    void fillServicePass() throws FileNotFoundException, DataAccessException, SQLException {
        uDAO.insert(user1);
        // Committed so the user row is not only pending on this connection when the service runs.
        conn.commit();

        fillRes = service.fill(usernameReq);
        Assert.assertEquals("Successfully added 31 persons and 91 events to the database.", fillRes.getMessage());
        Assert.assertTrue(fillRes.isSuccess());
        // The counts in the message are what the DAOs read back
        Assert.assertEquals(31, new PersonDao(conn).findAll(user1.getUsername()).length);
        Assert.assertEquals(91, new EventDao(conn).findAll(user1.getUsername()).length);

        uDAO.clear();
        conn.commit();
    }
    @Test
    void fillTimelinePass() throws FileNotFoundException, DataAccessException, SQLException {
        uDAO.insert(user1);
        conn.commit();
        service.fill(new FillRequest(user1.getUsername(), 5));

        // Maps each personID to its event years by event type; a second event of the same type for
        // one person replaces the first.
        Map<String, Map<String, Integer>> years = new HashMap<>();
        for (Event event : new EventDao(conn).findAll(user1.getUsername())) {
            years.computeIfAbsent(event.getPersonID(), id -> new HashMap<>()).put(event.getEventType(), event.getYear());
        }
        // Each person dies after being born, and the parents marry before the person is born
        for (Person person : new PersonDao(conn).findAll(user1.getUsername())) {
            Map<String, Integer> own = years.get(person.getPersonID());
            // Birth falls back to a "Birthdate" event; one of the two must exist, since the int
            // unboxing needs a year.
            int birth = own.getOrDefault("Birth", own.get("Birthdate"));
            // A person with no "Death" event compares birth with itself and passes.
            Assert.assertTrue(own.getOrDefault("Death", birth) >= birth);
            if (person.getMotherID() != null) {
                // For example, a mother's Marriage in 1985 and a birth in 1990 pass, as 1985 <=
                // 1990; any mother found here needs a "Marriage" event.
                Assert.assertTrue(years.get(person.getMotherID()).get("Marriage") <= birth);
            }
        }
        uDAO.clear();
        conn.commit();
    }
    @Test
    void fillServiceFail() throws SQLException, FileNotFoundException, DataAccessException {
        user2 = new User("susanu", "mysecret", "susan@gmail.com", "Susan", "Ellis", "f", "Susan_Ellis");
        // A generations value of 0 must be refused with the message checked below.
        wrongGenReq = new FillRequest(user2.getUsername(), 0);
        uDAO.insert(user2);

        fillRes = service.fill(wrongGenReq);
        Assert.assertEquals("Error: invalid generations parameter.", fillRes.getMessage());
        Assert.assertFalse(fillRes.isSuccess());
    }
}
