/*
 * Robolectric tests of choosing the current city, driven through AppDriver and the Screens
 * helpers: each test launches the logged-in app, works the city picker and the home screen, and
 * checks what QCCityHelper stores and what the home shows. Before each test the helper's static
 * keepClass field is set to null by reflection, and after each test the baidu.location.city
 * property is cleared, so no test sees another's city or location. The picker's result intent is
 * handed to the home by hand with receiveResult, under the intent that started the picker.
 */
package com.zalmevio.shangyantong.home;

import static com.zalmevio.shangyantong.home.Screens.follow;
import static com.zalmevio.shangyantong.home.Screens.nextStarted;
import static com.zalmevio.shangyantong.home.Screens.row;
import static com.zalmevio.shangyantong.home.Screens.storeCity;
import static com.zalmevio.shangyantong.home.Screens.texts;
import static com.zalmevio.shangyantong.home.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.datamodel.ServiceModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.home.activity.SelectCityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choosing the current city, and the home following it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class SelectCityTest {

    /** The app process starts afresh: the city helper has read nothing yet. */
    @Before
    public void freshProcess() throws Exception {
        // getDeclaredField needs the exact field name; if QCCityHelper no longer declares
        // keepClass, NoSuchFieldException fails every test in setup.
        Field instance = QCCityHelper.class.getDeclaredField("keepClass");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void locateInShanghaiAgain() {
        // The third test sets this property to locate in 广州市; clearing it restores the location
        // the other tests assert as 上海.
        System.clearProperty("baidu.location.city");
    }

    @Test
    public void firstRunForcesTheChoiceAndTheHomeFollowsTheChosenCity() {
        // With no city stored, the home starts the picker by itself; nextStarted passes over any
        // other screen started first, such as the permission prompt.
        MainFragmentActivity main = (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());
        Intent forced = nextStarted(SelectCityActivity.class);
        SelectCityActivity select = (SelectCityActivity) AppDriver.start(forced);
        // Back is pressed before anything is chosen: on the forced first run the picker must stay
        // open.
        select.onBackPressed();
        assertFalse("cannot leave without choosing", select.isFinishing());
        waitFor("the cities", () -> cities(select).getAdapter() != null);
        waitFor("the located city", () -> "上海".equals(locatedCity(select)));
        // Rows interleave section letters and city names, so these four rows are two cities, each
        // under its own letter.
        assertEquals(Arrays.asList("B", "北京", "S", "上海"), rows(cities(select)));

        pick(select, "北京");
        // The home handles the picker's result as if the picker had returned; that is what stores
        // Beijing, checked below as name 北京 and region id 131.
        shadowOf(main).receiveResult(forced, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("北京", QCCityHelper.getInstance().getCity());
        assertEquals("131", QCCityHelper.getInstance().getCityId());
        waitFor("the city pill", () -> "北京".equals(((TextView) main.findViewById(R.id.tv_home_city)).getText().toString()));
        ListView home = main.findViewById(R.id.lv_home);
        waitFor("Beijing's modules", () -> texts(row(home, 0).findViewById(R.id.ll_module))
                .equals(Arrays.asList("预订", "我的订单", "会议餐厅")));
        // Five home rows with the hot restaurant at position 3 show that the Beijing data replaced
        // the default.
        waitFor("Beijing's hot list", () -> home.getAdapter().getCount() == 5
                && texts(row(home, 3)).contains("王府井京味斋"));
        waitFor("Beijing's services", () -> serviceTitles(main).equals(Arrays.asList("最近上架", "最近下架", "消费统计", "联系客服", "开通区域查询")));

        // The city pill opens the picker, which can be closed and lists the recent city first;
        // the located row picks Shanghai.
        main.findViewById(R.id.tv_home_city).performClick();
        Intent again = nextStarted(SelectCityActivity.class);
        SelectCityActivity second = (SelectCityActivity) AppDriver.start(again);
        // Unlike the first-run picker, this one is opened from the pill, so its flag against
        // finishing is off.
        assertFalse(second.isDisableFinish);
        waitFor("the cities", () -> cities(second).getAdapter() != null);
        // With a recent city stored, position 0 is the 最近使用 header and position 1 is one item
        // holding all recent cities as a list, here only Beijing.
        assertEquals("最近使用", cities(second).getAdapter().getItem(0));
        List<?> recent = (List<?>) cities(second).getAdapter().getItem(1);
        assertEquals(1, recent.size());
        assertEquals("北京", ((CityModel) recent.get(0)).name);
        waitFor("the located city", () -> "上海".equals(locatedCity(second)));
        // Tapping the located row finishes the picker at once with Shanghai, so no list row is
        // needed; after delivery the home shows five modules and region 289.
        second.findViewById(R.id.select_city_locate_layout).performClick();
        assertTrue(second.isFinishing());
        shadowOf(main).receiveResult(again, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        waitFor("Shanghai's modules", () -> texts(row(home, 0).findViewById(R.id.ll_module)).size() == 5);
        assertEquals("289", QCCityHelper.getInstance().getCityId());
    }

    @Test
    public void locatedCityOtherThanTheCurrentIsOfferedAndSwitchesTheHome() {
        // A stored Beijing while located in Shanghai is what makes the home offer the switch
        // prompt.
        storeCity("北京", "131");
        MainFragmentActivity main = (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());
        waitFor("the switch prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统定位您在: 上海，\n是否切换城市?",
                ((TextView) prompt.findViewById(R.id.dialog_content_text)).getText().toString());

        // Confirming closes the prompt and stores Shanghai's id 289 at once, before the home has
        // reloaded.
        prompt.findViewById(R.id.btn_ok).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("289", QCCityHelper.getInstance().getCityId());
        ListView home = main.findViewById(R.id.lv_home);
        waitFor("Shanghai's modules", () -> texts(row(home, 0).findViewById(R.id.ll_module)).size() == 5);
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_home_city)).getText().toString());
    }

    @Test
    public void locatedCityNotOpenIsNeitherOfferedNorPickable() {
        System.setProperty("baidu.location.city", "广州市");
        storeCity("北京", "131");
        MainFragmentActivity main = (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());
        // The region list request marks the point where the home could compare the located city
        // with the open ones; the extra 500 ms gives a late prompt time to appear before asserting
        // there is none.
        waitFor("the city list", () -> Backend.server().requests().contains("POST /tool/getRegion"));
        AppDriver.run(500);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        main.findViewById(R.id.tv_home_city).performClick();
        SelectCityActivity select = follow(SelectCityActivity.class);
        // The located 广州市 is shown without its 市 suffix and marked as not open, and tapping it
        // leaves the picker open.
        waitFor("the located city", () -> "广州(城市未开放)".equals(locatedCity(select)));
        select.findViewById(R.id.select_city_locate_layout).performClick();
        assertFalse(select.isFinishing());
    }

    private static ListView cities(SelectCityActivity select) {
        return select.findViewById(R.id.city_list);
    }

    private static String locatedCity(SelectCityActivity select) {
        return ((TextView) select.findViewById(R.id.select_city_city_text)).getText().toString();
    }

    /** The list's rows: section letters and city names. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Section letters are plain items shown through String.valueOf; CityModel rows give
            // their name.
            rows.add(item instanceof CityModel ? ((CityModel) item).name : String.valueOf(item));
        }
        return rows;
    }

    private static void pick(SelectCityActivity select, String name) {
        ListView list = cities(select);
        // The name must be listed: indexOf gives -1 otherwise, which is passed on as the position.
        int position = rows(list).indexOf(name);
        // The row view comes from the adapter, and the position doubles as the item id.
        list.performItemClick(row(list, position), position, position);
        assertTrue(select.isFinishing());
    }

    private static List<String> serviceTitles(MainFragmentActivity main) {
        List<String> titles = new ArrayList<>();
        // services mixes group entries with ServiceModel items; only the titles of the latter are
        // kept, in list order.
        for (Object item : main.services) {
            if (item instanceof ServiceModel) {
                titles.add(((ServiceModel) item).title);
            }
        }
        return titles;
    }
}
