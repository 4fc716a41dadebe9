/*
 * Empties the auth token, event, person and user tables over one connection. The connection is
 * closed with true only if all four clears succeed, and with false otherwise. The outcome comes
 * back as a ClearResult holding a message and a success flag.
 */
package service;

import dao.AuthDao;
import dao.DataAccessException;
import dao.Database;
import dao.EventDao;
import dao.PersonDao;
import dao.UserDao;

import java.sql.Connection;

import bellatra.ClearResult;

public class ClearService {
    String message;
    Database db;
    ClearResult clearRes;
    public ClearResult clear() throws DataAccessException {
        System.out.println("Inside clear service");
        db= new Database();
        Connection conn = db.openConnection();

        System.out.println("Connection made");
        AuthDao aDAO = new AuthDao(conn);
        EventDao eDAO = new EventDao(conn);
        PersonDao pDAO = new PersonDao(conn);
        UserDao uDao = new UserDao(conn);
        try {
            aDAO.clear();
            eDAO.clear();
            pDAO.clear();
            uDao.clear();

            message = "Clear succeeded.";
            System.out.println(message);
            clearRes = new ClearResult(message, true);
            db.closeConnection(true);
        }
        catch (Exception e) {
            message = "Error: internal server error";
            clearRes = new ClearResult(message,false);
            db.closeConnection(false);
        }
        return clearRes;



    }
}
