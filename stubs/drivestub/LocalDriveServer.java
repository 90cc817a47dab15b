// Stand-in for the Google Drive v3 server (www.googleapis.com), which these machines cannot reach.
// A small local HTTP server (com.sun.net.httpserver, 127.0.0.1) that keeps files in memory and
// answers the requests the real google-api-services-drive client sends for DriveServiceHelper:
//   GET    drive/v3/files?q=...            list; q is either
//                                           "mimeType = '<type>' and name = '<name>' ", the same
//                                           followed by "and trashed = false ", or
//                                           "'<folder id>' in parents"
//   POST   drive/v3/files                  create from metadata (a folder)
//   POST   upload/drive/v3/files?uploadType=resumable   start a resumable upload (metadata)
//   PUT    upload/drive/v3/files?uploadType=resumable&upload_id=...   the content (Content-Range)
//   PATCH  drive/v3/files/<id>             update metadata: "trashed" moves a file to or from the trash
//   DELETE drive/v3/files/<id>             delete (a folder with everything in it)
//   GET    drive/v3/files/<id>?alt=media   download (Range answered with 206)
// File resources are Drive v3 JSON: kind, id, name, mimeType, parents, size (a string), trashed,
// createdTime, modifiedTime, starred. Without a "fields" parameter a file shows kind, id, name and
// mimeType, as Drive does; "files(a,b)" (list) or "a,b" (file) selects others, "*" all. The app
// points the client here with the system property mynote.drive_url = url().
package drivestub;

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
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class LocalDriveServer {
    private static final String ROOT = "root";
    private static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
    private static final Set<String> DEFAULT_FILE_FIELDS =
            new HashSet<>(Arrays.asList("kind", "id", "name", "mimeType"));
    private static final String QUOTED = "'((?:[^'\\\\]|\\\\.)*)'";
    private static final Pattern QUERY_FOLDER_BY_NAME = Pattern.compile(
            "\\s*mimeType\\s*=\\s*" + QUOTED + "\\s+and\\s+name\\s*=\\s*" + QUOTED
                    + "(\\s+and\\s+trashed\\s*=\\s*false)?\\s*");
    private static final Pattern QUERY_IN_PARENTS = Pattern.compile("\\s*" + QUOTED + "\\s+in\\s+parents\\s*");
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (?:(\\d+)-(\\d+)|\\*)/(\\d+|\\*)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final int port;
    private HttpServer server;
    /** Files by id, in the order they were made. */
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, UploadSession> sessions = new HashMap<>();
    private int nextId = 1;

    /** port 0 picks any free port. */
    public LocalDriveServer(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The root URL for Drive.Builder.setRootUrl, e.g. "http://127.0.0.1:40123/". */
    public synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static final class StoredFile {
        String id;
        String name;
        String mimeType;
        List<String> parents;
        byte[] content;
        Date createdTime;
        Date modifiedTime;
        boolean starred;
        boolean trashed;
    }

    private static final class UploadSession {
        JsonObject metadata;
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        String fields;
    }

    private static final class DriveError extends Exception {
        final int code;
        final String reason;
        final String location;

        DriveError(int code, String reason, String message, String location) {
            super(message);
            this.code = code;
            this.reason = reason;
            this.location = location;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            synchronized (this) {
                route(exchange);
            }
        } catch (DriveError e) {
            JsonObject detail = new JsonObject();
            detail.addProperty("domain", "global");
            detail.addProperty("reason", e.reason);
            detail.addProperty("message", e.getMessage());
            if (e.location != null) {
                detail.addProperty("locationType", "parameter");
                detail.addProperty("location", e.location);
            }
            JsonArray errors = new JsonArray();
            errors.add(detail);
            JsonObject error = new JsonObject();
            error.add("errors", errors);
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject body = new JsonObject();
            body.add("error", error);
            sendJson(exchange, e.code, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, new JsonObject());
        } finally {
            exchange.close();
        }
    }

    /**
     * No Authorization header is checked, so requests without credentials succeed here, whereas
     * Drive refuses them; any method and path pair not handled below gets 404 notFound.
     */
    private void route(HttpExchange exchange) throws IOException, DriveError {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (path.equals("/drive/v3/files")) {
            if (method.equals("GET")) {
                list(exchange, query);
                return;
            }
            if (method.equals("POST")) {
                StoredFile file = createFile(readJson(exchange), null);
                sendJson(exchange, 200, toJson(file, fileFields(query.get("fields"))));
                return;
            }
        } else if (path.startsWith("/drive/v3/files/")) {
            String id = path.substring("/drive/v3/files/".length());
            if (method.equals("GET")) {
                get(exchange, id, query);
                return;
            }
            // Only the trashed flag is applied; a new name, starred or parents in the body is
            // ignored, whereas Drive's files.update changes them.
            if (method.equals("PATCH")) {
                StoredFile file = find(id);
                JsonObject metadata = readJson(exchange);
                if (metadata.has("trashed")) {
                    file.trashed = metadata.get("trashed").getAsBoolean();
                }
                sendJson(exchange, 200, toJson(file, fileFields(query.get("fields"))));
                return;
            }
            if (method.equals("DELETE")) {
                find(id);
                delete(id);
                exchange.sendResponseHeaders(204, -1);
                return;
            }
        } else if (path.equals("/upload/drive/v3/files") && "resumable".equals(query.get("uploadType"))) {
            String uploadId = query.get("upload_id");
            if (uploadId == null && method.equals("POST")) {
                startUpload(exchange, query);
                return;
            }
            if (uploadId != null && (method.equals("PUT") || method.equals("POST"))) {
                continueUpload(exchange, uploadId);
                return;
            }
        }
        throw new DriveError(404, "notFound", "Not Found", null);
    }

    /**
     * Every match comes back in one response, in creation order; pageSize and pageToken are
     * ignored and no nextPageToken is sent, whereas Drive pages its list results.
     */
    private void list(HttpExchange exchange, Map<String, String> query) throws IOException, DriveError {
        String q = query.get("q");
        List<StoredFile> matches = new ArrayList<>();
        Matcher byName = q == null ? null : QUERY_FOLDER_BY_NAME.matcher(q);
        Matcher inParents = q == null ? null : QUERY_IN_PARENTS.matcher(q);
        if (q == null) {
            matches.addAll(files.values());
        } else if (byName.matches()) {
            String mimeType = unescape(byName.group(1));
            String name = unescape(byName.group(2));
            boolean untrashedOnly = byName.group(3) != null;
            for (StoredFile file : files.values()) {
                if (file.mimeType.equals(mimeType) && file.name.equals(name) && !(untrashedOnly && file.trashed)) {
                    matches.add(file);
                }
            }
        } else if (inParents.matches()) {
            String parent = unescape(inParents.group(1));
            for (StoredFile file : files.values()) {
                if (file.parents.contains(parent)) {
                    matches.add(file);
                }
            }
        } else {
            // Drive accepts a full search language (contains, or, not, dates and more); here any q
            // outside the three recognised forms is refused with 400 on the q parameter.
            throw new DriveError(400, "invalid", "Invalid Value", "q");
        }

        // fields: absent -> kind, incompleteSearch, files(kind,id,name,mimeType)
        String fields = query.get("fields");
        Set<String> top;
        Set<String> perFile;
        if (fields == null || fields.trim().equals("*")) {
            top = new HashSet<>(Arrays.asList("kind", "incompleteSearch", "files"));
            perFile = fields == null ? DEFAULT_FILE_FIELDS : null;
        } else {
            top = new HashSet<>();
            perFile = null;
            for (String part : splitTopLevel(fields)) {
                int open = part.indexOf('(');
                String name = open == -1 ? part : part.substring(0, open).trim();
                top.add(name);
                if (name.equals("files") && open != -1) {
                    perFile = new HashSet<>(splitTopLevel(part.substring(open + 1, part.lastIndexOf(')'))));
                }
            }
        }
        JsonObject body = new JsonObject();
        if (top.contains("kind")) {
            body.addProperty("kind", "drive#fileList");
        }
        if (top.contains("incompleteSearch")) {
            body.addProperty("incompleteSearch", false);
        }
        if (top.contains("files")) {
            JsonArray array = new JsonArray();
            for (StoredFile file : matches) {
                array.add(toJson(file, perFile));
            }
            body.add("files", array);
        }
        sendJson(exchange, 200, body);
    }

    private void get(HttpExchange exchange, String id, Map<String, String> query) throws IOException, DriveError {
        StoredFile file = find(id);
        if (!"media".equals(query.get("alt"))) {
            sendJson(exchange, 200, toJson(file, fileFields(query.get("fields"))));
            return;
        }
        if (file.mimeType.equals(FOLDER_MIME_TYPE)) {
            throw new DriveError(403, "fileNotDownloadable",
                    "Only files with binary content can be downloaded.", "alt");
        }
        byte[] content = file.content;
        exchange.getResponseHeaders().set("Content-Type", file.mimeType);
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches() && content.length > 0) {
            int from = (int) Math.min(Long.parseLong(m.group(1)), content.length - 1);
            int to = m.group(2).isEmpty() ? content.length - 1
                    : (int) Math.min(Long.parseLong(m.group(2)), content.length - 1);
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + to + "/" + content.length);
            send(exchange, 206, Arrays.copyOfRange(content, from, to + 1));
        } else {
            send(exchange, 200, content);
        }
    }

    private void startUpload(HttpExchange exchange, Map<String, String> query) throws IOException, DriveError {
        UploadSession session = new UploadSession();
        session.metadata = readJson(exchange);
        session.fields = query.get("fields");
        String contentType = exchange.getRequestHeaders().getFirst("X-Upload-Content-Type");
        if (!session.metadata.has("mimeType") && contentType != null) {
            session.metadata.addProperty("mimeType", contentType);
        }
        // the parents must exist before content is sent
        checkParents(session.metadata);
        String uploadId = "upload" + (nextId++);
        sessions.put(uploadId, session);
        exchange.getResponseHeaders().set("Location",
                url() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
        send(exchange, 200, new byte[0]);
    }

    /**
     * Content-Range is "bytes a-b/total", "bytes a-b/" + "*" (more to come) or "bytes " + "*" +
     * "/total" (a status query, or an empty file). The upload ends when total bytes have arrived;
     * until then 308 with a Range header tells how far it got.
     */
    private void continueUpload(HttpExchange exchange, String uploadId) throws IOException, DriveError {
        UploadSession session = sessions.get(uploadId);
        if (session == null) {
            throw new DriveError(404, "notFound", "Upload session not found: " + uploadId + ".", null);
        }
        byte[] chunk = readBody(exchange);
        String contentRange = exchange.getRequestHeaders().getFirst("Content-Range");
        long total = -1;
        if (contentRange != null) {
            Matcher m = CONTENT_RANGE.matcher(contentRange.trim());
            if (!m.matches()) {
                throw new DriveError(400, "badContent", "Invalid Content-Range: " + contentRange, null);
            }
            if (m.group(1) != null) {
                int from = Integer.parseInt(m.group(1));
                if (from < session.received.size()) {
                    byte[] kept = Arrays.copyOf(session.received.toByteArray(), from);
                    session.received.reset();
                    session.received.write(kept);
                }
                session.received.write(chunk);
            }
            if (!m.group(3).equals("*")) {
                total = Long.parseLong(m.group(3));
            }
        } else {
            session.received.write(chunk);
            total = session.received.size();
        }
        int size = session.received.size();
        if (total >= 0 && size >= total) {
            sessions.remove(uploadId);
            StoredFile file = createFile(session.metadata, session.received.toByteArray());
            sendJson(exchange, 200, toJson(file, fileFields(session.fields)));
            return;
        }
        if (size > 0) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (size - 1));
        }
        exchange.sendResponseHeaders(308, -1);
    }

    private StoredFile createFile(JsonObject metadata, byte[] content) throws DriveError {
        List<String> parents = checkParents(metadata);
        StoredFile file = new StoredFile();
        // Ids are "file" plus a counter shared with upload ids, so creating a folder, starting an
        // upload and finishing it gives file1, upload2, file3. Drive instead issues long opaque
        // ids.
        file.id = "file" + (nextId++);
        file.name = metadata.has("name") ? metadata.get("name").getAsString() : "Untitled";
        file.mimeType = metadata.has("mimeType") ? metadata.get("mimeType").getAsString() : "application/octet-stream";
        file.parents = parents;
        file.content = content == null ? new byte[0] : content;
        file.createdTime = new Date();
        file.modifiedTime = file.createdTime;
        file.starred = metadata.has("starred") && metadata.get("starred").getAsBoolean();
        files.put(file.id, file);
        return file;
    }

    /** The metadata's parents, or root; each must be root or an existing folder. */
    private List<String> checkParents(JsonObject metadata) throws DriveError {
        List<String> parents = new ArrayList<>();
        if (metadata.has("parents")) {
            for (JsonElement parent : metadata.getAsJsonArray("parents")) {
                parents.add(parent.getAsString());
            }
        }
        if (parents.isEmpty()) {
            parents.add(ROOT);
        }
        for (String parent : parents) {
            if (!parent.equals(ROOT)) {
                StoredFile folder = files.get(parent);
                if (folder == null || !folder.mimeType.equals(FOLDER_MIME_TYPE)) {
                    throw new DriveError(404, "notFound", "File not found: " + parent + ".", "fileId");
                }
            }
        }
        return parents;
    }

    private StoredFile find(String id) throws DriveError {
        StoredFile file = files.get(id);
        if (file == null) {
            throw new DriveError(404, "notFound", "File not found: " + id + ".", "fileId");
        }
        return file;
    }

    /** Removes the file and, for a folder, everything inside it. */
    private void delete(String id) {
        files.remove(id);
        for (StoredFile child : new ArrayList<>(files.values())) {
            if (child.parents.contains(id) && files.containsKey(child.id)) {
                delete(child.id);
            }
        }
    }

    /** null means every field. */
    private static JsonObject toJson(StoredFile file, Set<String> fields) {
        JsonObject all = new JsonObject();
        all.addProperty("kind", "drive#file");
        all.addProperty("id", file.id);
        all.addProperty("name", file.name);
        all.addProperty("mimeType", file.mimeType);
        JsonArray parents = new JsonArray();
        for (String parent : file.parents) {
            parents.add(parent);
        }
        all.add("parents", parents);
        if (!file.mimeType.equals(FOLDER_MIME_TYPE)) {
            // int64 values travel as JSON strings in Drive v3
            all.addProperty("size", String.valueOf(file.content.length));
        }
        all.addProperty("createdTime", formatTime(file.createdTime));
        all.addProperty("modifiedTime", formatTime(file.modifiedTime));
        all.addProperty("starred", file.starred);
        all.addProperty("trashed", file.trashed);
        if (fields == null) {
            return all;
        }
        JsonObject selected = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
            if (fields.contains(entry.getKey())) {
                selected.add(entry.getKey(), entry.getValue());
            }
        }
        return selected;
    }

    private static Set<String> fileFields(String fields) {
        if (fields == null) {
            return DEFAULT_FILE_FIELDS;
        }
        if (fields.trim().equals("*")) {
            return null;
        }
        return new HashSet<>(splitTopLevel(fields));
    }

    /** Splits "a, b(c,d),e" at the commas outside parentheses, trimmed. */
    private static List<String> splitTopLevel(String text) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        StringBuilder current = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == ',' && depth == 0) {
                parts.add(current.toString().trim());
                current.setLength(0);
                continue;
            }
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            }
            current.append(c);
        }
        if (current.toString().trim().length() > 0) {
            parts.add(current.toString().trim());
        }
        return parts;
    }

    /** Undoes the query escapes: \' is ' and \\ is \. */
    private static String unescape(String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                c = value.charAt(++i);
            }
            out.append(c);
        }
        return out.toString();
    }

    private static String formatTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq == -1 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq == -1 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.put(key, value);
        }
        return query;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException, DriveError {
        String text = new String(readBody(exchange), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new DriveError(400, "parseError", "Parse Error", null);
        }
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, code, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
