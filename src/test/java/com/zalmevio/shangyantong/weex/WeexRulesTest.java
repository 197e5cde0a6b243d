/*
 * Checks the rules around Weex pages. A failed bundle shows a retry view, link forms and extras
 * choose bundles and init data, modules and components are registered under names, and components
 * built by hand send events into the page. The file reuses the static helpers of WeexPagesTest to
 * open pages, read the engine instance, read bundles and wait for callback answers. It adds a
 * reflective component factory and a view search by text. Module callbacks and component events
 * both land in page.getJSMessages, which the checks read.
 */
package com.zalmevio.shangyantong.weex;

import static com.zalmevio.shangyantong.weex.WeexPagesTest.answer;
import static com.zalmevio.shangyantong.weex.WeexPagesTest.bundle;
import static com.zalmevio.shangyantong.weex.WeexPagesTest.fetches;
import static com.zalmevio.shangyantong.weex.WeexPagesTest.instance;
import static com.zalmevio.shangyantong.weex.WeexPagesTest.openWeex;
import static com.zalmevio.shangyantong.weex.WeexPagesTest.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.component.list.QCListComponent;
import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.weex.component.WXLoading;
import com.zalmevio.shangyantong.weex.module.InfoModule;
import com.zalmevio.shangyantong.weex.module.PayModule;
import com.zalmevio.shangyantong.weex.module.QCMarkPointModule;
import com.zalmevio.shangyantong.weex.module.SYTModalUIModule;
import com.zalmevio.shangyantong.weex.module.SYTNavigatorModule;
import com.zalmevio.shangyantong.weex.module.SYTNetworkModule;
import com.zalmevio.shangyantong.weex.module.SYTPickersModule;
import com.zalmevio.shangyantong.weex.module.UIComponentModule;
import com.zalmevio.weex.component.QCInput;
import com.zalmevio.weex.component.QCSwitch;
import com.zalmevio.weex.module.EventBusModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Map;

/** The rules around Weex pages — link forms, failures, modules and components by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class WeexRulesTest {

    @Test
    public void failedBundleFetchShowsTheErrorViewAndItsRetryFetchesAgain() {
        // The link names a bundle path the server has not published, so the fetch fails.
        WeexActivity page = (WeexActivity) AppDriver.start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("jnj://weex?url=aglaia/unpublished.weex.js")));
        View retry = waitForRetry(page);
        // The error view is waited for first, and then exactly one GET is counted.
        assertEquals(1, fetches("GET /weex/aglaia/unpublished.weex.js"));

        retry.performClick();
        waitForRetry(page);

        // Retry made a second GET. The fetch fails again, so the loading view stays visible and no
        // template is set.
        assertEquals(2, fetches("GET /weex/aglaia/unpublished.weex.js"));
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        assertEquals(null, template(page));
    }

    @Test
    public void linkFormsOpenTheirPagesWithTheirDataAndAglaiaDetailsOpensTheNativeScreen() {
        // A root-level bundle name opens a bundle that the server data keeps under another path.
        assertEquals(bundle("afternoonTea/afternoonTeaList.weex.js"),
                template(openWeex("jnj://weex?url=rootAfternoonTeaList.weex.js")));

        // The bundle is matched without the query inside the encoded url, while that query's keys
        // become init data. The link also gives title style 1.
        WeexActivity rule = openWeex("jnj://weex?url=" + Uri.encode("common/payRule.weex.js?orderId=9&from=order"));
        assertEquals(bundle("common/payRule.weex.js"), template(rule));
        assertEquals("9", JSON.parseObject(instance(rule).getInitData()).getString("orderId"));
        assertEquals("order", JSON.parseObject(instance(rule).getInitData()).getString("from"));
        assertEquals(1, ((QCActivity) rule).getTitleBar().getTitleStyle());

        // In the second link form, url and data arrive as extras. The data URI is cleared and the
        // class is set explicitly, so only the extras can choose the bundle.
        Intent extras = new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://weex"))
                .putExtra("url", "aglaiaDetails.weex.js")
                .putExtra("data", "{\"sourceId\":\"77\",\"hiddenNavigationBar\":\"1\"}");
        extras.setData(null);
        extras.setClassName(rule, WeexActivity.class.getName());
        WeexActivity details = (WeexActivity) AppDriver.start(extras);
        // hiddenNavigationBar set to 1 gives title style 2. This bundle starts the native detail
        // link, built from sourceId alone.
        assertEquals(2, details.getTitleBar().getTitleStyle());
        assertEquals("jnj://aglaiadetail?sourceId=77", startedLink(details).getDataString());
    }

    @Test
    public void modulesAreReachableByTheirRegisteredNamesAndDoTheirWork() {
        // Each row pairs a registered module name with the class the engine must map it to.
        Object[][] modules = {{"app_info", InfoModule.class}, {"picker", SYTPickersModule.class},
                {"navigator", SYTNavigatorModule.class}, {"component", UIComponentModule.class},
                {"network", SYTNetworkModule.class}, {"modalUI", SYTModalUIModule.class}, {"pay", PayModule.class},
                {"QCStatistics", QCMarkPointModule.class}, {"eventBus", EventBusModule.class}};
        for (Object[] module : modules) {
            // The name is the assertion message, so a failure shows which module is wrong.
            assertEquals((String) module[0], module[1], WXSDKEngine.getModuleClass((String) module[0]));
        }
        WeexActivity first = openWeex("jnj://weex?url=common/payRule.weex.js");
        WXSDKInstance page = instance(first);

        // Both getApiDomain and getWebDomain must answer with the Backend server's URL.
        WXSDKEngine.callModuleMethod(page, "app_info", "getApiDomain", "api");
        assertEquals(Backend.server().url(), ((Map<?, ?>) answer(page, "api")).get("domain"));
        WXSDKEngine.callModuleMethod(page, "app_info", "getWebDomain", "web");
        assertEquals(Backend.server().url(), ((Map<?, ?>) answer(page, "web")).get("domain"));
        WXSDKEngine.callModuleMethod(page, "app_info", "getScheme", "scheme");
        assertEquals("jnj", ((Map<?, ?>) answer(page, "scheme")).get("scheme"));
        WXSDKEngine.callModuleMethod(page, "app_info", "getBusinessUnitId", "bu");
        assertEquals("101", ((Map<?, ?>) answer(page, "bu")).get("businessUnitId"));

        // The mark reaches the server asynchronously, so the loop polls the marks array for the
        // event name for up to 15 seconds.
        WXSDKEngine.callModuleMethod(page, "QCStatistics", "event", "btn_pay_rule_agree", "{\"orderId\":\"9\"}");
        long end = System.currentTimeMillis() + 15000;
        while (!Backend.server().data.getAsJsonArray("marks").toString().contains("btn_pay_rule_agree")) {
            assertTrue("no mark reached the stand-in", System.currentTimeMillis() < end);
            AppDriver.run(50);
        }

        WXSDKEngine.callModuleMethod(page, "modalUI", "showToast", "已保存");
        // The toast text is expected with a newline on each side of the message.
        assertEquals("\n已保存\n", ShadowToast.getTextOfLatestToast());
        WXSDKEngine.callModuleMethod(page, "navigator", "setNavBarTitle", "支付规则");
        assertEquals("支付规则", ((TextView) first.findViewById(R.id.qc_title_bar_title)).getText().toString());
        // The added right item is found in the title bar by its identifier used as a tag, and
        // clicking it answers the callback named last.
        WXSDKEngine.callModuleMethod(page, "navigator", "addNavBarRightItem",
                "{\"identifier\":\"help\",\"title\":\"帮助\",\"count\":\"2\",\"type\":\"number\"}", "help");
        first.getTitleBar().findViewByTag("help").performClick();
        answer(page, "help");
        // After setNavBarLeftItem with a callback, back goes to that callback and the screen stays
        // open.
        WXSDKEngine.callModuleMethod(page, "navigator", "setNavBarLeftItem", "{\"type\":\"close\"}", "back");
        first.onBackPressed();
        answer(page, "back");
        assertFalse(first.isFinishing());

        WXSDKInstance other = instance(openWeex("jnj://weex?url=offstaff/haveDiningPlan.weex.js"));
        // A listener added on one page receives an event fired from another page, so the bus
        // reaches across engine instances.
        WXSDKEngine.callModuleMethod(other, "eventBus", "addEventListener", "planChanged", "onPlan");
        WXSDKEngine.callModuleMethod(page, "eventBus", "fireEvent", "planChanged", Collections.singletonMap("planId", "5"));
        assertEquals("5", ((Map<?, ?>) answer(other, "onPlan")).get("planId"));
    }

    @Test
    public void componentsAreMadeByTheirRegisteredNamesAndTalkToThePage() {
        // Both list tag names map to the same list component class.
        assertEquals(QCListComponent.class, WXSDKEngine.getComponentClass("list"));
        assertEquals(QCListComponent.class, WXSDKEngine.getComponentClass("vlist"));
        WeexActivity screen = openWeex("jnj://weex?url=common/payRule.weex.js");
        WXSDKInstance page = instance(screen);

        // Only the events listed on the node reach the page, so change is registered here.
        QCSwitch toggle = (QCSwitch) component("switch", page, "change");
        toggle.updateProperties(Collections.<String, Object>singletonMap("checked", "true"));
        assertTrue(toggle.getHostView().isChecked());
        toggle.getHostView().setChecked(false);
        // An event message takes the form event:name(ref, data), with the component's own ref.
        assertEquals("event:change(" + toggle.getRef() + ", {value=false})", last(page));

        // The bankcard type groups digits in fours, so sixteen digits become four groups separated
        // by spaces.
        QCInput card = (QCInput) component("input", page);
        card.updateProperties(Collections.<String, Object>singletonMap("type", "bankcard"));
        card.getHostView().setText("6222020200112233");
        assertEquals("6222 0202 0011 2233", card.getHostView().getText().toString());
        QCInput code = (QCInput) component("input", page);
        // The regex allows at most six digits, so appending a seventh to 123456 is refused and the
        // text stays.
        code.updateProperties(Collections.<String, Object>singletonMap("regex", "\\d{0,6}"));
        code.getHostView().setText("123456");
        code.getHostView().append("7");
        assertEquals("123456", code.getHostView().getText().toString());

        // The test adds the host view by hand into the first child of the screen's container, as
        // the engine would for a page node.
        WXLoading loading = (WXLoading) component("loading", page, "refresh");
        // the engine puts a component's view into the page's view
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.container)).getChildAt(0)).addView(loading.getHostView());
        // The network-error state shows the retry text, and tapping it sends refresh with null
        // data.
        loading.showLoadingNetError();
        AppDriver.run(10);
        find(loading.getHostView(), "刷新").performClick();
        assertEquals("event:refresh(" + loading.getRef() + ", null)", last(page));
    }

    /** A component made from the class registered for the type, as the engine makes it for a page's node. */
    private static WXComponent<?> component(String type, WXSDKInstance page, String... events) {
        WXDomObject dom = new WXDomObject();
        Collections.addAll(dom.getEvents(), events);
        try {
            for (Constructor<?> constructor : WXSDKEngine.getComponentClass(type).getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 4 && types[3] == boolean.class) {
                    WXComponent<?> component = (WXComponent<?>) constructor.newInstance(page, dom, null, false);
                    component.createView();
                    return component;
                }
                if (types.length == 3 && types[2] == WXVContainer.class) {
                    WXComponent<?> component = (WXComponent<?>) constructor.newInstance(page, dom, null);
                    component.createView();
                    return component;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Reached only when the registered class has neither constructor form.
        throw new AssertionError("no constructor for " + type);
    }

    /**
     * Returns the newest message, which the caller expects to be the event just fired.
     */
    private static String last(WXSDKInstance page) {
        return page.getJSMessages().get(page.getJSMessages().size() - 1).toString();
    }

    /** The first link the page started (the system's permission prompt left aside). */
    private static Intent startedLink(Activity page) {
        // Drains started intents in order and skips those without a data URI, such as the
        // permission prompt.
        Intent next;
        while ((next = shadowOf(page).getNextStartedActivity()) != null) {
            if (next.getData() != null) {
                return next;
            }
        }
        throw new AssertionError("no link started");
    }

    /**
     * Waits for both a view with the retry text and a visible loading view, because the retry view
     * can exist while hidden.
     */
    private static View waitForRetry(WeexActivity page) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            View retry = find(page.loadingView, "刷新");
            if (retry != null && page.loadingView.getVisibility() == View.VISIBLE) {
                return retry;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no retry button");
            }
            AppDriver.run(50);
        }
    }

    /**
     * Depth-first search from the given view, returning the first TextView whose text equals the
     * given text. contentEquals compares the CharSequence directly, and null means no match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
