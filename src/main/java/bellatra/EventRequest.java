/*
 * Holds an auth token and, when a single event is asked for, its eventID; the one-argument
 * constructor leaves eventID null.
 */
package bellatra;

public class EventRequest {
    String eventID;
    String authToken;
    public EventRequest(String eventID, String authToken) {
        this.eventID = eventID;
        this.authToken = authToken;
    }
    public EventRequest(String authToken) {
        this.authToken = authToken;
    }

    public String getEventID() {
        return eventID;
    }

    public String getAuthToken() {
        return authToken;
    }

}
