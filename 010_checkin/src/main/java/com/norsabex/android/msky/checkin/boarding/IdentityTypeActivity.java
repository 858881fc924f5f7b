/*
 * Shows a list of identity document types and returns the tapped one to the caller. Two intent
 * flags, read in onCreate before the list is built, decide which entries appear. The chosen entity
 * goes back under "id_value" with RESULT_OK.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.a.LogUtils;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.IdentityTypeEntity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.IdentityTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class IdentityTypeActivity extends AbstractActivity {

    /**
     * LISTVIEW，显示证件类型
     */
    private ListView lv_id_type;

    /**
     * Read from "tkno_enable" and stays true when that extra is missing.
     */
    private boolean hasTktNumberPermission = true;// 用来控制是否显示客票号和其他证件

    /**
     * Read from "tkno_enable_reserve" and stays false when that extra is missing.
     */
    private boolean hasReservePermission = false;// 用来控制是否显示其他证件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_identity_type);
        lv_id_type = (ListView) findViewById(R.id.list_identity);


        if (getIntent().hasExtra("tkno_enable")) {
            hasTktNumberPermission = getIntent().getBooleanExtra("tkno_enable", true);
        }

        if (getIntent().hasExtra("tkno_enable_reserve")) {
            hasReservePermission = getIntent().getBooleanExtra("tkno_enable_reserve", false);
        }

        initViews();
        showListView();


    }

    private void initViews() {
        CommonTitleBar mTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mTitleBar.setReturnOrRefreshClick(systemBack);
        mTitleBar.setReturn(true);
        mTitleBar.setLogoVisible(false);
        mTitleBar.setTitle("身份类型");
    }


    /**
     * ID card (1001) and passport (1002) are always listed. Ticket number (1003) and other
     * documents (1004) are added when hasTktNumberPermission is true, and a further 1004 entry is
     * added when hasReservePermission is true. With both flags true the list has five entries, and
     * 1004 appears twice.
     */
    private void showListView() {
        final List<IdentityTypeEntity> mIdentityTypes = new ArrayList<IdentityTypeEntity>();

        IdentityTypeEntity mIdCardItem = new IdentityTypeEntity();
        mIdCardItem.setIdName("身份证");
        mIdCardItem.setIdNum(1001);
        mIdentityTypes.add(mIdCardItem);

        IdentityTypeEntity mHuzhaoItem = new IdentityTypeEntity();
        mHuzhaoItem.setIdName("护照");
        mHuzhaoItem.setIdNum(1002);
        mIdentityTypes.add(mHuzhaoItem);

        if (hasTktNumberPermission) {
            IdentityTypeEntity mCustomerServiceItem = new IdentityTypeEntity();
            mCustomerServiceItem.setIdName("客票号");
            mCustomerServiceItem.setIdNum(1003);
            mIdentityTypes.add(mCustomerServiceItem);

            IdentityTypeEntity mOtherItem = new IdentityTypeEntity();
            mOtherItem.setIdName("其他证件");
            mOtherItem.setIdNum(1004);
            mIdentityTypes.add(mOtherItem);
        }

        if (hasReservePermission) {
            IdentityTypeEntity mOtherItem = new IdentityTypeEntity();
            mOtherItem.setIdName("其他证件");
            mOtherItem.setIdNum(1004);
            mIdentityTypes.add(mOtherItem);
        }

        final IdentityTypeAdapter mAdapter = new IdentityTypeAdapter(this, mIdentityTypes);
        lv_id_type.setAdapter(mAdapter);
        lv_id_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mIdentityTypes directly, because the adapter was given this
                // same list.
                IdentityTypeEntity idtype = mIdentityTypes.get(position);
                LogUtils.debug("identityTypeEntity: " + idtype.getIdName());
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putSerializable("id_value", idtype);
                i.putExtras(b);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });


    }


    public String getPageId() {
        return "211012";
    }
}
