package dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the DAOs share: statements run on the connection they were given, with their values as
 * parameters.
 */
abstract class Dao {
    protected final Connection conn;

    Dao(Connection conn) {
        this.conn = conn;
    }

    interface Row<T> {
        T read(ResultSet rs) throws SQLException;
    }

    /**
     * Runs an INSERT or DELETE
     */
    protected void update(String sql, Object... values) throws DataAccessException {
        try (PreparedStatement stmt = prepare(sql, values)) {
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("Error encountered while running " + sql);
        }
    }

    /**
     * The rows that a SELECT finds, in the order they were inserted
     */
    protected <T> List<T> select(String sql, Row<T> row, Object... values) throws DataAccessException {
        try (PreparedStatement stmt = prepare(sql + " ORDER BY rowid", values)) {
            ResultSet rs = stmt.executeQuery();
            List<T> found = new ArrayList<>();
            while (rs.next()) {
                found.add(row.read(rs));
            }
            return found;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("Error encountered while running " + sql);
        }
    }

    private PreparedStatement prepare(String sql, Object[] values) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            stmt.setObject(i + 1, values[i]);
        }
        return stmt;
    }
}
