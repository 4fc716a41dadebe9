/*
 * An event tied to a person and a username, with a place, coordinates and a year, in the form
 * EventDao stores it and Gson serialises it. It has no setters, so it cannot change after
 * construction, and equals and hashCode both use all nine fields.
 */
package model;

import java.util.Objects;

public class Event {
    private String eventType;
    private String personID;
    private String city;
    private String country;
    private float latitude;
    private float longitude;
    private int year;
    private String eventID;
    private String associatedUsername;

    /**
     * The argument order differs from the Event table's column order, and EventDao.read passes its
     * arguments in this order.
     */
    public Event(String eventType, String personID, String city, String country, float latitude, float longitude, int year, String eventID, String associatedUsername) {
        this.eventType = eventType;
        this.personID = personID;
        this.city = city;
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
        this.year = year;
        this.eventID = eventID;
        this.associatedUsername = associatedUsername;
    }

    public String getEventType() {
        return eventType;
    }

    public String getPersonID() {
        return personID;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getYear() {
        return year;
    }

    public String getEventID() {
        return eventID;
    }

    public String getAssociatedUsername() {
        return associatedUsername;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Event)) return false;
        Event event = (Event) o;
        // Float.compare counts two NaNs as equal and 0.0f and -0.0f as different, unlike ==. This
        // agrees with the boxed Float.hashCode that Objects.hash uses below, so equal events
        // always share a hash.
        return Float.compare(latitude, event.latitude) == 0 && Float.compare(longitude, event.longitude) == 0
                && year == event.year && Objects.equals(eventType, event.eventType)
                && Objects.equals(personID, event.personID) && Objects.equals(city, event.city)
                && Objects.equals(country, event.country) && Objects.equals(eventID, event.eventID)
                && Objects.equals(associatedUsername, event.associatedUsername);
    }

    @Override
    public int hashCode() {
        // Boxes the two floats and the year, so the hash follows the same field values that equals
        // compares.
        return Objects.hash(eventType, personID, city, country, latitude, longitude, year, eventID, associatedUsername);
    }
}
