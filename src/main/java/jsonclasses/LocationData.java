/*
 * The JSON wrapper whose data key holds an array of Location entries.
 */
package jsonclasses;

public class LocationData {
    Location[] data;
    public Location[] getData(){return data;}
}
