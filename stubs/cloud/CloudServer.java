// Stand-in for the maker's cloud server: the endpoints RemoteDataStore calls, on the JDK's HTTP server, state in memory.
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Keeps orders, feedback and uploaded health records; exports the records as the zip the app's account sync
 * imports; serves poster resources from data/resource_files.json and files from data/files/.
 * Start: {@code java -cp target/classes cloud.CloudServer 8181}.
 */
public class CloudServer {
    /** Upload path → data type the answer reports and file name in the export (null: not exported). */
    private static final String[][] DATA_TYPES = {
            {"heartRate", "1", "heartRateData.json"}, {"bo", "2", "boData.json"}, {"bp", "3", "bpData.json"},
            {"sleep", "4", "sleepData.json"}, {"stress", "5", "pressureData.json"}, {"periodCycle", "6", null},
            {"sport", "7", "sportData.json"}, {"step", "8", "stepData.json"}, {"weight", "9", "weightData.json"},
            {"sportTarget", "10", "sportsTargetData.json"}};

    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>();
    /** data type → recordTime → record, as sent in dataList. */
    public final Map<Integer, Map<Object, Map<String, Object>>> records = new ConcurrentHashMap<>();
    /** Every request seen, as "METHOD /path". */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final File mDataDir;
    private final HttpServer mServer;
    private volatile byte[] mExport;

    public CloudServer(int port, File dataDir) throws IOException {
        mDataDir = dataDir;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static void main(String[] args) throws IOException {
        CloudServer server = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8181,
                new File(args.length > 1 ? args[1] : "stubs/cloud/data"));
        System.out.println("cloud server stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestMethod() + " " + path);
        try {
            Object body = "POST".equals(ex.getRequestMethod())
                    ? Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null;
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                File file = new File(mDataDir, "files/" + name);
                byte[] bytes = name.equals("watch_data.zip") ? mExport
                        : !name.contains("..") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
                return;
            }
            Map<String, Object> answer = answer(path, (Map<String, Object>) body, ex.getRequestHeaders().getFirst("Host"));
            if (answer == null) {
                send(ex, 404, new byte[0], "text/plain");
            } else {
                send(ex, 200, Json.write(answer).getBytes(StandardCharsets.UTF_8), "application/json");
            }
        } catch (RuntimeException e) {
            send(ex, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private Map<String, Object> answer(String path, Map<String, Object> body, String host) throws IOException {
        switch (path) {
            case "/api/order/confirm": {
                String orderNo = (String) body.get("orderNo");
                Map<String, Object> order = orders.computeIfAbsent(orderNo, k -> new ConcurrentHashMap<>());
                order.putAll(body);
                order.put("orderStatus", paid(body) ? 3L : order.getOrDefault("orderStatus", 1L));
                return result(200, "success", null);
            }
            case "/api/order/detail": {
                Map<String, Object> order = orders.get((String) body.get("orderNo"));
                return order == null ? result(404, "order not found", null) : result(200, "success", order);
            }
            case "/api/feedback":
                feedback.add(body);
                return result(200, "success", null);
            case "/api/resource/files":
                return result(200, "success", resources(((Number) body.get("sportType")).intValue()));
            case "/api/data/export":
                mExport = export();
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("processStatus", 2);
                state.put("dataFileUrl", "http://" + host + "/files/watch_data.zip");
                return result(200, "success", state);
            default:
                for (String[] type : DATA_TYPES) {
                    if (path.equals("/api/data/" + type[0])) {
                        int dataType = Integer.parseInt(type[1]);
                        Map<Object, Map<String, Object>> held = records.computeIfAbsent(dataType, k -> new ConcurrentHashMap<>());
                        for (Object record : (List<Object>) body.get("dataList")) {
                            held.put(((Map<String, Object>) record).get("recordTime"), (Map<String, Object>) record);
                        }
                        Map<String, Object> page = new LinkedHashMap<>();
                        page.put("dataType", dataType);
                        return result(200, "success", page);
                    }
                }
                return null;
        }
    }

    /** A purchase the store consumed (pay status 5) with its receipt counts as paid. */
    private static boolean paid(Map<String, Object> order) {
        Object cert = order.get("orderCert");
        return order.get("payStatus") instanceof Number && ((Number) order.get("payStatus")).intValue() == 5
                && cert instanceof String && !((String) cert).isEmpty();
    }

    /** The shipped resources of that sport type, grouped by their "group". */
    private Map<String, Object> resources(int sportType) throws IOException {
        Map<String, Object> groups = new LinkedHashMap<>();
        File file = new File(mDataDir, "resource_files.json");
        for (Object o : (List<Object>) Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))) {
            Map<String, Object> res = (Map<String, Object>) o;
            if (((Number) res.get("sportType")).intValue() == sportType) {
                ((List<Object>) groups.computeIfAbsent(String.valueOf(res.get("group")), k -> new ArrayList<>())).add(res);
            }
        }
        return groups;
    }

    private byte[] export() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String[] type : DATA_TYPES) {
                if (type[2] != null) {
                    zip.putNextEntry(new ZipEntry(type[2]));
                    Map<Object, Map<String, Object>> held = records.getOrDefault(Integer.parseInt(type[1]), Map.of());
                    zip.write(Json.write(new ArrayList<>(held.values())).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
