/*
 * Reads and writes the Event table on the connection it is given. Dao's update and select bind
 * every value as a parameter, and select appends its own ORDER BY rowid, so queries passed to it
 * must not carry an ORDER BY.
 */
package dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import model.Event;

public class EventDao extends Dao {

    public EventDao(Connection conn) {
        super(conn);
    }

    public void insert(Event event) throws DataAccessException {
        update("INSERT INTO Event (eventID, associatedUsername, personID, latitude, longitude, country, city, eventType, year) "
                + "VALUES(?,?,?,?,?,?,?,?,?)", event.getEventID(), event.getAssociatedUsername(), event.getPersonID(),
                event.getLatitude(), event.getLongitude(), event.getCountry(), event.getCity(), event.getEventType(),
                event.getYear());
    }

    /**
     * eventID is the primary key, so at most one row matches; no match gives null.
     */
    public Event find(String eventID) throws DataAccessException {
        List<Event> found = select("SELECT * FROM Event WHERE eventID = ?", EventDao::read, eventID);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The events of one user in the order they were inserted, or null when the user has none.
     */
    public Event[] findAll(String username) throws DataAccessException {
        List<Event> found = select("SELECT * FROM Event WHERE associatedUsername = ?", EventDao::read, username);
        return found.isEmpty() ? null : found.toArray(new Event[0]);
    }

    public void removeRowByUsername(String username) throws DataAccessException {
        // Deletes every event of that username in one statement and leaves other users' events in
        // place.
        update("DELETE FROM Event WHERE associatedUsername = ?", username);
    }

    public void clear() throws DataAccessException {
        update("DELETE FROM Event");
    }

    /**
     * Maps one row to an Event. The constructor takes eventType first and associatedUsername last,
     * an order unlike the table's columns, so each argument is read by column name. getFloat
     * narrows the REAL latitude and longitude to float.
     */
    private static Event read(ResultSet rs) throws SQLException {
        return new Event(rs.getString("eventType"), rs.getString("personID"), rs.getString("city"),
                rs.getString("country"), rs.getFloat("latitude"), rs.getFloat("longitude"), rs.getInt("year"),
                rs.getString("eventID"), rs.getString("associatedUsername"));
    }
}
