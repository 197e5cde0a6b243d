package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Start-up endpoints: splash screen, skin and home notice (SplashScreenActivity,
 * QCActivityChangeManager), push device binding, the user's profile (QCAccountManager), the app
 * update check (UpdateManager), the Weex hot-update check (WXCacheHandler), usage marks
 * (AnalysisService) and the images of data.images (plain colour PNGs under /img/).
 */
class StartEndpoints {

    private final StubServer server;

    StartEndpoints(StubServer server) {
        this.server = server;
        server.route("/aliyunfc/getSplashscreen/", call -> withFullUrls(server.data.get("splash")));
        server.route("/aliyunfc/getSkinConfig/", call -> withFullUrls(server.data.get("skinConfig")));
        server.route("/aliyunfc/getHomeNotice/", call -> withFullUrls(server.data.get("homeNotice")));
        server.route("/my/bindDevice", call -> {
            JsonObject user = call.user();
            user.addProperty("push_device_id", call.require("push_device_id", "设备号不能为空"));
            return null;
        });
        server.route("/passport/getUserInfo", call -> server.profile(call.user()));
        server.route("/tool/checknew", this::checkNew);
        server.route("/api/update/app", this::hotUpdate);
        server.route("/log", call -> {
            server.data.getAsJsonArray("marks").add(call.body);
            return null;
        });
        for (Map.Entry<String, JsonElement> image : server.data.getAsJsonObject("images").entrySet()) {
            String name = image.getKey();
            server.route("/img/" + name, call -> new StubServer.Raw("image/png",
                    png(server.data.getAsJsonObject("images").get(name).getAsString())));
        }
    }

    /** The newest version (data.appUpdate) when it is newer than the app's; else status 1. */
    private Object checkNew(StubServer.Call call) {
        JsonObject latest = server.data.getAsJsonObject("appUpdate");
        String current = call.header("VersionCode");
        if (current != null && compareVersions(latest.get("version_name").getAsString(), current) <= 0) {
            throw new StubServer.ApiError(1, "当前已是最新版本");
        }
        return withFullUrls(latest);
    }

    /**
     * The Weex modules (data.hotUpdate.modules, name → {version, url}) whose version differs from
     * the one the app reports in appInfo. Reply shape: {"base": {"errorCode": 0}, "data": "<the
     * WXCacheModel as a JSON string>"}.
     */
    private Object hotUpdate(StubServer.Call call) {
        String appInfo = call.param("appInfo");
        JsonObject app = appInfo == null ? new JsonObject() : JsonParser.parseString(appInfo).getAsJsonObject();
        JsonObject appModules = app.has("modules") && app.get("modules").isJsonObject()
                ? app.getAsJsonObject("modules") : new JsonObject();
        JsonObject modules = new JsonObject();
        JsonObject known = withFullUrls(server.data.getAsJsonObject("hotUpdate").get("modules")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> module : known.entrySet()) {
            JsonElement had = appModules.get(module.getKey());
            JsonElement version = module.getValue().getAsJsonObject().get("version");
            if (had == null || !had.isJsonObject() || !version.equals(had.getAsJsonObject().get("version"))) {
                modules.add(module.getKey(), module.getValue());
            }
        }
        JsonObject model = new JsonObject();
        model.add("appKey", app.get("appKey"));
        model.add("modules", modules);
        JsonObject base = new JsonObject();
        base.addProperty("errorCode", 0);
        base.addProperty("errorMsg", "");
        JsonObject reply = new JsonObject();
        reply.add("base", base);
        reply.addProperty("data", model.toString());
        return new StubServer.Raw("application/json; charset=utf-8",
                reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A copy in which every "/img/..." and "/weex/..." string is a full URL of this server. */
    private JsonElement withFullUrls(JsonElement element) {
        if (element == null) {
            return null;
        }
        JsonElement copy = element.deepCopy();
        if (copy.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : copy.getAsJsonObject().entrySet()) {
                e.setValue(withFullUrls(e.getValue()));
            }
        } else if (copy.isJsonPrimitive() && copy.getAsJsonPrimitive().isString()
                && (copy.getAsString().startsWith("/img/") || copy.getAsString().startsWith("/weex/"))) {
            copy = new JsonPrimitive(server.absolute(copy.getAsString()));
        }
        return copy;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** A 720x1280 PNG of one colour ("#RRGGBB"). */
    private static byte[] png(String colour) {
        int width = 720;
        int height = 1280;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Integer.parseInt(colour.substring(1), 16));
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
