/*
 * Stand-in for the reward server: a small HTTP server on 127.0.0.1 that answers GET /spins and
 * GET /coins with {"data":[...]}, the list of that name in a data file (stubs/rewards.json), read
 * anew for each request.
 */
package com.zenlarel.spin.spinlink.coinmaster.freespins.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class RewardServer {

    private final HttpServer server;

    public RewardServer(Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String list : new String[]{"spins", "coins"}) {
            server.createContext("/" + list, exchange -> {
                JsonObject lists = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
                JsonObject body = new JsonObject();
                body.add("data", lists.get(list));
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
        }
        server.start();
    }

    /** The address to hand to the app as its "key_ip_server" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
