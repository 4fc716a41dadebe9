/*
 * Holds the string array that Gson parses from json/fnames.json, used for female given names.
 */
package jsonclasses;

public class FnamesData {
    String[] data;
    public FnamesData(String[] data) {this.data = data;}
    public String[] getData(){return data;}
}
