/*
 * Answers an event lookup for the user who owns the given auth token. With an eventID, it returns
 * that one event, but only if it belongs to the token's user; without one, it returns every event
 * for that user. The token is checked first. Each branch closes the connection with true on
 * success and with false when it returns an error result.
 */
package service;

import dao.AuthDao;
import dao.DataAccessException;
import dao.Database;
import dao.EventDao;

import java.sql.Connection;

import model.AuthToken;
import model.Event;

import bellatra.EventRequest;
import bellatra.EventResult;

public class EventService {

    Database db;
    public EventResult event(EventRequest eventRequest) throws DataAccessException {
        System.out.println("In event service");
        db = new Database();
        Connection conn = db.openConnection();
        System.out.println("Connection made");
        AuthDao aDAO = new AuthDao(conn);
        EventDao eDAO = new EventDao(conn);

        // A missing or unknown token is rejected before any event lookup.
        if (eventRequest.getAuthToken() == null || !aDAO.existsInTable(eventRequest.getAuthToken())) {
            String message = " Error: invalid authToken";
            EventResult eventRes = new EventResult(message, false);
            db.closeConnection(false);
            return eventRes;
        }
        // A null eventID sends the request to the list-all branch below.
        if (eventRequest.getEventID() != null) {
            System.out.println("Inside if statement");
            AuthToken authToken = null;
            try {
                authToken = aDAO.find(eventRequest.getAuthToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ownership is checked by comparing the token's username with the event's associated
            // username.
            String inputUsername = authToken.getUsername();
            Event event = eDAO.find(eventRequest.getEventID());
            if (event == null) {
                String message = " Error: invalid eventID";
                EventResult eventRes = new EventResult(message, false);
                db.closeConnection(false);
                return eventRes;
            }
            String eventUsername = event.getAssociatedUsername();
            // An event owned by another user is refused even though the token is valid.
            if (inputUsername.equals(eventUsername)) {
                EventResult eventRes = new EventResult(event.getEventID(),
                        event.getAssociatedUsername(), event.getPersonID(),
                        event.getLatitude(), event.getLongitude(),
                        event.getCountry(), event.getCity(),
                        event.getEventType(), event.getYear(),
                        true);
                db.closeConnection(true);
                return eventRes;
            } else {
                String message = " Error: requested event does not belong to this user";
                EventResult eventRes = new EventResult(message, false);
                db.closeConnection(false);
                return eventRes;
            }

        } else {
            AuthToken authToken = aDAO.find(eventRequest.getAuthToken());
            String tokenUsername = authToken.getUsername();
            // Returns every event whose associated username matches the token's user.
            Event[] events = eDAO.findAll(tokenUsername);
            EventResult eventRes = new EventResult(events, true);
            db.closeConnection(true);
            return eventRes;
        }
    }

}
