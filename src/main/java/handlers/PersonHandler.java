/*
 * Serves GET requests for people: it opens a Database connection, confirms the Authorization token
 * exists through AuthDao, and closes the connection before any PersonService call. A path longer
 * than "/person" is read as a request for one person by ID, and a shorter path asks with the token
 * alone. The PersonResult is serialized with the inherited gson and written through writeString,
 * with 200 when isSuccess is true and 400 otherwise. Requests with other methods get an empty 400
 * response.
 */
package handlers;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import dao.AuthDao;
import dao.DataAccessException;
import dao.Database;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.sql.Connection;

import bellatra.PersonRequest;
import bellatra.PersonResult;

import service.PersonService;

/**
 * This class is responsible for the logic needed to handle the people request.
 * It deals with single persons and all persons.
 */

public class PersonHandler extends Handler{
    @Override
    public void handle(HttpExchange exchange) throws IOException {

        System.out.println("In person handler");
        Database db = new Database();
        System.out.println("db created");
        Connection conn;
        PersonResult result = null;

        boolean success = false;

        try {
            // An open failure escapes as a RuntimeException, and this handler writes no response
            // for it.
            conn = db.openConnection();
            System.out.println("made connection");
        } catch (DataAccessException e) {
            throw new RuntimeException(e);
        }

        AuthDao aDAO = new AuthDao(conn);

        try {
            if (exchange.getRequestMethod().equalsIgnoreCase("get")) {
                Headers reqHeaders = exchange.getRequestHeaders();
                System.out.println("passed get if");
                if (reqHeaders.containsKey("Authorization")) {
                    String inputAuthToken = reqHeaders.getFirst("Authorization");
                    System.out.println(inputAuthToken);

                    boolean at;
                    try {
                        // If the lookup throws, the connection is closed with false so it is
                        // released before the exception propagates.
                        at = aDAO.existsInTable(inputAuthToken);
                    } catch (DataAccessException e) {
                        db.closeConnection(false);
                        throw new RuntimeException(e);
                    }
                    // Closing here, after the token check and before the service call, means each
                    // branch below runs with the connection already closed.
                    db.closeConnection(true);
                    if(!at){
                        System.out.println("invalid authToken");
                        String message = "Error: invalid auth token";
                        result = new PersonResult(message, false);
                    }
                    else {
                        URI uri = exchange.getRequestURI();
                        String path = uri.getPath();

                        // "/person" is seven characters, so any longer path has an ID:
                        // "/person/p7" gives substring(8) = "p7".
                        if (path.length() > 7) {
                            //mean that we need to do a personID requiring request
                            String personID = path.substring(8);

                            // This two-argument form carries the ID and the token, while the
                            // one-argument form below carries the token alone.
                            PersonRequest request = new PersonRequest(personID, inputAuthToken);

                            PersonService service1 = new PersonService();
                            try {
                                result = service1.person(request);
                               System.out.println(result);
                            } catch (DataAccessException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            //otherwise do the regular person request
                            PersonRequest request = new PersonRequest(inputAuthToken);

                            PersonService service1 = new PersonService();

                            try {
                                result = service1.person(request);
                            } catch (DataAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }

                }
                else {
                    // The missing-header branch never reached the close above, so it closes the
                    // connection itself and reports an invalid token.
                    db.closeConnection(false);
                    result = new PersonResult("Error: invalid auth token", false);
                }

                //we have the person result object, now we need to make it into a json string
                String JavaToJSON_String = gson.toJson(result);
                // Every branch above assigns result, so it is never null here; its success flag
                // alone chooses between 200 and 400.
                if(result.isSuccess()){
                    // A response length of 0 makes HttpServer stream the body chunked.
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0);// the equivalent of this is SUCCESS
                }
                else{
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_REQUEST, 0);
                }
                //write response body
                OutputStream resBody = exchange.getResponseBody();
                writeString(JavaToJSON_String, resBody);
                resBody.close();
                success = true;
            }

            // success stays false only for non-GET methods, where the connection is still open, so
            // it is closed before the empty 400 is sent.
            if (!success) {
                // The HTTP request was invalid somehow, so we return a "bad request"
                db.closeConnection(false);
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_REQUEST, 0);
                exchange.getResponseBody().close();
            }
        }

        catch (IOException e) {
            // Some kind of internal error has occurred inside the server
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, 0);
            exchange.getResponseBody().close();
            e.printStackTrace();
        }

    }

}
