/*
 * Looks up people for a request. It opens a Database connection, builds an AuthDao and a PersonDao
 * on it, and rejects the request unless its auth token exists. With a personID, it loads that one
 * person and returns it only when the person's associated username equals the token's username.
 * Without a personID, it returns every person stored for the token's user. Each return path closes
 * the connection, passing true for success results and false for error results.
 */
package service;

import dao.AuthDao;
import dao.DataAccessException;
import dao.Database;
import dao.PersonDao;

import java.sql.Connection;

import model.AuthToken;
import model.Person;

import bellatra.PersonRequest;
import bellatra.PersonResult;

public class PersonService {

  /**
   * Replaced on every call to person(), which closes its connection before returning.
   */
  Database db;

  public PersonService() {
  }
  public PersonResult person(PersonRequest personRequest) throws DataAccessException{
    System.out.println("In person service");
    //If there is a PersonID in the request, return the single person object with the specified ID.
    db = new Database();
    Connection conn = db.openConnection();

    AuthDao aDAO = new AuthDao(conn);
    PersonDao pDAO = new PersonDao(conn);

    // The token check runs before either branch, so an unknown token gets a failure result and a
    // close with false before any person lookup.
    if(!aDAO.existsInTable(personRequest.getAuthToken())){
      String message = "Error: invalid auth token";
      PersonResult personRes = new PersonResult(message, false);
      db.closeConnection(false);

      return personRes;
    }

    if(personRequest.getPersonID() != null){
      System.out.println("Inside if statement");

      AuthToken authToken = null;
      try{
      authToken = aDAO.find(personRequest.getAuthToken());
        if(authToken == null) {
          authToken = aDAO.find(personRequest.getAuthToken());
        }
      }catch(Exception e){
        e.printStackTrace();
      }

      // The token owner's username, compared below against the person's associated username.
      String inputUsername = authToken.getUsername();

      Person person = pDAO.find(personRequest.getPersonID());
      System.out.println(person);
      // A null from find means no row has that personID.
      if(person == null){
        String message = "Error: invalid personID parameter";
        PersonResult personRes = new PersonResult(message, false);
        db.closeConnection(false);

        return  personRes;
      }
      String personUsername = person.getAssociatedUsername();
      System.out.println(personUsername);

      // Ownership check: a token for "ivano" asking for a person associated with "ivana" falls to
      // the error branch.
      if(inputUsername.equals(personUsername)){
        // Chooses the result shape. If father, mother and spouse IDs are all null, the shorter
        // constructor omits them. If any one is set, all three are passed, even those that are
        // null.
        if(person.getFatherID() == null && person.getMotherID() == null && person.getSpouseID() == null ){
          PersonResult personRes = new PersonResult(person.getAssociatedUsername(), person.getPersonID(),
                                          person.getFirstName(), person.getLastName(),
                                          person.getGender(), true);

          db.closeConnection(true);

          return personRes;
        }
        else{

          PersonResult personRes = new PersonResult(person.getAssociatedUsername(), person.getPersonID(),
                                          person.getFirstName(), person.getLastName(),
                                          person.getGender(), person.getFatherID(), person.getMotherID(),
                                          person.getSpouseID(), true);

          db.closeConnection(true);

          return personRes;
        }
      }
      else{
        String message = "Error: requested person does not belong to this user";
        PersonResult personRes = new PersonResult(message, false);
        db.closeConnection(false);

        return personRes;
      }
    }
    else{
      AuthToken authToken = aDAO.find(personRequest.getAuthToken());

      String username = authToken.getUsername();
      System.out.println("got username " + username);

      // PersonDAOTest expects findAll to return null when nothing matches, and that value is
      // passed straight into the result.
      Person[] persons = pDAO.findAll(username);
      System.out.println("Found All");
      PersonResult arrayRes = new PersonResult(persons, true);
      db.closeConnection(true);

      return arrayRes;
    }

  }
}
