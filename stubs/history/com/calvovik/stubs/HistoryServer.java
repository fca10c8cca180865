/*
 * Stand-in for the history server (http://app.example/apps/lottery/history/...), which can't be had.
 * It serves getRow, getRows and getRowsByLastSeq from stubs/history/history.tsv (header line, then
 * one row per line) as the JSON RHistory reads. Start it by hand from the project root:
 *     java stubs/history/com/calvovik/stubs/HistoryServer.java 80
 */
package com.calvovik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongPredicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class HistoryServer {
    private static final String PATH = "/apps/lottery/history/";
    private static final String DATA_FILE = "stubs/history/history.tsv";

    private final HttpServer server;
    private final String[] names;
    private final List<String[]> rows = new ArrayList<>();

    public HistoryServer(int port) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8);
        names = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty()) rows.add(line.split("\t"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        List<String[]> found;
        int status = 200;
        try {
            found = find(exchange.getRequestURI().getPath().substring(PATH.length()),
                    query(exchange.getRequestURI().getRawQuery()));
            if (found == null) status = 404;
        } catch (RuntimeException e) {
            found = null;
            status = 400;
        }
        byte[] body = found == null ? new byte[0] : json(found).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private List<String[]> find(String name, Map<String, String> query) {
        switch (name) {
            case "getRow":
                long seq = Long.parseLong(query.get("SEQ"));
                return filter(s -> s == seq);
            case "getRowsByLastSeq":
                long last = Long.parseLong(query.get("SEQ"));
                return filter(s -> s > last);
            case "getRows":
                String no = query.getOrDefault("PAGE_NO", ""), size = query.getOrDefault("PAGE_SIZE", "");
                if (no.isEmpty() && size.isEmpty()) return rows;
                int n = Integer.parseInt(size), from = (Integer.parseInt(no) - 1) * n;
                return rows.subList(Math.min(from, rows.size()), Math.min(from + n, rows.size()));
            default:
                return null;
        }
    }

    private List<String[]> filter(LongPredicate seq) {
        int column = Arrays.asList(names).indexOf("SEQ");
        return rows.stream().filter(r -> seq.test(Long.parseLong(r[column]))).collect(Collectors.toList());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private String json(List<String[]> found) {
        String results = found.stream()
                .map(r -> IntStream.range(0, names.length)
                        .mapToObj(c -> "\"" + names[c] + "\":" + value(r[c]))
                        .collect(Collectors.joining(",", "{", "}")))
                .collect(Collectors.joining(","));
        return "{\"STATUS_CODE\":\"" + (found.isEmpty() ? "FAILURE" : "SUCCESS") + "\",\"NUM_RESULTS\":"
                + found.size() + ",\"RESULTS\":[" + results + "]}";
    }

    private static String value(String v) {
        return v.matches("-?\\d+") ? v : "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        new HistoryServer(args.length > 0 ? Integer.parseInt(args[0]) : 80).start();
    }
}
