/*
 * Answers a POST by reading a LoginRequest from the JSON body, passing it to LoginService and
 * sending back the LoginResult with 200 when it succeeded and 400 when not. A non-POST gets 400 at
 * once.
 */
package handlers;

import com.sun.net.httpserver.HttpExchange;

import dao.DataAccessException;

import java.io.IOException;

import bellatra.LoginRequest;
import bellatra.LoginResult;

import service.LoginService;

/**
 * This handler logs a user in and answers with a new auth token
 */

public class LoginHandler extends Handler{

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        System.out.println("In login handler");
        if (!isPost(exchange)) {
            return;
        }
        try {
            LoginRequest request = readRequest(exchange, LoginRequest.class);
            LoginService service1 = new LoginService();
            LoginResult result = service1.login(request);
            sendResult(exchange, result, result.isSuccess());
        }
        catch (DataAccessException e) {
            // Wrapped in an unchecked exception so it can leave handle, which may declare only
            // IOException.
            throw new RuntimeException(e);
        }
    }
}
