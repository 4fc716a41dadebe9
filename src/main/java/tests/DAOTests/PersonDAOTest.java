/*
 * JUnit 5 tests for PersonDao. Each test starts with a cleared person table and a PersonDao on a
 * new Database connection. Of the four Person objects, person1 belongs to "ivana" and the other
 * three to "ivano". The tests cover insert, duplicate insert, find, clear, findAll and
 * removeRowByUsername. The connection is closed with false after each test.
 */
package tests.DAOTests;

import dao.DataAccessException;
import dao.Database;
import dao.PersonDao;

import java.sql.Connection;
import java.sql.SQLException;

import model.Person;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class PersonDAOTest {

  private Database db;
  private Person person1, person2, person3, person4;
  private PersonDao pDao;

  @BeforeEach
  public void setUp() throws DataAccessException{
    db = new Database();
    // The final constructor argument is the username that findAll and removeRowByUsername match
    // on.
    person1 = new Person("Ivana", "Lug", "f",
        "Ivana-Lug", "Dad-Lug", "Mom-Lug", "", "ivana");
    person2 = new Person("Ivano", "Log", "m",
        "Ivano-Log", "Dad-Log", "Mom-Log", "null", "ivano");
    person3 = new Person("Kiki", "Log", "m",
        "Kiki-Log", "Dad-Log", "Mom-Log", "null", "ivano");
    person4 = new Person("Kiko", "Log", "m",
        "Kiko-Log", "Dad-Log", "Mom-Log", "null", "ivano");

    Connection conn = db.getConnection();
    pDao = new PersonDao(conn);
    // Clearing here is what lets findAllFail expect nothing for "ivano".
    pDao.clear();

  }

  @Test
  public void insertPass() throws DataAccessException {
    pDao.insert(person1);
    Person compareTest = pDao.find(person1.getPersonID());

    Assertions.assertNotNull(compareTest);
    Assertions.assertEquals(person1, compareTest);
  }

  @Test
  public void insertFail() throws DataAccessException {
    pDao.insert(person1);
    // A second insert of the same person must throw DataAccessException.
    Assertions.assertThrows(DataAccessException.class, () -> pDao.insert(person1));
  }

  @Test
  public void findPass() throws DataAccessException {
    pDao.insert(person1);
    Person compareTest = pDao.find(person1.getPersonID());

    Assertions.assertNotNull(compareTest);
    Assertions.assertEquals(person1.getPersonID(), compareTest.getPersonID());
  }

  @Test
  public void findFail() throws DataAccessException {
    pDao.insert(person1);
    // The table is not empty, yet an unknown ID still returns null.
    Assertions.assertNull(pDao.find("AB32W3"));
  }

  @Test
  public void clearPass() throws DataAccessException {
    pDao.insert(person1);
    pDao.insert(person2);
    // After clear, both previously inserted people must be gone.
    pDao.clear();

    Assertions.assertNull(pDao.find(person1.getPersonID()));
    Assertions.assertNull(pDao.find(person2.getPersonID()));
  }

  @Test
  void findAllPass() throws DataAccessException {
    pDao.insert(person2);
    pDao.insert(person3);
    pDao.insert(person4);
    Person[] persons = new Person[3];
    persons[0] = person2;
    persons[1] = person3;
    persons[2] = person4;
    // Position-by-position checks require findAll to return people in insertion order: person2,
    // then person3, then person4.
    Person[] test = pDao.findAll("ivano");
    Assertions.assertEquals(persons[0], test[0]);
    Assertions.assertEquals(persons[1], test[1]);
    Assertions.assertEquals(persons[2], test[2]);
  }

  @Test
  void findAllFail() throws DataAccessException {
    // Nothing is inserted after setUp clears the table, so findAll must return null rather than an
    // empty array.
    Person[] test = pDao.findAll("ivano");
    Assertions.assertNull(test);
  }

  @Test
  void removeRowByUsernamePass() throws DataAccessException, SQLException {
    pDao.insert(person2);
    pDao.insert(person3);
    pDao.insert(person4);
    // One call must delete all three "ivano" rows, so each later find returns null.
    pDao.removeRowByUsername("ivano");
    Person test1 = pDao.find(person2.getPersonID());
    Person test2 = pDao.find(person3.getPersonID());
    Person test3 = pDao.find(person4.getPersonID());
    Assertions.assertNull(test1);
    Assertions.assertNull(test2);
    Assertions.assertNull(test3);
  }

  //This function closes the database
  // after every test.
  @AfterEach
  public void tearDown() {
    // Runs after every test and closes that test's connection with false, the same flag the
    // services pass on their error paths.
    db.closeConnection(false);
  }

}
