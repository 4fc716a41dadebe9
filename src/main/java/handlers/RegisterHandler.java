/*
 * Answers a POST by reading a RegisterRequest from the JSON body, handing it to RegisterService
 * and sending back the RegisterResult, whose JSON has the LoginResult fields, with 200 or 400 by
 * its success flag.
 */
package handlers;

import com.sun.net.httpserver.HttpExchange;

import dao.DataAccessException;

import java.io.IOException;

import bellatra.RegisterRequest;
import bellatra.RegisterResult;

import service.RegisterService;

/**
 * This handler registers a new user, fills their generations and logs them in
 */

public class RegisterHandler extends Handler{

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        System.out.println("In register handler");
        if (!isPost(exchange)) {
            return;
        }
        try {
            RegisterRequest request = readRequest(exchange, RegisterRequest.class);
            RegisterService service1 = new RegisterService();
            RegisterResult result = service1.register(request);
            sendResult(exchange, result, result.isSuccess());
        }
        catch (DataAccessException e) {
            // Rethrown unchecked because handle may declare only IOException.
            throw new RuntimeException(e);
        }
    }
}
