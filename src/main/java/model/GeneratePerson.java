/*
 * Builds a Person with a random given name and surname, taking them from three JSON name lists
 * that are read from the json directory on every call.
 */
package model;

import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.util.Random;

import jsonclasses.FnamesData;
import jsonclasses.MnamesData;
import jsonclasses.SnamesData;

public class GeneratePerson {

    public Person generatePerson(String personID, String username, String gender, String mother, String father) throws FileNotFoundException {
        String name = "";
        String surname = "";
        //read the name lists from the json directory
        Gson gson = new Gson();
        Reader mreader = new FileReader("json/mnames.json");
        MnamesData mnamesData = gson.fromJson(mreader, MnamesData.class);
        Reader freader = new FileReader("json/fnames.json");
        FnamesData fnamesData = gson.fromJson(freader, FnamesData.class);
        Reader reader = new FileReader("json/snames.json");
        SnamesData snamesData = gson.fromJson(reader, SnamesData.class);

        String[] mnames = mnamesData.getData();
        String[] fnames = fnamesData.getData();
        String[] snames = snamesData.getData();

        Random random = new Random();
        // One index, bounded by the male list's length, picks both the surname and the given name,
        // so the surname and female lists need at least that many entries or indexing throws
        // ArrayIndexOutOfBoundsException.
        int index = random.nextInt(mnames.length);

        surname = snames[index];
        Person person;
        // Only the exact string "f" selects the female list. Any other value, "F" included, uses
        // the male list, and a null gender throws NullPointerException.
        if(gender.equals("f")){
            name = fnames[index];
            // Person receives father before mother, the reverse of this method's parameter order.
            person = new Person(name, surname, gender, personID, father, mother, null, username);
        }
        else{
            name = mnames[index];
            person = new Person(name, surname, gender, personID, father, mother, null, username);
        }

        return person;
    }

}
