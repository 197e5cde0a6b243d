/*
 * Checks the shared request path by sending BaseApiRequest objects through AppContext's ApiService
 * to routes on the StubServer, with Recorder noting each handler callback. send polls up to 250
 * times, 20 ms apart, idling the main looper each time so that callbacks posted to it run.
 * Recorder also tracks whether every callback ran on the main looper. Tests cover a decoded reply
 * envelope and the headers sent, a 101 status turning into a forced-logout popup, three kinds of
 * failure, and the configured domains with their fallback for unusable saved values.
 */
package com.zalmevio.shangyantong.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.api.DomainConfig;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The request and reply path every screen rests on: BaseApiRequest through the application's
 * ApiService and its interceptor (AppContext) to the backend stand-in and back.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiPathTest {

    /**
     * Tests register routes on this server and read the calls it received.
     */
    private final StubServer server = Backend.server();

    /** Sends the request through the app's ApiService and waits for the handler to be told. */
    private Recorder send(BaseApiRequest request) throws InterruptedException {
        // A fresh Recorder per request keeps each request's callbacks separate.
        Recorder recorder = new Recorder();
        AppContext.getInstance().getApiService().exec(request, recorder);
        // The bound is about 5 seconds (250 × 20 ms). Idling the main looper runs callbacks posted
        // to it, which would otherwise not run while this thread sleeps.
        for (int i = 0; i < 250 && recorder.finished == null && recorder.failed == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return recorder;
    }

    @Test
    public void replyReachesHandlerOnMainThreadWithDecodedEnvelope() throws Exception {
        AtomicReference<StubServer.Call> seen = new AtomicReference<>();
        // The route records the incoming call for header and parameter checks and replies with a
        // fixed JSON envelope.
        server.route("/test/envelope", call -> {
            seen.set(call);
            return new StubServer.Raw("application/json; charset=utf-8",
                    "{\"status\":2,\"code\":5,\"message\":\"余额不足\",\"data\":{\"orderId\":\"A1\",\"items\":[1,2]}}"
                            .getBytes(StandardCharsets.UTF_8));
        });
        // The token is saved before sending. Its arrival as the "token" header shows the
        // interceptor reads it at send time.
        PreferenceUtils.setPrefString(AppContext.getInstance(), "token", "tk-1");
        BaseApiRequest request = new BaseApiRequest("/test/envelope", "POST");
        request.setParams(Collections.singletonMap("city", "上海"));

        Recorder r = send(request);

        // A path starting with "/" is resolved against the server's base URL.
        assertEquals(server.url() + "/test/envelope", request.getUrl());
        assertNull(r.failed);
        assertTrue("handler told on the main thread", r.onMainThread);
        ResultModel model = r.finished.getResultModel();
        // The envelope's status, code and message land in ResultModel fields, and data stays a
        // JSON element.
        assertEquals(2, model.status);
        assertEquals(5, model.code);
        assertEquals("余额不足", model.message);
        assertEquals("A1", model.data.getAsJsonObject().get("orderId").getAsString());
        assertEquals(2, model.data.getAsJsonObject().getAsJsonArray("items").size());
        // formatRequestParams ran before sending: the app's headers and the JSON body arrived.
        assertEquals("tk-1", seen.get().header("token"));
        assertEquals("jnj", seen.get().header("Company"));
        assertEquals("上海", seen.get().param("city"));
    }

    @Test
    public void status101WhileLoggedInOpensForcedLogoutDialog() throws Exception {
        // The route answers with an ApiError carrying status 101 and the message the popup must
        // show.
        server.route("/test/expired", call -> {
            throw new StubServer.ApiError(101, "登录已失效，请重新登录");
        });
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowApplication app = Shadows.shadowOf(AppContext.getInstance());
        // Logs in user 10001, so the 101 reply counts as an expired session.
        Backend.storeLogin(page, "10001");

        Recorder r = send(new BaseApiRequest("/test/expired", "POST"));
        // An extra idle lets the popup posted after the handler run.
        ShadowLooper.idleMainLooper();
        // The popup does not replace the normal callback: the 101 still reaches onRequestFinish.
        assertEquals("the handler is still told", 101, r.finished.getResultModel().status);
        PopupWindow dialog = app.getLatestPopupWindow();
        assertNotNull("forced-logout dialog shown", dialog);
        assertTrue(dialog.isShowing());
        View content = dialog.getContentView();
        assertEquals("登录已失效，请重新登录", ((TextView) content.findViewById(R.id.dialog_content_text)).getText().toString());
        TextView relogin = content.findViewById(R.id.btn_ok);
        assertEquals("重新登录", relogin.getText().toString());

        // "重新登录" logs out and opens the login entry; logged out, a 101 opens no dialog.
        app.clearNextStartedActivities();
        relogin.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(QCAccountManager.getInstance().getLoginStatus());
        Intent next;
        // Skips any other started activities until the login entry is found, failing with null if
        // it never was.
        do {
            next = app.getNextStartedActivity();
        } while (next != null && !HomeLoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull("login entry opened", next);
        send(new BaseApiRequest("/test/expired", "POST"));
        ShadowLooper.idleMainLooper();
        // Logged out, a 101 shows no new popup: the latest is still the closed one.
        assertSame(dialog, app.getLatestPopupWindow());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failuresReachOnRequestFailed() throws Exception {
        // An HTML body with status 200 is not a JSON envelope.
        server.route("/test/html", call -> new StubServer.Raw("text/html", "<html>维护中</html>".getBytes(StandardCharsets.UTF_8)));

        Recorder notFound = send(new BaseApiRequest("/test/no-such-path", "POST"));
        Recorder notEnvelope = send(new BaseApiRequest("/test/html", "GET"));
        // An absolute URL bypasses the configured domain. Port 1 on loopback is expected to refuse
        // the connection.
        Recorder noServer = send(new BaseApiRequest("http://127.0.0.1:1/x", "POST"));

        for (Recorder r : new Recorder[]{notFound, notEnvelope, noServer}) {
            assertNull(r.finished);
            assertNotNull(r.failed);
            assertTrue(r.onMainThread);
        }
        // A 404 keeps its HTTP status code, a reply that is not an envelope reports status 200 in
        // its model, and a failed connection reports -1.
        assertEquals(404, notFound.failed.getStatusCode());
        assertEquals(200, notEnvelope.failed.getResultModel().status);
        assertEquals(-1, noServer.failed.getResultModel().status);
    }

    @Test
    public void savedDomainsWinAndUnusableOnesFallBackToDefault() throws Exception {
        String url = server.url();
        assertEquals(url, WholeApi.apiDomain.url);
        assertEquals(url, WholeApi.webDomain.url);
        assertEquals(url + "/weex/", WholeApi.weexDomain.url);
        assertEquals(url + "/log", WholeApi.markPointDomain.url);
        assertEquals("sytlilly://ssoweb?url=" + Uri.encode(url + "/sso/login"), WholeApi.loginDomain.url);

        // getApiDomain is private and static, so it is called through reflection with a null
        // receiver.
        Method read = WholeApi.class.getDeclaredMethod("getApiDomain");
        read.setAccessible(true);
        // An empty value, text that is not JSON, and JSON with an empty url must each return the
        // default domain object itself, as assertSame requires.
        for (String saved : new String[]{"", "not json", "{\"title\":\"空\",\"url\":\"\"}"}) {
            PreferenceUtils.setPrefString(AppContext.getInstance(), "API_DOMAIN", saved);
            assertSame(saved, DomainConfig.getDefaultApiDomain(), (DomainModel) read.invoke(null));
        }
    }

    /**
     * Keeps the last finished and failed responses. send stops polling when either is set.
     */
    private static class Recorder implements RequestHandler<ApiRequest, ApiResponse> {
        ApiResponse finished;
        ApiResponse failed;
        /**
         * Starts true, and check ANDs each callback's thread into it, so one callback off the main
         * looper leaves it false for good.
         */
        boolean onMainThread = true;

        private void check() {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onRequestStart(ApiRequest request) {
            check();
        }

        @Override
        public void onRequestProgress(ApiRequest request, int count, int total) {
        }

        @Override
        public void onRequestFinish(ApiRequest request, ApiResponse response) {
            check();
            finished = response;
        }

        @Override
        public void onRequestFailed(ApiRequest request, ApiResponse response) {
            check();
            failed = response;
        }
    }
}
