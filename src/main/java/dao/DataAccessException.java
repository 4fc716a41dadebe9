/*
 * Checked exception for data failures; only classes in package dao can construct it.
 */
package dao;

public class DataAccessException extends Exception {
    DataAccessException(String message){
        super(message);
    }
}
