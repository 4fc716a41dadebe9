/*
 * Holds the surname array parsed by Gson from json/snames.json for GeneratePerson.
 */
package jsonclasses;

public class SnamesData {
    String[] data;
    public SnamesData(String[] data) {this.data = data;}
    public String[] getData(){return data;}
}
