/*
 * Drives the app's web screens through Robolectric. Links start as view intents, pages load from
 * the Backend server's URL through the Browser helper, and each tap on a page element is judged by
 * the intent the screen starts, the dialog it shows, or whether it finishes. The private helpers
 * at the end are shared by all tests: page builds a server address, open starts a link, resolve
 * asks the package manager which activity an intent reaches, and nextActivity pops the next
 * started intent and resolves it. The QCCityHelper, QCAccountManager and EnquiryManager singletons
 * are set or read directly, so each check depends on their state at that moment.
 */
package com.zalmevio.shangyantong.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.LoginActivity;
import com.zalmevio.shangyantong.activity.SSOLoginWebActivity;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaHomeActivity;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.app.CommonBusinessWebActivity;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.activity.WebCustomActivity;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.home.activity.SelectCityActivity;
import com.zalmevio.shangyantong.lillyrestaurant.activity.RestaurantLibraryActivity;
import com.zalmevio.shangyantong.meeting.activity.HotelDetailActivity;
import com.zalmevio.shangyantong.meeting.activity.MeetingWebActivity;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.utils.EnquiryManager;
import com.zalmevio.shangyantong.messagecenter.activity.MessageListActivity;
import com.zalmevio.shangyantong.offstaff.activity.OffstaffOrderDetailActivity;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.order.activity.OrderListActivity;
import com.zalmevio.shangyantong.order.activity.RegActivity;
import com.zalmevio.shangyantong.pay.activity.PayGuaranteeActivity;
import com.zalmevio.shangyantong.pay.activity.PaySuccessActivity;
import com.zalmevio.shangyantong.pay.activity.QuickPayActivity;
import com.zalmevio.shangyantong.pay.web.PayWebActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreListActivity;
import com.zalmevio.shangyantong.rn.activity.RNActivity;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.servicemodules.activity.OfflineRestaurantActivity;
import com.zalmevio.shangyantong.takeaway.activity.SearchLandmarkActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderDetailActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderListActivity;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.LoadMoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** In-app links, and the web pages of the stand-in's web domain in the app's web views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class WebPagesTest {

    @Test
    public void linkOpensWebPageWithTheUsersTokenAndItsFinishLinkClosesIt() {
        // The city name and id are stored on the singleton before launch, so the home screen
        // starts with a city already chosen.
        QCCityHelper.getInstance().setCity("上海");
        QCCityHelper.getInstance().setCityId("289");
        // followNext moves from the launch screen to the activity it starts next; that activity is
        // kept as main for the home list checks below.
        Activity main = AppDriver.followNext(AppDriver.launch());

        // The page address is encoded so that its own slashes and colon stay inside the url
        // parameter and do not split the link's query.
        Activity web = open("jnj://web?url=" + Uri.encode(page("/page/help.html")));

        assertEquals(CommonBusinessWebActivity.class, web.getClass());
        WebView view = Browser.webView(web);
        // The shadow's last loaded URL must be the decoded page address, unchanged.
        assertEquals(page("/page/help.html"), shadowOf(view).getLastLoadedUrl());
        // The header must carry the account manager's current token, because the page is on the
        // server's own host.
        assertEquals(QCAccountManager.getInstance().getToken(), shadowOf(view).getLastAdditionalHttpHeaders().get("token"));
        // Browser.load returns the page text, which is also the assertion message, so a failure
        // shows what arrived.
        String page = Browser.load(view);
        assertTrue(page, page.contains("张伟，您好"));

        // Tapping the element with this text follows its link; the check below shows that link
        // closes the screen.
        Browser.tap(view, page, "我知道了");

        assertTrue(web.isFinishing());

        // the pages the server's own data links to: the home's guide and a system message
        ListView home = main.findViewById(R.id.lv_home);
        // The list fills asynchronously, so the test waits for at least five rows before it clicks
        // position 3. performItemClick gets that row's view, its position and an id of 3.
        AppDriver.waitUntil("the guide", () -> home.getAdapter().getCount() > 4);
        home.performItemClick(home.getAdapter().getView(3, null, home), 3, 3);
        // The screen that the row opened is the next activity after main, and its loaded HTML must
        // contain the guide heading.
        assertTrue(Browser.load(Browser.webView(AppDriver.followNext(main))).contains("<h1>商务宴请指南</h1>"));
        Activity system = open("jnj://messagelist?message_type=SYSTEM&title=" + Uri.encode("系统通知"));
        ListView messages = system.findViewById(R.id.lv_message_list);
        // Before data arrives, the first child can be the list's load-more footer, so the wait
        // also requires that it is not a LoadMoreView.
        AppDriver.waitUntil("the message", () -> messages.getChildCount() > 0 && !(messages.getChildAt(0) instanceof LoadMoreView));
        messages.getChildAt(0).performClick();
        assertTrue(Browser.load(Browser.webView(AppDriver.followNext(system))).contains("<h1>系统升级通知</h1>"));

        // a page of another host is not sent the token
        Activity other = open("jnj://web?url=" + Uri.encode("https://example.com/help.html"));
        // The page on another host must get no token header.
        assertNull(shadowOf(Browser.webView(other)).getLastAdditionalHttpHeaders().get("token"));
    }

    @Test
    public void webPageLinksRouteInsideTheAppAndPhoneLinksDialAfterConfirming() {
        Activity web = open("jnj://web?url=" + Uri.encode(page("/page/help.html")));
        WebView view = Browser.webView(web);
        String page = Browser.load(view);

        // Each tap is checked by the activity the web screen starts, which shows that page links
        // route to native screens.
        Browser.tap(view, page, "去订餐");
        assertEquals(StoreListActivity.class, nextActivity(web));
        Browser.tap(view, page, "返回首页");
        assertEquals(MainFragmentActivity.class, nextActivity(web));
        // links of the maker's other apps ("qc...:") are taken as this app's
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "qcsyt://restaurantdetail?rid=1001");
        // shouldOverrideUrlLoading is called directly with a link in another scheme. The intent it
        // starts must carry the same host and query under the app's own scheme, and must resolve
        // to the store detail screen.
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals("jnj://restaurantdetail?rid=1001", detail.getDataString());
        assertEquals(StoreDetailActivity.class.getName(), resolve(detail));

        Browser.tap(view, page, "拨打客服 4008200000");
        // A phone link first shows a dialog whose message is the number. No activity starts until
        // the positive button is pressed.
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("4008200000", ((TextView) dial.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(web).getNextStartedActivity());
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AppDriver.run gives the work queued by the click a moment to run before the dial intent
        // is read.
        AppDriver.run(10);
        Intent call = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4008200000", call.getDataString());
        // Dialing leaves the web screen open.
        assertFalse(web.isFinishing());
    }

    @Test
    public void closeAsksFirstWhenTheLinkSaysSoAndBackFollowsTheLinksChoice() {
        String url = Uri.encode(page("/page/help.html"));
        // alertmessage makes the close button ask first. With pop_root, confirming then leads to
        // the main screen, as the next-activity check shows.
        Activity confirm = open("jnj://web?url=" + url + "&alertmessage=" + Uri.encode("确定离开吗？") + "&pop_root=true");
        ((QCActivity) confirm).getTitleBar().findViewByTag("close").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定离开吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(10);
        assertEquals(MainFragmentActivity.class, nextActivity(confirm));

        // Without alertmessage, the close button finishes the screen at once.
        Activity plain = open("jnj://web?url=" + url);
        ((QCActivity) plain).getTitleBar().findViewByTag("close").performClick();
        assertTrue(plain.isFinishing());

        Activity custom = open("jnj://web?url=" + url + "&custom_go_back=true");
        // With custom_go_back, back is passed to the page: the screen loads a javascript: URL that
        // calls nativeCallback, and it stays open.
        custom.onBackPressed();
        assertEquals("javascript:nativeCallback('didBackClick')", shadowOf(Browser.webView(custom)).getLastLoadedUrl());
        assertFalse(custom.isFinishing());

        // With disable_go_back, back is ignored.
        Activity locked = open("jnj://web?url=" + url + "&disable_go_back=true");
        locked.onBackPressed();
        assertFalse(locked.isFinishing());

        // With neither flag, back finishes the screen, which is the baseline the two cases above
        // differ from.
        Activity free = open("jnj://web?url=" + url);
        free.onBackPressed();
        assertTrue(free.isFinishing());
    }

    @Test
    public void payAndMeetingPagesKeepTheirOwnBackAndCartRules() {
        Activity pay = open("jnj://payweb?url=" + Uri.encode(page("/page/pay/result.html")));
        assertEquals(PayWebActivity.class, pay.getClass());
        WebView payView = Browser.webView(pay);
        String result = Browser.load(payView);
        // Back is ignored on the pay result page. Only the page's own buttons leave it: one opens
        // the order list and one finishes the screen.
        pay.onBackPressed();
        assertFalse(pay.isFinishing());
        Browser.tap(payView, result, "查看订单");
        assertEquals(OrderListActivity.class, nextActivity(pay));
        Browser.tap(payView, result, "完成");
        assertTrue(pay.isFinishing());

        // One hotel is added to the enquiry singleton first, so the meeting page has a count of 1
        // to submit and submitting brings it to 0.
        EnquiryManager.getInstance().addHotel((HotelDetailModel) GsonConverter.decode(
                "{\"hotel_id\":\"h1\",\"hotel_name\":\"浦东香格里拉\"}", HotelDetailModel.class));
        Activity meeting = open("jnj://meetingweb?url=" + Uri.encode(page("/page/meeting/enquiry.html")));
        assertEquals(MeetingWebActivity.class, meeting.getClass());
        WebView meetingView = Browser.webView(meeting);
        String enquiry = Browser.load(meetingView);
        // Loading the page alone must not change the count.
        assertEquals(1, EnquiryManager.getInstance().getCount());
        Browser.tap(meetingView, enquiry, "提交询价");
        assertEquals(0, EnquiryManager.getInstance().getCount());
        // Browser.load is called again to read the page that the submit led to.
        assertTrue(Browser.load(meetingView).contains("询价已提交"));
    }

    @Test
    public void pageWithoutTitleBarTakesItsBackRuleFromEachPageItLoads() {
        // The link sets no back flag, so the screen takes its back rule from the page it has
        // loaded. After submitting, the page that was sent blocks back, and only its finish link
        // closes the screen.
        Activity custom = open("jnj://webcustom?url=" + Uri.encode(page("/page/service/feedback.html")));
        assertEquals(WebCustomActivity.class, custom.getClass());
        WebView view = Browser.webView(custom);
        Browser.tap(view, Browser.load(view), "提交");
        // The second load reads the page reached by submitting; the taps below are made on this
        // text.
        String sent = Browser.load(view);

        custom.onBackPressed();
        assertFalse(custom.isFinishing());
        Browser.tap(view, sent, "完成");
        assertTrue(custom.isFinishing());
    }

    @Test
    public void paymentFailureHelpComesFromTheStandInAndItsPhoneLinkDials() {
        // RegActivity is started by explicit class, not by link. It loads the payment-failed help
        // path from the server by itself.
        Activity help = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RegActivity.class));
        WebView view = Browser.webView(help);
        assertEquals(page("/show/paymentFailed/company/jnj"), shadowOf(view).getLastLoadedUrl());
        String page = Browser.load(view);
        assertTrue(page.contains("支付失败怎么办"));

        // Here the number link is tapped by its bare text. As on the help page, it asks for
        // confirmation before dialing.
        Browser.tap(view, page, "4008200000");
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("4008200000", ((TextView) dial.findViewById(android.R.id.message)).getText().toString());
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(10);
        assertEquals("tel:4008200000", shadowOf(help).getNextStartedActivity().getDataString());
    }

    @Test
    public void everyLinkTheAppAndItsServerBuildOpensTheActivityThatReadsIt() {
        // Each row pairs a link with the activity the manifest must route it to, and the second
        // scheme covers the login screens. Only resolution is checked and no activity is started,
        // so the query values are never read.
        Object[][] links = {
                {"jnj://main?title=home", MainFragmentActivity.class},
                {"jnj://web?url=x", CommonBusinessWebActivity.class},
                {"jnj://webcustom?url=x&disable_go_back=true", WebCustomActivity.class},
                {"jnj://payweb?url=x", PayWebActivity.class},
                {"jnj://meetingweb?url=x", MeetingWebActivity.class},
                {"jnj://cordovaweb?url=x&hide_nav=true&hide_progress=false", CordovaWebActivity.class},
                {"jnj://weex?url=aglaia/businessList.weex.js", WeexActivity.class},
                {"jnj://rn/facepay/helpCenter", RNActivity.class},
                {"jnj://restaurantlist?type=waimai", StoreListActivity.class},
                {"jnj://restaurantdetail?rid=1001", StoreDetailActivity.class},
                {"jnj://aglaiadetail?sourceId=1&isAglaia=1&rid=1001&pageType=1&isRecommend=0", AglaiaStoreDetailActivity.class},
                {"jnj://aglaiahome?type=1", AglaiaHomeActivity.class},
                {"jnj://orderlist?type=waimai", OrderListActivity.class},
                {"jnj://waimaiorderlist?biz_type=afternoon_tea", TakeoutOrderListActivity.class},
                {"jnj://pay?orderid=1&ordernum=2&shopname=x&consumenum=3&orderType=1", QuickPayActivity.class},
                {"jnj://paidsuccess?isUnsigned=1&ordernum=2&orderid=1", PaySuccessActivity.class},
                {"jnj://payguarantee?orderid=1&consumenum=3&invoicetitle=x&companyinvoicetitle=y&ordertype=1", PayGuaranteeActivity.class},
                {"jnj://orderdetail?oid=1", OrderDetailActivity.class},
                {"jnj://takeoutorderdetail?oid=1", TakeoutOrderDetailActivity.class},
                {"jnj://offstafforderdetail?order_num=1", OffstaffOrderDetailActivity.class},
                {"jnj://hoteldetail?hotelid=1", HotelDetailActivity.class},
                {"jnj://messagelist?message_type=1&title=x", MessageListActivity.class},
                {"jnj://selectcity?type=HOME", SelectCityActivity.class},
                {"jnj://hospitalsearch?type=1", HospitalSearchActivity.class},
                {"jnj://offlinerestaurant?type=2", OfflineRestaurantActivity.class},
                {"jnj://searchlandmark?type=1&city_id=289", SearchLandmarkActivity.class},
                {"jnj://restaurantlibrary?notice=x&title=y", RestaurantLibraryActivity.class},
                {"jnj://loginweb?url=x", SSOLoginWebActivity.class},
                {"sytlilly://ssoweb?url=x", SSOLoginWebActivity.class},
                {"sytlilly://login", LoginActivity.class},
        };
        for (Object[] link : links) {
            // setPackage limits resolution to the app's own package.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) link[0]))
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The link text is the assertion message, so a failure names its row. A link with no
            // route shows up as "nothing" from resolve.
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), resolve(intent));
        }
    }

    /**
     * Prefixes the path with the Backend server's base URL, so every page address follows the
     * server's current URL.
     */
    private static String page(String path) {
        return Backend.server().url() + path;
    }

    /** Opens a link as a tap on it in another app does. */
    private static Activity open(String link) {
        // No component or package is set, so the manifest's intent filters alone choose the
        // activity.
        return AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Pops the next intent the activity started and returns the class it resolves to. The two
     * asserts give clear messages when nothing was started or nothing matches. Each call uses up
     * one started intent, so calls must follow the taps in order.
     */
    private static Class<?> nextActivity(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        assertNotNull("nothing resolves " + next, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0));
        try {
            return Class.forName(resolve(next));
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure when a resolved class name cannot be
            // loaded.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the resolved activity's class name, or the text "nothing", so a missing route can
     * still be compared and printed in an assertion.
     */
    private static String resolve(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? "nothing" : info.activityInfo.name;
    }
}
