/*
 * One place read from JSON by Gson: a city, a country and coordinates, exposed through getters
 * only.
 */
package jsonclasses;

public class Location {
    String city;
    String country;
    float latitude;
    float longitude;
    public String getCity(){return city;}
    public String getCountry(){return country;}
    public float getLatitude(){return latitude;}
    public float getLongitude(){return longitude;}
}
