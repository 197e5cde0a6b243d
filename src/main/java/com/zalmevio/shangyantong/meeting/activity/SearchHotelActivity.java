/*
 * Hotel search screen that swaps between a history fragment and a results fragment in one
 * container. onCreate reads the "key_word" extra into keyWords, shows it in the search box with
 * the cursor at the end, and shows HistoryHotelFragment. Each text change stores the text in
 * keyWords and switches the container to SearchHotelListFragment. That fragment is created once
 * and registered as the HotelKeywordsInterface receiver, and it is then given the new text. The
 * back area hides the keyboard and closes the screen.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalmevio.app.TitleBar;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.meeting.fragment.HistoryHotelFragment;
import com.zalmevio.shangyantong.meeting.fragment.SearchHotelListFragment;
import com.zalmevio.shangyantong.meeting.interfac.HotelKeywordsInterface;

public class SearchHotelActivity extends BasicActivity implements View.OnClickListener {

    private EditText editKeyWords;
    private LinearLayout llCancel;
    /**
     * Public so that other code can read the current search text; it is overwritten on every text
     * change.
     */
    public String keyWords = "";
    private HotelKeywordsInterface keywordsInterface;

    private HistoryHotelFragment historyHotelFragment;
    private SearchHotelListFragment searchHotelListFragment;


    public void setHotelKeywords(HotelKeywordsInterface keywordsInterface) {
        this.keywordsInterface = keywordsInterface;
    }

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hotel);
        keyWords = getIntent().getStringExtra("key_word");
        initView();
        setListener();
        setDefaultFragment();
    }

    private void setListener() {
        llCancel.setOnClickListener(this);
        // The cursor is moved to the end of the text from initView, and the watcher is added only
        // after that text is set, so the preset keyword does not switch to the results fragment.
        editKeyWords.setSelection(editKeyWords.getText().length());
        editKeyWords.addTextChangedListener(mTextWatcher);
    }


    private void initView() {
        showKeyboard();
        editKeyWords = (EditText) findViewById(R.id.edit_search_key);
        llCancel = (LinearLayout) findViewById(R.id.ll_top_back);
        editKeyWords.setText(keyWords);
    }


    private void setDefaultFragment() {
        FragmentManager manage = getSupportFragmentManager();
        FragmentTransaction transaction = manage.beginTransaction();
        if(historyHotelFragment == null ){
            historyHotelFragment = new HistoryHotelFragment();
        }
        // The history fragment is tagged "HISTORY_HOTEL_FRAGMENT" and takes the container that the
        // results fragment later replaces.
        transaction.replace(R.id.lin_search_switch_fragment, historyHotelFragment,"HISTORY_HOTEL_FRAGMENT");
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                hideKeyboard(v);
                finish();
                break;
            default:
                break;
        }
    }


    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            keyWords =  s+"";
            // The fragment switch must come before the next call, because keywordsInterface is
            // only assigned when the results fragment is first created there.
            setSearchHotelListFragment();
            keywordsInterface.getKeywords(keyWords);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };


    public void setSearchHotelListFragment (){
        FragmentManager manage = getSupportFragmentManager();
        FragmentTransaction transaction = manage.beginTransaction();
        if(searchHotelListFragment == null ){
            searchHotelListFragment = new SearchHotelListFragment();
            setHotelKeywords(searchHotelListFragment);
        }
        // Once the results fragment is visible, later keystrokes skip the replace, so only the
        // first change swaps fragments.
        if (searchHotelListFragment.isVisible()){
            return;
        }
        transaction.replace(R.id.lin_search_switch_fragment,searchHotelListFragment,"SEARCH_HOTEL_LIST_FRAGMENT");
        transaction.commit();
    }

}
