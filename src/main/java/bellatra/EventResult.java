/*
 * Answers an event lookup in one of three shapes, chosen by constructor: an error message, one
 * event's fields, or an array of events under data. Each constructor sets only its own fields and
 * leaves the rest null, so Gson writes only those into the JSON; success is set in all three.
 */
package bellatra;

import model.Event;

public class EventResult {
    private String message;
    private boolean success;

    private String eventID;
    private String associatedUsername;
    private String personID;
    // Boxed, so that Gson leaves them out of the answers that carry no single event
    private Float latitude;
    private Float longitude;
    private String country;
    private String city;
    private String eventType;
    private Integer year;

    private Event[] data;

    /**
     * Error shape: only message and success are set, so the JSON holds just these two.
     */
    public EventResult(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    /**
     * Single-event shape: the float and int arguments are autoboxed into the Float and Integer
     * fields, so they are present in the JSON.
     */
    public EventResult(String eventID, String associatedUsername, String personID, float latitude, float longitude,
                       String country, String city, String eventType, int year, boolean success) {
        this.eventID = eventID;
        this.associatedUsername = associatedUsername;
        this.personID = personID;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.city = city;
        this.eventType = eventType;
        this.year = year;
        this.success = success;
    }

    public EventResult(Event[] data, boolean success) {
        this.data = data;
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getEventID() {
        return eventID;
    }

    public String getAssociatedUsername() {
        return associatedUsername;
    }

    public String getPersonID() {
        return personID;
    }

    /**
     * Unboxes latitude, so call it only on a result from the single-event constructor; on the
     * other shapes the field is null and unboxing throws a NullPointerException, and the same
     * holds for getLongitude and getYear.
     */
    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getEventType() {
        return eventType;
    }

    public int getYear() {
        return year;
    }
}
