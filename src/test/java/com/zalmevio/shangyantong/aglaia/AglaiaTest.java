/*
 * Exercises the off-list merchant feature from the service tab under LoggedInAppContext, against
 * the shared StubServer whose data arrays the tests read back. searchAndOpen goes from the home
 * screen through the search screen to a merchant's detail. openMine opens the first merchant row
 * of the user's own list, and names extracts merchant names from any list so tests can wait on the
 * exact rows shown. Tests recommend merchants with or without screenshots, depending on the check
 * shown on AddAglaiaActivity. They also book from a verified merchant and follow an online
 * merchant and a deep link. photo writes the JPEG files the album result carries.
 */
package com.zalmevio.shangyantong.aglaia;

import static com.zalmevio.shangyantong.restaurant.Screen.root;
import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.ServiceTab;
import com.zalmevio.shangyantong.aglaia.activity.AddAglaiaActivity;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaHomeActivity;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.aglaia.activity.SearchAglaiaActivity;
import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.picture.activity.PhotoGridActivity;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.restaurant.Screen;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubserver.StubServer;

/** The user's off-list merchants ("Aglaia"), from the service tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class AglaiaTest {

    /**
     * The tests read this server's aglaiaApplications, ossObjects and offstaffOrders arrays and
     * its request log.
     */
    private final StubServer server = Backend.server();

    @Test
    public void searchedMerchantIsRecommendedWithTwoScreenshotsAndShowsAmongMine() throws IOException {
        // The tab's entry is found by its label and must open AglaiaHomeActivity.
        AglaiaHomeActivity home = ServiceTab.open(Screen.home(), "我的编外餐厅", AglaiaHomeActivity.class);
        ListView mine = mine(home);
        // Waiting for the one existing merchant first means the later check sees the list before
        // and after the recommendation.
        AppDriver.waitUntil("my merchants", () -> names(mine).equals(List.of("愚园路小馆")));

        AglaiaStoreDetailActivity detail = searchAndOpen(home, "面馆", "弄堂小面馆");
        tap(root(detail), "推荐餐厅");
        AddAglaiaActivity add = AppDriver.followTo(AddAglaiaActivity.class);
        View addPhoto = add.findViewById(R.id.ll_add_photo);
        // The screenshot area shows only after the server check finds the merchant poorly rated,
        // as the second test asserts for the same merchant.
        AppDriver.waitUntil("the screenshot request", () -> addPhoto.getVisibility() == View.VISIBLE);

        // With read storage granted, the photo click goes to the picker dialog instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        addPhoto.performClick();
        tap(Screen.dialog(), "从相册选择");
        // the album (another job's screen) returns the two screenshots the user picked
        Intent album = Screen.nextStarted(PhotoGridActivity.class);
        Intent picked = new Intent();
        // Two differently coloured files under the "selected" extra give the upload two distinct
        // images.
        picked.putParcelableArrayListExtra("selected", new ArrayList<>(List.of(photo("shot1.jpg", Color.RED), photo("shot2.jpg", Color.BLUE))));
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, picked);
        add.findViewById(R.id.btn_apply).performClick();
        // The screen finishes only after the server accepts the application.
        AppDriver.waitUntil("the recommendation sent", add::isFinishing);
        // Hands the finished screen's result to the detail, which reloads and shows the
        // pending-validation status.
        Screen.returnResult(add, detail);

        // The new merchant is listed first, ahead of the existing one.
        AppDriver.waitUntil("the merchant among mine", () -> names(mine).equals(List.of("弄堂小面馆", "愚园路小馆")));
        AppDriver.waitUntil("the detail reloaded", () -> "餐厅资质验证中".equals(text(detail, R.id.tv_status_title)));
        // The entry at index 1 is the one just sent; index 0 existed before the test.
        JsonObject application = server.data.getAsJsonArray("aglaiaApplications").get(1).getAsJsonObject();
        assertEquals("A1003", application.get("sourceId").getAsString());
        assertEquals("VALIDATION_WAIT", application.get("status").getAsString());
        assertEquals(2, application.getAsJsonArray("images").size());
        for (JsonElement key : application.getAsJsonArray("images")) {
            // Each image key must name an object uploaded to ossObjects under the jnj/10001/
            // prefix.
            JsonObject object = server.find("ossObjects", "key", key.getAsString());
            assertTrue(key.getAsString().startsWith("jnj/10001/"));
            byte[] bytes = Base64.getDecoder().decode(object.get("data").getAsString());
            // The first two bytes must be the JPEG start marker 0xFFD8. Masking with 0xFF keeps
            // negative Java bytes from sign-extending: FF and D8 give (0xFF << 8) | 0xD8 = 0xFFD8.
            assertEquals("a JPEG", 0xFFD8, ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
        }
    }

    @Test
    public void wellRatedMerchantNeedsNoScreenshotsButAPoorlyRatedOneDoes() {
        AglaiaHomeActivity home = ServiceTab.open(Screen.home(), "我的编外餐厅", AglaiaHomeActivity.class);

        tap(root(searchAndOpen(home, "面馆", "弄堂小面馆")), "推荐餐厅");
        AddAglaiaActivity poor = AppDriver.followTo(AddAglaiaActivity.class);
        // For this merchant the check reveals the screenshot area along with a refusal text that
        // invites screenshots.
        AppDriver.waitUntil("the check's result", () -> poor.findViewById(R.id.ll_add_photo).getVisibility() == View.VISIBLE);
        assertEquals("系统匹配，该餐厅为大众点评网三星以下商户，未通过验证。如果有异议，可上传大众点评APP截图进行申请", text(poor, R.id.tv_result));
        AppDriver.waitUntil("the apply button", () -> poor.findViewById(R.id.btn_apply).getVisibility() == View.VISIBLE);
        // Applying without screenshots is refused locally with a toast. The count of one add
        // request below confirms nothing was sent.
        poor.findViewById(R.id.btn_apply).performClick();
        assertEquals("请选择大众点评APP截图", Screen.toast());

        // The home activity is still alive, so a second search starts from it.
        AglaiaStoreDetailActivity detail = searchAndOpen(home, "咖啡", "武康路咖啡馆");
        tap(root(detail), "推荐餐厅");
        AddAglaiaActivity good = AppDriver.followTo(AddAglaiaActivity.class);
        AppDriver.waitUntil("the apply button", () -> good.findViewById(R.id.btn_apply).getVisibility() == View.VISIBLE);
        assertEquals("该商户为大众点评网“餐饮类”三星及以上商户", text(good, R.id.tv_result));
        good.findViewById(R.id.btn_apply).performClick();
        AppDriver.waitUntil("the recommendation sent", good::isFinishing);
        assertEquals("推荐成功，商宴通将在3个工作日内完成信息确认", Screen.toast());
        JsonObject application = server.data.getAsJsonArray("aglaiaApplications").get(1).getAsJsonObject();
        assertEquals("A1002", application.get("sourceId").getAsString());
        // A well-rated merchant is sent as type autoPass, and no image is uploaded.
        assertEquals("autoPass", application.get("type").getAsString());
        assertEquals(0, server.data.getAsJsonArray("ossObjects").size());
        assertEquals(1, count("POST /aglaia/addRestaurantApplication"));
    }

    @Test
    public void verifiedMerchantOpensTheDiningPlanOrFirstAsksToConfirmPastOrders() {
        AglaiaHomeActivity home = ServiceTab.open(Screen.home(), "我的编外餐厅", AglaiaHomeActivity.class);
        ListView mine = mine(home);
        AppDriver.waitUntil("my merchants", () -> names(mine).equals(List.of("愚园路小馆")));

        // For a verified merchant, booking starts a Weex intent. The url query parameter of its
        // data URI names the dining-plan script.
        tap(root(openMine(mine)), "立即预订");
        Intent plan = Screen.nextStarted("the dining plan", intent -> intent.getData() != null
                && "offstaff/haveDiningPlan.weex.js".equals(intent.getData().getQueryParameter("url")));
        AppDriver.start(plan);
        // The "data" extra is JSON whose params carry the merchant's id, city and name into the
        // plan page.
        JsonObject params = server.gson.fromJson(plan.getStringExtra("data"), JsonObject.class).getAsJsonObject("params");
        assertEquals("A1001", params.get("storeId").getAsString());
        assertEquals("上海", params.get("cityName").getAsString());
        assertEquals("愚园路小馆", params.get("restaurantName").getAsString());

        // an approved off-staff order's dining time has passed without its consumption confirmed
        server.find("offstaffOrders", "order_num", "OS203007010003").addProperty("order_time", "2025-12-01 12:00");
        AglaiaStoreDetailActivity again = openMine(mine);
        // the count of unconfirmed orders is in before the tap
        AppDriver.waitUntil("the count asked again", () -> count("POST /java/franchise/order/count4unConfirm") == 2);
        AppDriver.run(500);
        tap(root(again), "立即预订");
        // With an unconfirmed order, booking shows a dialog first. Its confirm button opens the
        // order list instead of the plan.
        tap(Screen.dialog(), "前往确认");
        Intent orders = Screen.nextStarted("the order list", intent -> intent.getData() != null
                && "newAglaia/orderList.weex.js".equals(intent.getData().getQueryParameter("url")));
        assertEquals(WeexActivity.class.getName(), AppDriver.start(orders).getClass().getName());
    }

    @Test
    public void onlineMerchantOpensItsRestaurantAndALinkedDetailRefusesBooking() {
        AglaiaHomeActivity home = ServiceTab.open(Screen.home(), "我的编外餐厅", AglaiaHomeActivity.class);
        tap(root(home), "推荐餐厅");
        SearchAglaiaActivity search = AppDriver.followTo(SearchAglaiaActivity.class);
        ((EditText) search.findViewById(R.id.et_search_aglaia)).setText("江南");
        ListView found = search.findViewById(R.id.lv_special_shops_search);
        AppDriver.waitUntil("the search", () -> names(found).equals(List.of("外滩江南小馆")));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // An online merchant's row opens the regular StoreDetailActivity, keyed by store_id,
        // instead of the off-list detail.
        assertEquals("1003", Screen.nextStarted(StoreDetailActivity.class).getStringExtra("store_id"));

        AglaiaStoreDetailActivity linked = (AglaiaStoreDetailActivity) AppDriver.start(
                new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://aglaiadetail?sourceId=A1001")));
        assertEquals("该入口不支持预订操作，请至APP首页搜索餐厅下单。",
                ((TextView) Screen.dialog().findViewById(R.id.dialog_content_text)).getText().toString());
        AppDriver.waitUntil("the merchant", () -> "愚园路小馆".equals(text(linked, R.id.tv_store_name)));
        // Dismissing the dialog starts MainFragmentActivity and finishes the linked detail.
        tap(Screen.dialog(), "我知道了");
        Screen.nextStarted(MainFragmentActivity.class);
        assertTrue(linked.isFinishing());
    }

    /** From the Aglaia home: the title bar's search, the keywords typed, the merchant's row tapped. */
    private static AglaiaStoreDetailActivity searchAndOpen(AglaiaHomeActivity home, String keywords, String name) {
        tap(root(home), "推荐餐厅");
        SearchAglaiaActivity search = AppDriver.followTo(SearchAglaiaActivity.class);
        ((EditText) search.findViewById(R.id.et_search_aglaia)).setText(keywords);
        ListView found = search.findViewById(R.id.lv_special_shops_search);
        // Waits until the search shows exactly this one merchant, so position 0 is that merchant's
        // row.
        AppDriver.waitUntil("the search", () -> names(found).equals(List.of(name)));
        // getView builds a row view to pass to performItemClick, which runs the list's click
        // listener for position 0.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        AglaiaStoreDetailActivity detail = AppDriver.followTo(AglaiaStoreDetailActivity.class);
        AppDriver.waitUntil("the detail", () -> name.equals(text(detail, R.id.tv_store_name)));
        return detail;
    }

    /** The first of my merchants, opened from the list. */
    private static AglaiaStoreDetailActivity openMine(ListView mine) {
        // With headers, ListView.getAdapter returns a wrapping adapter, so the first merchant sits
        // at the header count. For one header, that is position 1.
        int position = mine.getHeaderViewsCount();
        mine.performItemClick(mine.getAdapter().getView(position, null, mine), position, position);
        AglaiaStoreDetailActivity detail = AppDriver.followTo(AglaiaStoreDetailActivity.class);
        // The booking button appears once the detail has loaded, so callers can tap it at once.
        AppDriver.waitUntil("the detail's buttons", () -> Screen.find(root(detail), "立即预订") != null);
        return detail;
    }

    private static ListView mine(AglaiaHomeActivity home) {
        // The home list is a PullToRefreshListView. The ListView whose adapter and headers the
        // tests read is its refreshable view.
        return ((PullToRefreshListView) home.findViewById(R.id.lv_special_shops_home)).getRefreshableView();
    }

    private static PhotoModel photo(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40×30 bitmap filled with one colour is written to the cache directory as a quality-90
        // JPEG. The model only carries the file's absolute path, with zeros for its other
        // arguments.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new PhotoModel(0, file.getAbsolutePath(), 0);
    }

    /** The merchants of the list's rows. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // A list without an adapter yields an empty result instead of throwing, so waitUntil can
        // keep polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // the rows of merchants, not the header or the link row after them
            Object item = list.getAdapter().getItemViewType(i) == 0 ? list.getAdapter().getItem(i) : null;
            // The instanceof check also skips the nulls left for rows of other view types.
            if (item instanceof AglaiaStoreDetailModel) {
                names.add(((AglaiaStoreDetailModel) item).name);
            }
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int count(String request) {
        // Counts exact matches in the server's log, whose entries read like "POST
        // /aglaia/addRestaurantApplication".
        return (int) server.requests().stream().filter(request::equals).count();
    }
}
