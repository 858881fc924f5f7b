/*
 * Shows the list of airlines fetched from the server and, when the launching intent carries an
 * airline code, opens that airline's entry automatically. onCreate reads the extras, builds the
 * title bar and the list, and then starts a request whose callback object is given this activity.
 * showAirCorpList turns the response into rows and binds them. Only after that does it run
 * selectAirCorpByCode, because the lookup needs both the filled corpData and the adapter.
 */
package com.norsabex.android.msky.app.module.airline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpList;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpListSub;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 航空公司列表显示Activity
 */
public class AirLineActivity extends AbstractActivity {
    /**
     * 航空公司列表显示控件
     */
    private ListView corpListView = null;
    /**
     *航空公司列表显示适配器
     */
    private SimpleAdapter corpAdapter = null;

    /**
     * Row maps shared by the adapter and the code lookup. Each row holds name, code and icon keys,
     * though only name and icon are bound to views.
     */
    List<Map<String, Object>> corpData = new ArrayList<Map<String, Object>>();
    String airLineCode;
    String content;

	private CommonTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the request starts, so airLineCode is already set when the
        // response triggers the automatic selection.
        readIntentExtras();
        LogUtils.log("AirCorpListActivity", "onCreate()");
        setContentView(R.layout.airline_activity);
        initTitleBar();
        corpListView = (ListView) findViewById(R.id.aircorp_list_listview);
        // User taps and the simulated tap from selectAirCorpByCode both reach this listener.
        corpListView.setOnItemClickListener(new AirLineItemClickListener(this));
        requestAirCorpList();
    }


	/**
	 * 初始化头部
	 */
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.inland_aircorp));
	}

    /**
     * 读取Activity传递的Bundle参数：航空公司代码及内容
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle;
        bundle = intent.getExtras();
        // With no extras or a missing key the field stays null. A null airLineCode turns off the
        // automatic selection.
        if (bundle != null) {
            if (bundle.containsKey("airLineCode")) {
                airLineCode = bundle.getString("airLineCode");
            }
            if (bundle.containsKey("content")) {
                content = bundle.getString("content");
            }
        }
    }

    private void requestAirCorpList() {
        AirCorpCallback airCorpCallback =  new AirCorpCallback(this);
        OkHttpWrapper orderHttpWrapper = new OkHttpWrapper(this);
        orderHttpWrapper.setCallBack(airCorpCallback);
        // The request carries no parameter object; the response is parsed as S2cAirCorpList and
        // handed to the AirCorpCallback built above.
        orderHttpWrapper.requestWithRname(S2cAirCorpList.class, "100038", true, null, 1, "getaircorplist");
    }

    /**
     * 显示航空公司列表 包含名称、图片
     * 
     * @param responseVO 航空公司列表实体
     */
    final void showAirCorpList(S2cAirCorpList responseVO) {
        // 取出航空公司列表
        S2cAirCorpListSub[] listArray = responseVO.getParray();
        Map<String, Object> corpMap = null;
        // corpData is not cleared first, so each call appends to any rows already present.
        for (int i = 0; i < listArray.length; i++) {
            corpMap = new HashMap<String, Object>();
            corpMap.put("local_aircorp_name", listArray[i].getPname());
            corpMap.put("local_aircorp_code", listArray[i].getPcode());
            corpMap.put("local_aircorp_icon", AppUtils.getAircorpIcon(listArray[i].getPcode()));
            corpData.add(corpMap);
        }

        corpAdapter = new SimpleAdapter(this, corpData, R.layout.aircorp_list_item, new String[] {
                "local_aircorp_name", "local_aircorp_icon"
        }, new int[] {
                R.id.aircorp_list_item_name, R.id.aircorp_list_item_img
        });
        corpListView.setAdapter(corpAdapter);
        if (airLineCode != null) {
            selectAirCorpByCode();
        }
    }

    /**
     * 根据航空公司代码查找列表中对应的航空公司，并显示详情页面。
     */
    private void selectAirCorpByCode() {
        // Linear search that stops at the first row whose code equals airLineCode. For example,
        // with codes [CA, MU, CZ] and airLineCode MU, i ends as 1. When nothing matches, including
        // when the list is empty, i ends equal to the size.
        int i = 0;
        for (i = 0; i < corpData.size(); i++) {
            Map<String, Object> m = new HashMap<String, Object>();
            m = corpData.get(i);
            Object code = m.get("local_aircorp_code");
            if (code.equals(airLineCode)) {
                break;
            }
        }
        // 未找到对应的航空公司
        if (i == corpData.size()) {
            i = -1;
        }
        // Not found: show a short toast and finish, which returns to the previous screen instead
        // of leaving the full list open.
        if (i == -1) {
            Toast.makeText(this, "暂无该航空公司信息", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // getView builds a throwaway row view for position i, so performItemClick can invoke
            // the item-click listener as if the user had tapped that row.
            View itemView = corpListView.getAdapter().getView(i, null, null);
            corpListView.performItemClick(itemView, i, corpListView.getItemIdAtPosition(i));
        }
    }  
}
