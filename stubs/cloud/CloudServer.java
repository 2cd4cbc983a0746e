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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Keeps orders, feedback and each user's uploaded health records; exports the records as the zip the app's account sync
 * imports; serves poster resources from data/resource_files.json, the weather of data/weather.json, the AGPS file
 * (data/files/agps.dat) and files from data/files/.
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
    /** userId (the app's "userId" header) → data type → recordTime → record, as sent in dataList. */
    public final Map<String, Map<Integer, Map<Object, Map<String, Object>>>> records = new ConcurrentHashMap<>();
    /** Medal id → the medal the user holds (as answered, createdAt in seconds); awarded by /api/medal/check. */
    public final Map<Long, Map<String, Object>> medals = new ConcurrentHashMap<>();
    /** Held medals the app has already been told about (/api/medal/notShow). */
    public final Set<Long> medalsShown = ConcurrentHashMap.newKeySet();
    /** The app settings served at api/config ({"type", "content"} each), as a tester sets them. */
    public final List<Map<String, Object>> configs = new CopyOnWriteArrayList<>();
    /** Every request seen, as "METHOD /path". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Watch faces the user collected, and the user's own (synced or bought). */
    public final Set<Long> collectedDials = ConcurrentHashMap.newKeySet(), myDials = ConcurrentHashMap.newKeySet();
    /** account -> password, userId, name, sex (1 male, 0 female; a tester may set it). */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();

    private final File mDataDir;
    private final HttpServer mServer;
    private final Map<String, byte[]> mExports = new ConcurrentHashMap<>();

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
        String userId = String.valueOf(ex.getRequestHeaders().getFirst("userId"));
        try {
            Object body = "POST".equals(ex.getRequestMethod())
                    ? Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null;
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                File file = new File(mDataDir, "files/" + name);
                byte[] bytes = name.equals("watch_data.zip") ? mExports.get(userId)
                        : !name.contains("..") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
                return;
            }
            Map<String, Object> answer = answer(path, (Map<String, Object>) body, ex.getRequestHeaders().getFirst("Host"), userId);
            if (answer == null) {
                send(ex, 404, new byte[0], "text/plain");
            } else {
                send(ex, 200, Json.write(answer).getBytes(StandardCharsets.UTF_8), "application/json");
            }
        } catch (RuntimeException e) {
            send(ex, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private Map<String, Object> answer(String path, Map<String, Object> body, String host, String userId) throws IOException {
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
                if (order != null && order.containsKey("expireAt"))
                    order.put("orderValidPerid", Math.max(0, num(order.get("expireAt")) - System.currentTimeMillis()) / 1000);
                return order == null ? result(404, "order not found", null) : result(200, "success", order);
            }
            case "/api/feedback":
                feedback.add(body);
                return result(200, "success", null);
            case "/api/resource/files":
                return result(200, "success", resources(((Number) body.get("sportType")).intValue()));
            case "/api/weather":
                return result(200, "success", Json.parse(new String(Files.readAllBytes(new File(mDataDir, "weather.json").toPath()), StandardCharsets.UTF_8)));
            case "/api/config":
                return result(200, "success", configs);
            case "/api/agps":
                return result(200, "success", "http://" + host + "/files/agps.dat");
            case "/api/data/export":
                mExports.put(userId, export(userId));
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("processStatus", 2);
                state.put("dataFileUrl", "http://" + host + "/files/watch_data.zip");
                return result(200, "success", state);
            case "/api/medal/check": {
                List<Object> awarded = new ArrayList<>();
                for (Object o : (List<Object>) readJson("medals.json")) {
                    for (Object m : (List<Object>) ((Map<String, Object>) o).get("medals")) {
                        Map<String, Object> rule = (Map<String, Object>) m;
                        if (!medals.containsKey(num(rule.get("id"))) && progress(rule, userId) >= num(rule.get("goal"))) {
                            Map<String, Object> medal = medal(rule, host, System.currentTimeMillis() / 1000L);
                            medals.put(num(rule.get("id")), medal);
                            awarded.add(medal);
                        }
                    }
                }
                return result(200, "success", awarded);
            }
            case "/api/medal/class": {
                List<Object> classes = new ArrayList<>();
                for (Object o : (List<Object>) readJson("medals.json")) {
                    List<Object> list = new ArrayList<>();
                    for (Object m : (List<Object>) ((Map<String, Object>) o).get("medals")) {
                        list.add(medals.getOrDefault(num(((Map<String, Object>) m).get("id")), medal((Map<String, Object>) m, host, 0)));
                    }
                    Map<String, Object> medalClass = new LinkedHashMap<>();
                    medalClass.put("className", ((Map<String, Object>) o).get("className"));
                    medalClass.put("medals", list);
                    classes.add(medalClass);
                }
                return result(200, "success", classes);
            }
            case "/api/medal/mine":
            case "/api/medal/notShow": {
                List<Map<String, Object>> held = new ArrayList<>();
                for (Map<String, Object> medal : medals.values()) {
                    if (path.endsWith("mine") || medalsShown.add(num(medal.get("id")))) held.add(medal);
                }
                held.sort((a, b) -> Long.compare(num(b.get("createdAt")), num(a.get("createdAt"))));
                return result(200, "success", held);
            }
            case "/api/dial/classify": {
                List<Object> classes = new ArrayList<>();
                for (Object o : (List<Object>) ((Map<String, Object>) readJson("dials.json")).get("classify")) {
                    Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) o);
                    List<Object> plates = new ArrayList<>();
                    for (Object id : (List<Object>) c.remove("plates")) plates.add(dial(num(id), host));
                    c.put("plateList", plates);
                    classes.add(c);
                }
                return result(200, "success", classes);
            }
            case "/api/dial/detail": {
                Map<String, Object> dial = dial(num(body.get("id")), host);
                return dial == null ? result(404, "watch face not found", null) : result(200, "success", dial);
            }
            case "/api/dial/recommend":
            case "/api/dial/mine": {
                List<Object> list = new ArrayList<>();
                for (Object o : (List<Object>) ((Map<String, Object>) readJson("dials.json")).get("dials")) {
                    long id = num(((Map<String, Object>) o).get("id"));
                    if (path.endsWith("mine") ? myDials.contains(id) : id != num(body.get("id"))) list.add(dial(id, host));
                }
                return result(200, "success", list);
            }
            case "/api/dial/collect":
            case "/api/dial/collect/remove":
            case "/api/dial/create": {
                List<Long> ids = new ArrayList<>();
                for (Object id : (List<Object>) body.get("ids")) ids.add(num(id));
                if (path.endsWith("remove")) collectedDials.removeAll(ids);
                else (path.endsWith("create") ? myDials : collectedDials).addAll(ids);
                return result(200, "success", ids);
            }
            case "/api/dial/custom/path": {
                String name = body.get("key") + ".zip";
                if (!new File(mDataDir, "files/" + name).isFile()) return result(404, "no custom watch face for this watch", null);
                Map<String, Object> path2 = new LinkedHashMap<>();
                path2.put("pathUrl", "http://" + host + "/files/" + name);
                path2.put("pathName", name);
                return result(200, "success", path2);
            }
            case "/api/order/create": {
                Map<String, Object> goods = (Map<String, Object>) body.get("goods");
                String orderNo = "LW" + System.currentTimeMillis() + orders.size();
                Map<String, Object> order = new ConcurrentHashMap<>();
                order.put("orderNo", orderNo);
                order.put("payChannel", body.get("payChannel"));
                order.put("currencyType", body.get("currencyType"));
                order.put("totalPrice", goods.get("payPrice"));
                order.put("originalTotalPrice", goods.get("originalTotalPrice"));
                order.put("goodsId", goods.get("goodsId"));
                order.put("goodsName", goods.get("goodsName"));
                order.put("orderStatus", 1L);
                order.put("platformType", 1L);
                order.put("expireAt", System.currentTimeMillis() + 30 * 60 * 1000);
                if (num(body.get("payChannel")) == 2) {
                    Map<String, Object> ext = new LinkedHashMap<>();
                    ext.put("partnerid", "stand-in");
                    ext.put("prepayid", "prepay_" + orderNo);
                    ext.put("noncestr", java.util.UUID.randomUUID().toString().replace("-", ""));
                    ext.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    ext.put("sign", Integer.toHexString((orderNo + ext.get("noncestr")).hashCode()));
                    order.put("extData", ext);
                }
                orders.put(orderNo, order);
                Map<String, Object> created = new LinkedHashMap<>();
                created.put("orderNo", orderNo);
                created.put("payChannel", order.get("payChannel"));
                created.put("extData", order.get("extData"));
                return result(200, "success", created);
            }
            case "/api/user/login": {
                String account = String.valueOf(body.get("account"));
                if (account.isEmpty()) return result(400, "account missing", null);
                Map<String, Object> user = users.computeIfAbsent(account, k -> {
                    Map<String, Object> u = new ConcurrentHashMap<>(body);
                    u.put("userId", String.valueOf(10000 + users.size()));
                    u.put("name", account.split("@")[0]);
                    u.put("loginType", account.contains("@") ? "1" : "2");
                    u.put("sex", "1");
                    return u;
                });
                if (!String.valueOf(body.get("password")).equals(user.get("password"))) return result(401, "wrong password", null);
                Map<String, Object> answer = new LinkedHashMap<>(user);
                answer.remove("password");
                answer.put("hasData", records(String.valueOf(user.get("userId"))).values().stream().anyMatch(held -> !held.isEmpty()) ? "1" : "0");
                return result(200, "success", answer);
            }
            default:
                for (String[] type : DATA_TYPES) {
                    if (path.equals("/api/data/" + type[0])) {
                        int dataType = Integer.parseInt(type[1]);
                        Map<Object, Map<String, Object>> held = records(userId).computeIfAbsent(dataType, k -> new ConcurrentHashMap<>());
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

    /** The rule's total of its field over the uploaded records (its largest single value if "single", days if "days"). */
    private long progress(Map<String, Object> rule, String user) {
        long total = 0;
        Set<Long> days = new HashSet<>();
        for (Map<String, Object> r : records(user).getOrDefault((int) num(rule.get("dataType")), Map.of()).values()) {
            if (num(r.get("deletedAt")) != 0 || rule.containsKey("sportType") && num(r.get("sportType")) != num(rule.get("sportType"))) {
                continue;
            }
            long value = num(r.get(rule.get("field")));
            days.add(num(r.get("recordTime")) / 86400);
            total = Boolean.TRUE.equals(rule.get("single")) ? Math.max(total, value) : total + value;
        }
        return "days".equals(rule.get("field")) ? days.size() : total;
    }

    private static Map<String, Object> medal(Map<String, Object> rule, String host, long createdAt) {
        Map<String, Object> medal = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "intro"}) medal.put(key, rule.get(key));
        medal.put("picUrl", "http://" + host + "/" + rule.get("pic"));
        medal.put("createdAt", createdAt);
        return medal;
    }

    /** A watch face of dials.json as the user sees it: files as URLs, collected (2) or not (1), paid (2) or not (1), open order. */
    private Map<String, Object> dial(long id, String host) throws IOException {
        for (Object o : (List<Object>) ((Map<String, Object>) readJson("dials.json")).get("dials")) {
            Map<String, Object> dial = new LinkedHashMap<>((Map<String, Object>) o);
            if (num(dial.get("id")) != id) continue;
            String plate = (String) dial.remove("plate");
            dial.put("plateUrl", "http://" + host + "/files/" + plate + ".png");
            dial.put("plateZip", "http://" + host + "/files/" + plate + ".zip");
            dial.put("zipSize", new File(mDataDir, "files/" + plate + ".zip").length());
            dial.put("isCollection", collectedDials.contains(id) ? 2 : 1);
            dial.put("isPaid", 1);
            dial.put("orderNo", "");
            for (Map<String, Object> order : orders.values()) {
                if (num(order.get("goodsId")) != id) continue;
                if (num(order.get("orderStatus")) == 3) dial.put("isPaid", 2);
                else dial.put("orderNo", order.get("orderNo"));
            }
            if (num(dial.get("isPaid")) == 2) dial.put("orderNo", "");
            return dial;
        }
        return null;
    }

    /** The records the user uploaded, by data type. */
    public Map<Integer, Map<Object, Map<String, Object>>> records(String user) {
        return records.computeIfAbsent(user, k -> new ConcurrentHashMap<>());
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }

    private Object readJson(String name) throws IOException {
        return Json.parse(new String(Files.readAllBytes(new File(mDataDir, name).toPath()), StandardCharsets.UTF_8));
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

    private byte[] export(String user) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String[] type : DATA_TYPES) {
                if (type[2] != null) {
                    zip.putNextEntry(new ZipEntry(type[2]));
                    Map<Object, Map<String, Object>> held = records(user).getOrDefault(Integer.parseInt(type[1]), Map.of());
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
