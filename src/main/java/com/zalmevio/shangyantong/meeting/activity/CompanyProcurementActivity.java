/*
 * Shows a screen titled 公司直采酒店 with a single button that opens HotelFilterListActivity and then
 * calls finish(2).
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;

public class CompanyProcurementActivity extends BasicActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.company_procurement_activity);
        getTitleBar().setTitle("公司直采酒店");

        // The id must exist in company_procurement_activity; otherwise findViewById returns null
        // and setOnClickListener throws during onCreate.
        findViewById(R.id.company_procurement_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(CompanyProcurementActivity.this,
                                HotelFilterListActivity.class);
                        startActivity(intent);
                        finish(2);
                    }
                });

    }
}
