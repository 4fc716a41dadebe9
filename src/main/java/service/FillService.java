/*
 * Rebuilds a user's family tree. It checks the generation count and the username, deletes the
 * user's existing persons and events, and then recursively builds parents for the requested number
 * of generations. generateFamily stores the top-level count in the static generationCount.
 * generateFamilyHelper compares that value with its own generations argument to spot the outermost
 * call, where it creates the user's own person record. Each level builds the mother's subtree and
 * then the father's, links the two parents as spouses, inserts both and gives each a marriage
 * event. Each ancestor also gets birth and death events, while the user gets a birth event.
 * familyCount and eventCount add up the inserts for the success message.
 */
package service;

import dao.DataAccessException;
import dao.Database;
import dao.EventDao;
import dao.PersonDao;
import dao.UserDao;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.UUID;

import model.Event;
import model.GenerateEvent;
import model.GeneratePerson;
import model.Person;
import model.User;

import bellatra.FillRequest;
import bellatra.FillResult;

public class FillService {
    /**
     * Set in fill and then read all through the recursion for the root user's username, name,
     * gender and personID.
     */
    User user;
    Person person;
    /**
     * Both counters go up by one for each inserted person or event, and fill reads them to build
     * the success message.
     */
    int eventCount = 0;
    int familyCount = 0;
    PersonDao pDAO;
    EventDao eDAO;
    /**
     * Because this field is static, every FillService instance shares it; generateFamily sets it
     * just before the recursion starts.
     */
    static int generationCount = 0;

    GenerateEvent ge;
    Database db;
    public FillResult fill(FillRequest fillRequest) throws DataAccessException, FileNotFoundException, SQLException {
        System.out.println("Inside fill service");
        db = new Database();
        System.out.println("opened database");
        Connection conn = db.openConnection();

        System.out.println("Connection made");

        UserDao uDAO = new UserDao(conn);
        pDAO = new PersonDao(conn);
        eDAO = new EventDao(conn);

        System.out.println("user dao crated");


        int generations = fillRequest.getGenerations();
        System.out.println(generations);


        String username = fillRequest.getUsername();
        System.out.println( "username: "+ username);
        boolean inTable = uDAO.existsInTable(username);
        System.out.println("Here comes the username hayuck");
        System.out.println(username);

        // Generations below 1 are rejected before the username result is used, so 0 gives the
        // generations error even for a known user.
        if (generations< 1) {
            String message = "Error: invalid generations parameter.";
            System.out.println(message);
            FillResult fillRes = new FillResult(message, false);
            db.closeConnection(false);
            return fillRes;
        }

        else if (inTable) {
            user=  uDAO.find(username);
            System.out.println("Found user");
            // Delete all person and event data associated with the username
            pDAO.removeRowByUsername(user.getUsername());
            eDAO.removeRowByUsername(user.getUsername());
            // Commits the deletions before any new family data is generated.
            conn.commit();
            //Generates generations
            generateFamily(user.getUsername(), user.getGender(), generations, conn);

            System.out.println("generations crated");


            // For a fill of 2 generations, this reports 7 persons and 19 events (see the trace on
            // generateFamilyHelper).
            String message = "Successfully added " + familyCount + " persons and " + eventCount + " events to the database.";
            System.out.println(message);
            FillResult fillRes = new FillResult(message, true);
            db.closeConnection(true);
            return fillRes;
        } else {
            String message = "Error: invalid username.";
            System.out.println(message);
            FillResult fillRes = new FillResult(message, false);
            db.closeConnection(false);
            return fillRes;
        }


    }

    /**
     * Builds the person for one level and returns it; generations is the number of ancestor levels
     * that still remain above that person. Trace for a fill of 2: the root call (2) makes mother
     * and father calls (1), and each of those makes two parentless calls (0). That gives 6
     * ancestors plus the user, so 7 persons. Events: 6 ancestors × 2 (birth and death) = 12, plus
     * 3 couples × 2 marriage events = 6, plus the user's birth = 19.
     */
    private Person generateFamilyHelper(String username, String gender, int generations, Connection conn) throws DataAccessException, FileNotFoundException, SQLException {

        Person mother = null;
        Person father = null;
        // The DAO fields are replaced on each call, but always on the same shared connection.
        pDAO= new PersonDao(conn);
        eDAO= new EventDao(conn);
        // Generate parents
        String motherID = UUID.randomUUID().toString();
        // Both IDs are drawn on every call, but only the one that matches gender is given to the
        // returned person.
        String fatherID = UUID.randomUUID().toString();

        // Parents are generated only while levels remain, so at 0 this person gets null mother and
        // father IDs.
        if (generations >= 1){
            //generate mother and a marriage event
            mother = generateFamilyHelper(username, "f", generations-1, conn);
            // The mother's marriage event is generated one level down. The father's copy reuses
            // its type, city, country, coordinates and year under a new event ID, so the two
            // spouses share the same marriage details.
            ge = new GenerateEvent(user.getUsername(),mother.getPersonID(),"Marriage");
            Event momMarriage = ge.generateEvent(ge.getUsername(), ge.getPersonID(), "Marriage", generations-1, generationCount);
            eDAO.insert(momMarriage);
            eventCount++;
            System.out.println(eventCount + " mom marriage created");


            //generate father
            father = generateFamilyHelper(username, "m", generations-1, conn);
            // Spouse IDs are set before the inserts so that each stored parent row carries the
            // link.
            father.setSpouseID(mother.getPersonID());
            mother.setSpouseID(father.getPersonID());
            pDAO.insert(mother);
            familyCount++;
            System.out.println(familyCount + " mom added");
            pDAO.insert(father);
            familyCount++;
            System.out.println(familyCount +" dad added");

            // father marriage
            String eventID = UUID.randomUUID().toString();
            Event dadMarriage = new Event(momMarriage.getEventType(), father.getPersonID(), momMarriage.getCity(), momMarriage.getCountry(), momMarriage.getLatitude(), momMarriage.getLongitude(), momMarriage.getYear(), eventID, username);
            eDAO.insert(dadMarriage);
            eventCount++;
            System.out.println(eventCount + "dad marriage created");
            conn.commit();
        }

        // Doing random persons and events
        GeneratePerson genPerson = new GeneratePerson();
        String momID = null;
        String dadID = null;
        if (mother != null) {momID = mother.getPersonID();}
        if (father != null) {dadID = father.getPersonID();}
        // Generate original
        if (generationCount ==  generations) {
            // Reached only in the outermost call, where generations still equals the value
            // generateFamily stored. The user's own record is built from the User row, keeping the
            // user's personID and attaching the parents made in this call.
            try{
            person = new Person(user.getFirstName(), user.getLastName(), user.getGender(), user.getPersonID(), dadID, momID, null, user.getUsername());
            pDAO.insert(person);
            familyCount++;
            System.out.println("added person");}
            catch (Exception e) {System.out.println("Error while adding person");}
            try {
                ge = new GenerateEvent(user.getUsername(), user.getPersonID(), "Birthdate");
                // The user's birth event is generated with the full generation count, which here
                // equals generationCount.
                Event dateOfBirth = ge.generateEvent(ge.getUsername(), ge.getPersonID(), ge.getEventType(), generations, generationCount);
                System.out.println("Event generated");
                eDAO.insert(dateOfBirth);
                eventCount++;
                System.out.println(eventCount);
            }
            catch (Exception e){System.out.println("Error while adding event");}
            conn.commit();
            return person;
        }
            // The gender passed in decides whether this ancestor is a mother or a father
        else if (gender.equals("f")) {

            // momID and dadID come from this call's recursion, or are null at the last level.
            Person relativePerson = genPerson.generatePerson(motherID, user.getUsername(), gender, momID, dadID);
            // generate mother's birth date
            ge = new GenerateEvent(user.getUsername(), motherID, "Birth");
            Event birth = ge.generateEvent(ge.getUsername(), ge.getPersonID(), ge.getEventType(), generations, generationCount);
            eDAO.insert(birth);
            eventCount++;
            System.out.println(eventCount + " mom date of birth created");

            //generate mother's death date
            ge = new GenerateEvent(user.getUsername(), motherID, "Death");
            Event death = ge.generateEvent(ge.getUsername(), ge.getPersonID(), ge.getEventType(), generations, generationCount);
            eDAO.insert(death);
            eventCount++;
            System.out.println(eventCount + " mom death date created");
            conn.commit();
            return relativePerson;
            }
        else {
            Person relativePerson = genPerson.generatePerson(fatherID, user.getUsername(), gender, momID, dadID);
            //generate father birthdate
            ge = new GenerateEvent(user.getUsername(), fatherID, "Birth");
            Event birth = ge.generateEvent(ge.getUsername(), ge.getPersonID(), ge.getEventType(), generations, generationCount);
            eDAO.insert(birth);
            eventCount++;
            System.out.println(eventCount+" dad date of birth created");

            //generate  father's death date
            ge = new GenerateEvent(user.getUsername(), fatherID, "Death");
            Event death = ge.generateEvent(ge.getUsername(), ge.getPersonID(), ge.getEventType(), generations, generationCount);
            eDAO.insert(death);
            eventCount++;
            System.out.println(eventCount + " dad death date created");
            conn.commit();
            return relativePerson;
        }

    }
    /**
     * This method must be the entry point, because it sets generationCount before the helper's
     * root check relies on it. The helper's returned person is not needed here, since the root
     * person is inserted inside the helper.
     */
    private void generateFamily(String username, String gender, int generations, Connection conn) throws SQLException, FileNotFoundException, DataAccessException {
        generationCount = generations;
        generateFamilyHelper(username, gender, generations, conn);
    }
}
