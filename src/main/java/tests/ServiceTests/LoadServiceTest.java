/*
 * Checks the load service with two users, two persons and two events, rebuilt before each test. A
 * full request must succeed and report all three counts. A request whose event array is empty must
 * be refused. A request holding a user without a password must fail without keeping a later clear
 * from succeeding.
 */
package tests.ServiceTests;

import dao.DataAccessException;

import java.sql.SQLException;

import model.Event;
import model.Person;
import model.User;

import org.junit.Assert;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import bellatra.LoadRequest;
import bellatra.LoadResult;

public class LoadServiceTest {
    User[] userArr;
    Person[] personArr;
    Event[] eventArr, empty;
    LoadRequest lr, errorLr;
    @BeforeEach
    void setUp(){
        userArr = new User[2];
        userArr[0] = new User("patrick", "spencer", "patrick@spencer.com", "Patrick", "Spencer", "m", "Patrick_Spencer");
        userArr[1] = new User("sheila", "parker", "sheila@parker.com", "Sheila", "Parker", "f", "Sheila_Parker");

        personArr = new Person[2];
                        // String firstName, String lastName,String gender, String personID, String fatherID, String motherID, String spouseID, String associatedUsername
        personArr[0] = new Person("Sheila", "Parker", "f", "Sheila_Parker", "Davis_Hyer", "Blaine_McGary", "Betty_White", "sheila");
        personArr[1] = new Person("Davis", "Hyer", "m", "Davis_Hyer", "Sheila_Parker", null, null, "sheila");

        eventArr = new Event[2];  // String eventType, String personID, String city, String country, float latitude, float longitude, int year, String eventID, String associatedUsername
        eventArr[0] = new Event("birth", "Sheila_Parker", "Melbourne", "Australia", -36.1833f, 144.9667f, 1970,  "Sheila_Birth", "sheila");
        eventArr[1] = new Event("marriage", "Sheila_Parker", "Los Angeles", "United States", 34.05f, -117.75f, 2012,"Sheila_Marriage",  "sheila");

        // An empty array rather than null, so errorLr differs from lr only in having no events.
        empty = new Event[0];
        lr = new LoadRequest(userArr, personArr, eventArr);
        errorLr = new LoadRequest(userArr, personArr, empty);
    }



    @Test
    void loadServerPass() throws DataAccessException{
        service.LoadService service1 = new service.LoadService();
        // Checked exceptions from the load are rethrown unchecked with the original as cause, so a
        // database failure ends the test as an error rather than a failed assertion.
        try {
            LoadResult result = service1.load(lr);

            Assert.assertEquals("Successfully added 2 users, 2 persons, and 2 events to the database.", result.getMessage());
            Assert.assertTrue(result.isSuccess());
        }catch (DataAccessException e){
            throw new RuntimeException(e);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    void loadServerFail() throws SQLException, DataAccessException{
        service.LoadService service1 = new service.LoadService();
        // The expected message names events, so it is the empty event array that is refused here.
        LoadResult result = service1.load(errorLr);

        Assert.assertEquals("Error: events invalid request data", result.getMessage());
        Assert.assertFalse(result.isSuccess());
    }

    @Test
    void loadRefusedRowFail() throws SQLException, DataAccessException{
        // A user without a password is refused by the database
        userArr[0] = new User("patrick", null, "patrick@spencer.com", "Patrick", "Spencer", "m", "Patrick_Spencer");
        LoadResult result = new service.LoadService().load(lr);

        // Only failure is checked, so any error message is accepted for the refused user.
        Assert.assertFalse(result.isSuccess());
        // The failed load must not leave the database locked
        Assert.assertTrue(new service.ClearService().clear().isSuccess());
    }

}
