package handlers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;

/**
 * Handles requests for the web API "file" resource
 */
public class FileHandler implements HttpHandler {

    /**
     * Handles requests to the web API file resource
     *
     * @param exchange The exchange object containing the request and response objects
     * @throws IOException If an IO error occurs
     */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Determine the HTTP request type (GET, POST, etc.)
        try {
            // This is a GET request
            if (exchange.getRequestMethod().equalsIgnoreCase("get")) {
                // Specify the path to the file to return to client
                //we want to start looking in web folder
                // so filePath is our starting point
                String filePath = "";
                String urlPath = exchange.getRequestURI().toString();
                if(!urlPath.isEmpty() && !urlPath.equals("/")){
                    //This means we are getting a specific file/PATH
                    filePath = "web" + urlPath;

                }
                else{
                    filePath = "web/index.html";
                    //url path was empty so we should just go to the index page
                }
                // Create a File object on this path

                File file = null;
                try{
                    file = new File(filePath);
                }

                catch(Exception exc){
                    System.out.println("Error initializing obj");
                }
                if (file.exists() && isInsideWebFolder(file)) {
                    // The file exists
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0);// the equivalent of this is SUCCESS
                } else {
                    //a file requested was not found so we need to send the 404 header
                     exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, 0);
                    file = new File("web/HTML/404.html");
                }
                OutputStream respBody = exchange.getResponseBody();
                Files.copy(file.toPath(), respBody);
                respBody.close();

            }

        } catch (IOException e) {
            //file not found or some other error occurred
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_REQUEST, 0);
            System.out.println("Issue opening file");
            exchange.getResponseBody().close();
            e.printStackTrace();
        }
    }

    private static boolean isInsideWebFolder(File file) throws IOException {
        File base = new File("web").getCanonicalFile();
        File target = file.getCanonicalFile();
        return target.toPath().startsWith(base.toPath());
    }

}
