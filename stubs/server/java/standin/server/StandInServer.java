/*
 * Stand-in for the institution's REST server: a small in-process HTTP server on 127.0.0.1 that
 * answers the app's /api/... calls (interfaces/*.java) the way the app's callers rely on, written
 * from those callers. Users, versions and reference data come from standin/server/data.json (or
 * the setters); what the device uploads is validated, kept in memory for the run and served back
 * in the next download.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** A photo received on /api/uploader. */
    public static final class UploadedFile {
        public final String folder;
        public final String unitIdentifier;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        UploadedFile(String folder, String unitIdentifier, String fileName, String contentType, byte[] bytes) {
            this.folder = folder;
            this.unitIdentifier = unitIdentifier;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Account {
        final String password;
        final int id;
        final int personId;
        final String name;

        Account(String password, int id, int personId, String name) {
            this.password = password;
            this.id = id;
            this.personId = personId;
            this.name = name;
        }
    }

    /** Answer of one request. */
    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** JSON keys of the app's models (objects/**: @SerializedName) that the server writes. */
    private static final class Keys {
        static final String VERSION = "version";
        static final String USER = "user";
        static final String USER_ID = "id";
        static final String USER_TOKENS = "tokens";
        static final String TOKEN = "token";
        static final String USER_PERSON = "person";
        static final String USER_AUTH_PERSON = "auth_person";
        static final String AUTH_PERSON_NAME = "txt_nome";
        static final String UNITS = "unidadesprodutivas";
        static final String FISHERMEN = "pescador";
        static final String SHIPS = "embarcacao";
        static final String TACKLES = "parelha";
        static final String FLOATING_TACKLES = "cercoflutuante";
        static final String UNIT_ID = "id";
        static final String UNIT_NAME = "txt_nome_exibicao";
        static final String UNIT_STATUS = "ind_status_validacao";
        static final String UNIT_ALIAS = "txt_apelido";
        static final String UNIT_LOCALE = "txt_localidade";
        static final String UNIT_CITY = "txt_municipio";
        static final String UNIT_FISHING_TYPE = "ind_tipo_pesca";
    }

    /** Record kinds as the app names them in its upload bodies. */
    public static final List<String> UNIT_KINDS = Arrays.asList("pescador", "embarcacao", "cercoflutuante", "parelha");
    public static final List<String> REGISTER_KINDS = Arrays.asList("entrevista", "ficha");

    private final Gson gson = new Gson();
    private final Map<String, Account> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    private final Map<String, Set<String>> mobileIds = new HashMap<>();
    private final Map<String, Integer> personIdsByMobileId = new HashMap<>();
    private final List<UploadedFile> uploads = new ArrayList<>();
    private final JsonObject basilares;
    private final JsonObject productiveUnits;
    private final JsonObject areas;
    private String currentVersion;
    private int minimumVersion;
    private int nextId = 1000;
    private HttpServer server;
    private ExecutorService executor;

    /** Reads standin/server/data.json from the class path. */
    public StandInServer() {
        this(StandInServer.class.getResourceAsStream("data.json"));
    }

    public StandInServer(InputStream data) {
        JsonObject root = JsonParser.parseReader(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            addUser(u.get("username").getAsString(), u.get("password").getAsString(),
                    u.get("id").getAsInt(), u.get("person_id").getAsInt(), u.get("name").getAsString());
        }
        currentVersion = root.get("current_version").getAsString();
        minimumVersion = root.get("minimum_version").getAsInt();
        basilares = root.getAsJsonObject("basilares");
        productiveUnits = root.getAsJsonObject("unidadesprodutivas");
        areas = root.getAsJsonObject("areas");
    }

    // ---- life cycle -----------------------------------------------------------------------

    public synchronized StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** For the API_BASE_URL preference, e.g. "http://127.0.0.1:40123/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---- settings and what a test reads ----------------------------------------------------

    public synchronized void addUser(String username, String password, int id, int personId, String name) {
        users.put(username, new Account(password, id, personId, name));
    }

    public synchronized void setCurrentVersion(String version) {
        currentVersion = version;
    }

    public synchronized String getCurrentVersion() {
        return currentVersion;
    }

    public synchronized void setMinimumVersion(int version) {
        minimumVersion = version;
    }

    public synchronized int getMinimumVersion() {
        return minimumVersion;
    }

    /** A fresh token for a known user, as a login gives it. */
    public synchronized String issueToken(String username) {
        if (!users.containsKey(username)) throw new IllegalArgumentException("unknown user " + username);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, username);
        return token;
    }

    public synchronized void forgetToken(String token) {
        tokens.remove(token);
    }

    public synchronized boolean knowsToken(String token) {
        return token != null && tokens.containsKey(token);
    }

    /**
     * Records stored so far for a kind: pessoafisica, pescador, embarcacao, cercoflutuante,
     * parelha, entrevista, ficha, acompanhamento or logeventos.
     */
    public synchronized List<JsonObject> storedRecords(String kind) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : records.getOrDefault(kind, new ArrayList<>())) copy.add(o.deepCopy());
        return copy;
    }

    public synchronized List<UploadedFile> uploadedFiles() {
        return new ArrayList<>(uploads);
    }

    /** The live reference data it serves (a test may change it). */
    public JsonObject basilares() {
        return basilares;
    }

    public JsonObject productiveUnits() {
        return productiveUnits;
    }

    public JsonObject areas() {
        return areas;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Reply reply;
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange.getRequestHeaders(), body);
            }
            byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private Reply route(String method, String path, Headers headers, byte[] body) {
        String call = method + " " + path;
        if (call.equals("POST /api/login")) return login(headers);
        // VersionRequest may call before any login (no headers at all), so the version is public.
        if (call.equals("GET /api/versao")) {
            JsonObject version = new JsonObject();
            version.addProperty(Keys.VERSION, currentVersion);
            return new Reply(200, version.toString());
        }
        if (!path.startsWith("/api/")) return error(404, "caminho desconhecido: " + path);
        if (!knowsToken(headers.getFirst("X-AUTH-TOKEN"))) return error(401, "token desconhecido");
        switch (call) {
            case "POST /api/logout":
                forgetToken(headers.getFirst("X-AUTH-TOKEN"));
                return new Reply(200, "{}");
            case "GET /api/basilares":
                return versionTooOld(headers) ? error(412, "atualize o aplicativo") : new Reply(200, basilares.toString());
            case "GET /api/unidadesprodutivas":
                return versionTooOld(headers) ? error(412, "atualize o aplicativo") : new Reply(200, productiveUnits.toString());
            case "GET /api/areas":
                return versionTooOld(headers) ? error(412, "atualize o aplicativo") : new Reply(200, areas.toString());
            case "POST /api/uploader":
                return upload(headers.getFirst("Content-Type"), body);
            default:
        }
        if (!method.equals("POST")) return error(404, "caminho desconhecido: " + call);
        JsonObject json;
        try {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(406, "corpo não é um objeto JSON");
        }
        switch (path) {
            case "/api/pessoasfisicas":
                return physicalPersons(json);
            case "/api/unidadesprodutivas":
                return productiveUnits(json);
            case "/api/registros":
                return registers(json);
            case "/api/acompanhamentos":
                return monitoring(json);
            case "/api/logeventos":
                return eventLogs(json);
            default:
                return error(404, "caminho desconhecido: " + call);
        }
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty(String.valueOf(status), message);
        return new Reply(status, o.toString());
    }

    /** Only a numeric version header below the minimum counts (the app may send odd values). */
    private boolean versionTooOld(Headers headers) {
        try {
            return Integer.parseInt(headers.getFirst("X-AUTH-VERSIONCODE").trim()) < minimumVersion;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- endpoints --------------------------------------------------------------------------

    private Reply login(Headers headers) {
        if (versionTooOld(headers)) return error(412, "versão do aplicativo abaixo da mínima " + minimumVersion);
        String username = headers.getFirst("X-AUTH-USERNAME");
        Account account = username == null ? null : users.get(username);
        if (account == null || !account.password.equals(headers.getFirst("X-AUTH-PASSWORD"))) {
            return error(401, "usuário ou senha incorretos");
        }
        JsonObject token = new JsonObject();
        token.addProperty(Keys.TOKEN, issueToken(username));
        JsonArray tokenList = new JsonArray();
        tokenList.add(token);
        JsonObject person = new JsonObject();
        person.addProperty("id", account.personId);
        JsonObject authPerson = new JsonObject();
        authPerson.addProperty(Keys.AUTH_PERSON_NAME, account.name);
        JsonObject user = new JsonObject();
        user.addProperty(Keys.USER_ID, account.id);
        user.add(Keys.USER_TOKENS, tokenList);
        user.add(Keys.USER_PERSON, person);
        user.add(Keys.USER_AUTH_PERSON, authPerson);
        JsonObject root = new JsonObject();
        root.add(Keys.USER, user);
        return new Reply(200, root.toString());
    }

    private Reply physicalPersons(JsonObject json) {
        List<JsonObject> items = items(json, "pessoafisica");
        if (items == null) return error(406, "pessoafisica ausente");
        for (JsonObject p : items) {
            if (text(p, "txtNome") == null) return error(406, "pessoa sem txtNome");
            if (held("pessoafisica", text(p, "txtIdentificadorMobile"))) return error(409, "pessoa já cadastrada");
        }
        for (JsonObject p : items) {
            int id = nextId++;
            store("pessoafisica", p);
            if (text(p, "txtIdentificadorMobile") != null) personIdsByMobileId.put(text(p, "txtIdentificadorMobile"), id);
            JsonObject person = new JsonObject();
            person.addProperty("id", id);
            person.addProperty("txt_nome", text(p, "txtNome"));
            person.addProperty("txt_apelido", text(p, "txtApelido"));
            person.addProperty("cod_federal", text(p, "codFederal"));
            person.addProperty("txt_rg", text(p, "txtRg"));
            String birth = text(p, "datNascimento"); // yyyy-MM-dd, kept on the device as dd/MM/yyyy
            if (birth != null && birth.length() == 10) {
                person.addProperty("data_nascimento", birth.substring(8) + "/" + birth.substring(5, 7) + "/" + birth.substring(0, 4));
            }
            person.addProperty("sydara", false);
            person.addProperty("is_synced", 1);
            catalogue(basilares.getAsJsonObject("basilares"), "entidade_pessoa").add(person);
        }
        return new Reply(200, "{}");
    }

    private Reply productiveUnits(JsonObject json) {
        JsonObject unit = object(json, "unidadeprodutiva");
        if (unit == null) return error(406, "unidadeprodutiva ausente");
        Map<String, List<JsonObject>> byKind = new LinkedHashMap<>();
        for (String kind : UNIT_KINDS) {
            if (!unit.has(kind)) continue;
            List<JsonObject> items = items(unit, kind);
            if (items == null) return error(406, kind + " vazio");
            for (JsonObject u : items) {
                String problem = missing(u, "txtIdentificadorMobile", "datInformacao");
                if (problem == null && !kind.equals("pescador")) problem = missing(u, "txtNomeExibicao");
                if (problem == null && kind.equals("parelha")) problem = missing(u, "codUnidadeProdutivaEmbarcacao1", "codUnidadeProdutivaEmbarcacao2");
                if (problem == null && kind.equals("cercoflutuante")) problem = missing(u, "indTipoGeometria");
                if (problem == null && number(u, "codLocalidade") > 0 && localeName(number(u, "codLocalidade")) == null) {
                    problem = "codLocalidade desconhecido";
                }
                if (problem != null) return error(406, kind + ": " + problem);
                for (String k : UNIT_KINDS) {
                    if (held(k, text(u, "txtIdentificadorMobile"))) return error(409, "unidade produtiva já cadastrada");
                }
            }
            byKind.put(kind, items);
        }
        if (byKind.isEmpty()) return error(406, "nenhuma unidade produtiva enviada");
        for (Map.Entry<String, List<JsonObject>> e : byKind.entrySet()) {
            for (JsonObject u : e.getValue()) {
                store(e.getKey(), u);
                unitList(e.getKey()).add(unitView(e.getKey(), u, nextId++));
            }
        }
        return new Reply(200, "{}");
    }

    private Reply registers(JsonObject json) {
        JsonObject register = object(json, "registro");
        if (register == null) return error(406, "registro ausente");
        Map<String, List<JsonObject>> byKind = new LinkedHashMap<>();
        for (String kind : REGISTER_KINDS) {
            if (!register.has(kind)) continue;
            List<JsonObject> items = items(register, kind);
            if (items == null) return error(406, kind + " vazio");
            for (JsonObject r : items) {
                String problem = missing(r, "txtIdentificadorMobile", "codUnidadeProdutiva", "datDescarga");
                if (problem == null) problem = unknownReferences(r);
                if (problem != null) return error(406, kind + ": " + problem);
                for (String k : REGISTER_KINDS) {
                    if (held(k, text(r, "txtIdentificadorMobile"))) return error(409, "registro já cadastrado");
                }
            }
            byKind.put(kind, items);
        }
        if (byKind.isEmpty()) return error(406, "nenhum registro enviado");
        for (Map.Entry<String, List<JsonObject>> e : byKind.entrySet()) {
            for (JsonObject r : e.getValue()) store(e.getKey(), r);
        }
        return new Reply(200, "{}");
    }

    private Reply monitoring(JsonObject json) {
        JsonObject m = object(json, "acompanhamento");
        if (m == null) return error(406, "acompanhamento ausente");
        String problem = missing(m, "txtIdentificadorMobile", "datAcompanhamento", "turno", "codEstrategiaColeta");
        if (problem == null && !ids(catalogue(basilares.getAsJsonObject("basilares"), "entidade_estrategiacoletadados"))
                .contains(number(m, "codEstrategiaColeta"))) {
            problem = "codEstrategiaColeta desconhecido";
        }
        if (problem == null) problem = unknownReferences(m);
        if (problem != null) return error(406, "acompanhamento: " + problem);
        if (held("acompanhamento", text(m, "txtIdentificadorMobile"))) return error(409, "acompanhamento já cadastrado");
        store("acompanhamento", m);
        return new Reply(200, "{}");
    }

    private Reply eventLogs(JsonObject json) {
        List<JsonObject> items = json.has("logeventos") && json.get("logeventos").isJsonArray() ? new ArrayList<>() : null;
        if (items == null) return error(406, "logeventos ausente");
        for (JsonElement e : json.getAsJsonArray("logeventos")) {
            if (!e.isJsonObject() || text(e.getAsJsonObject(), "txtDeviceId") == null) return error(406, "evento sem txtDeviceId");
            items.add(e.getAsJsonObject());
        }
        for (JsonObject o : items) store("logeventos", o);
        return new Reply(200, "{}");
    }

    /** Multipart parts folder, txt_identificador_mobile (both JSON-quoted by the app) and file. */
    private Reply upload(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return error(406, "corpo multipart esperado");
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> texts = new HashMap<>();
        String fileName = null;
        String fileType = null;
        byte[] fileBytes = null;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // CRLF before the next delimiter
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(partHeaders);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(partHeaders);
            if (file.find()) {
                fileName = file.group(1);
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(partHeaders);
                fileType = type.find() ? type.group(1).trim() : null;
                fileBytes = content;
            } else if (name.find()) {
                String value = new String(content, StandardCharsets.UTF_8);
                texts.put(name.group(1), value.startsWith("\"") ? gson.fromJson(value, String.class) : value);
            }
            at = next;
        }
        String unit = texts.get("txt_identificador_mobile");
        if (fileBytes == null || fileBytes.length == 0) return error(406, "arquivo ausente");
        if (unit == null || !(held("pescador", unit) || held("embarcacao", unit) || held("cercoflutuante", unit))) {
            return error(406, "unidade produtiva desconhecida: " + unit);
        }
        uploads.add(new UploadedFile(texts.get("folder"), unit, fileName, fileType, fileBytes));
        return new Reply(200, "{}");
    }

    // ---- productive units as the download serves them ------------------------------------------

    private JsonArray unitList(String kind) {
        JsonObject unitBasilar = productiveUnits.getAsJsonObject(Keys.UNITS);
        String key = kind.equals("pescador") ? Keys.FISHERMEN : kind.equals("embarcacao") ? Keys.SHIPS
                : kind.equals("parelha") ? Keys.TACKLES : Keys.FLOATING_TACKLES;
        return catalogue(unitBasilar, key);
    }

    /** The catalogue entry built from an uploaded unit, with a server id. */
    private JsonObject unitView(String kind, JsonObject u, int id) {
        JsonObject v = new JsonObject();
        v.addProperty(Keys.UNIT_ID, id);
        v.addProperty(Keys.UNIT_STATUS, 1);
        String name = text(u, "txtNomeExibicao");
        if (kind.equals("pescador")) {
            JsonObject person = person(u.get("codPessoaFisica"));
            if (name == null && person != null) name = text(person, "txt_nome");
            if (person != null && text(person, "txt_apelido") != null) v.addProperty(Keys.UNIT_ALIAS, text(person, "txt_apelido"));
            if (number(u, "indTipoPescador") > 0) v.addProperty(Keys.UNIT_FISHING_TYPE, number(u, "indTipoPescador"));
        } else if (!kind.equals("cercoflutuante") && number(u, "indTipoPesca") > 0) {
            v.addProperty(Keys.UNIT_FISHING_TYPE, number(u, "indTipoPesca"));
        }
        v.addProperty(Keys.UNIT_NAME, name == null ? "" : name);
        int locale = number(u, "codLocalidade");
        if ((kind.equals("pescador") || kind.equals("embarcacao")) && localeName(locale) != null) {
            v.addProperty(Keys.UNIT_LOCALE, localeName(locale));
            v.addProperty(Keys.UNIT_CITY, cityName(locale));
        }
        return v;
    }

    private JsonObject person(JsonElement code) {
        if (code == null || code.isJsonNull()) return null;
        Integer id = code.getAsJsonPrimitive().isNumber() ? Integer.valueOf(code.getAsInt()) : personIdsByMobileId.get(code.getAsString());
        if (id == null) return null;
        for (JsonElement e : catalogue(basilares.getAsJsonObject("basilares"), "entidade_pessoa")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- reference look-ups ----------------------------------------------------------------------

    /** Locales are the items of "cod_localidade" lists inside cities; discharges likewise. */
    private String localeName(int localeId) {
        String[] found = findLocale(basilares, localeId);
        return found == null ? null : found[0];
    }

    private String cityName(int localeId) {
        String[] found = findLocale(basilares, localeId);
        return found == null ? null : found[1];
    }

    private String[] findLocale(JsonElement e, int localeId) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String[] found = findLocale(x, localeId);
                if (found != null) return found;
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("cod_localidade") && o.get("cod_localidade").isJsonArray()) {
                for (JsonElement l : o.getAsJsonArray("cod_localidade")) {
                    if (l.getAsJsonObject().get("id").getAsInt() == localeId) {
                        return new String[]{text(l.getAsJsonObject(), "txt_nome"), text(o, "txt_nome")};
                    }
                }
            }
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                String[] found = findLocale(x.getValue(), localeId);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Ids of every object held under the given key anywhere in the reference data. */
    private static void collectIds(JsonElement e, String key, Set<Integer> into) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collectIds(x, key, into);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (x.getKey().equals(key) && x.getValue().isJsonArray()) into.addAll(ids(x.getValue().getAsJsonArray()));
                collectIds(x.getValue(), key, into);
            }
        }
    }

    /** A discharge place or data source the server does not hold is refused. */
    private String unknownReferences(JsonObject r) {
        Set<Integer> known = new HashSet<>();
        if (r.has("codLocalDescarga")) {
            collectIds(basilares, "cod_local_descarga", known);
            if (!known.contains(number(r, "codLocalDescarga"))) return "codLocalDescarga desconhecido";
        }
        if (r.has("codFonteDado") && !ids(catalogue(basilares.getAsJsonObject("basilares"), "entidade_fontedado"))
                .contains(number(r, "codFonteDado"))) {
            return "codFonteDado desconhecido";
        }
        return null;
    }

    // ---- small helpers -------------------------------------------------------------------------------

    private void store(String kind, JsonObject record) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(record.deepCopy());
        String mobileId = text(record, "txtIdentificadorMobile");
        if (mobileId != null) mobileIds.computeIfAbsent(kind, k -> new HashSet<>()).add(mobileId);
    }

    private boolean held(String kind, String mobileId) {
        return mobileId != null && mobileIds.getOrDefault(kind, new HashSet<>()).contains(mobileId);
    }

    private static JsonArray catalogue(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonArray()) parent.add(key, new JsonArray());
        return parent.getAsJsonArray(key);
    }

    private static Set<Integer> ids(JsonArray array) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement e : array) {
            if (e.isJsonObject() && e.getAsJsonObject().has("id")) ids.add(e.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    /** The non-empty array of objects under key, or null. */
    private static List<JsonObject> items(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonArray() || parent.getAsJsonArray(key).size() == 0) return null;
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : parent.getAsJsonArray(key)) {
            if (!e.isJsonObject()) return null;
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private static JsonObject object(JsonObject parent, String key) {
        return parent.has(key) && parent.get(key).isJsonObject() ? parent.getAsJsonObject(key) : null;
    }

    private static String missing(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!o.has(k) || o.get(k).isJsonNull() || o.get(k).isJsonPrimitive() && o.get(k).getAsString().trim().isEmpty()) {
                return k + " ausente";
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull() || !o.get(key).isJsonPrimitive()) return null;
        String s = o.get(key).getAsString();
        return s.isEmpty() ? null : s;
    }

    private static int number(JsonObject o, String key) {
        try {
            return Integer.parseInt(o.get(key).getAsString().trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
