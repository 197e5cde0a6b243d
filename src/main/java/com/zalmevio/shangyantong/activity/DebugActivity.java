/*
 * Provides a debug screen for switching the server domains the app uses and toggling debug flags.
 * Each domain family (API, mark point, Weex, web, login) follows one path: a click loads its
 * candidates into list, showDomainSelectDialog stores the family key in type, and the chosen or
 * typed DomainModel goes through updateDomainState to that family's update method. That method
 * stores the model in a static WholeApi field, saves it as JSON in preferences and refreshes the
 * shown URL. Switches for debug mode, the log console and the Weex cache apply their state as soon
 * as they change.
 */
package com.zalmevio.shangyantong.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.debug.DebugManager;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.DomainType;
import com.zalmevio.debug.activity.DebugCrashListActivity;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.DomainConfig;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.adapter.CacheHttpAdapter;
import com.zalmevio.weex.adapter.WXCacheManager;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends BasicActivity implements View.OnClickListener {

    @InjectView(R.id.debug_api_edit_text)
    TextView apiEditText;
    @InjectView(R.id.debug_mark_point_api_text)
    TextView markPointApiText;
    @InjectView(R.id.debug_mode_img)
    SwitchButton modeSwitchBtn;
    @InjectView(R.id.debug_log_switch_btn)
    SwitchButton logSwitchBtn;
    @InjectView(R.id.et_debug_weex_api)
    TextView edEeexApi;
    @InjectView(R.id.et_debug_web_api)
    TextView edWebApi;
    @InjectView(R.id.debug_weex_cache)
    SwitchButton weexCache;
    /**
     * Candidate domains of the dialog opened last; the dialog callback reads it, so it must remain
     * the list the items were built from until a choice is made.
     */
    private List<DomainModel> list;
    /**
     * Family key of the open dialog, such as API_DOMAIN; set by showDomainSelectDialog and read by
     * updateDomainState to decide which domain to change.
     */
    private String type;

    @InjectView(R.id.tv_debug_login_domain_hint)
    TextView tvLoginDomainHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity);
        // Injection must follow setContentView, since the view lookups search the layout that was
        // just set.
        ButterKnife.inject(this);
        getTitleBar().setTitle("DebugActivity");
        getTitleBar().setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button and the system back key both leave through finish(4),
                // so the two behave the same.
                finish(4);
            }
        });
        initView();
    }

    @Override
    public String initTag() {
        return "app_page_debug";
    }

    @Override
    public void onBackPressed() {
        finish(4);
    }

    private void initView() {
        initDebugModeView();
        initConsoleSwitchView();
        updateApiDomainView();
        updateMarkPointDomainView();
        updateWeexDomainView();
        updateWebDomainView();
        updateLoginDomainView();
        // Weex caching defaults to on when the preference has never been written.
        weexCache.setChecked(PreferenceUtils.getPrefBoolean(this, "WEEX_CACHE", true));
        weexCache.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.setPrefBoolean(getApplicationContext(), "WEEX_CACHE", isChecked);
                // The new value is both saved and pushed to CacheHttpAdapter, so it takes effect
                // without a restart.
                CacheHttpAdapter.setCacheEnable(isChecked);
            }
        });
    }

    private void initDebugModeView() {
        modeSwitchBtn.setChecked(DebugManager.getInstance().isDebug());
        modeSwitchBtn
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Debug mode is set in DebugManager and mirrored to MobclickManager
                        // together.
                        DebugManager.getInstance().setDebugMode(isChecked);
                        MobclickManager.setDebugMode(isChecked);

                        // The debug agent may be null; when one exists its title is refreshed to
                        // the current API domain title.
                        if (DebugManager.getInstance().getDebugAgent() != null) {
                            DebugManager.getInstance().getDebugAgent()
                                    .setAgentTitle(WholeApi.apiDomain
                                            .title);
                        }
                    }
                });
    }

    private void initConsoleSwitchView() {
        logSwitchBtn.setChecked(DebugManager.getInstance()
                .isDebugConsoleEnable());
        // Pushes the stored console flag to AnalysisService at start, so it matches the switch
        // even before the user touches it.
        AnalysisService.enableDebug(DebugManager.getInstance()
                .isDebugConsoleEnable());
        logSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                DebugManager.getInstance().setDebugConsoleEnable(isChecked);
                AnalysisService.enableDebug(isChecked);
            }
        });
    }

    @OnClick({R.id.debug_crash,
            R.id.switch_api_layout,
            R.id.debug_switch_mark_point_api_layout,
            R.id.tv_basic_info,
            R.id.tv_weex,
            R.id.rl_switch_weex_domain,
            R.id.rl_switch_web_domain,
            R.id.rl_switch_login_domain
    })
    @Override
    public void onClick(View v) {

        // Every click first hides the keyboard, whichever action follows.
        hideKeyboard(apiEditText);
        Intent intent;
        switch (v.getId()) {
            case R.id.debug_crash:
                intent = new Intent(this, DebugCrashListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_basic_info:
                intent = new Intent(this, BasicInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.switch_api_layout:
                // While logged in, the API domain cannot be switched; the other domain families
                // have no such check.
                if (QCAccountManager.getInstance().getLoginStatus()) {
                    showCenterToast("请退出登录后再切换环境");
                    break;
                }
                list = DomainConfig.getApiDomainList();
                // A null list is replaced with an empty one, which yields a dialog with no items
                // instead of failing while building the titles.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Titles are copied in list order, so the index the dialog reports maps straight
                // back to list.get(which).
                String[] items1 = new String[list.size()];
                for (int i = 0; i < list.size(); i++){
                    items1[i] = list.get(i).title;
                }
                showDomainSelectDialog("API_DOMAIN", "API 切换", items1);
                break;
            case R.id.debug_switch_mark_point_api_layout:
                list = DomainConfig.getMarkPointDomainList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                String[] items2 = new String[list.size()];
                for (int i = 0; i < list.size(); i++){
                    items2[i] = list.get(i).title;
                }
                showDomainSelectDialog("MARK_POINT_DOMAIN", "MarkPoint 切换", items2);
                break;
            case R.id.rl_switch_login_domain:
                list = DomainConfig.getLoginDomainList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                String[] loginItems = new String[list.size()];
                for (int i = 0; i < list.size(); i++){
                    loginItems[i] = list.get(i).title;
                }
                showDomainSelectDialog("LILLY_LOGIN_DOMAIN", "登录切换", loginItems);
                break;
            case R.id.rl_switch_web_domain:
                list = DomainConfig.getWebDomainList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                String[] items4 = new String[list.size()];
                for (int i = 0; i < list.size(); i++){
                    items4[i] = list.get(i).title;
                }
                showDomainSelectDialog("WEB_DOMAIN", "WEB 切换", items4);
                break;
            case R.id.rl_switch_weex_domain:
                list = DomainConfig.getWeexDomainList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                String[] items5 = new String[list.size()];
                for (int i = 0; i < list.size(); i++){
                    items5[i] = list.get(i).title;
                }
                showDomainSelectDialog("WEEX_DOMAIN", "WEEX 切换", items5);
                break;
            case R.id.tv_weex:
                intent = new Intent(this, WeexActivity.class);
                // Opens WeexActivity on a fixed test page path passed as the url extra.
                intent.putExtra("url", "test/page1.weex.js");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Storing type here ties the choice made later in the dialog to this domain family.
     */
    private void showDomainSelectDialog(String type, String title, String[] items) {
        this.type = type;
        new AlertDialog.Builder(this).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 自定义
                if (which  + 1 == list.size()) {
                    showCustomApiDialog(list.get(0).url);
                    return;
                }

                DomainModel domainModel = list.get(which);

                updateDomainState(domainModel);
            }
        }).create().show();
    }

    /**
     * Builds a translucent, untitled dialog for typing a domain; the field starts with hintUrl and
     * the cursor is placed at its end so it can be edited directly.
     */
    private void showCustomApiDialog(String hintUrl) {
        final Dialog customApiDialog = new Dialog(this, R.style.TranslucentNoTitle);
        customApiDialog.setContentView(R.layout.debug_custom_api_dialog_layout);
        final EditText apiText = (EditText) customApiDialog.findViewById(R.id.custom_api_et);
        apiText.setText(hintUrl);
        apiText.setSelection(apiText.getText().length());
        TextView apiConfirmTv = (TextView) customApiDialog.findViewById(R.id.custom_api_confirm);
        apiConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Input is trimmed and must start with http, which also admits https; anything
                // else shows an error and keeps the dialog open.
                if (!apiText.getText().toString().trim().startsWith("http")) {
                    showCenterToast("Domain 错误");
                    return;
                }

                DomainModel domainModel = new DomainModel();
                domainModel.title = "自定义";
                domainModel.url = apiText.getText().toString().trim();
                // A custom entry is tagged LOCAL and titled 自定义, then handled exactly like a
                // listed domain.
                domainModel.domainType = DomainType.LOCAL;

                updateDomainState(domainModel);

                // The dialog closes only after valid input has been applied.
                customApiDialog.dismiss();
            }
        });

        customApiDialog.show();
    }

    /**
     * Routes by the type saved when the dialog opened; a type matching none of the five keys
     * changes nothing.
     */
    private void updateDomainState(DomainModel domainModel) {
        if ("API_DOMAIN".equals(type)) {
            updateApiDomainState(domainModel);
        } else if ("MARK_POINT_DOMAIN".equals(type)) {
            updateMarkPointDomainState(domainModel);
        } else if ("WEEX_DOMAIN".equals(type)){
            // For Weex, a model titled 线上 selects the online hot-update API and any other title
            // the dev one; the Weex cache is cleared before the new domain is stored.
            if ("线上".equals(domainModel.title)) {
                WXCacheManager.getInstance().setHotUpdateUrl(DomainConfig.getOnlineHotUpdateApi().url);
            } else {
                WXCacheManager.getInstance().setHotUpdateUrl(DomainConfig.getDEVHotUpdateApi().url);
            }

            WXCacheManager.getInstance().clearCache();
            updateWeexDomainState(domainModel);
        } else if ("WEB_DOMAIN".equals(type)) {
            updateWebDomainState(domainModel);
        } else if ("LILLY_LOGIN_DOMAIN".equals(type)) {
            updateLoginDomainState(domainModel);
        }
    }

    /**
     * Each update method follows the same order: toast, set the static WholeApi field, persist the
     * model as JSON under the family key, then refresh the shown URL from that field.
     */
    private void updateMarkPointDomainState(DomainModel domainModel) {
        showCenterToast("MarkPoint domain 已修改");
        WholeApi.markPointDomain = domainModel;
        PreferenceUtils.setPrefString(this, "MARK_POINT_DOMAIN", GsonConverter.toJson(domainModel));
        updateMarkPointDomainView();
    }

    private void updateMarkPointDomainView() {
        DomainModel domain = WholeApi.markPointDomain;
        // Reads the static field rather than an argument, so the view shows whatever WholeApi
        // currently holds.
        markPointApiText.setText(domain.url);
    }

    private void updateApiDomainState(DomainModel domainModel) {
        showCenterToast("api domain 已修改");
        WholeApi.apiDomain = domainModel;
        PreferenceUtils.setPrefString(this, "API_DOMAIN", GsonConverter.toJson(domainModel));
        updateApiDomainView();
    }

    private void updateApiDomainView() {
        DomainModel domain = WholeApi.apiDomain;
        // Besides the URL text, updates the debug agent title when an agent exists, so it tracks
        // the active API domain.
        apiEditText.setText(domain.url);

        if (DebugManager.getInstance().getDebugAgent() != null) {
            DebugManager.getInstance().getDebugAgent().setAgentTitle(domain.title);
        }
    }

    private void updateWeexDomainState(DomainModel domainModel) {
        showCenterToast("weex domain 已修改");
        WholeApi.weexDomain = domainModel;
        PreferenceUtils.setPrefString(this, "WEEX_DOMAIN", GsonConverter.toJson(domainModel));
        updateWeexDomainView();
    }

    private void updateWeexDomainView(){
        DomainModel domain = WholeApi.weexDomain;
        edEeexApi.setText(domain.url);
    }

    private void updateWebDomainState(DomainModel domainModel) {
        showCenterToast("web domain 已修改");
        WholeApi.webDomain = domainModel;
        PreferenceUtils.setPrefString(this, "WEB_DOMAIN", GsonConverter.toJson(domainModel));
        updateWebDomainView();
    }

    private void updateWebDomainView() {
        DomainModel domain = WholeApi.webDomain;
        edWebApi.setText(domain.url);
    }

    private void updateLoginDomainState(DomainModel domainModel) {
        showCenterToast("web domain 已修改");
        WholeApi.loginDomain = domainModel;
        PreferenceUtils.setPrefString(this, "LILLY_LOGIN_DOMAIN", GsonConverter.toJson(domainModel));
        updateLoginDomainView();
    }

    private void updateLoginDomainView() {
        // Shows the login domain URL, the one stored under LILLY_LOGIN_DOMAIN.
        DomainModel domain = WholeApi.loginDomain;
        tvLoginDomainHint.setText(domain.url);
    }
}
