/*
 * JUnit 5 tests for EventDao. Each test starts with an emptied event table, an EventDao on a new
 * Database connection, and two events. It then checks insert, duplicate insert, find, clear,
 * findAll and removeRowByUsername. The connection is closed with false after every test.
 */
package tests.DAOTests;

import dao.DataAccessException;
import dao.Database;
import dao.EventDao;

import java.sql.Connection;

import model.Event;
import model.User;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class EventDAOTest {

  private Database db;
  private Event bestEvent;
  private Event event;
  private EventDao eDao;
  private User user;

  @BeforeEach
  public void setUp() throws DataAccessException{
    db = new Database();
    // Both events end with "Gale123A", the value findAll and removeRowByUsername are queried with,
    // so both count as that user's events.
    bestEvent = new Event("Biking_Around", "Gale", "Ushiku", "Japan",
    35.9f, 140.1f, 2016, "Biking_123A", "Gale123A");

    event = new Event("Trip", "person_ID", "Lima",
    "Peru", 36.1f,309.0f, 2023, "trip_Id",
    "Gale123A");

    Connection conn = db.getConnection();
    eDao =  new EventDao(conn);
    eDao.clear();
  }

  //This function closes the database
  // after every test.
  @AfterEach
  public void tearDown() {
    db.closeConnection(false);
  }

  @Test
  public void insertPass() throws DataAccessException {
    eDao.insert(bestEvent);
    Event compareTest = eDao.find(bestEvent.getEventID());

    Assertions.assertNotNull(compareTest);
    // assertEquals relies on Event.equals, not identity, to match the found event against the
    // inserted one.
    Assertions.assertEquals(bestEvent, compareTest);
  }

  @Test
  public void insertFail() throws DataAccessException {
    eDao.insert(bestEvent);
    Assertions.assertThrows(DataAccessException.class, () -> eDao.insert(bestEvent));
  }

  @Test
  void findPass() throws DataAccessException {
    eDao.insert(bestEvent);
    Event test = eDao.find(bestEvent.getEventID());

    Assertions.assertEquals(bestEvent.getEventID(), test.getEventID());
  }

  @Test
  void findFail() throws DataAccessException {
    Assertions.assertEquals(null, eDao.find("hi"));
  }

  @Test
  void clearTest() throws DataAccessException {
    eDao.insert(bestEvent);
    eDao.clear();
    Assertions.assertNull(eDao.find(bestEvent.getEventID()));
  }

  @Test
  void findAllPass() throws DataAccessException {
    eDao.insert(bestEvent);
    eDao.insert(event);
    Event[] events = new Event[2];
    events[0] = bestEvent;
    events[1] = event;
    // Index-by-index checks mean findAll must return rows in insertion order, with bestEvent
    // first.
    Event[] test = eDao.findAll("Gale123A");
    Assertions.assertEquals(events[0], test[0]);
    Assertions.assertEquals(events[1], test[1]);
  }

  @Test
  void findAllFail() throws DataAccessException {
    // No matching rows gives null, not an empty array.
    Assertions.assertNull(eDao.findAll("hi"));
  }

  @Test
  void removeRowByUsernamePass() throws DataAccessException {
    eDao.insert(bestEvent);
    eDao.insert(event);
    // One call must remove both events sharing "Gale123A".
    eDao.removeRowByUsername("Gale123A");
    Assertions.assertNull(eDao.find(bestEvent.getEventID()));
    Assertions.assertNull(eDao.find(event.getEventID()));
  }
}
