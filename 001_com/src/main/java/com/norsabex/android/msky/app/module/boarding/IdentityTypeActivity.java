/*
 * Shows a list of identity types, each with a display name and a numeric code from 1001 to 1004.
 * The "tkno_enable" extra, which is true when absent, decides whether codes 1003 and 1004 are
 * included. The finished list goes to both IdentityTypeAdapter and IdentityItemClickListener, so a
 * tapped position matches the entity shown there.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.os.Bundle;
import android.widget.ListView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.IdentityTypeEntity;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class IdentityTypeActivity extends AbstractActivity {

    private ListView identityList;
    private boolean tknoEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_type);
        identityList = (ListView) findViewById(R.id.list_identity);
        // Without the extra, the field keeps its initial value of true.
        if (getIntent().hasExtra("tkno_enable")) {
            tknoEnable = getIntent().getBooleanExtra("tkno_enable", true);
        }

        initTitleBar();
        initIdentityList();
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("身份类型");
    }

    private void initIdentityList() {

        List<IdentityTypeEntity> idList = new ArrayList<>();

        IdentityTypeEntity entity1 = new IdentityTypeEntity();
        entity1.setIdName("身份证");
        entity1.setIdNum(1001);
        idList.add(entity1);

        IdentityTypeEntity entity2 = new IdentityTypeEntity();
        entity2.setIdName("护照");
        entity2.setIdNum(1002);
        idList.add(entity2);

        // When this is false, only codes 1001 and 1002 remain, in that order.
        if (tknoEnable) {
            IdentityTypeEntity entity3 = new IdentityTypeEntity();
            entity3.setIdName("客票号");
            entity3.setIdNum(1003);
            idList.add(entity3);

            IdentityTypeEntity entity4 = new IdentityTypeEntity();
            entity4.setIdName("其它");
            entity4.setIdNum(1004);
            idList.add(entity4);
        }

        IdentityTypeAdapter adapter = new IdentityTypeAdapter(this, idList);
        identityList.setAdapter(adapter);
        // The listener gets the same idList instance as the adapter, so list positions line up
        // with the entities.
        identityList.setOnItemClickListener(new IdentityItemClickListener(this, idList));
    }
}
