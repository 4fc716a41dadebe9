/*
 * Registers a new user. It checks that all six request fields are non-null, rejects a username
 * already in the user table, and inserts a User with a fresh random personID. It then runs
 * FillService for that username, stores a new random auth token for the user, and calls
 * LoginService with the same credentials. A success result carries the token, username and
 * personID. Missing fields or a taken name give failure results, and SQLException or
 * FileNotFoundException on the success path is rethrown unchecked.
 */
package service;

import dao.AuthDao;
import dao.DataAccessException;
import dao.Database;
import dao.UserDao;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.UUID;

import model.AuthToken;
import model.User;

import bellatra.FillRequest;
import bellatra.LoginRequest;
import bellatra.RegisterRequest;
import bellatra.RegisterResult;

public class RegisterService {

  /**
   * Assigned in register and read by insertingAuthToken, so that helper only works after register
   * has set it.
   */
  private User user;
  Database db;
  public RegisterService(){
  }
  public RegisterResult register(RegisterRequest regRequest) throws DataAccessException{
    System.out.println("Inside service register");
    RegisterResult regRes;
    db = new Database();
    Connection conn = db.openConnection();
    UserDao uDAO = new UserDao(conn);

    // Generated before validation, so it is simply dropped on the failure paths.
    String personID = UUID.randomUUID().toString();


    // Only null fails this check; an empty string passes.
    if(regRequest.getUsername() != null && regRequest.getPassword() != null &&
        regRequest.getEmail() != null && regRequest.getFirstName() != null &&
        regRequest.getLastName() != null && regRequest.getGender() != null){
      user = new User(regRequest.getUsername(), regRequest.getPassword(), regRequest.getEmail(),
            regRequest.getFirstName(), regRequest.getLastName(), regRequest.getGender(), personID);

      System.out.println("Exist in table method called in USER DAO");
      boolean exists = uDAO.existsInTable(user.getUsername());
      if(!exists){
        try{
          uDAO.insert(user);
          // The user insert is closed out with true before FillService is handed the username.
          db.closeConnection(true);
          System.out.println("Inserting a user in USER DAO");

          FillRequest fr = new FillRequest(user.getUsername());
          FillService fillS = new FillService();
          fillS.fill(fr);

          // The token is stored through the connection from db.getConnection(), and that is closed
          // again with true.
          String authToken = insertingAuthToken(conn);
          db.closeConnection(true);
          System.out.println("Closed connection");

          // The login result is ignored; the token returned to the caller is the one made just
          // above.
          logIn(user);
          System.out.println("Logged in");
          regRes = new RegisterResult(authToken, user.getUsername(), user.getPersonID(), true);
          //successful request
        }
        catch (SQLException e) {
          // Wraps the checked exceptions so register declares only DataAccessException.
          throw new RuntimeException(e);
        }
        catch (FileNotFoundException e) {
          throw new RuntimeException(e);
        }
      }
      else {
        //user already exists
        String message = "Error: username already taken by another user";
        regRes = new RegisterResult(message, false);
        db.closeConnection(false);

      }
    }
    else{
      //missing parameters
      String message = "Error: request property missing or has invalid value";
      regRes = new RegisterResult(message, false);
      db.closeConnection(false);
    }
    return regRes;
  }

  private void logIn(User user) throws DataAccessException{
    LoginRequest logReq = new LoginRequest(user.getUsername(), user.getPassword());
    LoginService loginS = new LoginService();
    loginS.login(logReq);
  }

  /**
   * The conn argument is overwritten by db.getConnection(). The stored token is a random UUID
   * string paired with the current user's username.
   */
  private String insertingAuthToken(Connection conn) throws SQLException, DataAccessException{
    conn = db.getConnection();
    AuthDao aDAO = new AuthDao(conn);
    UUID aToken = UUID.randomUUID();
    System.out.println("creating authToken object");
    AuthToken authToken = new AuthToken(aToken.toString(), user.getUsername());
    aDAO.insert(authToken);
    return authToken.getAuthToken();
  }
}
