/*
 * Answers a POST by parsing the body into a LoadRequest with Gson, passing it to LoadService and
 * sending back the LoadResult as JSON, 200 on success and 400 otherwise. Any other method gets 400
 * before the body is read.
 */
package handlers;

import com.sun.net.httpserver.HttpExchange;

import dao.DataAccessException;

import java.io.IOException;
import java.sql.SQLException;

import bellatra.LoadRequest;
import bellatra.LoadResult;

import service.LoadService;

/**
 * This handler clears the database and loads the users, persons and events of the request body
 */

public class LoadHandler extends Handler{

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        System.out.println("In load handler");
        if (!isPost(exchange)) {
            return;
        }
        try {
            LoadRequest request = readRequest(exchange, LoadRequest.class);
            LoadService service1 = new LoadService();
            LoadResult result = service1.load(request);
            sendResult(exchange, result, result.isSuccess());
        }
        catch (DataAccessException | SQLException e) {
            // Database errors, including the SQLException that the service can throw, leave handle
            // unchecked before any response is written.
            throw new RuntimeException(e);
        }
    }
}
