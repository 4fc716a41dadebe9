/*
 * Replaces the database contents with the users, persons and events in a load request. load first
 * runs ClearService on its own connection. It then opens a new connection and inserts users,
 * persons and events in that order, and each helper commits its own batch. A null array stops the
 * load with an error, and a batch that reports zero rows also makes load fail. On success, the
 * message gives each count.
 */
package service;

import dao.DataAccessException;
import dao.Database;
import dao.EventDao;
import dao.PersonDao;
import dao.UserDao;

import java.sql.Connection;
import java.sql.SQLException;

import model.Event;
import model.Person;
import model.User;

import bellatra.LoadRequest;
import bellatra.LoadResult;

public class LoadService {
    String message;

    public LoadService() throws DataAccessException {}

    public LoadResult load(LoadRequest loadRequest) throws DataAccessException, SQLException {
        System.out.println("Inside load service");
        // Clearing runs through ClearService on its own connection before this one is opened.
        clear();
        Database db = new Database();
        Connection conn = db.openConnection();

        System.out.println("Connection made");
        try{
        // CHECKING FOR EMPTY REQUEST DATA
        if (loadRequest.getUsers() == null) {
            message = "Error: users invalid request data";
            System.out.println(message);
            LoadResult loadRes = new LoadResult(message, false);
            db.closeConnection(false);
            return loadRes;
                }
        // Users are inserted and committed before the persons array is even checked.
        int userCount = usersLoad(loadRequest.getUsers(), conn);
            if (loadRequest.getPersons() == null) {
                message = "Error: persons invalid request data";
                System.out.println(message);
                LoadResult loadRes = new LoadResult(message, false);
                db.closeConnection(false);
                return loadRes;
            }
            int personCount = personsLoad(loadRequest.getPersons(), conn);
            if (loadRequest.getEvents() == null) {
                message = "Error: events invalid request data";
                System.out.println(message);
                LoadResult loadRes = new LoadResult(message, false);
                db.closeConnection(false);
                return loadRes;
            }
            int eventCount = eventsLoad(loadRequest.getEvents(), conn);
        // A count of zero makes the whole load fail; it comes either from an empty array or from
        // an insert failure caught in any helper.
        if (userCount==0 || personCount == 0 ||eventCount==0) {
            message = "Error: events invalid request data";
            System.out.println(message);
            LoadResult loadRes = new LoadResult(message, false);
            db.closeConnection(false);
            return loadRes;
        }

            message = "Successfully added " + userCount + " users, " + personCount + " persons, and " + eventCount + " events to the database.";
            LoadResult loadRes = new LoadResult(message, true);
            System.out.println(message);
            db.closeConnection(true);
            return loadRes;}
        catch (SQLException e) {
            e.printStackTrace();
            message = "Error:internal server error";
            LoadResult loadRes = new LoadResult(message, false);
            db.closeConnection(false);
            return loadRes;
        }}





    /**
     * Inserts every user, commits once, and returns the array length. An SQLException or
     * DataAccessException from any insert or from the commit is printed and becomes 0 instead of
     * propagating.
     */
    private int usersLoad(User[] users, Connection conn) throws DataAccessException, SQLException {
        try{
        UserDao uDAO = new UserDao(conn);
        System.out.println("Inside userload");
        for (int i = 0; i<users.length; i++) {
            uDAO.insert(users[i]);
            System.out.println(users[i].toString());

        }
            conn.commit();
            System.out.println(users.length);

            return users.length;}
        catch(SQLException | DataAccessException e){
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Follows the same pattern as usersLoad, but for persons.
     */
    private int personsLoad(Person[] persons, Connection conn) throws DataAccessException, SQLException {
        try{
        PersonDao pDAO = new PersonDao(conn);
        System.out.println("Inside personload");

        for (int i = 0; i<persons.length; i++) {
            pDAO.insert(persons[i]);

        }
            conn.commit();
            System.out.println(persons.length);

            return persons.length;}
        catch(SQLException | DataAccessException e){
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Follows the same pattern as usersLoad, but for events.
     */
    private int eventsLoad(Event[] events, Connection conn) throws DataAccessException, SQLException {
        try{
        EventDao eDAO = new EventDao(conn);
        System.out.println("Inside eventload");

        for (int i = 0; i<events.length; i++) {
            eDAO.insert(events[i]);

        }
            conn.commit();
            System.out.println(events.length);

            return events.length;
        }
        catch(SQLException | DataAccessException e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Hands the work to ClearService; the success flag in the returned ClearResult is not checked
     * here.
     */
    private void clear () throws DataAccessException {
        ClearService clearService = new ClearService();
        clearService.clear();
    }

}
