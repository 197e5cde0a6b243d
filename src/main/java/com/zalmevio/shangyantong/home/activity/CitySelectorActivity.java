/*
 * City picker screen built around a search box. Typing non-empty text creates SearchCityFragment
 * if none exists, adds it to fragment_container and passes it the current query. Clearing the text
 * removes the fragment and drops the reference, so the next input builds a fresh one. The close
 * button and the back key both hide the keyboard and finish with argument 4.
 */
package com.zalmevio.shangyantong.home.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.home.fragment.SearchCityFragment;

public class CitySelectorActivity extends BasicActivity {

    EditText searchEditText;

    SearchCityFragment searchCityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_city_selector);
        getTitleBar().setTitle("城市选择");
        getTitleBar().setLeftView(R.drawable.close,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                finish(4);
            }
        });

        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = searchEditText.getText();
                // Reads the field's full text rather than the changed range s, so each change
                // sends the whole query.
                if (!TextUtils.isEmpty(editable)) {
                    if (searchCityFragment == null) {
                        searchCityFragment = new SearchCityFragment();
                        // The fragment is added only on the first non-empty text after creation or
                        // clearing; later keystrokes reuse it.
                        addSearchCityFragment();
                    }
                    // Runs on every change, including the one that just created the fragment.
                    searchCityFragment.updateSearchResult(editable.toString());
                } else {
                    removeSearchCityFragment();
                    // Dropping the reference makes the next non-empty input create and add a new
                    // fragment.
                    searchCityFragment = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String initTag() {
        return "app_page_selector_city";
    }

    @Override
    public void onBackPressed() {
        hideKeyboard(searchEditText);
        // Back behaves like the close button: keyboard hidden, then finish(4).
        finish(4);
    }

    public void addSearchCityFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Adds the fragment on top of the container's contents instead of replacing them.
        transaction.add(R.id.fragment_container, searchCityFragment);
        transaction.commit();
    }

    public void removeSearchCityFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(searchCityFragment);
        transaction.commit();
    }
}
