package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Hosted pages: the web pages the app's web views open (data.webPages, path → HTML, where
 * "{{realname}}" becomes the name of the user whose token the page was loaded with); the Weex
 * domain's bundles (data.weexBundles, "module/file.weex.js" → source, served under /weex/, and
 * data.weexPages, the other names the app opens, each served as a bundle that only names its page); the
 * zips of the Weex hot-update modules (data.weexModules, module → version → file → source, at
 * /weex/zip/module/version.zip, the addresses data.hotUpdate.modules hands out); and React Native's
 * bundle check (/getRnVersion, QCReactManager) with the bundles and patches it names
 * (data.rnBundles: a path and, per module, its versions oldest first, each a source and optionally
 * its md5 name, else the md5 of the source).
 * <p>
 * Routes are made for the paths of the data file; what they answer is read from the data when
 * asked, so a path whose entry is gone answers with code 404.
 */
class PageEndpoints {

    /** Context kept around a patch's change, as diff-match-patch's Patch_Margin. */
    private static final int PATCH_MARGIN = 4;

    private final StubServer server;

    PageEndpoints(StubServer server) {
        this.server = server;
        for (Map.Entry<String, JsonElement> page : server.data.getAsJsonObject("webPages").entrySet()) {
            String path = page.getKey();
            server.route(path, call -> webPage(call, path));
        }
        for (Map.Entry<String, JsonElement> bundle : server.data.getAsJsonObject("weexBundles").entrySet()) {
            String name = bundle.getKey();
            server.route("/weex/" + name, call -> raw("application/javascript; charset=utf-8",
                    text(server.data.getAsJsonObject("weexBundles").get(name))));
        }
        for (JsonElement page : server.data.getAsJsonArray("weexPages")) {
            String name = page.getAsString();
            server.route("/weex/" + name, call -> raw("application/javascript; charset=utf-8",
                    server.data.getAsJsonArray("weexPages").contains(page)
                            ? "new Vue({ el: '#root', data: { page: '" + name + "' } });\n" : null));
        }
        for (Map.Entry<String, JsonElement> module : server.data.getAsJsonObject("weexModules").entrySet()) {
            for (String version : module.getValue().getAsJsonObject().keySet()) {
                String name = module.getKey();
                server.route("/weex/zip/" + name + "/" + version + ".zip", call -> weexZip(name, version));
            }
        }
        server.route("/getRnVersion", this::rnVersion);
        JsonObject rn = server.data.getAsJsonObject("rnBundles");
        for (Map.Entry<String, JsonElement> module : rn.getAsJsonObject("modules").entrySet()) {
            String name = module.getKey();
            JsonArray versions = module.getValue().getAsJsonArray();
            String latest = md5Name(versions.get(versions.size() - 1).getAsJsonObject());
            for (JsonElement version : versions) {
                String md5 = md5Name(version.getAsJsonObject());
                String base = "/rn/" + rn.get("path").getAsString();
                server.route(base + md5 + ".bundle", call -> rnBundle(name, md5));
                if (!md5.equals(latest)) {
                    server.route(base + latest + "-" + md5 + ".patch", call -> rnPatch(name, md5, latest));
                }
            }
        }
    }

    /** The page with the name of the user its token names ("" when it names none). */
    private Object webPage(StubServer.Call call, String path) {
        String html = text(server.data.getAsJsonObject("webPages").get(path));
        if (html == null) {
            throw gone();
        }
        JsonObject user = call.userOrNull();
        html = html.replace("{{realname}}", user == null ? "" : user.get("realname").getAsString());
        return raw("text/html; charset=utf-8", html);
    }

    /** The files of one version of a hot-update module, zipped. */
    private Object weexZip(String module, String version) {
        JsonObject versions = server.data.getAsJsonObject("weexModules").getAsJsonObject(module);
        if (versions == null || !versions.has(version)) {
            throw gone();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> file : versions.getAsJsonObject(version).entrySet()) {
                zip.putNextEntry(new ZipEntry(module + "/" + file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StubServer.Raw("application/zip", out.toByteArray());
    }

    /**
     * What the app's bundles (the "mapping" of module → md5 it holds) lack: the newest version of
     * each module, as a patch from the version the app holds when that one is known, else whole
     * ("add"). Reply: RvVersionModel {path, add: module → md5, patch: module → "new-old"}.
     */
    private Object rnVersion(StubServer.Call call) {
        if (!"sytrn".equals(call.param("project")) || !"android".equals(call.param("platform"))) {
            throw new StubServer.ApiError(1, "未知的项目或平台");
        }
        JsonElement sent = call.body.get("mapping");
        JsonObject mapping = sent != null && sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
        JsonObject rn = server.data.getAsJsonObject("rnBundles");
        JsonObject add = new JsonObject();
        JsonObject patch = new JsonObject();
        for (Map.Entry<String, JsonElement> module : rn.getAsJsonObject("modules").entrySet()) {
            JsonArray versions = module.getValue().getAsJsonArray();
            String latest = md5Name(versions.get(versions.size() - 1).getAsJsonObject());
            String held = mapping.has(module.getKey()) ? mapping.get(module.getKey()).getAsString() : null;
            if (latest.equals(held)) {
                continue;
            }
            if (held != null && version(module.getKey(), held) != null) {
                patch.addProperty(module.getKey(), latest + "-" + held);
            } else {
                add.addProperty(module.getKey(), latest);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("path", rn.get("path"));
        reply.add("add", add);
        reply.add("patch", patch);
        return reply;
    }

    private Object rnBundle(String module, String md5) {
        JsonObject version = version(module, md5);
        return raw("application/javascript; charset=utf-8", version == null ? null : version.get("source").getAsString());
    }

    private Object rnPatch(String module, String from, String to) {
        JsonObject old = version(module, from);
        JsonObject now = version(module, to);
        if (old == null || now == null) {
            throw gone();
        }
        return raw("application/json; charset=utf-8",
                patch(old.get("source").getAsString(), now.get("source").getAsString()).toString());
    }

    /** The version of an RN module with that md5 name, or null. */
    private JsonObject version(String module, String md5) {
        JsonElement versions = server.data.getAsJsonObject("rnBundles").getAsJsonObject("modules").get(module);
        if (versions == null) {
            return null;
        }
        for (JsonElement version : versions.getAsJsonArray()) {
            if (md5Name(version.getAsJsonObject()).equals(md5)) {
                return version.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A diff-match-patch patch list (as JSON, diffs as {"0": operation, "1": text}) turning
     * {@code from} into {@code to}: the changed middle with a little context on each side.
     */
    static JsonArray patch(String from, String to) {
        int min = Math.min(from.length(), to.length());
        int prefix = 0;
        while (prefix < min && from.charAt(prefix) == to.charAt(prefix)) {
            prefix++;
        }
        int suffix = 0;
        while (suffix < min - prefix
                && from.charAt(from.length() - 1 - suffix) == to.charAt(to.length() - 1 - suffix)) {
            suffix++;
        }
        int start = Math.max(0, prefix - PATCH_MARGIN);
        String before = from.substring(start, prefix);
        String after = from.substring(from.length() - suffix, Math.min(from.length(), from.length() - suffix + PATCH_MARGIN));
        String deleted = from.substring(prefix, from.length() - suffix);
        String inserted = to.substring(prefix, to.length() - suffix);
        JsonArray diffs = new JsonArray();
        addDiff(diffs, 0, before);
        addDiff(diffs, -1, deleted);
        addDiff(diffs, 1, inserted);
        addDiff(diffs, 0, after);
        JsonObject patch = new JsonObject();
        patch.add("diffs", diffs);
        patch.addProperty("start1", start);
        patch.addProperty("start2", start);
        patch.addProperty("length1", before.length() + deleted.length() + after.length());
        patch.addProperty("length2", before.length() + inserted.length() + after.length());
        JsonArray patches = new JsonArray();
        if (diffs.size() > 0) {
            patches.add(patch);
        }
        return patches;
    }

    private static void addDiff(JsonArray diffs, int operation, String text) {
        if (!text.isEmpty()) {
            JsonObject diff = new JsonObject();
            diff.addProperty("0", operation);
            diff.addProperty("1", text);
            diffs.add(diff);
        }
    }

    /** A bundle version's name: its "md5" when the data gives one, else the md5 of its source. */
    static String md5Name(JsonObject version) {
        if (version.has("md5")) {
            return version.get("md5").getAsString();
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(version.get("source").getAsString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static StubServer.Raw raw(String contentType, String body) {
        if (body == null) {
            throw gone();
        }
        return new StubServer.Raw(contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.ApiError gone() {
        return new StubServer.ApiError(404, "页面不存在");
    }
}
