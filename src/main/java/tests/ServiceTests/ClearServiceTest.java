/*
 * Runs the clear service once and checks that it reports success with the exact message "Clear
 * succeeded.", whatever data the database held before.
 */
package tests.ServiceTests;

import dao.DataAccessException;

import org.junit.Assert;
import org.junit.jupiter.api.Test;

import bellatra.ClearResult;

public class ClearServiceTest {


    @Test
    void clearServiceTest() throws DataAccessException {
        service.ClearService service1 = new service.ClearService();
        ClearResult result = service1.clear();

        Assert.assertEquals("Clear succeeded.", result.getMessage());
        Assert.assertTrue(result.isSuccess());
    }
}
