/*
 * Answers a POST by running ClearService and sending its ClearResult as JSON with status 200 or
 * 400; any other method gets 400 and an empty body.
 */
package handlers;

import com.sun.net.httpserver.HttpExchange;

import dao.DataAccessException;

import java.io.IOException;

import bellatra.ClearResult;

import service.ClearService;

/**
 * This handler deletes all the data in the database
 */

public class ClearHandler extends Handler{

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        System.out.println("In clear handler");
        if (!isPost(exchange)) {
            return;
        }
        try {
            ClearService service1 = new ClearService();
            ClearResult result = service1.clear();
            sendResult(exchange, result, result.isSuccess());
        }
        catch (DataAccessException e) {
            // A DataAccessException from the service leaves handle unchecked, so no JSON answer is
            // written for it.
            throw new RuntimeException(e);
        }
    }
}
