/*
 * Robolectric tests for the rules and error paths behind the restaurant screens, reusing
 * FindRestaurantTest's bookingList and hotListDetail. The device's position comes from
 * baidu.location.* system properties that some tests set, and the @After method clears them so
 * every later test sees the default location again. Tests also reshape the stub server's data
 * (page size, orders) before opening screens, and count its recorded requests to know when the app
 * has asked for something.
 */
package com.zalmevio.shangyantong.restaurant;

import static com.zalmevio.shangyantong.restaurant.FindRestaurantTest.bookingList;
import static com.zalmevio.shangyantong.restaurant.FindRestaurantTest.hotListDetail;
import static com.zalmevio.shangyantong.restaurant.Screen.assertRows;
import static com.zalmevio.shangyantong.restaurant.Screen.root;
import static com.zalmevio.shangyantong.restaurant.Screen.shown;
import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static com.zalmevio.shangyantong.restaurant.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.order.activity.AddOrderActivity;
import com.zalmevio.shangyantong.restaurant.activity.AlbumActivity;
import com.zalmevio.shangyantong.restaurant.activity.ImageBrowseActivity;
import com.zalmevio.shangyantong.restaurant.activity.RestaurantScoreActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreListActivity;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The rules and error paths the restaurant jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class, qualifiers = "w360dp-h1000dp")
public class RestaurantRulesTest {

    /**
     * Same shared stub server as in FindRestaurantTest; its data and request log are what the
     * tests check against.
     */
    private final StubServer server = Backend.server();

    @After
    public void deviceBackInShanghai() {
        // Clearing a property that was never set does nothing, so all four keys are cleared after
        // every test.
        for (String key : new String[]{"latitude", "longitude", "city", "address"}) {
            System.clearProperty("baidu.location." + key);
        }
    }

    @Test
    public void detailShowsReviewsPhotosLicencesAndDiscounts() {
        Activity detail = hotListDetail(Screen.home(), "梧桐里本帮菜");

        tap(root(detail), "共3人参与评价");
        Activity reviews = AppDriver.followNext(detail);
        assertEquals(RestaurantScoreActivity.class, reviews.getClass());
        shown(root(reviews), "红烧肉浓油赤酱，包厢安静，适合接待客户。");
        shown(root(reviews), "服务周到，停车方便。");

        detail.findViewById(R.id.ll_store_detail_image).performClick();
        Activity photos = AppDriver.followNext(detail);
        assertEquals(AlbumActivity.class, photos.getClass());
        GridView grid = photos.findViewById(R.id.album_grid_view);
        // The three photos arrive asynchronously, so the grid's children are awaited before the
        // third is clicked.
        AppDriver.waitUntil("the photos", () -> grid.getChildCount() == 3);
        grid.getChildAt(2).performClick();
        Activity browser = AppDriver.followNext(photos);
        assertEquals(ImageBrowseActivity.class, browser.getClass());
        // The browser gets the clicked position (2, zero-based) and the whole list of three
        // images.
        assertEquals(2, browser.getIntent().getIntExtra("index", -1));
        assertEquals(3, browser.getIntent().getParcelableArrayListExtra("images").size());

        tap(root(detail), "商户资料");
        Activity licences = AppDriver.followNext(detail);
        shown(root(licences), "营业执照");
        shown(root(licences), "食品经营许可证");

        tap(root(detail), "查看详情 >");
        // The discounts appear in a popup window rather than a new activity, so the test takes the
        // latest one from the shadowed application.
        PopupWindow discounts = shadowOf(detail.getApplication()).getLatestPopupWindow();
        assertTrue(discounts.isShowing());
        shown(discounts.getContentView(), "工作日午市菜品9折（酒水除外）");
        shown(discounts.getContentView(), "包厢消费满2000元赠送果盘一份");
    }

    @Test
    public void bookAndTakeawayOpenTheirScreensUntilAnOrderIsLeftUnpaid() {
        Activity detail = hotListDetail(Screen.home(), "梧桐里本帮菜");

        detail.findViewById(R.id.btn_store_detail_booking).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        // The dialog appears only when the run's clock is outside the opening hours, so the test
        // accepts it when present and otherwise goes straight to the started booking screen.
        if (hint != null && hint.isShowing() && Screen.find(hint.getWindow().getDecorView(), "继续预订") != null) {
            // Outside the opening hours the app asks first.
            tap(hint.getWindow().getDecorView(), "继续预订");
        }
        Intent book = Screen.nextStarted(AddOrderActivity.class);
        assertEquals("1001", book.getStringExtra("storeId"));
        assertEquals("10:00-22:00", book.getStringExtra("business_hours"));

        detail.findViewById(R.id.btn_store_detail_takeaway).performClick();
        Intent takeaway = Screen.nextStarted(TakeawayMenuActivity.class);
        assertEquals("1001", takeaway.getStringExtra("id"));
        assertEquals("梧桐里本帮菜", takeaway.getStringExtra("name"));

        // An order in state 3 for another restaurant is what makes the app report an order left
        // unpaid.
        server.data.getAsJsonArray("orders").add(order("300100", "1002", 3));
        // Counted before the reopening, so the wait only passes once the reopened detail has sent
        // its own check.
        long checks = lockChecks();
        Activity again = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://restaurantdetail?rid=1001")));
        shown(root(again), "包厢数量      6");
        AppDriver.waitUntil("the unpaid-order check", () -> lockChecks() > checks);
        // Gives the check's answer time to be applied before the booking button is pressed.
        AppDriver.run(200);
        again.findViewById(R.id.btn_store_detail_booking).performClick();
        shown(Screen.dialog(), "您有1笔订单超时未支付");
        // Drains every started intent; none may be the booking screen, and an intent without a
        // component counts as not being it.
        for (Intent next; (next = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertFalse(AddOrderActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }

    @Test
    public void linkToAnUnknownRestaurantSaysItDoesNotExistAndCloses() {
        Screen.home();
        // Restaurant 9999 is not in the server's data, so the detail gets nothing to show.
        Activity detail = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://restaurantdetail?rid=9999")));

        assertEquals(StoreDetailActivity.class, detail.getClass());
        View dialog = Screen.dialog();
        shown(dialog, "该餐厅不存在");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Confirming the dialog closes the detail.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void hospitalTabOfTheSearchListsRestaurantsNearTheHospitalByDistance() {
        MainFragmentActivity main = Screen.home();
        main.findViewById(R.id.et_home_search).performClick();
        Activity search = AppDriver.followNext(main);
        // Switches the search to its hospital tab before the hospital's name is typed.
        search.findViewById(R.id.btn_search_yiyuan).performClick();
        ((EditText) search.findViewById(R.id.edit_search_key)).setText("枫林");
        tap(root(search), "徐汇区枫林医院");
        Activity stores = AppDriver.followNext(search);

        assertEquals(StoreListActivity.class, stores.getClass());
        shown(root(stores), "徐汇区枫林医院附近的餐厅");
        ListView list = stores.findViewById(R.id.lv_store_list);
        // Within 5 km of the hospital, each row telling its distance from it.
        assertRows(list, "梧桐里本帮菜", "新天地粤香楼", "南京西路川味坊", "静安寺素食堂", "徐家汇日料·和",
                "衡山路西餐厅", "静安嘉里火锅");
        shown(root(stores), "4.3km");
        shown(root(stores), "3km");
    }

    @Test
    public void nearAHospitalFilterOffersTheUsersHospitalsAndRemembersTheChoice() {
        Activity stores = bookingList(Screen.home());
        ListView list = stores.findViewById(R.id.lv_store_list);
        assertRows(list, "梧桐里本帮菜", "新天地粤香楼", "外滩江南小馆", "南京西路川味坊", "静安寺素食堂",
                "衡山路西餐厅", "陆家嘴海鲜酒家", "静安嘉里火锅");

        tap(root(stores), "医院附近");
        Activity hospitals = AppDriver.followNext(stores);
        assertEquals(HospitalSearchActivity.class, hospitals.getClass());
        shown(root(hospitals), "瑞金路人民医院");
        // Opens the hospital search box; 100 ms of run time let it appear before text is typed
        // into it.
        hospitals.findViewById(R.id.ll_hospital_search).performClick();
        AppDriver.run(100);
        ((EditText) hospitals.findViewById(R.id.cet_search_condition)).setText("东方");
        tap(root(hospitals), "浦东东方医院");
        // Delivers the chosen hospital back to the list, which then searches around that hospital.
        Screen.returnResult(hospitals, stores);

        shown(root(stores), "浦东东方医院附近的餐厅");
        assertRows(list, "梧桐里本帮菜", "新天地粤香楼", "外滩江南小馆", "陆家嘴海鲜酒家", "世纪公园本帮小馆");
        JsonArray chosen = server.data.getAsJsonArray("hospitalSelections");
        // The server's latest hospital selection must be the one just chosen.
        assertEquals("h2894", chosen.get(chosen.size() - 1).getAsJsonObject().get("hospital_id").getAsString());

        // The hospital chosen last leads the user's hospitals the next time.
        tap(root(stores), "浦东东方医院");
        Activity again = AppDriver.followNext(stores);
        ListView common = again.findViewById(R.id.rlv_hospital_list);
        // Waits for the three entries of the user's hospitals; position 1 holds the hospital
        // chosen last and position 2 the one listed before it.
        AppDriver.waitUntil("the user's hospitals", () -> common.getAdapter().getCount() == 3);
        assertEquals("浦东东方医院", ((HospitalModel) common.getAdapter().getItem(1)).name);
        assertEquals("瑞金路人民医院", ((HospitalModel) common.getAdapter().getItem(2)).name);
    }

    @Test
    public void listLoadsTheFollowingPagesAsItsEndComesIntoView() {
        // With 3 rows per page the 8 nearby restaurants come in three pages (3 + 3 + 2), so
        // reaching all 8 proves two further pages were loaded.
        server.data.getAsJsonObject("restaurantFilters").addProperty("page_size", 3);
        Activity stores = bookingList(Screen.home());
        ListView list = stores.findViewById(R.id.lv_store_list);

        AppDriver.waitUntil("the first page", () -> Screen.names(list).size() >= 3);
        AppDriver.waitUntil("the last page", () -> {
            // The user scrolls to the end of the list.
            list.setSelection(list.getAdapter().getCount() - 1);
            return Screen.names(list).size() >= 8;
        });
        assertRows(list, "梧桐里本帮菜", "新天地粤香楼", "外滩江南小馆", "南京西路川味坊", "静安寺素食堂",
                "衡山路西餐厅", "陆家嘴海鲜酒家", "静安嘉里火锅");
    }

    @Test
    public void outsideTheChosenCityTheListCoversTheWholeCityWithoutDistances() {
        // A position in 北京市 lies outside the user's city of 上海, so the list covers the whole city
        // and gives no distances.
        System.setProperty("baidu.location.latitude", "39.9087");
        System.setProperty("baidu.location.longitude", "116.3975");
        System.setProperty("baidu.location.city", "北京市");
        Activity stores = bookingList(Screen.home());

        shown(root(stores), "上海全城的餐厅");
        assertRows(stores.findViewById(R.id.lv_store_list), "梧桐里本帮菜", "新天地粤香楼", "外滩江南小馆",
                "南京西路川味坊", "静安寺素食堂", "徐家汇日料·和", "衡山路西餐厅", "陆家嘴海鲜酒家", "世纪公园本帮小馆",
                "静安嘉里火锅");
        tap(root(stores), "默认排序");
        tap(stores.findViewById(R.id.filter_bar_layout), "距离最近");
        // Sorting by distance is refused outside the city, with this toast.
        assertEquals("不在当前城市，无法按距离筛选", toast());

        tap(root(stores), "地图");
        View dialog = Screen.dialog();
        shown(dialog, "地图模式暂不支持\"地图\"浏览请选择行政区域");
        // The dialog's button opens the district filter, whose districts include 浦东新区.
        tap(dialog, "选择行政区");
        shown(stores.findViewById(R.id.filter_bar_layout), "浦东新区");
    }

    @Test
    public void withoutALocationTheListWaitsUntilTheDeviceIsLocatedAgain() {
        // An empty address makes locating fail, so the failure view shows and no search may be
        // sent.
        System.setProperty("baidu.location.address", "");
        Activity stores = bookingList(Screen.home());

        View failure = stores.findViewById(R.id.ll_store_location_failure);
        AppDriver.waitUntil("the location failure", failure::isShown);
        AppDriver.run(500);
        assertFalse(server.requests().contains("POST /europe/search/shops"));

        // With the property cleared, the retry locates the device again and the list loads around
        // its address.
        System.clearProperty("baidu.location.address");
        tap(root(stores), "定位失败，点击重新定位");
        assertRows(stores.findViewById(R.id.lv_store_list), "梧桐里本帮菜", "新天地粤香楼", "外滩江南小馆",
                "南京西路川味坊", "静安寺素食堂", "衡山路西餐厅", "陆家嘴海鲜酒家", "静安嘉里火锅");
        shown(root(stores), "黄浦区人民大道200号附近的餐厅");
        assertFalse(failure.isShown());
    }

    @Test
    public void searchKeepsTheWordsChosenAndSaysWhenNothingMatches() {
        MainFragmentActivity main = Screen.home();
        main.findViewById(R.id.et_home_search).performClick();
        Activity search = AppDriver.followNext(main);
        ((EditText) search.findViewById(R.id.edit_search_key)).setText("火星");
        tap(root(search), "搜索“火星”");
        Activity results = AppDriver.followNext(search);
        shown(root(results), "未搜索到餐厅");

        main.findViewById(R.id.et_home_search).performClick();
        Activity again = AppDriver.followNext(main);
        tap(root(again), "火星");
        Activity rerun = AppDriver.followNext(again);
        assertEquals("火星", rerun.getIntent().getStringExtra("key"));
        shown(root(rerun), "未搜索到餐厅");
    }

    /**
     * Counts the unpaid-order checks by their exact request line.
     */
    private long lockChecks() {
        return server.requests().stream().filter("POST /java/orderlock/check"::equals).count();
    }

    /** A booking of the user made earlier, its time past. */
    private static JsonObject order(String id, String rid, int state) {
        JsonObject order = new JsonObject();
        order.addProperty("uid", "10001");
        order.addProperty("order_id", id);
        order.addProperty("order_num", "BK" + id);
        order.addProperty("restaurant_id", rid);
        order.addProperty("city_id", "289");
        order.addProperty("people_num", "2");
        order.addProperty("reserve_time", "2025-12-01 18:00");
        order.addProperty("order_state", state);
        return order;
    }
}
