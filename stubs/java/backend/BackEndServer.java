// Stand-in for the EasyTask back end (the app's real server): answers the calls of EasyTaskApi from a data file of technicians and interventions.
// Data file: {"tecnici": [...], "interventi": [...]}; an intervention's "giorno" is its day as an offset from today (0 today, -1 yesterday), turned into "data" at start.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackEndServer {

    private static final int PAGE_SIZE = 10;
    private static final List<String> CALLS = Arrays.asList("login", "first_login", "retrieve_password",
            "calendario", "invia_rapporto", "rapporti");
    private static final String[] TEXT_FIELDS = {"esito", "ora", "tipologia", "note", "attrezzatura", "marca",
            "modello", "matricola", "anno_di_costrizione", "numero_interno", "data_ultima_verifica", "cliente",
            "indirizzo", "telefono_1", "telefono_2", "id_rapporto", "referente", "nome_tecnico2", "nome_tecnico3",
            "difetto", "descrizione", "ore_trasferta", "data_inizio", "ora_inizio", "data_fine", "ora_fine",
            "data_inizio2", "ora_inizio2", "data_fine2", "ora_fine2", "data_inizio3", "ora_inizio3", "data_fine3",
            "ora_fine3"};
    private static final String[] ZERO_FIELDS = {"diritto_di_chiamata", "km_trasferta", "preventivo_richiesto"};
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

    private final HttpServer mServer;
    private final List<JsonObject> mTechnicians = new ArrayList<>();
    private final List<JsonObject> mInterventions = new ArrayList<>();
    private final Map<String, Integer> mTokens = new HashMap<>();
    private final Map<String, byte[]> mPhotos = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private int mNextId = 1;

    private static class Upload {
        String name;
        String filename;
        byte[] bytes;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/backend/data.json");
    }

    public static BackEndServer start(int port, String dataFile) throws IOException {
        BackEndServer server = new BackEndServer(port, dataFile);
        System.out.println("EasyTask back end stand-in: http://127.0.0.1:" + server.getPort() + "/api/v1/");
        return server;
    }

    private BackEndServer(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement technician : data.getAsJsonArray("tecnici")) {
            mTechnicians.add(technician.getAsJsonObject());
        }
        LocalDate today = LocalDate.now();
        for (JsonElement element : data.getAsJsonArray("interventi")) {
            JsonObject intervention = element.getAsJsonObject();
            if (intervention.has("giorno")) {
                intervention.addProperty("data", today.plusDays(intervention.remove("giorno").getAsLong()).toString());
            }
            for (String field : TEXT_FIELDS) {
                setDefault(intervention, field, "");
            }
            for (String field : ZERO_FIELDS) {
                setDefault(intervention, field, "0");
            }
            if (!intervention.has("number_of_tech")) {
                intervention.addProperty("number_of_tech", 1);
            }
            if (!intervention.has("readonly")) {
                intervention.addProperty("readonly", 0);
            }
            if (!intervention.has("rapporti_ricambi")) {
                intervention.add("rapporti_ricambi", new JsonArray());
            }
            if (!intervention.has("rapporti_foto")) {
                intervention.add("rapporti_foto", new JsonArray());
            }
            mInterventions.add(intervention);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String call = path.substring(path.lastIndexOf('/') + 1);
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/storage/raporti/") && mPhotos.containsKey(call)) {
                String type = URLConnection.guessContentTypeFromName(call);
                send(exchange, 200, type != null ? type : "application/octet-stream", mPhotos.get(call));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod()) || !CALLS.contains(call)) {
                send(exchange, 404, status("error"));
                return;
            }
            Map<String, String> params = new HashMap<>();
            List<Upload> uploads = new ArrayList<>();
            readParams(exchange, params, uploads);
            if (!call.equals("login") && !call.equals("first_login") && !call.equals("retrieve_password")
                    && !mTokens.containsKey(exchange.getRequestHeaders().getFirst("Access-Token"))) {
                send(exchange, 401, status("bad token"));
                return;
            }
            JsonObject answer;
            if (call.equals("login")) {
                answer = login(params.get("username"), params.get("password"));
            } else if (call.equals("first_login")) {
                answer = newPassword(params.get("email"), "EasyTask - primo accesso");
            } else if (call.equals("retrieve_password")) {
                answer = newPassword(params.get("email"), "EasyTask - recupero password");
            } else if (call.equals("calendario")) {
                answer = calendar(Integer.parseInt(params.get("id_tecnico").trim()), params.get("data"),
                        Integer.parseInt(params.get("tipo").trim()));
            } else if (call.equals("invia_rapporto")) {
                answer = sendReport(Integer.parseInt(params.get("id_tecnico").trim()), params.get("rapporti_param"), uploads);
            } else {
                answer = reports(Integer.parseInt(params.get("id_tecnico").trim()), Integer.parseInt(params.get("page").trim()));
            }
            send(exchange, 200, answer);
        } catch (Exception e) {
            System.err.println("Back end stand-in: " + exchange.getRequestURI() + ": " + e);
            send(exchange, 500, status("error"));
        }
    }

    private JsonObject login(String username, String password) {
        if (username == null || password == null || password.length() <= 11) {
            return status("error");
        }
        for (JsonObject technician : mTechnicians) {
            if ((username.equals(text(technician, "username")) || username.equalsIgnoreCase(text(technician, "email")))
                    && password.substring(11).equals(text(technician, "password"))) {
                String token = random(32);
                int id = technician.get("id_tecnico").getAsInt();
                mTokens.put(token, id);
                JsonObject result = new JsonObject();
                result.addProperty("token", token);
                result.addProperty("nome", text(technician, "nome"));
                result.addProperty("cognome", text(technician, "cognome"));
                result.addProperty("id_tecnico", id);
                JsonObject answer = status("ok");
                answer.add("result", result);
                return answer;
            }
        }
        return status("error");
    }

    private JsonObject newPassword(String email, String subject) {
        for (JsonObject technician : mTechnicians) {
            if (email != null && email.trim().equalsIgnoreCase(text(technician, "email"))) {
                String password = random(10);
                technician.addProperty("password", password);
                System.out.println("Mail to " + text(technician, "email") + " | subject: " + subject
                        + " | username: " + text(technician, "username") + " | new password: " + password);
                return status("ok");
            }
        }
        return status("error");
    }

    private JsonObject calendar(int technician, String date, int type) {
        if (type < 1 || type > 3) {
            throw new IllegalArgumentException("tipo " + type);
        }
        LocalDate.parse(date.substring(0, 10));
        String endOfDay = date.substring(0, 10) + " 23:59:59";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject intervention : mInterventions) {
            String when = moment(intervention);
            boolean open = !hasReport(intervention);
            if (intervention.get("id_tecnico").getAsInt() == technician
                    && (type == 1 && text(intervention, "data").equals(date.substring(0, 10))
                    || type == 2 && open && when.compareTo(endOfDay) <= 0
                    || type == 3 && open && when.compareTo(date) < 0)) {
                list.add(intervention);
            }
        }
        list.sort(Comparator.comparing(BackEndServer::moment));
        return result(list);
    }

    private JsonObject sendReport(int technician, String json, List<Upload> uploads) {
        JsonObject report = JsonParser.parseString(json).getAsJsonObject();
        JsonObject intervention = null;
        for (JsonObject candidate : mInterventions) {
            if (candidate.get("id_tecnico").getAsInt() == technician && report.has("id_intervento")
                    && candidate.get("id_intervento").getAsInt() == report.get("id_intervento").getAsInt()) {
                intervention = candidate;
            }
        }
        if (intervention == null) {
            return status("error");
        }
        for (Map.Entry<String, JsonElement> entry : report.entrySet()) {
            String key = entry.getKey().equals("ora_inizo") ? "ora_inizio" : entry.getKey();
            if (!key.equals("id_intervento") && !key.equals("rapporti_ricambi")) {
                intervention.addProperty(key, entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString());
            }
        }
        JsonArray spareParts = new JsonArray();
        if (report.has("rapporti_ricambi")) {
            for (JsonElement element : report.getAsJsonArray("rapporti_ricambi")) {
                JsonObject sparePart = element.getAsJsonObject();
                sparePart.addProperty("id_ricambio", mNextId++);
                spareParts.add(sparePart);
            }
        }
        JsonArray photos = new JsonArray();
        for (Upload upload : uploads) {
            if (upload.name.startsWith("rapporti_foto")) {
                int id = mNextId++;
                String name = id + "_" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                mPhotos.put(name, upload.bytes);
                JsonObject photo = new JsonObject();
                photo.addProperty("id_foto", id);
                // a path on the server, as the app's RVViewReportPhotoAdapter expects (it puts the photos' host before it)
                photo.addProperty("filename", "/storage/raporti/" + name);
                photos.add(photo);
            }
        }
        LocalDateTime now = LocalDateTime.now();
        intervention.addProperty("id_rapporto", String.valueOf(mNextId++));
        intervention.add("rapporti_ricambi", spareParts);
        intervention.add("rapporti_foto", photos);
        intervention.addProperty("data_invio", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        intervention.addProperty("ora_invio", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        return status("ok");
    }

    private JsonObject reports(int technician, int page) {
        if (page < 0) {
            throw new IllegalArgumentException("page " + page);
        }
        List<JsonObject> sent = new ArrayList<>();
        for (JsonObject intervention : mInterventions) {
            if (intervention.get("id_tecnico").getAsInt() == technician && hasReport(intervention)) {
                sent.add(intervention);
            }
        }
        sent.sort(Comparator.comparing((JsonObject i) -> text(i, "data_invio") + " " + text(i, "ora_invio"))
                .thenComparing(i -> text(i, "id_rapporto").length()).thenComparing(i -> text(i, "id_rapporto")).reversed());
        int from = Math.min(page * PAGE_SIZE, sent.size());
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject intervention : sent.subList(from, Math.min(from + PAGE_SIZE, sent.size()))) {
            JsonObject report = intervention.deepCopy();
            report.add("ora_inizo", report.get("ora_inizio")); // InterventionReportsSent reads the start time as "ora_inizo"
            reports.add(report);
        }
        return result(reports);
    }

    private static JsonObject result(List<JsonObject> interventions) {
        JsonArray array = new JsonArray();
        for (JsonObject intervention : interventions) {
            array.add(intervention);
        }
        JsonObject result = new JsonObject();
        result.add("interventi", array);
        JsonObject answer = status("ok");
        answer.add("result", result);
        return answer;
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static void setDefault(JsonObject object, String field, String value) {
        if (!object.has(field) || object.get(field).isJsonNull()) {
            object.addProperty(field, value);
        }
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String moment(JsonObject intervention) {
        return text(intervention, "data") + " " + text(intervention, "ora");
    }

    private static boolean hasReport(JsonObject intervention) {
        return !text(intervention, "data_invio").isEmpty();
    }

    private String random(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    private static void readParams(HttpExchange exchange, Map<String, String> params, List<Upload> uploads) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        byte[] body = out.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!boundary.find()) {
                throw new IOException("no boundary");
            }
            readMultipart(body, boundary.group(1).trim(), params, uploads);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
    }

    private static void readMultipart(byte[] body, String boundary, Map<String, String> params, List<Upload> uploads) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int position = indexOf(data, delimiter, 0);
        while (position >= 0) {
            int start = position + delimiter.length;
            if (start + 1 >= data.length || data[start] == '-' && data[start + 1] == '-') {
                return;
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) {
                throw new IllegalArgumentException("bad multipart body");
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            byte[] content = Arrays.copyOfRange(data, headersEnd + 4, next);
            if (filename == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Upload upload = new Upload();
                upload.name = name;
                upload.filename = filename;
                upload.bytes = content;
                uploads.add(upload);
            }
            position = next;
        }
    }

    private static String headerValue(String headers, String key) {
        Matcher matcher = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
