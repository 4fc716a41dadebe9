/*
 * Holds the male name array, whose length also bounds GeneratePerson's random index.
 */
package jsonclasses;

public class MnamesData {
    String[] data;
    public MnamesData(String[] data) {this.data = data;}
    public String[] getData(){return data;}
}
