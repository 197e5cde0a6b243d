/*
 * Robolectric tests of the restaurant library, its search, the manager's approval screen and the
 * open-area screen, each reached through ServiceTab.open from the home and checked against the
 * stub backend's records and request log. The library and approval screens hold fragments whose
 * arguments carry a type string; list finds a fragment by that type and returns the ListView
 * inside its PullToRefreshListView. names, restaurant and click walk an adapter, reading only
 * items of view type 0 that are RestaurantModel, so letters, headers or footers never match. Each
 * test picks its user with @Config: LoggedInAppContext for the member, ManagerAppContext for the
 * approver.
 */
package com.zalmevio.shangyantong.lillyrestaurant;

import static com.zalmevio.shangyantong.restaurant.Screen.root;
import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.ServiceTab;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.app.ManagerAppContext;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.home.activity.CityRegionActivity;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.home.activity.SelectCityActivity;
import com.zalmevio.shangyantong.lillyrestaurant.activity.ApprovalActivity;
import com.zalmevio.shangyantong.lillyrestaurant.activity.RestaurantLibraryActivity;
import com.zalmevio.shangyantong.lillyrestaurant.activity.SearchRestaurantActivity;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.shangyantong.restaurant.Screen;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The restaurant library (collect, apply) and the manager's approval of the applications. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantLibraryTest {

    private final StubServer server = Backend.server();

    @Test
    @Config(application = LoggedInAppContext.class)
    public void libraryRestaurantIsCollectedAndASearchedOneAppliedFor() {
        RestaurantLibraryActivity library = ServiceTab.open(Screen.home(), "餐厅库", RestaurantLibraryActivity.class);
        ListView collected = list(library, "RESTAURANT_COLLECTION");
        // The collection list can only be judged empty once its list request has reached the
        // server.
        AppDriver.waitUntil("the collection loaded", () -> server.requests().contains("POST /recommend/getRestaurantList"));
        assertEquals(List.of(), names(collected));

        // The library tab loads a second fragment, found by its own type.
        library.findViewById(R.id.btn_restaurant_library_library).performClick();
        ListView restaurants = list(library, "RESTAURANT_LIBRARY");
        AppDriver.waitUntil("the library", () -> names(restaurants).equals(List.of("南京西路私房菜")));
        // Tapping a restaurant opens a dialog; 添加关注 adds its source id to user 10001's collection
        // record on the server.
        click(restaurants, "南京西路私房菜");
        tap(Screen.dialog(), "添加关注");
        AppDriver.waitUntil("the restaurant collected", () -> collection("10001").size() == 1);
        // Going back to the followed tab reloads the collection, which now lists the restaurant
        // just added.
        library.findViewById(R.id.btn_restaurant_library_focus).performClick();
        AppDriver.waitUntil("the collection", () -> names(collected).equals(List.of("南京西路私房菜")));

        library.findViewById(R.id.tv_restaurant_library_search).performClick();
        SearchRestaurantActivity search = AppDriver.followTo(SearchRestaurantActivity.class);
        ((EditText) search.findViewById(R.id.et_search_restaurant)).setText("茶餐厅");
        // Setting the text alone starts the search; the test waits for the one matching result.
        ListView found = search.findViewById(R.id.lv_restaurant);
        AppDriver.waitUntil("the search", () -> names(found).equals(List.of("徐家汇茶餐厅")));
        click(found, "徐家汇茶餐厅");
        tap(Screen.dialog(), "提交申请");
        // Asking for 徐家汇茶餐厅 creates a server application keyed by its source id L1003, owned by
        // user 10001 and waiting, and the listed model is set to waiting as well.
        AppDriver.waitUntil("the application", () -> server.find("lillyApplications", "source_rid", "L1003") != null);
        JsonObject application = server.find("lillyApplications", "source_rid", "L1003");
        assertEquals("10001", application.get("uid").getAsString());
        assertEquals("APPROVE_WAIT", application.get("status").getAsString());
        assertEquals("APPROVE_WAIT", restaurant(found, "徐家汇茶餐厅").status);
    }

    @Test
    @Config(application = ManagerAppContext.class)
    public void managerAgreesToOneApplicationAndRejectsAnother() {
        ApprovalActivity approval = ServiceTab.open(Screen.home(), "推荐餐厅审批", ApprovalActivity.class);
        // Two applications wait at start: 陆家嘴海鲜坊 and 田子坊小酒馆.
        ListView waiting = list(approval, "RESTAURANT_WAIT_APPROVE");
        AppDriver.waitUntil("the applications", () -> names(waiting).equals(List.of("陆家嘴海鲜坊", "田子坊小酒馆")));

        // Tapping a row selects it; the agree and reject buttons then decide on the selected one
        // and drop it from the waiting list.
        click(waiting, "陆家嘴海鲜坊");
        approval.findViewById(R.id.tv_approved_agree).performClick();
        AppDriver.waitUntil("the agreed one gone", () -> names(waiting).equals(List.of("田子坊小酒馆")));
        click(waiting, "田子坊小酒馆");
        approval.findViewById(R.id.tv_approved_reject).performClick();
        AppDriver.waitUntil("none waiting", () -> names(waiting).isEmpty());
        // Agreeing sets L1002 to APPROVE_PASS and rejecting sets L1004 to APPROVE_REJECT on the
        // server.
        assertEquals("APPROVE_PASS", server.find("lillyApplications", "source_rid", "L1002").get("status").getAsString());
        assertEquals("APPROVE_REJECT", server.find("lillyApplications", "source_rid", "L1004").get("status").getAsString());

        approval.findViewById(R.id.ll_tab_approved).performClick();
        // The decided tab lists both, with the list text for each status.
        ListView decided = list(approval, "RESTAURANT_APPROVED");
        AppDriver.waitUntil("the decided ones", () -> names(decided).size() == 2);
        assertEquals("审批通过", restaurant(decided, "陆家嘴海鲜坊").getApprovalListStatusText());
        assertEquals("已驳回", restaurant(decided, "田子坊小酒馆").getApprovalListStatusText());
    }

    @Test
    @Config(application = LoggedInAppContext.class)
    public void ownPendingApplicationIsWithdrawnFromTheSearch() {
        RestaurantLibraryActivity library = ServiceTab.open(Screen.home(), "餐厅库", RestaurantLibraryActivity.class);
        library.findViewById(R.id.tv_restaurant_library_search).performClick();
        SearchRestaurantActivity search = AppDriver.followTo(SearchRestaurantActivity.class);
        ((EditText) search.findViewById(R.id.et_search_restaurant)).setText("海鲜");
        ListView found = search.findViewById(R.id.lv_restaurant);
        AppDriver.waitUntil("the search", () -> names(found).equals(List.of("陆家嘴海鲜坊")));
        // The user's own waiting application shows as 审核中 in the search results.
        assertEquals("审核中", restaurant(found, "陆家嘴海鲜坊").getRestaurantListStatusText());

        click(found, "陆家嘴海鲜坊");
        // Withdrawing deletes the application record, so find returns null, and the row becomes
        // 可申请 again.
        tap(Screen.dialog(), "取消申请");
        AppDriver.waitUntil("the application withdrawn", () -> server.find("lillyApplications", "source_rid", "L1002") == null);
        assertEquals("可申请", restaurant(found, "陆家嘴海鲜坊").getRestaurantListStatusText());
    }

    @Test
    @Config(application = LoggedInAppContext.class)
    public void openAreasFollowTheChosenCity() {
        // Beijing is stored before launch so the home and the area screen start with region 131.
        QCCityHelper.getInstance().setCity("北京");
        QCCityHelper.getInstance().setCityId("131");
        MainFragmentActivity main = (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());
        CityRegionActivity areas = ServiceTab.open(main, "开通区域查询", CityRegionActivity.class);
        // The areas come in two grids, one per group, each filled from the current city.
        AppDriver.waitUntil("Beijing's areas", () -> items(areas, R.id.gv_need).equals(List.of("东城区", "西城区", "朝阳区")));
        assertEquals(List.of("海淀区", "丰台区"), items(areas, R.id.gv_not_need));

        // Tapping the city's name on the area screen opens the picker.
        tap(root(areas), "北京");
        SelectCityActivity select = AppDriver.followTo(SelectCityActivity.class);
        ListView cities = select.findViewById(R.id.city_list);
        // The row index is looked up only once the list holds Shanghai, since the list loads after
        // the picker opens.
        AppDriver.waitUntil("the cities", () -> cityRow(cities, "上海") >= 0);
        int row = cityRow(cities, "上海");
        cities.performItemClick(cities.getAdapter().getView(row, null, cities), row, row);
        // Screen.returnResult passes the picker's result to the area screen, which then reloads
        // both grids for Shanghai.
        Screen.returnResult(select, areas);
        AppDriver.waitUntil("Shanghai's areas", () -> items(areas, R.id.gv_need).equals(List.of("黄浦区", "静安区", "徐汇区", "长宁区")));
        assertEquals(List.of("浦东新区", "闵行区", "宝山区"), items(areas, R.id.gv_not_need));
    }

    private static List<String> items(CityRegionActivity areas, int grid) {
        List<String> items = new ArrayList<>();
        // With no adapter yet the list is empty instead of failing, so waitUntil can poll before
        // the grid is filled.
        android.widget.Adapter adapter = ((android.widget.AdapterView<?>) areas.findViewById(grid)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    private static int cityRow(ListView cities, String name) {
        // Returns -1 while the adapter is missing or the name is absent, which keeps the wait
        // above polling.
        for (int i = 0; cities.getAdapter() != null && i < cities.getAdapter().getCount(); i++) {
            Object item = cities.getAdapter().getItem(i);
            if (item instanceof CityModel && name.equals(((CityModel) item).name)) {
                return i;
            }
        }
        return -1;
    }

    /** The list of the screen's fragment for that type of list. */
    private static ListView list(FragmentActivity activity, String type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.equals(fragment.getArguments().getString("type"))) {
                // The fragments lay out their list under one of two ids; lv_my_list is tried
                // first, then list_view.
                int id = fragment.getView().findViewById(R.id.lv_my_list) != null ? R.id.lv_my_list : R.id.list_view;
                return ((PullToRefreshListView) fragment.getView().findViewById(id)).getRefreshableView();
            }
        }
        throw new AssertionError("no list " + type);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Only rows of view type 0 are read; other rows count as no item.
            Object item = list.getAdapter().getItemViewType(i) == 0 ? list.getAdapter().getItem(i) : null;
            if (item instanceof RestaurantModel) {
                names.add(((RestaurantModel) item).name);
            }
        }
        return names;
    }

    private static RestaurantModel restaurant(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItemViewType(i) == 0 ? list.getAdapter().getItem(i) : null;
            if (item instanceof RestaurantModel && name.equals(((RestaurantModel) item).name)) {
                return (RestaurantModel) item;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** The user taps the restaurant's row. */
    private static void click(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItemViewType(i) == 0 ? list.getAdapter().getItem(i) : null;
            if (item instanceof RestaurantModel && name.equals(((RestaurantModel) item).name)) {
                // The item view is built by the adapter, and the 50 ms run gives the dialog or
                // selection the tap starts time to appear before the caller uses it.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppDriver.run(50);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private List<String> collection(String uid) {
        List<String> rids = new ArrayList<>();
        // The user's lillyCollections record holds the collected source ids as a JSON array,
        // copied out as strings in order.
        server.find("lillyCollections", "uid", uid).getAsJsonArray("source_rids").forEach(e -> rids.add(e.getAsString()));
        return rids;
    }
}
