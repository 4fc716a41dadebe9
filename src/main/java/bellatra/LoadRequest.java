/*
 * Holds the users, persons and events of a load body; Gson fills the three arrays from the JSON
 * keys users, persons and events, matching them by field name.
 */
package bellatra;

import model.Event;
import model.Person;
import model.User;

public class LoadRequest {
    User[] users;
    Person[] persons;
    Event[] events;
    public LoadRequest(User[] users, Person[] persons, Event[] events) {
        this.users = users;
        this.persons = persons;
        this.events = events;
    }

    public User[] getUsers() {
        return users;
    }

    public Person[] getPersons() {
        return persons;
    }

    public Event[] getEvents() {
        return events;
    }

}
