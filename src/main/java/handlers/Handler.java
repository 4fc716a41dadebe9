package handlers;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;

/**
 * The base of the handlers that answer with JSON.
 */
public abstract class Handler implements HttpHandler {
    protected Gson gson = new Gson();

    /**
     * Answers anything but a POST with a "bad request"; true when the exchange is a POST
     */
    protected boolean isPost(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equalsIgnoreCase("post")) {
            return true;
        }
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_REQUEST, 0);
        exchange.getResponseBody().close();
        return false;
    }

    /**
     * Reads the request body into the given request class
     */
    protected <T> T readRequest(HttpExchange exchange, Class<T> requestClass) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody())) {
            return gson.fromJson(reader, requestClass);
        }
    }

    /**
     * Sends the result as JSON: 200 when it succeeded, 400 when it did not
     */
    protected void sendResult(HttpExchange exchange, Object result, boolean success) throws IOException {
        String JavaToJsonString = gson.toJson(result);
        if (success) {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0);// the equivalent of this is SUCCESS
        }
        else {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_REQUEST, 0);
        }
        OutputStream resBody = exchange.getResponseBody();
        writeString(JavaToJsonString, resBody);
        resBody.close();
    }

    protected void writeString(String str, OutputStream os) throws IOException {
        OutputStreamWriter sw = new OutputStreamWriter(os);
        sw.write(str);
        sw.flush();
    }
}
