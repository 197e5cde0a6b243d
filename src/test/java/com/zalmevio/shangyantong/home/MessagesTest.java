/*
 * Tests the message centre, paging in a message list, and opening push notifications while logged
 * in and logged out. Message read flags are checked in Backend.server().data's messages items,
 * which the app updates through its requests. The server's request log counts badge calls.
 * Screens.open gives a controller for a captured intent so a screen can be driven, and
 * Screens.leave backs out of it. Most tests run with LoggedInAppContext, while the logged-out test
 * swaps in TestAppContext through @Config.
 */
package com.zalmevio.shangyantong.home;

import static com.zalmevio.shangyantong.home.Screens.follow;
import static com.zalmevio.shangyantong.home.Screens.leave;
import static com.zalmevio.shangyantong.home.Screens.open;
import static com.zalmevio.shangyantong.home.Screens.nextStarted;
import static com.zalmevio.shangyantong.home.Screens.storeCity;
import static com.zalmevio.shangyantong.home.Screens.texts;
import static com.zalmevio.shangyantong.home.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.activity.LoginActivity;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.app.TestAppContext;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.messagecenter.activity.MessageListActivity;
import com.zalmevio.shangyantong.messagecenter.model.MessageModel;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The message centre, badges, and opening a push notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class MessagesTest {

    /**
     * One server reference per test instance, shared by read() and calls().
     */
    private final StubServer server = Backend.server();

    @Test
    public void messageCentreOpensACategoryAndAMessageAndLeavingClearsTheBadges() {
        storeCity("上海", "289");
        MainFragmentActivity main = (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        AppDriver.run(100);
        View messageIcon = main.findViewById(R.id.fl_message_icon);
        waitFor("the message entrance", () -> messageIcon.getVisibility() == View.VISIBLE);
        // Before any message is opened the service tab's badge reads 4; after leaving the centre
        // it is expected to drop to 2.
        waitFor("the tab's badge", () -> "4".equals(tabBadge(main)));

        messageIcon.performClick();
        ActivityController<? extends Activity> centre = open(nextStarted(MessageListActivity.class));
        ListView categories = centre.get().findViewById(R.id.lv_message_list);
        // Two category items must be in the adapter and at least four texts drawn, so the rows are
        // bound before their texts are compared.
        waitFor("the categories", () -> messages(categories).size() == 2 && texts(categories).size() >= 4);
        // Each category: its unread count, name and newest message.
        assertEquals(Arrays.asList("1", "订单消息", "预订成功"), texts(categories.getChildAt(0)).subList(0, 3));
        assertEquals(Arrays.asList("1", "系统通知", "系统升级通知"), texts(categories.getChildAt(1)).subList(0, 3));

        categories.getChildAt(0).performClick();
        Intent link = nextStarted(MessageListActivity.class);
        // The category row opens the list link with the message type and the URL-encoded category
        // name as title.
        assertEquals("jnj://messagelist?message_type=ORDER&title=" + Uri.encode("订单消息"), link.getDataString());
        ActivityController<? extends Activity> orders = open(link);
        assertTrue(texts(orders.get().getWindow().getDecorView()).contains("订单消息"));
        ListView list = orders.get().findViewById(R.id.lv_message_list);
        waitFor("the order messages", () -> messages(list).size() == 2);
        assertEquals(Arrays.asList("预订成功", "订单已完成"), titles(list));

        // Rows exist only after layout, so the test waits for two children before tapping the
        // first.
        waitFor("the rows", () -> list.getChildCount() >= 2);
        list.getChildAt(0).performClick();
        assertEquals("300001", nextStarted(OrderDetailActivity.class).getData().getQueryParameter("oid"));
        // Opening message 1 marks only that one read; message 3 is still unread until the centre
        // is left.
        waitFor("the message read", () -> read("1"));
        assertFalse(read("3"));

        leave(orders);
        leave(centre);
        // The badge calls are counted only after leaving, so the wait below needs a request made
        // after that point.
        int badgeCalls = calls("POST /tool/getBadgeInfo");
        waitFor("all messages read", () -> read("3"));
        waitFor("the badges asked again", () -> calls("POST /tool/getBadgeInfo") > badgeCalls);
        waitFor("the tab's badge", () -> "2".equals(tabBadge(main)));
    }

    @Test
    public void messageListLoadsTheNextPageAtTheEnd() {
        JsonArray items = server.data.getAsJsonObject("messages").getAsJsonArray("items");
        // Twelve ORDER messages with ids 101 to 112, dated February 1 to 12, so the 12th is the
        // newest. With the two order messages already there, the list holds 14 in all.
        for (int i = 1; i <= 12; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("uid", "10001");
            message.addProperty("message_id", String.valueOf(100 + i));
            message.addProperty("message_type", "ORDER");
            message.addProperty("title", "提醒" + i);
            message.addProperty("content", "");
            message.addProperty("time", String.format("2026-02-%02d 09:00", i));
            message.addProperty("scheme", "jnj://orderlist");
            message.addProperty("read", false);
            items.add(message);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://messagelist?message_type=ORDER&title=订单消息"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ListView list = AppDriver.start(link).findViewById(R.id.lv_message_list);
        waitFor("the first page", () -> messages(list).size() >= 10);
        // The newest message heads the first page.
        assertEquals("提醒12", titles(list).get(0));

        waitFor("the second page", () -> {
            // The swipe is inside the polled condition, so each poll drags again until all 14
            // messages are loaded.
            swipeUp(list);
            return messages(list).size() == 14;
        });
        // The two messages that were there before are dated earlier, so they end up at positions
        // 12 and 13.
        assertEquals(Arrays.asList("预订成功", "订单已完成"), titles(list).subList(12, 14));
    }

    @Test
    public void notificationOpenedWhenLoggedInOpensItsLinkAndMarksItRead() throws Exception {
        storeCity("上海", "289");
        AppDriver.followNext(AppDriver.launch());

        // The extras carry the link to open, the message type and the message id to mark read.
        openNotification("{\"scheme\":\"jnj://orderdetail?oid=300001\",\"message_type\":\"ORDER\",\"message_id\":\"1\"}");
        MainFragmentActivity main = follow(MainFragmentActivity.class);
        assertEquals("300001", nextStarted(OrderDetailActivity.class).getData().getQueryParameter("oid"));
        waitFor("the message read", () -> read("1"));

        // A franchise merchant's weex page opens the native merchant screen instead.
        String weex = "jnj://weex?url=" + Uri.encode("aglaia/aglaiaDetails.weex.js?sourceId=88&isAglaia=1");
        openNotification("{\"scheme\":\"" + weex + "\",\"message_type\":\"SYSTEM\",\"message_id\":\"3\"}");
        follow(MainFragmentActivity.class);
        Intent merchant = nextStarted(AglaiaStoreDetailActivity.class);
        assertEquals("88", merchant.getStringExtra("sourceId"));
        assertEquals("1", merchant.getStringExtra("isAglaia"));
        waitFor("the message read", () -> read("3"));
        // The second notification keeps the home that the first one brought up rather than
        // finishing it.
        assertFalse(main.isFinishing());
    }

    @Test
    @Config(application = TestAppContext.class)
    public void notificationOpenedWhenLoggedOutLeadsThroughLoginToItsScreen() throws Exception {
        storeCity("上海", "289");
        AppDriver.followNext(AppDriver.launch());

        openNotification("{\"scheme\":\"jnj://messagelist?message_type=SYSTEM&title=系统通知\",\"message_type\":\"SYSTEM\",\"message_id\":\"3\"}");
        HomeLoginActivity entry = follow(HomeLoginActivity.class);
        entry.findViewById(R.id.home_log_but_log).performClick();
        LoginActivity login = follow(LoginActivity.class);
        ((TextView) login.findViewById(R.id.edit_login_jobnum)).setText("zhangwei");
        ((TextView) login.findViewById(R.id.edit_login_password)).setText("Test1234");
        login.findViewById(R.id.btn_login).performClick();
        follow(HomeLoginActivity.class);
        follow(MainFragmentActivity.class);

        // After login the notification's own link is opened with its SYSTEM type.
        Intent opened = nextStarted(MessageListActivity.class);
        assertEquals("SYSTEM", opened.getData().getQueryParameter("message_type"));
        waitFor("the message read", () -> read("3"));
    }

    /** The user drags the list up by most of its height. */
    private static void swipeUp(ListView list) {
        long start = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // From 90% to 10% of the list's height, in ten moves 20 ms apart, then an up at the end
        // point; the looper then runs 500 ms for the list to react.
        float from = list.getHeight() * 0.9f;
        float to = list.getHeight() * 0.1f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, x, to, 0));
        AppDriver.run(500);
    }

    /** The push channel delivers a notification with these extras; the user taps the one it posts. */
    private static void openNotification(String extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // The notifications already shown are noted first, so only the one this broadcast posts is
        // left after removeAll.
        List<Notification> shown = notifications.getAllNotifications();
        // A broadcast with the push receiver's action and notification type, limited to the app's
        // package, stands for a delivered push.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_TYPE, MessageReceiver.TYPE_NOTIFICATION)
                .putExtra(MessageReceiver.EXTRA_TITLE, "商宴通")
                .putExtra(MessageReceiver.EXTRA_SUMMARY, "您有一条新消息")
                .putExtra(MessageReceiver.EXTRA_EXT, extras));
        AppDriver.run(50);
        List<Notification> posted = notifications.getAllNotifications();
        posted.removeAll(shown);
        // Exactly one new notification must have been posted; sending its content intent acts as
        // the user's tap.
        assertEquals(1, posted.size());
        posted.get(0).contentIntent.send();
        AppDriver.run(50);
    }

    private boolean read(String messageId) {
        JsonArray items = server.data.getAsJsonObject("messages").getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            JsonObject message = items.get(i).getAsJsonObject();
            if (message.get("message_id").getAsString().equals(messageId)) {
                return message.get("read").getAsBoolean();
            }
        }
        // An unknown id fails the test instead of reading as unread.
        throw new AssertionError("no message " + messageId);
    }

    private int calls(String request) {
        int calls = 0;
        for (String r : server.requests()) {
            // Counts exact matches of the method-and-path string the server logs, such as POST
            // /tool/getBadgeInfo.
            calls += r.equals(request) ? 1 : 0;
        }
        return calls;
    }

    private static String tabBadge(MainFragmentActivity main) {
        return ((TextView) main.findViewById(R.id.tab_service_dot_view)).getText().toString();
    }

    /**
     * Only adapter items that are MessageModel are kept; any item of another type is skipped, so
     * the size counts messages alone.
     */
    private static List<MessageModel> messages(ListView list) {
        List<MessageModel> messages = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MessageModel) {
                messages.add((MessageModel) item);
            }
        }
        return messages;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (MessageModel message : messages(list)) {
            titles.add(message.title);
        }
        return titles;
    }
}
