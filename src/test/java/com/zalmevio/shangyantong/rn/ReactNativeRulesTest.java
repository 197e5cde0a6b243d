/*
 * Tests the rules of React Native pages one at a time: a link without data, the navigator's title
 * bar items and page lifecycle events, the router's popToRoot and pop with notifications forwarded
 * to JS, and the QR scanner returning its text. Each page test opens a fresh page through
 * ReactNativePagesTest's open, rootView and bridge helpers and then calls module methods directly
 * rather than from JS. The scanner test registers a back camera and grants the camera permission,
 * waits for the scanner view to open its camera, and then feeds a generated NV21 frame holding a
 * QR code straight to the view's preview callback.
 */
package com.zalmevio.shangyantong.rn;

import static com.zalmevio.shangyantong.rn.ReactNativePagesTest.bridge;
import static com.zalmevio.shangyantong.rn.ReactNativePagesTest.open;
import static com.zalmevio.shangyantong.rn.ReactNativePagesTest.rootView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.rn.activity.RNActivity;
import com.zalmevio.shangyantong.rn.activity.ScannerActivity;
import com.zalmevio.shangyantong.rn.messageevent.NotificationMsgEvent;
import com.zalmevio.shangyantong.rn.modules.RNNavigatorModule;
import com.zalmevio.shangyantong.rn.modules.RNRouterModule;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of React Native pages — links, the navigator, router and notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class ReactNativeRulesTest {

    @Test
    public void serverLinkWithoutDataOpensThePageWithoutParams() {
        // With null data, open adds no "data" extra, so the props have no params bundle while the
        // user bundle is still filled in.
        RNActivity page = open("jnj://rn/facepay/helpCenter", null);

        ReactRootView root = rootView(page);
        assertEquals("helpCenter", root.getJSModuleName());
        assertNull(root.getAppProperties().getBundle("params"));
        assertEquals("张伟", root.getAppProperties().getBundle("user").getString("realName"));
    }

    @Test
    public void navigatorSetsTheBarAndTellsThePageWhenItHidesAndShows() {
        RNActivity page = open("jnj://rn/facepay/helpCenter", "{}");
        ReactRootView root = rootView(page);
        CatalystInstanceImpl bridge = bridge(root);
        RNNavigatorModule navigator = (RNNavigatorModule) bridge.getNativeModule("RNNavigator");
        // Left and right taps go into one list, so a count of 2 shows that each item's click calls
        // its own callback once.
        List<Object[]> taps = new ArrayList<>();

        navigator.setTitle("帮助中心");
        assertEquals("帮助中心", ((TextView) page.findViewById(R.id.qc_title_bar_title)).getText().toString());
        // Items are configured as a map with "type" and "value"; here both are text items.
        navigator.setLeftItem(config("text", "关闭"), args -> taps.add(args));
        page.findViewById(R.id.qc_title_bar_left).performClick();
        navigator.setRightItem(config("text", "分享"), args -> taps.add(args));
        ((TextView) page.getTitleBar().findViewByTag("text")).performClick();
        assertEquals(2, taps.size());

        // Pausing and then resuming should send a hide event followed by a show event. Only the
        // PageLifeCycle calls are picked out of the bridge's log of JS calls.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        List<String> events = new ArrayList<>();
        for (CatalystInstanceImpl.JSCall call : bridge.getJSCalls()) {
            if ("PageLifeCycle".equals(call.args[0])) {
                events.add(call.args[1].toString());
            }
        }
        // Both events carry the root view's id as pageId, and the order hide then show is part of
        // the rule.
        assertEquals(Arrays.asList("{pageId=" + root.getId() + ", status=hide}", "{pageId=" + root.getId() + ", status=show}"), events);
    }

    @Test
    public void routerClosesWithDataOrGoesBackToMainAndNotificationsReachThePage() {
        RNActivity page = open("jnj://rn/facepay/helpCenter", "{}");
        CatalystInstanceImpl bridge = bridge(rootView(page));
        RNRouterModule router = (RNRouterModule) bridge.getNativeModule("RNRouter");

        // The last JS call is checked straight after the post with no waiting, so the event must
        // reach the page on the posting thread. A null payload arrives as an empty map.
        EventBus.getDefault().post(new NotificationMsgEvent("orderChanged", null));
        CatalystInstanceImpl.JSCall last = bridge.getJSCalls().get(bridge.getJSCalls().size() - 1);
        assertEquals("RCTDeviceEventEmitter.emit[orderChanged, {}]", last.toString());

        // popToRoot starts MainFragmentActivity; whether the page itself finishes is not checked
        // here.
        router.popToRoot(args -> { });
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());

        WritableNativeMap result = new WritableNativeMap();
        result.putString("agreed", "1");
        // pop finishes the page with RESULT_OK and puts the map, as JSON, in the "data" extra.
        router.pop(result, args -> { });
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("{\"agreed\":\"1\"}", shadowOf(page).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void scannerReturnsTheQrTextItsCameraSees() throws Exception {
        // Robolectric reports no cameras until one is registered, so id 0 is added as a
        // back-facing camera and the permission is granted before the scanner starts.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The QR payload is a JSON string, and it must come back unchanged.
        String qr = "{\"host\":\"http://127.0.0.1:8081/index.bundle\",\"route\":\"react/facepay/helpCenter\"}";
        ScannerActivity scanner = (ScannerActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class));

        // Assumes the scanner view is the first child of the content view.
        ZXingScannerView view = (ZXingScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        Camera camera = null;
        long end = System.currentTimeMillis() + 15000;
        while (camera == null && System.currentTimeMillis() < end) {
            AppDriver.run(50);
            // The opened camera is only reachable through BarcodeScannerView's private
            // mCameraWrapper field. If it stays null for 15 seconds, getParameters below throws a
            // NullPointerException.
            Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
            wrapper.setAccessible(true);
            CameraWrapper opened = (CameraWrapper) wrapper.get(view);
            camera = opened == null ? null : opened.mCamera;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Robolectric's camera has no surface to preview on: the frame goes to the view's preview callback
        Rect finder = view.getFramingRectInPreview(size.width, size.height);
        // The frame is sized to the camera's preview size and places the code inside the view's
        // framing rectangle, where the view looks for it.
        view.onPreviewFrame(frame(qr, size.width, size.height, finder), camera);
        AppDriver.run(50);

        // A decoded code should finish the scanner with RESULT_OK and the text under the
        // SCAN_RESULT_CODE extra.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(qr, shadowOf(scanner).getResultIntent().getStringExtra(ScannerActivity.Companion.getSCAN_RESULT_CODE()));
    }

    /** A camera preview frame (NV21) showing the text as a QR code in the viewfinder. */
    private static byte[] frame(String text, int width, int height, Rect finder) throws WriterException {
        // Uses the shorter side of the viewfinder so a square code fits inside it.
        int side = Math.min(finder.width(), finder.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes.
        // For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // All luma starts white (0xff); the chroma plane is set to 0x80, which means no colour.
        Arrays.fill(frame, (byte) 0xff);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        // Centres the code in the viewfinder: left = centerX - codeWidth / 2, and top is found the
        // same way.
        int left = finder.centerX() - code.getWidth() / 2;
        int top = finder.centerY() - code.getHeight() / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark modules become black luma at the row-major index; the chroma plane is
                    // left as it is.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    /**
     * Builds the item map the navigator reads, with "type" and "value" keys.
     */
    private static WritableNativeMap config(String type, String value) {
        WritableNativeMap config = new WritableNativeMap();
        config.putString("type", type);
        config.putString("value", value);
        return config;
    }
}
