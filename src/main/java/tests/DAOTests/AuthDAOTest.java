/*
 * JUnit 5 tests for AuthDao. Before each test there is a fresh Database, an AuthDao on its
 * connection, an emptied auth table, and one AuthToken "user_authToken" for "user". The tests
 * cover insert, find, clear and existsInTable in pass and fail cases. After each test the
 * connection is closed with false.
 */
package tests.DAOTests;

import dao.AuthDao;
import dao.DataAccessException;
import dao.Database;

import java.sql.Connection;

import model.AuthToken;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class AuthDAOTest {
  private Database db;
  private AuthDao aDAO;
  private AuthToken at;

  @BeforeEach
  void setUp() throws DataAccessException {
    // here we can set up any classes or variables we will need for the rest of our tests
    db = new Database();

    // let's clear the database and set up a connection
    Connection conn = db.getConnection();
    at = new AuthToken("user_authToken", "user");

    aDAO = new AuthDao(conn);
    // Emptying the table makes the duplicate-insert and not-found tests independent of rows left
    // by earlier runs.
    aDAO.clear();
  }

  //This function closes the database
  // after every test.
  @AfterEach
  public void tearDown() {
    db.closeConnection(false);
  }

  @Test
  public void insertPass() throws DataAccessException {
    aDAO.insert(at);
    AuthToken test = aDAO.find(at.getAuthToken());

    Assertions.assertNotNull(test);
    Assertions.assertEquals(at.getUsername(), test.getUsername());
  }

  @Test
  public void insertFail() throws DataAccessException {
    aDAO.insert((at));
    // Inserting the same token a second time must throw DataAccessException.
    Assertions.assertThrows(DataAccessException.class, () -> aDAO.insert(at));
  }

  @Test
  public void findPass() throws DataAccessException {
    aDAO.insert(at);
    AuthToken test = aDAO.find(at.getAuthToken());

    Assertions.assertNotNull(test);
    Assertions.assertEquals(test.getAuthToken(), at.getAuthToken());
  }

  @Test
  public void findFail() throws DataAccessException {
    // A token never inserted yields null rather than an exception.
    Assertions.assertNull(aDAO.find("Hi"));
  }

  @Test
  public void clearPass() throws DataAccessException {
    aDAO.insert(at);
    aDAO.clear();
    Assertions.assertNull(aDAO.find(at.getAuthToken()));
    Assertions.assertNull(aDAO.find(at.getAuthToken()));
  }

  @Test
  void existsInTablePass() throws DataAccessException {
    aDAO.insert(at);

    Assertions.assertTrue(aDAO.existsInTable(at.getAuthToken()));
  }

  @Test
  void existsInTableFail() throws DataAccessException {
    // Lookup is by token string; "authToken" was never inserted, so the result must be false.
    Assertions.assertFalse(aDAO.existsInTable("authToken"));
  }

}
