/*
 * Checks the person service with one user, two persons and one auth token. Setup clears the users,
 * persons and tokens tables on a shared connection without committing. Each test commits before
 * calling the service, either with its inserts or with the cleared tables alone. A request without
 * a personID must return the user's persons, a request for an unstored personID must be refused,
 * and an unknown token must refuse both kinds.
 */
package tests.ServiceTests;

import dao.AuthDao;
import dao.DataAccessException;
import dao.Database;
import dao.PersonDao;
import dao.UserDao;

import java.sql.Connection;
import java.sql.SQLException;

import model.AuthToken;
import model.Person;
import model.User;

import org.junit.Assert;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import bellatra.PersonRequest;
import bellatra.PersonResult;

import service.PersonService;

public class PersonServiceTest {
    Person person1, person2;
    User user;
    AuthToken authToken;
    Database db;
    AuthDao aDAO;
    UserDao uDAO;
    PersonDao pDAO;
    Person[] personArrays;
    PersonRequest reuqest1, reuqest2;
    PersonResult result;
    service.PersonService service;
    Connection conn;

    @BeforeEach
    void setUp() throws DataAccessException, SQLException {
        db = new Database();
        conn = db.getConnection();

        aDAO = new AuthDao(conn);
        uDAO = new UserDao(conn);
        pDAO = new PersonDao(conn);
        uDAO.clear();
        pDAO.clear();
        aDAO.clear();

        user = new User("ivana", "lug", "ivana@gmail.com", "Ivana", "Lug", "f", "Ivana-Lug");
        person1 = new Person( "Ivanis", "Lug", "f", "Ivana-Lug", "Dad-Lug", "Mom-Lug", "Ivano-Log", "ivana");
        person2 = new Person("Ivano", "Log", "m", "Ivano-Log", "Dad-Log", "Mom-Log", "Ivana-Lug", "ivana");
        // The token string is person1's personID, "Ivana-Lug", stored for the user "ivana".
        authToken = new AuthToken(person1.getPersonID(), "ivana");

        reuqest1 = new PersonRequest(authToken.getAuthToken());
        // "peron2" matches no stored personID, so this is the request refused in
        // personServiceFail.
        reuqest2 = new PersonRequest("peron2", authToken.getAuthToken());

        service = new PersonService();
    }

    @Test
    void personServicePass() throws DataAccessException, SQLException {
        uDAO.insert(user);
        pDAO.insert(person1);
        pDAO.insert(person2);
        aDAO.insert(authToken);
        // Committed so the inserted rows are not only pending on this connection when the service
        // runs.
        conn.commit();

        result = service.person(reuqest1);

        // Relies on person1 coming first in the returned array.
        Assert.assertEquals(result.getPersons()[0].getPersonID(), person1.getPersonID());
    }
    @Test
    void personServiceFail() throws DataAccessException, SQLException {
        uDAO.insert(user);
        pDAO.insert(person1);
        pDAO.insert(person2);
        aDAO.insert(authToken);
        conn.commit();

        result = service.person(reuqest2);

        Assert.assertEquals("Error: invalid personID parameter", result.getMessage());
        Assert.assertFalse(result.isSuccess());
    }

    @Test
    void unknownAuthTokenFail() throws DataAccessException, SQLException {
        // The cleared tables are committed: no token is stored, so both the all-persons and the one-person
        // requests are refused
        conn.commit();
        Assert.assertEquals("Error: invalid auth token", service.person(reuqest1).getMessage());
        Assert.assertFalse(service.person(reuqest2).isSuccess());
    }

    /**
     * Discards only uncommitted work, and closes the connection.
     */
    @AfterEach
    void Close() throws DataAccessException, SQLException {
        db.closeConnection(false);
    }
}
