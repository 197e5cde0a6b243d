/*
 * Shows a restaurant library screen with a focus tab (type RESTAURANT_COLLECTION) and a library
 * tab, both RestaurantListFragments in one container, plus a search entry. onCreate reads a notice
 * and a title from the launching link and loads the notices already marked as read from
 * preferences; initView then sets up the tabs with the focus list showing. Once the window is
 * attached, a notice not yet in the stored list appears in a full-screen popup, and ticking its
 * checkbox before pressing the button adds the notice to that list so later visits skip it.
 */
package com.zalmevio.shangyantong.lillyrestaurant.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.gson.reflect.TypeToken;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.databinding.ActivityRestaurantLibraryBinding;
import com.zalmevio.shangyantong.databinding.DialogRestaurantPromptBinding;
import com.zalmevio.shangyantong.lillyrestaurant.fragment.RestaurantListFragment;
import com.zalmevio.shangyantong.widget.QCPopupWindow;
import com.zalmevio.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 餐厅库界面
 *
 */
public class RestaurantLibraryActivity extends BasicActivity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener {

    private ActivityRestaurantLibraryBinding binding;
    private FragmentManager manage;
    private RestaurantListFragment libraryFragment, myFocusFragment;
    private QCPopupWindow popupWindow;
    private String notice ;
    private String title ;
    /**
     * Last state of the popup's checkbox, set by onCheckedChanged and read when the popup button
     * is pressed.
     */
    private boolean isChecked;
    private String prompt;
    /**
     * Notices already marked as read, stored as a JSON string list under
     * restaurant_library_prompt; never null after getParameter.
     */
    private List<String> promptList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_restaurant_library);
        binding.setOnClickListener(this);
        getParameter();
        initView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs after onCreate, so promptList is already loaded; without a notice in the link
        // nothing is shown.
        if (notice != null && !promptList.contains(notice)){
            promptDialog();
        }
    }

    // 获取餐厅库的调转的链接中的参数
    public void getParameter(){
        Uri uri = getIntent().getData();
        if(uri != null){
            // The whole link is percent-decoded and parsed again before notice and title are read;
            // with no data URI both stay null.
            String url = Uri.decode(uri.toString());
            Uri urls = Uri.parse(url);
            notice = urls.getQueryParameter("notice");
            title = urls.getQueryParameter("title");
        }

        prompt = PreferenceUtils.getPrefString(this,"restaurant_library_prompt","");
        promptList = (List<String>) GsonConverter.decode(prompt, new TypeToken<List<String>>() {}.getType());
        // When nothing usable is decoded, an empty list stands in so the later contains and add
        // calls work.
        if (promptList == null){
            promptList = new ArrayList<>();
        }

    }

    private void initView() {
        getTitleBar().setTitle(title);
        binding.btnRestaurantLibraryLibrary.setText(title);

        manage = getSupportFragmentManager();
        myFocusFragment = (RestaurantListFragment) manage.findFragmentByTag("focus");
        libraryFragment = (RestaurantListFragment) manage.findFragmentByTag("library");
        // When both fragments come back after recreation, they are shown again with the focus tab
        // selected instead of adding new copies.
        if (myFocusFragment != null && libraryFragment != null) {
            manage.beginTransaction().hide(libraryFragment).show(myFocusFragment).commit();
            setSwitchFocusBg();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("type", "RESTAURANT_COLLECTION");
        myFocusFragment = new RestaurantListFragment();
        myFocusFragment.setArguments(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "RESTAURANT_LIBRARY");
        libraryFragment = new RestaurantListFragment();
        libraryFragment.setArguments(bundle2);
        FragmentTransaction fragmentTran = manage.beginTransaction();
        fragmentTran.add(R.id.ll_restaurant_library_fragment, myFocusFragment, "focus");
        fragmentTran.add(R.id.ll_restaurant_library_fragment, libraryFragment, "library");
        // Hiding the library fragment in the same transaction makes the focus tab the starting
        // one.
        fragmentTran.hide(libraryFragment);
        fragmentTran.commit();
        setSwitchFocusBg();
    }

    private void setSwitchFocusBg() {
        binding.btnRestaurantLibraryLibrary.setTextColor(getResources().getColor(R.color.text_color));
        binding.btnRestaurantLibraryFocus.setTextColor(getResources().getColor(R.color.custom_title_background));
        binding.viewLibrary.setBackgroundResource(R.color.white);
        binding.viewFocus.setBackgroundResource(R.color.custom_title_background);
    }

    private void setSwitchLibraryBg() {
        binding.btnRestaurantLibraryLibrary.setTextColor(getResources().getColor(R.color.custom_title_background));
        binding.btnRestaurantLibraryFocus.setTextColor(getResources().getColor(R.color.text_color));
        binding.viewLibrary.setBackgroundResource(R.color.custom_title_background);
        binding.viewFocus.setBackgroundResource(R.color.white);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_restaurant_library_focus:
                setSwitchFocusBg();
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, where commit would throw IllegalStateException.
                manage.beginTransaction().hide(libraryFragment).show(myFocusFragment).commitAllowingStateLoss();
                break;
            case R.id.btn_restaurant_library_library:
                setSwitchLibraryBg();
                manage.beginTransaction().hide(myFocusFragment).show(libraryFragment).commitAllowingStateLoss();
                break;
            case R.id.tv_restaurant_library_search:
                Intent intent = new Intent(this, SearchRestaurantActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void promptDialog() {
        // popupWindow is never cleared after dismissal, so the prompt appears at most once per
        // activity instance.
        if (popupWindow != null) {
            return;
        }
        DialogRestaurantPromptBinding dialogRestaurantPromptBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.dialog_restaurant_prompt,null,false);
        dialogRestaurantPromptBinding.cbDialogPrompt.setOnCheckedChangeListener(this);
        // Turns literal backslash-n sequences from the link into real line breaks.
        dialogRestaurantPromptBinding.tvDialogPromptContent.setText(notice.replace("\\n","\n"));
        popupWindow = new QCPopupWindow(this,dialogRestaurantPromptBinding.getRoot(),ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setGravity(Gravity.CENTER);
        popupWindow.show();
        dialogRestaurantPromptBinding.btnDialogPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 勾选后记住已读的提示，最多保留最近几条
                if (isChecked){
                    // Trimming runs before adding: with 6 entries the oldest is removed and the
                    // new notice appended, so the list stays at 6; below that it grows by one each
                    // time.
                    if (promptList.size() > 5){
                        promptList.remove(0);
                    }
                    promptList.add(notice);
                    PreferenceUtils.setPrefString(RestaurantLibraryActivity.this,"restaurant_library_prompt", GsonConverter.toJson(promptList));
                }
                // The popup closes whether or not the notice was remembered.
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only records the state; nothing is saved until the popup button is pressed.
        isChecked = b;
    }
}
