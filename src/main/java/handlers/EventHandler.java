/*
 * Serves GET requests for events by first checking the Authorization header's token with AuthDao
 * on a fresh Database connection, then closing that connection before building an EventRequest for
 * EventService. The path decides the request form: anything after "/event/" is taken as an event
 * ID, otherwise the request carries only the token. The EventResult, whether it comes from the
 * service or is an error built here, is turned into JSON with the inherited gson and written with
 * writeString. Success gets status 200, a failed result gets 400, and any other method gets an
 * empty 400.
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

import bellatra.EventRequest;
import bellatra.EventResult;

import service.EventService;

/**
 * This handler is responsible for getting a single event or all the events belonging to user
 */

public class EventHandler extends Handler{
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        System.out.println("In event handler");
        Database db = new Database();
        Connection conn;
        EventResult result = null;

        boolean success = false;

        // If the connection cannot be opened, the handler ends with an unchecked exception before
        // any response is sent.
        try {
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
                        // A failed lookup closes the connection with false before rethrowing, so
                        // the connection is not left open.
                        at = aDAO.existsInTable(inputAuthToken);
                    } catch (DataAccessException e) {
                        db.closeConnection(false);
                        throw new RuntimeException(e);
                    }
                    System.out.println(at);
                    // The token check is this connection's only use, so it is closed here before
                    // any service call, and later branches must not close it again.
                    db.closeConnection(true);
                    if(!at){
                        String message = "Error: invalid auth token";
                        result = new EventResult(message, false);
                    }
                    else {
                        URI uri = exchange.getRequestURI();
                        String path = uri.getPath();

                        // "/event" has six characters, so a longer path carries an ID: for
                        // "/event/e42", substring(7) skips the slash and yields "e42".
                        if (path.length() > 6) {
                            //mean that we need to do a eventID requiring request
                            String eventID = path.substring(7);

                            EventRequest request = new EventRequest(eventID, inputAuthToken);

                            EventService service1 = new EventService();
                            try {
                                result = service1.event(request);
                            } catch (DataAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        else{
                            //otherwise do the regular event request
                            EventRequest request = new EventRequest(inputAuthToken);

                            EventService service1 = new EventService();
                            try {
                                result = service1.event(request);
                            } catch (DataAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }

                }
                else {
                    // Without the header the connection is still open, so it is closed here, and
                    // the client gets the same error as for an unknown token.
                    db.closeConnection(false);
                    result = new EventResult("Error: invalid auth token", false);
                }

                //we have the event result object, now we need to make it into a json string
                String JavaToJSON_String = gson.toJson(result);
                // Service results and the errors built above all pass through this check, and a
                // failed result still has its JSON written as the body.
                if(result.isSuccess()){
                    // With a length of 0, HttpServer sends the body chunked, so the JSON size need
                    // not be known first.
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

            // Only a non-GET request reaches here with success still false, and on that path the
            // connection has not been closed yet.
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
