/*
 * Opens a connection to the SQLite file, creates the four tables on the first open in this
 * process, and returns the connection inside a transaction. A caller opens the connection with
 * openConnection or getConnection, runs its DAOs on it, and ends with closeConnection, which
 * commits or rolls back and then drops the connection.
 */
package dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Connects to the one SQLite file in the project's root, database.sqlite, and makes its tables
 * the first time a connection is opened.
 */
public class Database {
    private static final String URL = "jdbc:sqlite:database.sqlite";
    /**
     * Static, so every Database in the process shares it; CREATE TABLE IF NOT EXISTS keeps the
     * tables and rows already in the file when a new process runs makeTables again.
     */
    private static boolean tablesMade = false;
    private Connection conn;

    public Connection openConnection() throws DataAccessException {
        try {
            conn = DriverManager.getConnection(URL);
            // The tables are created while autocommit is still on, so they are committed at once
            // and a later rollback does not undo them.
            if (!tablesMade) {
                makeTables();
                // Set only after makeTables returns, so a failed attempt is repeated on the next
                // open.
                tablesMade = true;
            }
            // Start a transaction: nothing is written until closeConnection commits it
            conn.setAutoCommit(false);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("Unable to open connection to database");
        }
        return conn;
    }

    /**
     * Reuses the current connection and opens a new one only after closeConnection has nulled it.
     */
    public Connection getConnection() throws DataAccessException {
        if (conn == null) {
            return openConnection();
        }
        return conn;
    }

    /**
     * Expects an open connection: true keeps the transaction's writes and false discards them, and
     * the connection is closed either way.
     */
    public void closeConnection(boolean commit) {
        try {
            if (commit) {
                conn.commit();
            } else {
                conn.rollback();
            }
            conn.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Cleared even when commit, rollback or close failed, so the next getConnection starts
        // afresh.
        conn = null;
    }

    private void makeTables() throws SQLException {
        try (Statement stmt = conn.createStatement()) {
            stmt.executeUpdate("CREATE TABLE IF NOT EXISTS User (username TEXT PRIMARY KEY, password TEXT NOT NULL, "
                    + "email TEXT, firstName TEXT, lastName TEXT, gender TEXT, personID TEXT)");
            stmt.executeUpdate("CREATE TABLE IF NOT EXISTS Person (personID TEXT PRIMARY KEY, associatedUsername TEXT, "
                    + "firstName TEXT, lastName TEXT, gender TEXT, fatherID TEXT, motherID TEXT, spouseID TEXT)");
            stmt.executeUpdate("CREATE TABLE IF NOT EXISTS Event (eventID TEXT PRIMARY KEY, associatedUsername TEXT, "
                    + "personID TEXT, latitude REAL, longitude REAL, country TEXT, city TEXT, eventType TEXT, year INTEGER)");
            stmt.executeUpdate("CREATE TABLE IF NOT EXISTS Authtoken (authtoken TEXT PRIMARY KEY, username TEXT)");
        }
    }
}
