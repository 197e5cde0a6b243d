/*
 * Robolectric tests that drive the app's personal centre from launch to stored data: each test
 * reaches the centre through openPersonalCentre, clicks through to the profile, edit, picker,
 * favourites or feedback screen, and checks both what the screen shows and what the test server's
 * data JSON holds afterwards. The static helpers click, passOver, startWithController and toast
 * are also used by SettingsTest. click depends on passOver emptying the queue of started
 * activities first, so that AppDriver.followNext picks up the activity the click itself opened.
 * Results between screens are handed back by hand with receiveResult, because Robolectric does not
 * deliver activity results on its own.
 */
package com.zalmevio.shangyantong.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.activity.CostCenterListActivity;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.home.widget.RestaurantItemView;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.usercenter.activity.EditUserInfoActivity;
import com.zalmevio.shangyantong.usercenter.activity.MyCollectionActivity;
import com.zalmevio.shangyantong.usercenter.activity.PersonaInfoActivity;
import com.zalmevio.shangyantong.usercenter.activity.PersonalCenterActivity;
import com.zalmevio.shangyantong.usercenter.activity.UserFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The personal centre of user 10001 (张伟, jnj), reached from the home screen's user icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class PersonalInfoTest {

    /**
     * The user, restaurant and favourite helpers read this server's data, so the assertions check
     * what was stored and not only what is shown.
     */
    private final StubServer server = Backend.server();

    @Test
    public void superiorEmailEditedFromProfileShowsThereAndIsSaved() {
        Activity centre = openPersonalCentre();
        // Runs pending app work so that the header shows the loaded profile before it is read.
        AppDriver.run(100);
        ViewGroup header = centre.findViewById(R.id.ll_personal_info);
        // The header's first child holds the user's name.
        assertEquals("张伟", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("zhang.wei@jnj.example", ((TextView) centre.findViewById(R.id.tv_personal_center)).getText().toString());
        Activity profile = click(centre, R.id.ll_personal_info);
        assertEquals(PersonaInfoActivity.class, profile.getClass());
        // The first row of the info list is the superior-email row, as the title and value asserts
        // below confirm.
        View row = ((ViewGroup) profile.findViewById(R.id.ll_person_info_item)).getChildAt(0);
        assertEquals("直线经理邮箱", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        assertEquals("li.na@jnj.example", ((TextView) row.findViewById(R.id.value_text)).getText().toString());

        row.performClick();
        // Tapping the row only queues the edit screen's intent; followNext starts that activity.
        Activity edit = AppDriver.followNext(profile);
        EditText value = edit.findViewById(R.id.et_value);
        assertEquals("li.na@jnj.example", value.getText().toString());
        value.setText("wang.fang@jnj.example");
        edit.findViewById(R.id.btn_save).performClick();
        // The edit screen finishes only after the save is answered, so the test waits for that
        // before it takes the result.
        AppDriver.waitUntil("the edit screen closes", edit::isFinishing);
        // Hands the edit screen's result to the profile. Without this the row would keep the old
        // address, because it is this result that updates the row.
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        // The same row view is read again, so this shows that the row was updated in place.
        assertEquals("wang.fang@jnj.example", ((TextView) row.findViewById(R.id.value_text)).getText().toString());
        assertEquals("wang.fang@jnj.example", user("10001").get("superior_email").getAsString());
    }

    @Test
    public void phoneChangedWithTheCodeSentToTheNewNumberAndRefusedWithAnother() {
        Activity centre = openPersonalCentre();
        // Drops the intents queued during launch, so that the next started activity is the
        // profile.
        passOver(centre);
        centre.findViewById(R.id.ll_personal_info).performClick();
        // Uses a controller instead of click so that the profile can be paused and resumed around
        // the phone change.
        ActivityController<? extends Activity> profile = startWithController(shadowOf(centre).getNextStartedActivity());
        // The mobile number is the second child of its row. The view is kept and read again after
        // the resume.
        TextView shownMobile = (TextView) ((ViewGroup) profile.get().findViewById(R.id.ll_info_mobile_title)).getChildAt(1);
        assertEquals("13800000001", shownMobile.getText().toString());

        Activity change = click(profile.get(), R.id.ll_info_mobile_title);
        // Pauses the profile as the change screen covering it would.
        profile.pause();
        assertEquals("原手机号：13800000001", ((TextView) change.findViewById(R.id.change_phone_code_text)).getText().toString());
        ((EditText) change.findViewById(R.id.verification_code_phone_edit_text)).setText("13900000009");
        change.findViewById(R.id.verification_code_get_code_text).performClick();
        // The server records each code it sends under the number it was sent to. The test waits
        // for that entry, then reads the real code from it.
        AppDriver.waitUntil("the code is sent", () -> server.data.getAsJsonObject("phoneCodes").has("13900000009"));
        String code = server.data.getAsJsonObject("phoneCodes").getAsJsonObject("13900000009").get("code").getAsString();
        EditText codeText = change.findViewById(R.id.verification_code_code_edit_text);

        // Picks a code that is sure to differ from the real one: if the real code is 000000 it
        // types 111111, and otherwise it types 000000.
        codeText.setText(code.equals("000000") ? "111111" : "000000");
        change.findViewById(R.id.register_one_but_next).performClick();
        AppDriver.waitUntil("the wrong code is refused", () -> toast().equals("验证码错误，请重新输入"));
        // A refused code keeps the change screen open and leaves the stored mobile unchanged.
        assertFalse(change.isFinishing());
        assertEquals("13800000001", user("10001").get("mobile").getAsString());

        codeText.setText(code);
        change.findViewById(R.id.register_one_but_next).performClick();
        AppDriver.waitUntil("the phone screen closes", change::isFinishing);
        assertEquals("13900000009", user("10001").get("mobile").getAsString());
        // Resuming makes the profile show the new number in the same TextView that was read before
        // the change.
        profile.resume();
        AppDriver.run(100);
        assertEquals("13900000009", shownMobile.getText().toString());
    }

    @Test
    public void profileRefusesBadSuperiorEmailsAndHidesWhatJnjDoesNotShow() {
        // This client hides the cost-centre and invoice rows, which the next asserts check.
        Activity profile = click(openPersonalCentre(), R.id.ll_personal_info);
        // jnj: no cost centre, no invoice title (and tapping where it would be opens nothing).
        assertEquals(View.GONE, profile.findViewById(R.id.ll_info_cost_center_title).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.ll_info_invoice_title).getVisibility());
        // Empties the queue so that the null below proves that tapping the hidden invoice row
        // started nothing.
        passOver(profile);
        profile.findViewById(R.id.ll_info_invoice_title).performClick();
        assertNull(shadowOf(profile).getNextStartedActivity());

        ((ViewGroup) profile.findViewById(R.id.ll_person_info_item)).getChildAt(0).performClick();
        Activity edit = AppDriver.followNext(profile);
        // Counts the requests made so far, so that only the save attempts made from here on are
        // checked.
        int before = server.requests().size();
        EditText value = edit.findViewById(R.id.et_value);
        // A value of spaces only counts as empty, and the screen answers with the prompt toast.
        value.setText("  ");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入您的直线经理邮箱", toast());
        // An address with no domain is refused with the error toast.
        value.setText("li.na@");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("直线经理邮箱输入错误，请重新输入", toast());
        // Runs long enough for a late save request to show up before the checks.
        AppDriver.run(300);
        assertFalse(edit.isFinishing());
        // Only the slice after `before` is searched, so that a change request made earlier in the
        // test does not count.
        assertFalse(server.requests().subList(before, server.requests().size()).contains("POST /my/changeUserInfo"));
        assertEquals("li.na@jnj.example", user("10001").get("superior_email").getAsString());
    }

    @Test
    public void costCentrePickedFromTheSearchedListIsSaved() {
        // The cost-centre row of the profile (shown for Roche builds) opens this screen so.
        Intent intent = new Intent(openPersonalCentre(), EditUserInfoActivity.class).putExtra("edit_type", 2);
        Activity edit = AppDriver.start(intent);
        EditText value = edit.findViewById(R.id.et_value);
        // The field starts with the user's stored cost centre.
        assertEquals("CC1001", value.getText().toString());

        // Tapping the field opens the cost-centre picker instead of a keyboard.
        value.performClick();
        Activity picker = AppDriver.followNext(edit);
        assertEquals(CostCenterListActivity.class, picker.getClass());
        // Lets the picker load its list before the search filters it.
        AppDriver.run(500);
        ((EditText) picker.findViewById(R.id.et_search_scot_center)).setText("cc2");
        ListView list = picker.findViewById(R.id.lv_scot_center);
        assertEquals(1, list.getAdapter().getCount());
        // The item click finishes the picker at once, so no wait is needed before its result is
        // taken.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        // Hands the picked code back to the edit screen, which fills it into the field.
        shadowOf(edit).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("CC2001", value.getText().toString());

        edit.findViewById(R.id.btn_save).performClick();
        AppDriver.waitUntil("the edit screen closes", edit::isFinishing);
        assertEquals("CC2001", user("10001").get("cost_center").getAsString());
        // Besides the server, the account manager's cached profile must also hold the saved code.
        assertEquals("CC2001", QCAccountManager.getInstance().getUserProfileModel().costCenter);
    }

    @Test
    public void favouritesListNewestFirstOpenDetailAndLongPressDeletes() {
        Activity favourites = click(openPersonalCentre(), R.id.tv_personal_center_collection);
        assertEquals(MyCollectionActivity.class, favourites.getClass());
        ListView list = favourites.findViewById(R.id.my_collection_list);
        // The rows appear only after the list has loaded, so the test waits for at least one.
        AppDriver.waitUntil("the favourites show", () -> names(list).size() > 0);
        List<String> names = names(list);
        assertEquals(2, names.size());
        // Restaurant 1002 is listed before 1001, the newest-first order the test name claims.
        assertEquals(restaurant("1002").get("store_name").getAsString(), names.get(0));
        assertEquals(restaurant("1001").get("store_name").getAsString(), names.get(1));

        // Row 1 is restaurant 1001, so the detail intent must carry a model whose rid is 1001.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", ((RestaurantDetailModel) detail.getParcelableExtra("store_model")).rid);

        // Calls the long-click listener directly on row 0 (restaurant 1002), which opens the
        // confirm dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认取消该收藏", ((TextView) confirm.findViewById(R.id.dialog_content_text)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        // Confirming deletes the favourite and reloads the list, so the test waits for one row to
        // remain.
        AppDriver.waitUntil("the list reloads without it", () -> names(list).size() == 1);
        assertEquals("取消收藏成功", toast());
        assertEquals(restaurant("1001").get("store_name").getAsString(), names(list).get(0));
        // The server's collections no longer hold user 10001's favourite for 1002.
        assertNull(favourite("10001", "1002"));
    }

    @Test
    public void feedbackIsStoredAndEmptyTextRefused() {
        Activity feedback = click(openPersonalCentre(), R.id.tv_personal_center_feedback);
        assertEquals(UserFeedbackActivity.class, feedback.getClass());
        EditText input = feedback.findViewById(R.id.edit_feedback_input);
        View submit = feedback.findViewById(R.id.btn_feedback_submit);

        // Text of spaces only is refused like empty text and produces the prompt toast.
        input.setText("   ");
        submit.performClick();
        assertEquals("请输入您宝贵的建议", toast());

        input.setText("希望增加北京的餐厅");
        submit.performClick();
        // The screen clears the input once the feedback is sent, so an empty field marks success.
        AppDriver.waitUntil("the input is cleared", () -> input.getText().length() == 0);
        // Exactly one stored entry also shows that the refused blank text was never stored.
        assertEquals(1, server.data.getAsJsonArray("feedbacks").size());
        JsonObject stored = server.data.getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("10001", stored.get("uid").getAsString());
        assertEquals("希望增加北京的餐厅", stored.get("content").getAsString());
    }

    /** From the launcher (stored login) to the main screen, then the home screen's user icon. */
    public static Activity openPersonalCentre() {
        // The launcher opens the main screen from the stored login, and followNext starts it.
        // Tapping the user icon then opens the centre.
        Activity centre = click(AppDriver.followNext(AppDriver.launch()), R.id.iv_home_user);
        assertEquals(PersonalCenterActivity.class, centre.getClass());
        return centre;
    }

    /**
     * Clicks the view and starts the activity that the click opens (activities the app started
     * earlier on its own, such as the home screen's city prompt, are passed over).
     */
    public static Activity click(Activity from, int id) {
        // Without this, followNext could return an activity started earlier, such as a prompt,
        // instead of the one this click opens.
        passOver(from);
        from.findViewById(id).performClick();
        // What the click posted runs, as it would before the next touch (butterknife's debounced
        // listeners take clicks again only then).
        ShadowLooper.idleMainLooper();
        // Returns the activity that the click queued, after starting it.
        return AppDriver.followNext(from);
    }

    /** Drops the activities the app has started so far and nobody followed. */
    static void passOver(Activity from) {
        // Each call removes one queued intent, so the loop ends once the queue is empty.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // passed over
        }
    }

    /** Starts the activity the intent names, keeping its controller to move it through its life. */
    public static ActivityController<? extends Activity> startWithController(Intent intent) {
        try {
            // Resolves the intent's component to an Activity class. setup() then takes the new
            // activity through create, start and resume.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            // Turns a missing class into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The latest toast's text (showCenterToast pads it with line breaks). */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // Returns "" when no toast was shown, so that comparisons never meet null. trim removes
        // the line breaks that pad the text.
        return text == null ? "" : text.trim();
    }

    private JsonObject user(String uid) {
        // Looks the user up in the server data by uid.
        return server.find("users", "uid", uid);
    }

    private JsonObject restaurant(String rid) {
        // Looks the restaurant up in the server data by rid.
        return server.find("restaurants", "rid", rid);
    }

    private JsonObject favourite(String uid, String rid) {
        // Scans every stored favourite for one that matches both uid and rid, and returns null
        // when none does.
        for (JsonElement e : server.data.getAsJsonArray("collections")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("uid").getAsString().equals(uid) && f.get("rid").getAsString().equals(rid)) {
                return f;
            }
        }
        return null;
    }

    /** The restaurant names of the list's rows, as shown. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only RestaurantItemView children are counted, so any other child view of the list is
            // skipped.
            if (list.getChildAt(i) instanceof RestaurantItemView) {
                names.add(((RestaurantItemView) list.getChildAt(i)).nameText.getText().toString());
            }
        }
        return names;
    }
}
