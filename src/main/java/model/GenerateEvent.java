/*
 * Builds one Event with a random UUID, a random location read from json/locations.json and a year
 * chosen from generation numbers and event type. generateEvent reads the location file on every
 * call and then asks the private year method, which picks a table by genCount and a row by
 * generations and eventType. The year follows the eventType field given to the constructor, while
 * the Event records the eventType argument of generateEvent, so the year fits the event only when
 * the two agree.
 */
package model;

import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.util.Random;
import java.util.UUID;

import jsonclasses.Location;
import jsonclasses.LocationData;

public class GenerateEvent {

    /**
     * These fields are set once by the constructor. The getters return them, and only eventType is
     * read elsewhere, by year.
     */
    private String username;
    private String personID;
    private String eventType;

    public GenerateEvent(String username, String personID, String eventType){
        this.username = username;
        this.personID = personID;
        this.eventType = eventType;
    }
    public String getUsername() {
        return username;
    }

    public String getPersonID() {
        return personID;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * The username, personID and eventType parameters hide the fields of the same names, so the
     * Event is built from the arguments, not from the constructor's values.
     */
    public Event generateEvent(String username, String personID, String eventType, int generations, int genCount) throws FileNotFoundException {

        String eventID = UUID.randomUUID().toString();


        // The path is relative to the working directory, and a missing file throws
        // FileNotFoundException to the caller.
        Reader reader = new FileReader("json/locations.json");
        Gson gson = new Gson();
        LocationData locationData = gson.fromJson(reader, LocationData.class);

        Location[] locations = locationData.getData();
        Random random = new Random();
        // nextInt returns an index from 0 to length-1, and an empty data array makes it throw
        // IllegalArgumentException.
        int index = random.nextInt(locations.length);
        Location location = locations[index];
        int year = year(generations, genCount);

        Event event = new Event(eventType, personID, location.getCity(), location.getCountry(), location.getLatitude(), location.getLongitude(), year, eventID, username);
        System.out.println(eventID + "  " + username + " " + personID + " " + location.getLatitude() + " " + location.getCity());
        System.out.println(eventType);
        return event;
    }
    /**
     * The year starts at 1973 and is replaced only when a branch in one of the genCount blocks
     * matches. genCount values outside 2 to 5, and unmatched rows in blocks 2 to 4, keep 1973. The
     * blocks test different genCount values, so at most one of them runs, and the eventType match
     * ignores case.
     */
    private int year(int generations, int genCount){
        int year = 1973;
        // Example: genCount 3, generations 1 and "death" match the 1948 branch, while "Birthdate"
        // takes each block's first branch whatever generations is.
        if(genCount == 2){
            if (eventType.equalsIgnoreCase("Birthdate")){
                year = 1894;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Marriage")){
                year = 1868;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Birth")){
                year = 1843;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Death")){
                year = 1923;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Marriage")){
                year = 1893;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Birth")){
                year = 1868;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Death")){
                year = 1948;
            }
        }
        // This block repeats the genCount 2 rows and adds rows for generations 2.
        if(genCount == 3){
            if (eventType.equalsIgnoreCase("Birthdate")){
                year = 1924;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Marriage")){
                year = 1868;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Birth")){
                year = 1843;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Death")){
                year = 1923;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Marriage")){
                year = 1893;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Birth")){
                year = 1868;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Death")){
                year = 1948;
            }
            else if(generations == 2 && eventType.equalsIgnoreCase("Marriage")){
                year = 1924;
            }
            else if(generations == 2 && eventType.equalsIgnoreCase("Birth")){
                year = 1899;
            }
            else if(generations == 2 && eventType.equalsIgnoreCase("Death")){
                year = 1979;
            }

        }
        // The rows from the smaller blocks repeat here, with new rows for generations 3.
        if(genCount == 4){
            if (eventType.equalsIgnoreCase("Birthdate")){
                year = 1957;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Marriage")){
                year = 1868;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Birth")){
                year = 1843;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Death")){
                year = 1923;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Marriage")){
                year = 1893;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Birth")){
                year = 1868;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Death")){
                year = 1948;
            }
            else if(generations == 2 && eventType.equalsIgnoreCase("Marriage")){
                year = 1924;
            }
            else if(generations == 2 && eventType.equalsIgnoreCase("Birth")){
                year = 1899;
            }
            else if(generations == 2 && eventType.equalsIgnoreCase("Death")){
                year = 1979;
            }
            else if(generations == 3 && eventType.equalsIgnoreCase("Marriage")){
                year = 1952;
            }
            else if(generations == 3 && eventType.equalsIgnoreCase("Birth")){
                year = 1927;
            }
            else if(generations == 3 && eventType.equalsIgnoreCase("Death")){
                year = 1973;
            }

        }
        // This is the only block with a final else, so an unmatched combination here gets a random
        // year instead of 1973.
        if(genCount == 5){
            if (eventType.equalsIgnoreCase("Birthdate")){
                year = 1985;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Marriage")){
                year = 1868;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Birth")){
                year = 1843;
            }
            else if(generations == 0 && eventType.equalsIgnoreCase("Death")){
                year = 1923;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Marriage")){
                year = 1893;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Birth")){
                year = 1868;
            }
            else if(generations == 1 && eventType.equalsIgnoreCase("Death")){
                year = 1948;
            }
            else if(generations == 2 && eventType.equalsIgnoreCase("Marriage")){
                year = 1924;
            }
            else if(generations == 2 && eventType.equalsIgnoreCase("Birth")){
                year = 1899;
            }
            else if(generations == 2 && eventType.equalsIgnoreCase("Death")){
                year = 1979;
            }
            else if(generations == 3 && eventType.equalsIgnoreCase("Marriage")){
                year = 1952;
            }
            else if(generations == 3 && eventType.equalsIgnoreCase("Birth")){
                year = 1927;
            }
            else if(generations == 3 && eventType.equalsIgnoreCase("Death")){
                year = 1973;
            }
            else if(generations == 4 && eventType.equalsIgnoreCase("Marriage")){
                year = 1980;
            }
            else if(generations == 4 && eventType.equalsIgnoreCase("Birth")){
                year = 1955;
            }
            else if(generations == 4 && eventType.equalsIgnoreCase("Death")){
                year = 1995;
            }
            else{
                // For example, genCount 5 with generations 6 and "Marriage" matches no row and
                // gets a year from 1900 to 2000.
                year = randBetween(1900,2000);
            }


        }

      return year;
    }

    private static int randBetween(int min, int max) {
        // Math.random is in [0,1), so the rounded offset runs from 0 to max-min inclusive. With
        // 1900 and 2000, 0.996 gives 1900+round(99.6)=2000. Each end value gets half the width of
        // an inner value, so the ends come up half as often.
        return min + (int)Math.round (Math.random() * (max-min));
    }

}
