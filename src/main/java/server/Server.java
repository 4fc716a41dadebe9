package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import handlers.ClearHandler;
import handlers.EventHandler;
import handlers.FileHandler;
import handlers.FillHandler;
import handlers.LoadHandler;
import handlers.LoginHandler;
import handlers.PersonHandler;
import handlers.RegisterHandler;

/**
 * Starts the server on the port given as its argument, 8080 when none is given. It runs from the
 * project's root, where json/, web/ and the database are.
 */
public class Server {
    private static final int MAX_WAITING_CONNECTIONS = 12;

    public static void main(String[] args) throws IOException {
        int port = 8080;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(port), MAX_WAITING_CONNECTIONS);

        server.createContext("/", new FileHandler());
        server.createContext("/clear", new ClearHandler());
        server.createContext("/load", new LoadHandler());
        server.createContext("/fill", new FillHandler());
        server.createContext("/user/login", new LoginHandler());
        server.createContext("/user/register", new RegisterHandler());
        server.createContext("/person", new PersonHandler());
        server.createContext("/event", new EventHandler());

        server.start();
        System.out.println("Server listening on port " + port);
    }
}
