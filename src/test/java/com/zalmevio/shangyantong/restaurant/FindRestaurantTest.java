/*
 * Robolectric tests that drive the logged-in app from its home screen through finding and opening
 * restaurants. AppDriver.followNext picks up each activity the previous one starts, and the Screen
 * helpers find, tap and check views by their text. A StubServer from Backend answers the app.
 * Tests seed its data arrays before a screen opens, then read those arrays (collections,
 * restaurantFeedback, orders) and its recorded request lines to check what the app sent.
 * bookingList and hotListDetail are package-level so RestaurantRulesTest can reach the same
 * screens.
 */
package com.zalmevio.shangyantong.restaurant;

import static com.zalmevio.shangyantong.restaurant.Screen.assertRows;
import static com.zalmevio.shangyantong.restaurant.Screen.names;
import static com.zalmevio.shangyantong.restaurant.Screen.root;
import static com.zalmevio.shangyantong.restaurant.Screen.shown;
import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static com.zalmevio.shangyantong.restaurant.Screen.tapRow;
import static com.zalmevio.shangyantong.restaurant.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.restaurant.activity.BaiDuRouteActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreListActivity;
import com.zalmevio.shangyantong.search.activity.SearchRestaurantActivity;
import com.zalmevio.shangyantong.servicemodules.activity.OfflineRestaurantActivity;
import com.zalmevio.shangyantong.servicemodules.activity.OnlineRestaurantActivity;
import com.zalmevio.shangyantong.usercenter.activity.MyCollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * What user 10001 (city 上海, the device at 人民广场) does from the launcher: search, the
 * booking list with its filters and map, the detail with its favourite and complaint, the
 * route, and the recently listed and delisted lists of the service tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class, qualifiers = "w360dp-h1000dp")
public class FindRestaurantTest {

    /**
     * The stub server shared with the app through Backend; its data JSON is what the screens load
     * and where the app's writes land, so seeding must happen before the screen that reads it
     * opens.
     */
    private final StubServer server = Backend.server();

    @Test
    public void searchByPartOfNameSuggestsListsAndOpensTheRestaurant() {
        MainFragmentActivity main = Screen.home();
        // Clicking the home search field starts the search activity rather than editing in place,
        // so followNext is needed to get it.
        main.findViewById(R.id.et_home_search).performClick();
        Activity search = AppDriver.followNext(main);

        ((EditText) search.findViewById(R.id.edit_search_key)).setText("本帮");
        shown(root(search), "世纪公园本帮小馆");
        shown(root(search), "梧桐里本帮菜");
        tap(root(search), "搜索“本帮”");
        Activity results = AppDriver.followNext(search);

        assertEquals(SearchRestaurantActivity.class, results.getClass());
        ListView list = results.findViewById(R.id.list_view);
        assertRows(list, "梧桐里本帮菜", "世纪公园本帮小馆");
        tapRow(list, "世纪公园本帮小馆");
        Activity detail = AppDriver.followNext(results);
        assertEquals(StoreDetailActivity.class, detail.getClass());
        shown(root(detail), "上海市浦东新区锦绣路1500号");
        // The padded spacing must match the detail's text exactly; hotListDetail checks the same
        // string as its sign that the detail has loaded.
        shown(root(detail), "包厢数量      6");
    }

    @Test
    public void bookingListFiltersByDistrictAndCuisineSortsByDistanceAndItsMapOpensTheRestaurant() {
        Activity stores = bookingList(Screen.home());
        ListView list = stores.findViewById(R.id.lv_store_list);
        // Within the default 5 km of the device, in the server's order.
        assertRows(list, "梧桐里本帮菜", "新天地粤香楼", "外滩江南小馆", "南京西路川味坊", "静安寺素食堂",
                "衡山路西餐厅", "陆家嘴海鲜酒家", "静安嘉里火锅");

        View filters = stores.findViewById(R.id.filter_bar_layout);
        tap(root(stores), "5km");
        tap(filters, "静安区");
        tap(filters, "全部");
        assertRows(list, "南京西路川味坊", "静安寺素食堂", "静安嘉里火锅");
        tap(root(stores), "默认排序");
        tap(filters, "距离最近");
        assertRows(list, "南京西路川味坊", "静安嘉里火锅", "静安寺素食堂");
        tap(root(stores), "全部菜系");
        tap(filters, "川菜");
        assertRows(list, "南京西路川味坊");

        // The count is taken before the map opens, so the wait below notices only a search the map
        // itself sends.
        long searches = shopSearches();
        tap(root(stores), "地图");
        MapView map = stores.findViewById(R.id.mv_pre_store_map);
        // The map asks for its markers once the list has slid away, then centres on the device the
        // list was searched around; three steps out, the restaurant's marker shows west of it.
        AppDriver.waitUntil("the map's search", () -> shopSearches() > searches);
        // One simulated second lets the map finish moving before its centre is compared with the
        // device's coordinates.
        AppDriver.run(1000);
        AppDriver.waitUntil("the map on the device", () -> map.getMap().getMapStatus().target.latitude == 31.230416
                && map.getMap().getMapStatus().target.longitude == 121.473701);
        for (int i = 0; i < 3; i++) {
            stores.findViewById(R.id.iv_map_zoom_out).performClick();
        }
        // Taken after zooming, so only the search caused by tapping the marker is counted.
        long around = shopSearches();
        // Pixels per degree at zoom 13, the level this formula assumes after three steps out: 256
        // × density × 2^13 / 360. At density 1 that is about 5825 px. The longitude gap of
        // −0.018701° then puts the touch about 109 px left of centre, and the latitude gap of
        // 0.001416° about 8 px below centre, less 4 px.
        float perDegree = (float) (256 * map.getResources().getDisplayMetrics().density * Math.pow(2, 13) / 360);
        touch(map, map.getWidth() / 2f + (float) (121.4550 - 121.473701) * perDegree,
                map.getHeight() / 2f + (float) (31.230416 - 31.2290) * perDegree - 4);
        // The map moves onto the tapped marker and searches around it; tapped again, it shows its bubble.
        AppDriver.waitUntil("the search around the restaurant", () -> shopSearches() > around);
        AppDriver.run(1000);
        // The map has moved onto the tapped marker, so the marker now sits at the centre; touching
        // it there shows its bubble, whose name is tapped next.
        touch(map, map.getWidth() / 2f, map.getHeight() / 2f - 4);
        tap(root(stores), "南京西路川味坊");
        Activity detail = AppDriver.followNext(stores);
        assertEquals(StoreDetailActivity.class, detail.getClass());
        shown(root(detail), "上海市静安区南京西路1266号5楼");
    }

    @Test
    public void favouriteOfTheDetailIsKeptShownOnReopeningAndListedInMyFavourites() {
        MainFragmentActivity main = Screen.home();
        Activity stores = bookingList(main);
        ListView list = stores.findViewById(R.id.lv_store_list);
        tapRow(list, "外滩江南小馆");
        Activity detail = AppDriver.followNext(stores);
        shown(root(detail), "包厢数量      6");
        ImageView star = detail.findViewById(R.id.iv_store_detail_collecting);
        // Before the tap the star is drawn from the not-favourite icon; the resource id comes from
        // Robolectric's record of how the drawable was created.
        assertEquals(R.drawable.store_detail_collecting_normal_icon, shadowOf(star.getDrawable()).getCreatedFromResId());

        star.performClick();
        assertEquals("收藏成功", toast());
        // The server's collections array must gain the pair user 10001, restaurant 1003 before the
        // detail is reopened, or the reopened detail could not show the star as selected.
        AppDriver.waitUntil("the favourite stored", () -> favourite("10001", "1003"));
        // Finishing the detail returns to the booking list, whose row is tapped again below.
        detail.finish();

        tapRow(list, "外滩江南小馆");
        Activity again = AppDriver.followNext(stores);
        ImageView starAgain = again.findViewById(R.id.iv_store_detail_collecting);
        // Polled, because the reopened detail only switches the star to the selected icon after it
        // has its data.
        AppDriver.waitUntil("shown as favourite", () ->
                shadowOf(starAgain.getDrawable()).getCreatedFromResId() == R.drawable.store_detail_collecting_selected_icon);

        // The user icon on home opens the personal screen, which holds the "我的收藏" entry.
        main.findViewById(R.id.iv_home_user).performClick();
        Activity personal = AppDriver.followNext(main);
        tap(root(personal), "我的收藏");
        Activity favourites = AppDriver.followNext(personal);
        assertEquals(MyCollectionActivity.class, favourites.getClass());
        ListView rows = favourites.findViewById(R.id.my_collection_list);
        // The favourites list fills asynchronously, so the test waits for any row before checking
        // that the first row is the new favourite.
        AppDriver.waitUntil("the favourites", () -> !names(rows).isEmpty());
        assertEquals("外滩江南小馆", names(rows).get(0));
    }

    @Test
    public void complaintAboutTheRestaurantIsSentOnlyWithAReasonChosen() {
        Activity detail = hotListDetail(Screen.home(), "梧桐里本帮菜");
        tap(root(detail), "信息有误？点此报错");
        Activity report = AppDriver.followNext(detail);
        // Picks the complaint form of the report screen, whose submit button is tested next.
        report.findViewById(R.id.restaurant_complaint_view).performClick();

        report.findViewById(R.id.restaurant_correction_complaint_btn).performClick();
        assertEquals("请选择投诉信息", toast());
        // Gives any request from the refused submit time to reach the server, so an empty array
        // really means nothing was sent.
        AppDriver.run(300);
        assertEquals(0, server.data.getAsJsonArray("restaurantFeedback").size());

        // Choosing the second reason is what the server later records as type "2" with the text
        // "餐厅不合规".
        report.findViewById(R.id.restaurant_correction_complaint_item_img2).performClick();
        report.findViewById(R.id.restaurant_correction_complaint_btn).performClick();
        AppDriver.waitUntil("the report closed", report::isFinishing);
        assertEquals("感谢您的投诉，我们会立即对餐厅进行查证", toast());
        JsonObject complaint = server.data.getAsJsonArray("restaurantFeedback").get(0).getAsJsonObject();
        assertEquals("10001", complaint.get("uid").getAsString());
        assertEquals("1001", complaint.get("rid").getAsString());
        assertEquals("2", complaint.get("type").getAsString());
        assertEquals("餐厅不合规", complaint.get("content").getAsString());
    }

    @Test
    public void addressOpensTheRouteMapWhoseNavigationFallsBackToTheWebMap() {
        Activity detail = hotListDetail(Screen.home(), "梧桐里本帮菜");
        detail.findViewById(R.id.ll_store_detail_address).performClick();
        Activity route = AppDriver.followNext(detail);

        assertEquals(BaiDuRouteActivity.class, route.getClass());
        MapView map = route.findViewById(R.id.bmapView);
        // The route map centres on the restaurant's coordinates, not on the device.
        assertEquals(31.2335, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(121.4762, map.getMap().getMapStatus().target.longitude, 1e-9);
        shown(root(route), "梧桐里本帮菜");
        shown(root(route), "上海市黄浦区福州路501号2楼");

        tap(root(route), "查看路线");
        TextView baiduApp = Screen.dialog().findViewById(R.id.dialog_map_baidu);
        // The Baidu Map app option is hidden because no such app is installed under Robolectric,
        // which leaves the web map as the route.
        assertEquals("no Baidu Map app on the device", View.GONE, baiduApp.getVisibility());
        tap(Screen.dialog(), "网页地图");
        // Only an http VIEW intent counts, so other intents started meanwhile are skipped.
        Intent web = Screen.nextStarted("the web map", next -> Intent.ACTION_VIEW.equals(next.getAction())
                && next.getData() != null && "http".equals(next.getData().getScheme()));
        assertEquals("http://api.map.baidu.com/geocoder?address=上海市黄浦区福州路501号2楼&output=html",
                web.getData().toString());

        // data that names no address: the toast, on a map that can still resume
        AppDriver.start(new Intent(route, BaiDuRouteActivity.class).putExtra("data", "null"));
        assertEquals("地址信息有误", toast());
    }

    @Test
    public void serviceTabListsRecentlyListedAndDelistedRestaurants() {
        // A booking of restaurant 1011 in state 6 is added before home opens; it is what puts a
        // restaurant into "我预订过的下架餐厅".
        JsonObject booking = new JsonObject();
        booking.addProperty("uid", "10001");
        booking.addProperty("order_id", "300099");
        booking.addProperty("order_num", "BK300099");
        booking.addProperty("restaurant_id", "1011");
        booking.addProperty("city_id", "289");
        booking.addProperty("people_num", "2");
        booking.addProperty("reserve_time", "2025-11-20 18:00");
        booking.addProperty("order_state", 6);
        server.data.getAsJsonArray("orders").add(booking);
        MainFragmentActivity main = Screen.home();
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        // The third tab of the home screen holds the service entries tapped below.
        tabs.getChildTabViewAt(2).performClick();

        tap(root(main), "最近上架");
        Activity listed = AppDriver.followNext(main);
        assertEquals(OnlineRestaurantActivity.class, listed.getClass());
        shown(root(listed), "新天地粤香楼");
        shown(root(listed), "世纪公园本帮小馆");
        // Listing dates are checked against the run's own clock, so the server's data is taken to
        // be dated relative to today.
        shown(root(listed), "上架时间：" + daysAgo(20));
        tap(root(listed), "新天地粤香楼");
        Activity detail = AppDriver.followNext(listed);
        assertEquals(StoreDetailActivity.class, detail.getClass());
        shown(root(detail), "上海市黄浦区马当路245号");

        // The home activity stays under the opened screens, so its entries can still be tapped by
        // text.
        tap(root(main), "最近下架");
        Activity delisted = AppDriver.followNext(main);
        assertEquals(OfflineRestaurantActivity.class, delisted.getClass());
        shown(root(delisted), "人民广场粤式茶餐厅");
        shown(root(delisted), "下架时间：" + daysAgo(10));
        shown(root(delisted), "餐厅停业装修");
        tap(root(delisted), "外滩老上海菜馆");
        // A delisted restaurant opens no detail; tapping it only shows the toast.
        assertEquals("该餐厅已下架", toast());

        tap(root(main), "我预订过的下架餐厅");
        Activity booked = AppDriver.followNext(main);
        shown(root(booked), "外滩老上海菜馆");
        shown(root(booked), "预订过的");
        // Only delisted restaurants the user booked appear here, so a delisted one without a
        // booking must be absent.
        assertEquals(null, Screen.find(root(booked), "人民广场粤式茶餐厅"));
    }

    /** The booking list, from the home module "预订". */
    static Activity bookingList(MainFragmentActivity main) {
        // Checking for "外卖" first makes sure the home modules are shown before "预订" is tapped.
        shown(root(main), "外卖");
        tap(root(main), "预订");
        Activity stores = AppDriver.followNext(main);
        assertEquals(StoreListActivity.class, stores.getClass());
        return stores;
    }

    /** The detail of a restaurant of the home screen's hot list, loaded. */
    static Activity hotListDetail(MainFragmentActivity main, String name) {
        // Taps the row of the home hot list carrying the given name.
        tapRow(main.findViewById(R.id.lv_home), name);
        Activity detail = AppDriver.followNext(main);
        assertEquals(StoreDetailActivity.class, detail.getClass());
        shown(root(detail), "包厢数量      6");
        return detail;
    }

    private long shopSearches() {
        // Requests are recorded as "METHOD path" strings, so exact equality counts only the shop
        // searches.
        return server.requests().stream().filter("POST /europe/search/shops"::equals).count();
    }

    /**
     * Scans the stored favourites for the uid and rid pair; an empty array gives false.
     */
    private boolean favourite(String uid, String rid) {
        for (JsonElement e : server.data.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (uid.equals(c.get("uid").getAsString()) && rid.equals(c.get("rid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A tap is a DOWN and an UP at the same point 50 ms apart, followed by 50 ms of run time so
     * the map's handlers act on it.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.run(50);
    }

    /**
     * Formats today minus the given days as yyyy-MM-dd in the default time zone. For days = 10,
     * 864,000,000 ms are subtracted.
     */
    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)));
    }
}
