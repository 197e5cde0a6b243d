package com.zalmevio.shangyantong.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCMiceUrlHelper;
import com.zalmevio.shangyantong.datamodel.MeetingModel;
import com.zalmevio.shangyantong.meeting.activity.EnquiryListActivity;
import com.zalmevio.shangyantong.meeting.activity.HotelDetailActivity;
import com.zalmevio.shangyantong.meeting.activity.HotelFilterListActivity;
import com.zalmevio.shangyantong.meeting.activity.MeetingDetailActivity;
import com.zalmevio.shangyantong.meeting.activity.MeetingHomeActivity;
import com.zalmevio.shangyantong.meeting.activity.MeetingListActivity;
import com.zalmevio.shangyantong.meeting.activity.MeetingPlaceListActivity;
import com.zalmevio.shangyantong.meeting.activity.MeetingWebActivity;
import com.zalmevio.shangyantong.meeting.activity.MyCollectionHotelActivity;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.utils.EnquiryManager;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.utils.SQLiteKeyValueStorage;
import com.zalmevio.shangyantong.widget.FilterBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Meeting hotels, favourites and the enquiry cart, meeting restaurants and places. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class MeetingHotelTest {

    /**
     * Activity reached right after launch; open() starts every link from it, so it stays the
     * parent of each test's first screen.
     */
    private Activity main;

    @Before
    public void openMain() throws ReflectiveOperationException {
        // The cart and its database are singletons that would outlive one test in this JVM.
        for (Class<?> type : new Class<?>[]{EnquiryManager.class, SQLiteKeyValueStorage.class}) {
            // Only fields typed as the class itself are nulled, which is where a singleton
            // instance would be held; set(null, null) needs them to be static, since a non-static
            // field would throw here.
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    // Lets reflection write the field even when it is private.
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The device's city, picked on an earlier run.
        QCCityHelper.getInstance().setCity("上海");
        // The id set here is what later city-bound URLs carry: the demand page is expected at
        // /mice/demand?city_id=289.
        QCCityHelper.getInstance().setCityId("289");
        // launch() starts the app, and followNext takes the activity it started, which becomes
        // main.
        main = AppDriver.followNext(AppDriver.launch());
    }

    @Test
    public void browseFilterFavouriteAndSendAnEnquiryForTwoHotels() throws IOException {
        MeetingHomeActivity home = open("jnj://meetinghome", MeetingHomeActivity.class);
        ListView history = home.findViewById(R.id.meeting_home_pager_list_view);
        // History loads asynchronously, so the test polls until the expected hotel has been bound
        // into the list.
        AppDriver.waitUntil("history", () -> hotels(history).contains("静安会议中心酒店"));
        // The 发布需求 button is tapped only after the MICE address model has its demand URL, so the
        // page it opens has a known address.
        AppDriver.waitUntil("MICE addresses", () -> QCMiceUrlHelper.getInstance().getMiceUrlModel().releaseDemandUrl != null);
        click(shown(home, "发布需求"));
        MeetingWebActivity demand = (MeetingWebActivity) AppDriver.followNext(home);
        // Robolectric's WebView loads nothing; the shadow only records the URL the app asked for,
        // and that URL is what gets checked.
        assertEquals(Backend.server().url() + "/mice/demand?city_id=289",
                shadowOf(find(demand.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        // The home activity is still alive under the web page, so its buttons can be clicked again
        // and its next started activity followed.
        click(shown(home, "浏览酒店"));
        HotelFilterListActivity list = (HotelFilterListActivity) AppDriver.followNext(home);
        ListView hotels = list.findViewById(R.id.hotel_list_view);
        AppDriver.waitUntil("hotels", () -> !hotels(hotels).isEmpty());
        FilterBar filterBar = list.findViewById(R.id.hotel_filter_list_filter_bar);
        // Location tab, then 行政区, then 黄浦区, then the 五星级 condition, then the confirm button; only
        // 申江国际大酒店 satisfies both filters.
        click(filterBar.getTitleView("location"));
        click(shown(filterBar.showLayout, "行政区"));
        click(shown(filterBar.showLayout, "黄浦区"));
        click(filterBar.getTitleView("condition"));
        click(shown(filterBar.showLayout, "五星级"));
        click(list.findViewById(R.id.hotel_condition_button));
        AppDriver.waitUntil("filtered", () -> hotels(hotels).equals(List.of("申江国际大酒店")));

        // Item click at position 0 with no row view, which is enough for the list's item listener
        // to open the first hotel.
        hotels.performItemClick(null, 0, 0);
        HotelDetailActivity detail = (HotelDetailActivity) AppDriver.followNext(list);
        AppDriver.waitUntil("detail", () -> shown(detail, "上海市黄浦区中山东一路100号") != null);
        // The detail's guest-room list is expected to hold three rooms for this hotel.
        assertEquals(3, ((ListView) detail.findViewById(R.id.hotel_detail_guest_room_list_view)).getCount());
        click(detail.findViewById(R.id.hotel_detail_collecting_layout));
        // Favouriting is checked on the server: the hotel's id must appear among user 10001's
        // favourite records.
        AppDriver.waitUntil("favourite", () -> favourites("10001").contains("5001"));
        click(detail.findViewById(R.id.hotel_detail_add_enquiry_button));
        // The add button changes its own label to confirm that the hotel is in the cart.
        assertEquals("已加入询价车", ((TextView) detail.findViewById(R.id.hotel_detail_add_enquiry_button)).getText().toString());

        click(shown(home, "我的收藏"));
        MyCollectionHotelActivity collection = (MyCollectionHotelActivity) AppDriver.followNext(home);
        ListView collected = collection.findViewById(R.id.my_collection_list_view);
        // The favourites show the hotel just added, followed by a second one that user 10001
        // already has on the server.
        AppDriver.waitUntil("favourites", () -> hotels(collected).equals(List.of("申江国际大酒店", "陆家嘴滨江大酒店")));
        // row() builds position 1's view through the adapter, so the click reaches the listener
        // the adapter set on that row's cart icon; the cart then holds two hotels.
        click(row(collected, 1).findViewById(R.id.hotel_add_enquiry_icon));
        assertEquals(2, EnquiryManager.getInstance().getCount());

        click(collection.findViewById(R.id.enquiry_btn));
        EnquiryListActivity cart = (EnquiryListActivity) AppDriver.followNext(collection);
        // The cart screen lists exactly the two hotels held by EnquiryManager.
        assertEquals(2, ((ListView) cart.findViewById(R.id.enquiry_listview)).getAdapter().getCount());
        click(shown(cart, "发起询价"));
        MeetingWebActivity web = (MeetingWebActivity) AppDriver.followNext(cart);
        WebView webView = find(web.getWindow().getDecorView(), WebView.class);
        String pageUrl = shadowOf(webView).getLastLoadedUrl();
        // Cart hotel ids are joined with a comma after each one, so two hotels give "5001,5005,".
        assertTrue(pageUrl, pageUrl.contains("hotel_id=5001,5005,"));

        // The web view's part: the page as loaded (with the token header), and its send link followed.
        String page = get(pageUrl);
        assertTrue(page.contains("申江国际大酒店") && page.contains("陆家嘴滨江大酒店"));
        // Captures the href of the page's send link, a path relative to the server, which group(1)
        // holds.
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">发送询价</a>").matcher(page);
        assertTrue(page, link.find());
        String send = Backend.server().url() + link.group(1);
        // false means the app's WebViewClient leaves the send URL to the web view; since
        // Robolectric loads nothing, the test fetches it itself on the next line.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, send));
        get(send);

        // After the send link has been followed, the cart is expected to be empty.
        assertEquals(0, EnquiryManager.getInstance().getCount());
        JsonObject inquiry = latestInquiry();
        assertEquals("sent", inquiry.get("status").getAsString());
        // The server stores the ids as a JSON array of strings, in cart order.
        assertEquals("[\"5001\",\"5005\"]", inquiry.get("hotel_ids").toString());
        MeetingHomeActivity again = open("jnj://meetinghome", MeetingHomeActivity.class);
        ListView newHistory = again.findViewById(R.id.meeting_home_pager_list_view);
        // A fresh home screen lists the two enquired hotels ahead of the one that was already in
        // the history.
        AppDriver.waitUntil("history of the enquiry",
                () -> hotels(newHistory).equals(List.of("申江国际大酒店", "陆家嘴滨江大酒店", "静安会议中心酒店")));
    }

    @Test
    public void meetingRestaurantsOpenTheirRestaurantAndAPlaceShowsItsDetail() {
        // The meeting restaurant list is expected to show two restaurants; the second is checked
        // by its store name.
        MeetingListActivity restaurants = open("jnj://meetinglist", MeetingListActivity.class);
        ListView list = restaurants.findViewById(R.id.list);
        AppDriver.waitUntil("meeting restaurants", () -> list.getAdapter().getCount() == 2);
        assertEquals("新天地粤香楼", ((MeetingModel) list.getAdapter().getItem(1)).storeName);
        click(row(list, 0));
        // The restaurant screen is not followed; the intent alone shows which screen opens and
        // with which store_id.
        Intent store = shadowOf(restaurants).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1001", store.getStringExtra("store_id"));

        // The place list for the same store id that was used above.
        MeetingPlaceListActivity places = open("jnj://meetingplacelist?id=1001", MeetingPlaceListActivity.class);
        ListView placeList = places.findViewById(R.id.listview);
        AppDriver.waitUntil("meeting places", () -> placeList.getAdapter() != null);
        assertNotNull(shown(places, "会务套餐含茶歇与投影设备，提前三天预订享九五折"));
        // The first child of row 1 is the part of the row that opens the place's detail.
        click(((ViewGroup) row(placeList, 1)).getChildAt(0));
        MeetingDetailActivity detail = (MeetingDetailActivity) AppDriver.followNext(places);
        assertNotNull(shown(detail, "1号会议厅"));
        assertEquals("120m²", text(detail, R.id.meeting_detail_acreage_text));
        assertEquals("投影仪、音响、茶歇、会议横幅", text(detail, R.id.meeting_detail_service_text));
        // The index text reads as the shown place's position out of the total, for example 1/3.
        assertEquals("1/3", text(detail, R.id.meeting_detail_index_text));
    }

    @Test
    public void hotelListStartsNearbySortsByPriceAndTheCartTakesThreeHotelsAtMost() {
        MeetingHomeActivity home = open("jnj://meetinghome", MeetingHomeActivity.class);
        click(home.findViewById(R.id.meeting_home_pager_shopping));
        // With an empty cart, the cart button only toasts. ShadowToast returns the text with the
        // newlines the app put around it.
        assertEquals("\n请先选择酒店再询价\n", ShadowToast.getTextOfLatestToast());

        click(shown(home, "浏览酒店"));
        HotelFilterListActivity list = (HotelFilterListActivity) AppDriver.followNext(home);
        ListView hotels = list.findViewById(R.id.hotel_list_view);
        FilterBar filterBar = list.findViewById(R.id.hotel_filter_list_filter_bar);
        // With no filter chosen, the list opens on the nearby hotels, five of them, and the
        // location tab reads 5km.
        AppDriver.waitUntil("nearby hotels", () -> hotels(hotels).size() == 5);
        assertEquals("5km", tabText(filterBar, "location"));
        click(filterBar.getTitleView("sort"));
        click(shown(filterBar.showLayout, "价格最低"));
        AppDriver.waitUntil("by price", () -> hotels(hotels).equals(List.of(
                "南京西路商务酒店", "外滩江景酒店", "申江国际大酒店", "静安会议中心酒店", "陆家嘴滨江大酒店")));

        // Adds rows 0 to 3: the first three are taken and the fourth is refused, which leaves the
        // count at 3 and the latest toast as the limit message.
        for (int i = 0; i < 4; i++) {
            click(row(hotels, i).findViewById(R.id.hotel_add_enquiry_icon));
        }
        assertEquals(3, EnquiryManager.getInstance().getCount());
        assertEquals("\n最多选择3家酒店询价\n", ShadowToast.getTextOfLatestToast());
        // Row 0 is already in the cart, so this tap removes it, taking the count from 3 to 2.
        click(row(hotels, 0).findViewById(R.id.hotel_add_enquiry_icon));
        assertEquals(2, EnquiryManager.getInstance().getCount());
        assertEquals("已添加2家酒店", text(list, R.id.enquiry_already_add_title));
        // The home screen's badge follows the cart too, since the cart is shared, and it is
        // visible with a non-zero count.
        assertEquals("2", text(home, R.id.meeting_home_dot_view));
        assertTrue(home.findViewById(R.id.meeting_home_dot_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void hotelsNearAHospitalAreThoseWithinFiveKilometresNearestFirst() {
        MeetingHomeActivity home = open("jnj://meetinghome", MeetingHomeActivity.class);
        click(shown(home, "医院附近"));
        Activity hospitals = AppDriver.followNext(home);
        assertEquals(HospitalSearchActivity.class, hospitals.getClass());
        AppDriver.waitUntil("common hospitals", () -> shown(hospitals, "瑞金路人民医院") != null);
        ListView hospitalList = find(hospitals.getWindow().getDecorView(), ListView.class);
        // Picks the hospital at position 1 in the hospital list.
        hospitalList.performItemClick(null, 1, 1);
        // Robolectric does not deliver activity results on its own, so the hospital screen's
        // result code and intent are passed back to home by hand.
        shadowOf(home).receiveResult(hospitals.getIntent(), shadowOf(hospitals).getResultCode(),
                shadowOf(hospitals).getResultIntent());

        HotelFilterListActivity list = (HotelFilterListActivity) AppDriver.followNext(home);
        ListView hotels = list.findViewById(R.id.hotel_list_view);
        // The hotels near the hospital, nearest first; the first row's distance text is 2.6km.
        AppDriver.waitUntil("hotels near the hospital", () -> hotels(hotels).equals(List.of("南京西路商务酒店",
                "静安会议中心酒店", "申江国际大酒店", "徐家汇商旅酒店", "外滩江景酒店", "陆家嘴滨江大酒店")));
        // The filter bar gets a hospital tab that is titled with the chosen hospital.
        assertEquals("瑞金路人民医院", tabText(list.findViewById(R.id.hotel_filter_list_filter_bar), "hospital"));
        assertEquals("距医院2.6km", ((TextView) row(hotels, 0).findViewById(R.id.hotel_distance_text)).getText().toString());
    }

    @Test
    public void hotelLinkShowsTheServersHotelAndASecondFavouriteTapTakesItBack() {
        // Opens a hotel straight from its deep link; the hotel's name and address come from the
        // server record for that id.
        HotelDetailActivity detail = open("jnj://hoteldetail?hotelid=5002", HotelDetailActivity.class);
        AppDriver.waitUntil("detail", () -> shown(detail, "上海市黄浦区四川中路210号") != null);
        assertEquals("外滩江景酒店", text(detail, R.id.hotel_detail_hotel_name_text));
        click(detail.findViewById(R.id.hotel_detail_collecting_layout));
        AppDriver.waitUntil("favourite", () -> favourites("10001").contains("5002"));
        // A second tap on the favourite control removes the favourite on the server and toasts
        // that it was cancelled.
        click(detail.findViewById(R.id.hotel_detail_collecting_layout));
        AppDriver.waitUntil("not a favourite", () -> !favourites("10001").contains("5002"));
        assertEquals("\n取消收藏成功\n", ShadowToast.getTextOfLatestToast());

        // An id the server does not know opens the detail, but only a 酒店不存在 toast results.
        open("jnj://hoteldetail?hotelid=9999", HotelDetailActivity.class);
        AppDriver.waitUntil("refusal", () -> "\n酒店不存在\n".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hotelsFoundByNameComeFromTheWholeCityAndPickedNamesAreOfferedAgain() {
        MeetingHomeActivity home = open("jnj://meetinghome", MeetingHomeActivity.class);
        click(home.findViewById(R.id.meeting_home_pager_input));
        Activity search = AppDriver.followNext(home);
        ((TextView) search.findViewById(R.id.edit_search_key)).setText("江");
        // The suggestion list is created once typing starts, so the test waits both for the list
        // to exist and for it to hold four rows.
        AppDriver.waitUntil("suggestions", () -> search.findViewById(R.id.list_searchrestaurantfragment) != null
                && ((ListView) search.findViewById(R.id.list_searchrestaurantfragment)).getAdapter().getCount() == 4);
        ListView suggestions = search.findViewById(R.id.list_searchrestaurantfragment);
        // Row 0 is a "search for the typed text" entry, so hotel names start at row 1.
        assertEquals("搜索“江”", ((TextView) row(suggestions, 0).findViewById(R.id.hospit_item_name)).getText().toString());
        // Picking the first suggested name opens the hotel list filtered to that name.
        click(row(suggestions, 1));
        HotelFilterListActivity list = (HotelFilterListActivity) AppDriver.followNext(search);
        ListView hotels = list.findViewById(R.id.hotel_list_view);
        AppDriver.waitUntil("hotels by name", () -> hotels(hotels).equals(List.of("申江国际大酒店")));
        assertEquals("申江国际大酒店", text(list, R.id.meeting_filter_search_text));
        // Searching by name drops the distance limit, so the location tab reads 全城.
        assertEquals("全城", tabText(list.findViewById(R.id.hotel_filter_list_filter_bar), "location"));

        // The conditions, looked at once before a name is picked, are offered again after it.
        FilterBar filterBar = list.findViewById(R.id.hotel_filter_list_filter_bar);
        click(filterBar.getTitleView("condition"));
        // The result is ignored; calling shown() still runs the looper while the condition panel
        // is open, so the conditions get loaded.
        shown(filterBar.showLayout, "五星级");
        click(filterBar.getTitleView("condition"));
        // The search text opens the name search again, and it offers the name picked before.
        click(list.findViewById(R.id.meeting_filter_search_text));
        Activity byName = AppDriver.followNext(list);
        AppDriver.waitUntil("the name picked before", () -> shown(byName, "申江国际大酒店") != null);
        ((TextView) byName.findViewById(R.id.edit_search_key)).setText("静安");
        AppDriver.waitUntil("names", () -> shown(byName, "静安会议中心酒店") != null);
        click(shown(byName, "静安会议中心酒店"));
        // The picked name's result is handed back to the list by hand, since Robolectric does not
        // deliver it.
        shadowOf(list).receiveResult(byName.getIntent(), shadowOf(byName).getResultCode(), shadowOf(byName).getResultIntent());
        AppDriver.waitUntil("hotels by the new name", () -> hotels(hotels).equals(List.of("静安会议中心酒店")));
        click(filterBar.getTitleView("condition"));
        // The conditions loaded before the new name still show after the list reloads for that
        // name.
        assertNotNull(shown(filterBar.showLayout, "五星级"));
        click(filterBar.getTitleView("condition"));

        click(home.findViewById(R.id.meeting_home_pager_input));
        Activity again = AppDriver.followNext(home);
        AppDriver.waitUntil("names picked before", () -> shown(again, "申江国际大酒店") != null);
        // History entries are tapped as list items; click() would look for a click listener
        // instead.
        tapRow(shown(again, "申江国际大酒店"));
        HotelFilterListActivity byHistory = (HotelFilterListActivity) AppDriver.followNext(again);
        ListView found = byHistory.findViewById(R.id.hotel_list_view);
        AppDriver.waitUntil("hotels by the name picked before", () -> hotels(found).equals(List.of("申江国际大酒店")));
    }

    // ---- helpers ----

    private <T extends Activity> T open(String link, Class<T> type) {
        ((QCActivity) main).startActivity(link);
        // type.cast throws ClassCastException if the link opened some other screen.
        return type.cast(AppDriver.followNext(main));
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    /**
     * run(0) first lets pending UI work finish; the match must be exact and visible, and the first
     * hit in depth-first order wins.
     */
    static TextView shown(View root, String text) {
        AppDriver.run(0);
        List<TextView> all = new ArrayList<>();
        collect(root, TextView.class, all);
        for (TextView view : all) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    static String tabText(FilterBar bar, String tab) {
        // Reads the tab's title text view inside the tab's view.
        return ((TextView) bar.getTitleView(tab).findViewById(R.id.tab_title_text)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view, or the nearest parent that takes clicks, and lets the app react. */
    static void click(View view) {
        // Climbs to the nearest ancestor that has a click listener; if none has one, it stops at
        // the root, and performClick there returns false, which fails the assertion.
        assertNotNull("nothing to click", view);
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertTrue(target.performClick());
        // Runs the looper for 100 ms so posted work and any started activity settle before the
        // test goes on.
        AppDriver.run(100);
    }

    /** Taps the list row that shows the view. */
    static void tapRow(View view) {
        View row = view;
        // Climbs until the parent is a ListView; for a view outside any ListView this ends in an
        // exception.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        AppDriver.run(100);
    }

    /** The names of the hotels a list holds (its header and footer rows left out). */
    static List<String> hotels(ListView list) {
        // Only HotelDetailModel items count, so header, footer and loading rows are skipped.
        AppDriver.run(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = itemOrNull(list, i);
            if (item instanceof HotelDetailModel) {
                names.add(((HotelDetailModel) item).hotelName);
            }
        }
        return names;
    }

    /** HotelAdapter has no item for its "loading more" row (shown while a first page reloads, too). */
    private static Object itemOrNull(ListView list, int position) {
        try {
            // The adapter throws IndexOutOfBoundsException for its loading row, which is read here
            // as no item.
            return list.getAdapter().getItem(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /** The row view of a list position, as the list builds it. */
    static View row(ListView list, int position) {
        // Builds a fresh row with no recycled view; clicks on it reach the listeners the adapter
        // sets, not a view on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static <T extends View> T find(View root, Class<T> type) {
        // First match in depth-first pre-order, the root included; null if there is none.
        List<T> all = new ArrayList<>();
        collect(root, type, all);
        return all.isEmpty() ? null : all.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        // Pre-order: the view itself is added before its children, which are visited in child
        // order.
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** A page of the stand-in as the app's web view asks for it: with the user's token header. */
    static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Sends the user's token as a request header, like the app's web view does; a non-2xx
        // status makes getInputStream throw IOException.
        connection.setRequestProperty("token", QCAccountManager.getInstance().getToken());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static List<String> favourites(String uid) {
        List<String> ids = new ArrayList<>();
        // Each favourite record belongs to one uid and gives one hotel_id, returned as strings in
        // array order.
        for (JsonElement e : Backend.server().data.getAsJsonArray("hotelFavorites")) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                ids.add(e.getAsJsonObject().get("hotel_id").getAsString());
            }
        }
        return ids;
    }

    static JsonObject latestInquiry() {
        JsonArray all = Backend.server().data.getAsJsonArray("miceInquiries");
        // The inquiry appended last; if there are none, get(-1) throws.
        return all.get(all.size() - 1).getAsJsonObject();
    }
}
