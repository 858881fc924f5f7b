/*
 * Lists airlines passed in the "airlines" extra as an Object array, one row per entry with its
 * text and a logo. onCreate copies the extra into airlineCodes, then looks up a code for each
 * entry with AirlineNameHelper, falling back to the entry itself. From the name and code it builds
 * one map per row for a SimpleAdapter. Row clicks go to an AirlineItemClickListener, and the
 * title's back button to a BackClickListener; both are built with this activity.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 其他航空公司选择列表
 * 
 */
public class OtherAirLineActivity extends Activity {
    // / 上下文
    private Context context = null;
    // / 标题栏
    private SystemTitle systemTitle = null;
    // / 航空公司名称列表
    private ListView listView = null;
    /**
     * One map per row, in the same order as airlineCodes, so row i matches entry i; each holds the
     * name, the resolved code and the logo, and only name and logo are bound to views.
     */
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    // / 适配器
    private SimpleAdapter adapter = null;
    // / 航空公司名称
    private String[] airlineCodes;

    /**
     * 方法描述：返回按钮点击事件
     * 
     * @return boolean 是否成功返回
     */
    protected final boolean goBack() {
        // Closes this activity and always reports true.
        this.finish();
        return true;
    }

    /**
     * Handed to the title bar in onCreate as the back-button listener.
     */
    public View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.air_others_list);
        // 获取航空公司名称字符串
        if (getIntent().getExtras() != null) {
            Object[] temp = (Object[]) getIntent().getSerializableExtra(
                    "airlines");
            if (temp != null) {
                // Each element is cast to String, so a non-string element in the extra throws
                // ClassCastException here.
                this.airlineCodes = new String[temp.length];
                for (int i = 0; i < temp.length; i++) {
                    this.airlineCodes[i] = (String) temp[i];
                }
            }
        }
        this.context = this;
        systemTitle = (SystemTitle) this.findViewById(R.id.btn_bar);
        systemTitle.init();
        systemTitle.setBackListener(backClickListener);
        systemTitle.init();
        systemTitle.requestFocus();
        TextView titleText = (TextView) this.findViewById(R.id.systemTitle);
        titleText.setText(R.string.overseas_flights);
        listView = (ListView) findViewById(R.id.air_lists);
        // 点击到某一项的时候
        listView.setOnItemClickListener(new AirlineItemClickListener(this));

        // Builds one row per entry in airlineCodes, keeping the order of the extra.
        for (int i = 0; i < this.airlineCodes.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            AirlineNameHelper.init(getApplicationContext());
            // When the helper finds no code, the entry itself serves as the code, so the logo
            // lookup always receives a value; an unmapped entry then appears as both name and
            // code.
            String airlineCode = AirlineNameHelper.getAirlineCode(airlineCodes[i]);
            if (airlineCode == null) {
                airlineCode = airlineCodes[i];
            }
            map.put("local_aircorp_name", this.airlineCodes[i]);
            map.put("local_aircorp_code", airlineCode);
            map.put("local_aircorp_icon", CommonUtil.getAirlineLogo(airlineCode));
            data.add(map);
        }
        // 初始化适配器
        adapter = new SimpleAdapter(
                this,
                data,
                R.layout.air_select_list_item,
                new String[] { "local_aircorp_name", "local_aircorp_icon" },
                new int[] { R.id.local_aircorp_name,
                        R.id.others_icon_aircorp_icon });
        // 绑定适配器
        listView.setAdapter(adapter);
    }
}
