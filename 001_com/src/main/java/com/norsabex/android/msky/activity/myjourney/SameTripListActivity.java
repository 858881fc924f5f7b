/*
 * Shows the people who share a trip. onCreate reads the flight date, the route and a serialized
 * S2cGetSameTripMsg from the intent extras. It fills a header with the date, the route and a
 * count, then lists one row per S2cGetSameTripMsgStub, labelled with that stub's nickname. The
 * stubs array is kept in a field, and row clicks are handled by a SameTripItemClickListener built
 * with this activity.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cGetSameTripMsg;
import com.braranor.android.lib.common.s2c.S2cGetSameTripMsgStub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SameTripListActivity extends AbstractActivity {

    TextView dateText;
    TextView flyLineText;
    TextView countText;
    ImageView headerImage;
    /**
     * Stubs from the extra in list order: row i of the list corresponds to stubs[i], which lets a
     * click position be mapped back to its stub.
     */
    S2cGetSameTripMsgStub[] stubs;
    private ListView listView;

    /** 同道中人列表信息 **/
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    /**
     * 用户点击项监听器
     */
    private AdapterView.OnItemClickListener itemClickListener = new SameTripItemClickListener(this);

    @Override
    protected int getActivityId() {
        return 0;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("AboutActivity.onCreate", "AboutActivity.onCreate");
        setContentView(R.layout.activity_same_trip_list);
        SystemTitle systemTitle = (SystemTitle) this
                .findViewById(R.id.same_trip_list_btn_bar);
        systemTitle.init();
        systemTitle.setBackListener(systemBack);
        systemTitle.init();
        systemTitle.requestFocus();
        TextView titleText = (TextView) this.findViewById(R.id.systemTitle);
        titleText.setText("同道中人");

        dateText = (TextView) findViewById(R.id.same_trip_list_date_value);
        flyLineText = (TextView) findViewById(R.id.same_trip_list_value_fly_line);
        countText = (TextView) findViewById(R.id.same_trip_list_value_count);
        headerImage = (ImageView) findViewById(R.id.same_trip_list_header_circle);

        // 获取查询条件
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the header keeps its layout text and the list is empty.
        if (bundle != null) {

            // 填充航线 日期 总数信息
            dateText.setText("日期：" + bundle.getString("flydate"));
            // An empty or missing route leaves the layout's default route text in place.
            if (!CommonUtil.isEmpty(bundle.getString("flyLine"))) {
                flyLineText.setText(bundle.getString("flyLine"));
            }

            S2cGetSameTripMsg s2cGetSameTripMsgs = (S2cGetSameTripMsg) bundle
                    .getSerializable("s2cGetSameTripMsg");

            if (s2cGetSameTripMsgs != null) {
                stubs = s2cGetSameTripMsgs.getS2cGetSameTripMsgStub();
                // With no stubs the count text is left as laid out instead of showing zero.
                if (stubs.length > 0) {
                    countText.setText("已有" + stubs.length + "个同道中人");
                }

                // 填充列表
                for (int i = 0; i < stubs.length; i++) {
                    S2cGetSameTripMsgStub ms = stubs[i];
                    String nickName2 = ms.getNickName2();
                    // The row label falls back from nickName2 to nickName when the former is null
                    // or empty; for example nickName2 "" with nickName "X" gives a row reading
                    // "X".
                    if (nickName2 == null || nickName2.length() == 0) {
                        nickName2 = ms.getNickName();
                    }
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("same_trip_list_item_name", nickName2);
                    items.add(map);
                }
            }
        }

        listView = (ListView) findViewById(R.id.same_trip_list_value_value);
        // The adapter is made after items is filled, so the list shows every collected row at
        // once; only the single name key is bound.
        SimpleAdapter adapter = new SimpleAdapter(SameTripListActivity.this,
                items, R.layout.same_trip_list_item,
                new String[] { "same_trip_list_item_name" },
                new int[] { R.id.same_trip_list_item_name });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

    }

}
