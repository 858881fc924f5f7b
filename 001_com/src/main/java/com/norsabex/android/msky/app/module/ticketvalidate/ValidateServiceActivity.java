/*
 * Menu of three checking services: tickets, trips and itinerary slips. onCreate sets the layout,
 * the title bar and the list; loadItems builds one row of icon and name per service, shown through
 * a SimpleAdapter, and clicks go to a ValidateItemClickListener holding this activity.
 * startSelectedActivity sends a user who is not signed in to LoginActivity, and otherwise opens
 * the screen matching the row position. The lifecycle methods only log and call through.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 验真服务
 *
 */

public class ValidateServiceActivity extends AbstractActivity {

    // 标题栏
    private CommonTitleBar titleBar;

    // ListView
    private ListView listView;
    // Adapter
    private SimpleAdapter adapter;
    //数据源
    private List<Map<String, Object>> itemList;

    // SimpleAdapter 数据映射所用的键
    private final String iconKey = "ICON_ID";

    /**
     * Keys tie each row's map entries to the view ids given to the SimpleAdapter: iconKey to
     * R.id.iv_icon, nameKey to R.id.tv_title.
     */
    private final String nameKey = "ITEM_NAME";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("ValidateServiceActivity", "onCreate()");
        setContentView(R.layout.validate_service_layout);

        initTitleBar();
        initViews();
    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_validate);
        //加载数据源
        loadItems();
        // ListView item的配置
        adapter = new SimpleAdapter(this,
                itemList,
                R.layout.validate_service_item,
                new String[]{iconKey, nameKey},
                new int[]{R.id.iv_icon, R.id.tv_title});

        listView.setAdapter(adapter);
        // The listener gets this activity.
        listView.setOnItemClickListener(new ValidateItemClickListener(this));

    }

    /**
     * 处理ListView的item点击事件
     *
     * @param position
     */
    final void startSelectedActivity(int position) {
        Intent intent = new Intent();
        // A user id of zero or less counts as not signed in; the login screen opens whatever row
        // was tapped.
        if (UserSession.getUserId() <= 0) {//未登录情况下跳转
            intent.setClass(ValidateServiceActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            // Positions follow the row order set in loadItems; any other position starts nothing.
            switch (position) {
                case 0:// 机票验真

                    intent.setClass(ValidateServiceActivity.this,
                            AirTicketValidateActivity.class);
                    startActivity(intent);
                    break;
                case 1:// 行程验真

                    intent.setClass(ValidateServiceActivity.this,
                            TravelValidateSearchActivity.class);
                    startActivity(intent);
                    break;
                case 2:// 行程单验真

                    intent.setClass(ValidateServiceActivity.this,
                            TripCheckActivity.class);
                    // Only the itinerary slip screen gets a "type" extra.
                    intent.putExtra("type", "IntinaryValidate");
                    startActivity(intent);
                    break;

            }
        }
    }

    // 加载数据
    private void loadItems() {
        itemList = new ArrayList<Map<String, Object>>();

        // The row count comes from this array's length, three; the name array from resources must
        // have at least as many entries or the loop throws.
        int iconId[] = new int[]{R.drawable.ticket_validate_icon, R.drawable.trip_validate_icon,
                R.drawable.itinerary_validate_icon};
        String nameId[] = getResources().getStringArray(R.array.validate_service_name);
        Map<String, Object> map;
        for (int i = 0; i < iconId.length; i++) {
            map = new HashMap<String, Object>();
            map.put(iconKey, iconId[i]);
            map.put(nameKey, nameId[i]);
            itemList.add(map);
        }

    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.valide_service_title));

    }

    /**
     * Logs before calling through; the other lifecycle methods log after the super call.
     */
    @Override
    protected void onStart() {
        LogUtils.debug("ValidateServiceActivity", "onStart()");
        super.onStart();
    }

    /**
     * The only lifecycle method here that does not log.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        LogUtils.debug("ValidateServiceActivity", "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtils.debug("ValidateServiceActivity", "onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtils.debug("ValidateServiceActivity", "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtils.debug("ValidateServiceActivity", "onDestroy()");
        super.onDestroy();
    }

}
