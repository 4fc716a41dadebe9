package handlers;

import com.sun.net.httpserver.HttpExchange;

import dao.DataAccessException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.sql.SQLException;

import bellatra.FillRequest;
import bellatra.FillResult;

import service.FillService;

/**
 * This class is the handler for the fill request
 */

public class FillHandler extends Handler{

    /**
     * Handles fill requests to the server.
     * @param exchange The exchange object containing the request and response objects
     * @throws IOException If an IO error occurs
     */
    @Override
    public void handle(HttpExchange exchange) throws IOException {

        boolean success = false;
        try {
            if (exchange.getRequestMethod().equalsIgnoreCase("post")) {
                //interpret path and send to corr services
                //for fill we need to break path into /fill/username/num _of_gens

                URI uri = exchange.getRequestURI();
                String path = uri.getPath();

                StringBuilder sb = new StringBuilder();
                String genNum = null;
                //the username follows the second '/', the gen num (if given) follows the third

                int sectionCount = 0;
                for(int i = 0; i < path.length();i++){
                    if(sectionCount == 2 && path.charAt(i) != '/'){
                        sb.append(path.charAt(i));
                    }
                    if(sectionCount == 3){
                        genNum = (genNum == null ? "" : genNum) + path.charAt(i);
                    }
                    if(path.charAt(i) == '/'){
                        sectionCount++;
                    }
                }
                String username = sb.toString();
                sb.setLength(0);
                System.out.println("Printing username below");
                System.out.println(username);
                System.out.println("The number is = " + genNum);
                //genNum will be null if no entry was provided so we check for that
                // we need to call diff constructor depending on if genNum is null or not
                FillRequest request;
                if(genNum == null){
                    //constructor for username only
                    request = new FillRequest(username);
                }
                else {
                    request = new FillRequest(username, Integer.parseInt(genNum));
                }

                FillService service1 = new FillService();

                FillResult result = service1.fill(request);

                //we have the fill result object, now we need to make it into a json string
                String JavaToJsonString = gson.toJson(result);
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0);// the equivalent of this is SUCCESS

                //write response body
                OutputStream resBody = exchange.getResponseBody();
                writeString(JavaToJsonString, resBody);
                resBody.close();


                success = true;
            }

            if (!success) {
                // The HTTP request was invalid somehow, so we return a "bad request"
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_REQUEST, 0);

                exchange.getResponseBody().close();
            }

        }
        catch (IOException e) {
            // Some kind of internal error has occurred inside the server
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, 0);

            exchange.getResponseBody().close();
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // The gen num is not a number, so we return a "bad request"
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_REQUEST, 0);

            exchange.getResponseBody().close();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } catch (DataAccessException e) {
            throw new RuntimeException(e);
        }

    }

}
