/*
 * Checks the running server end to end by sending real HTTP requests to host:port and reading the
 * JSON answers with Gson. The static host, port and display settings are set before the tests run
 * and shared by every test instance. setUp fails a test at once if the clear does not answer 200.
 * The tests build their data through the helpers at the bottom, which write the JSON bodies by
 * hand and route every call through send.
 */
package passoff;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;
import org.junit.jupiter.api.Timeout;

/**
 * The HTTP tests of the server's routes, one a route, run by TestDriver against host:port. Each
 * starts from a cleared database.
 */
public class ServerTest {
    /**
     * Static, so setters called on the class reach every instance JUnit creates; the defaults
     * point at port 8080 on this machine.
     */
    private static String host = "localhost";
    private static String port = "8080";
    private static boolean displayCurrentTest = false;
    private final Gson gson = new Gson();
    /**
     * Pins HTTP/1.1 rather than letting the client attempt its default HTTP/2 upgrade.
     */
    private final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    public static void setHost(String host) {
        ServerTest.host = host;
    }

    public static void setPort(String port) {
        ServerTest.port = port;
    }

    public static void setDisplayCurrentTest(boolean displayCurrentTest) {
        ServerTest.displayCurrentTest = displayCurrentTest;
    }

    @BeforeEach
    public void setUp(TestInfo testInfo) throws IOException, InterruptedException {
        // Prints the test's display name only when display was switched on through the setter.
        if (displayCurrentTest) {
            System.out.println("Running " + testInfo.getDisplayName());
        }
        Assertions.assertEquals(200, send("POST", "/clear", null, null).statusCode());
    }

    @Test
    public void clear() throws IOException, InterruptedException {
        registerUser("sheila", "parker");
        HttpResponse<String> response = send("POST", "/clear", null, null);

        // The clear's message must match exactly, punctuation included.
        Assertions.assertEquals("Clear succeeded.", json(response).get("message").getAsString());
        // The registered user is gone with the rest
        Assertions.assertEquals(400, send("POST", "/user/login", null, loginBody("sheila", "parker")).statusCode());
    }

    @Test
    public void register() throws IOException, InterruptedException {
        JsonObject result = registerUser("sheila", "parker");

        Assertions.assertTrue(result.get("success").getAsBoolean());
        Assertions.assertEquals("sheila", result.get("username").getAsString());
        Assertions.assertNotNull(result.get("authToken"));
        Assertions.assertNotNull(result.get("personID"));

        // Same username with a different password: the registration must fail on the taken name
        // alone, with this exact message.
        HttpResponse<String> again = send("POST", "/user/register", null, registerBody("sheila", "other"));
        Assertions.assertEquals(400, again.statusCode());
        Assertions.assertEquals("Error: username already taken by another user", json(again).get("message").getAsString());
    }

    @Test
    public void login() throws IOException, InterruptedException {
        JsonObject registered = registerUser("sheila", "parker");

        HttpResponse<String> response = send("POST", "/user/login", null, loginBody("sheila", "parker"));
        Assertions.assertEquals(200, response.statusCode());
        JsonObject result = json(response);
        // JsonElement equality compares JSON values, so the login must return the personID that
        // registration created, while its token must differ from the one registration issued.
        Assertions.assertEquals(registered.get("personID"), result.get("personID"));
        Assertions.assertNotEquals(registered.get("authToken"), result.get("authToken"));

        HttpResponse<String> wrong = send("POST", "/user/login", null, loginBody("sheila", "wrong"));
        Assertions.assertEquals(400, wrong.statusCode());
        // The failed login still answers with a JSON body, with success false.
        Assertions.assertFalse(json(wrong).get("success").getAsBoolean());
    }

    @Test
    public void fill() throws IOException, InterruptedException {
        registerUser("sheila", "parker");

        // Two generations above the user give 1 + 2 + 4 = 7 persons. The event counts in this test
        // are three per person less two: 3×7−2 = 19 and 3×2047−2 = 6139. The later fill expects
        // 2047, not 2047 plus the earlier 7, so the message counts only that call's additions.
        HttpResponse<String> response = send("POST", "/fill/sheila/2", null, null);
        Assertions.assertEquals("Successfully added 7 persons and 19 events to the database.",
                json(response).get("message").getAsString());

        // An unknown user is checked by its message alone; the status is not asserted here.
        HttpResponse<String> unknown = send("POST", "/fill/nobody/2", null, null);
        Assertions.assertEquals("Error: invalid username.", json(unknown).get("message").getAsString());

        // Every digit of the generations counts: 1 + 2 + 4 + ... + 1024 persons
        Assertions.assertEquals("Successfully added 2047 persons and 6139 events to the database.",
                json(send("POST", "/fill/sheila/10", null, null)).get("message").getAsString());
        // A generation count that is not a number must give 400.
        Assertions.assertEquals(400, send("POST", "/fill/sheila/ten", null, null).statusCode());
    }

    @Test
    public void load() throws IOException, InterruptedException {
        // One user, the person that user names by personID, and one birth event owned by that
        // user; the quotes inside the string are escaped by hand.
        String body = "{\"users\":[{\"username\":\"sheila\",\"password\":\"parker\",\"email\":\"sheila@parker.com\","
                + "\"firstName\":\"Sheila\",\"lastName\":\"Parker\",\"gender\":\"f\",\"personID\":\"Sheila_Parker\"}],"
                + "\"persons\":[{\"firstName\":\"Sheila\",\"lastName\":\"Parker\",\"gender\":\"f\","
                + "\"personID\":\"Sheila_Parker\",\"associatedUsername\":\"sheila\"}],"
                + "\"events\":[{\"eventType\":\"birth\",\"personID\":\"Sheila_Parker\",\"city\":\"Melbourne\","
                + "\"country\":\"Australia\",\"latitude\":-36.1833,\"longitude\":144.9667,\"year\":1970,"
                + "\"eventID\":\"Sheila_Birth\",\"associatedUsername\":\"sheila\"}]}";

        HttpResponse<String> response = send("POST", "/load", null, body);
        Assertions.assertEquals(200, response.statusCode());
        // Counts are reported per kind and in the plural even when there is only one.
        Assertions.assertEquals("Successfully added 1 users, 1 persons, and 1 events to the database.",
                json(response).get("message").getAsString());

        // The loaded user can log in and owns the loaded event
        String authToken = json(send("POST", "/user/login", null, loginBody("sheila", "parker"))).get("authToken").getAsString();
        // The login's token goes in the Authorization header, and the eventID comes from the
        // loaded body.
        JsonObject event = json(send("GET", "/event/Sheila_Birth", authToken, null));
        Assertions.assertEquals("Melbourne", event.get("city").getAsString());
        Assertions.assertEquals(1970, event.get("year").getAsInt());
    }

    @Test
    @Timeout(10)
    public void person() throws IOException, InterruptedException {
        JsonObject registered = registerUser("sheila", "parker");
        String authToken = registered.get("authToken").getAsString();
        String personID = registered.get("personID").getAsString();

        // Registering fills four generations: 1 + 2 + 4 + 8 + 16 persons
        HttpResponse<String> all = send("GET", "/person", authToken, null);
        Assertions.assertEquals(200, all.statusCode());
        Assertions.assertEquals(31, json(all).getAsJsonArray("data").size());

        // The user's own person carries the first name from the registration body, Sheila, and the
        // lowercase username as its owner.
        JsonObject user = json(send("GET", "/person/" + personID, authToken, null));
        Assertions.assertEquals("Sheila", user.get("firstName").getAsString());
        Assertions.assertEquals("sheila", user.get("associatedUsername").getAsString());

        // An unknown token must be refused with 400 rather than answered with an empty list.
        Assertions.assertEquals(400, send("GET", "/person", "bad_token", null).statusCode());
        // Only GET looks persons up
        Assertions.assertEquals(400, send("POST", "/person", authToken, null).statusCode());
    }

    @Test
    @Timeout(10)
    public void event() throws IOException, InterruptedException {
        String authToken = registerUser("sheila", "parker").get("authToken").getAsString();

        HttpResponse<String> all = send("GET", "/event", authToken, null);
        Assertions.assertEquals(200, all.statusCode());
        JsonArray events = json(all).getAsJsonArray("data");
        // 91 events for the 31 persons of four generations: 3×31−2.
        Assertions.assertEquals(91, events.size());

        // Takes the first listed event's ID and looks that event up on its own; the answer must
        // echo the same ID.
        String eventID = events.get(0).getAsJsonObject().get("eventID").getAsString();
        JsonObject event = json(send("GET", "/event/" + eventID, authToken, null));
        Assertions.assertEquals(eventID, event.get("eventID").getAsString());

        // A bad token is refused even for an eventID that exists.
        Assertions.assertEquals(400, send("GET", "/event/" + eventID, "bad_token", null).statusCode());
        // Only GET looks events up
        Assertions.assertEquals(400, send("POST", "/event", authToken, null).statusCode());
    }

    @Test
    public void file() throws IOException, InterruptedException {
        // The root path must serve an HTML page to a GET with no token.
        HttpResponse<String> index = send("GET", "/", null, null);
        Assertions.assertEquals(200, index.statusCode());
        Assertions.assertTrue(index.body().contains("<html>"));

        // A missing file gives 404 with a body that mentions 404, not an empty body.
        HttpResponse<String> missing = send("GET", "/no_such_file.html", null, null);
        Assertions.assertEquals(404, missing.statusCode());
        Assertions.assertTrue(missing.body().contains("404"));
    }

    /**
     * Registers through the server and returns the parsed answer whether it succeeded or not;
     * callers read authToken and personID from it.
     */
    private JsonObject registerUser(String username, String password) throws IOException, InterruptedException {
        return json(send("POST", "/user/register", null, registerBody(username, password)));
    }

    private String registerBody(String username, String password) {
        // Values are inserted unescaped, so they must contain no quotes or backslashes; the email
        // is built from the username, and the names and gender are fixed.
        return "{\"username\":\"" + username + "\",\"password\":\"" + password + "\",\"email\":\"" + username
                + "@mail.com\",\"firstName\":\"Sheila\",\"lastName\":\"Parker\",\"gender\":\"f\"}";
    }

    private String loginBody(String username, String password) {
        // Built the same way as registerBody, so the same rule against quotes and backslashes
        // holds.
        return "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}";
    }

    private JsonObject json(HttpResponse<String> response) {
        // Parses the whole body as one JSON object, from which callers read fields by key.
        return gson.fromJson(response.body(), JsonObject.class);
    }

    private HttpResponse<String> send(String method, String path, String authToken, String body)
            throws IOException, InterruptedException {
        // The path is appended as given, so it must start with a slash.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://" + host + ":" + port + path));
        if (authToken != null) {
            // Only calls given a token send the Authorization header, which lets the bad-token
            // cases send a wrong one and the open routes send none.
            request.header("Authorization", authToken);
        }
        // method() serves every verb, so GET and POST take the same path; a null body sends no
        // body at all.
        request.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // The body is read whole as a string whatever the status, so 400 and 404 answers can be
        // checked too.
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }
}
