/*
 * Shows a list of airlines passed in through the "airlines" intent extra. onCreate copies the
 * extra into airlineCodes, sets up the title bar and attaches AirlineItemClickListener to the
 * list. loadAirlines then builds one row map per entry and binds the rows to the list. The entry
 * itself is shown as the name. The logo is resolved from the code that CityDao returns for that
 * entry, or from the entry when the lookup gives null. onReturnClick closes the page.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国内航空公司选择页面
 */
public class OtherAirLineActivity extends Activity {

    private Context context;
    private CommonTitleBar titleBar;
    /**
     * Handed to the title bar's return button in initTitleBar.
     */
    public View.OnClickListener returnClickListener = new BackClickListener(this);
    private ListView listView = null;
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private SimpleAdapter adapter = null;
    private String[] airlineCodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airline_activity);
        if (getIntent().getExtras()!=null) {
        // Each element is cast to String, so the extra must be an array whose elements are all
        // strings; any other element type throws ClassCastException.
        Object[]  objects = (Object[]) getIntent().getSerializableExtra("airlines");
        if (objects!=null) {
        	 airlineCodes = new String[objects.length];
			 for (int i = 0; i < objects.length; i++) {
				 airlineCodes[i] = (String) objects[i];
			}
          }
        }
        context = this;
        initTitleBar();
        listView = (ListView) findViewById(R.id.aircorp_list_listview);
        listView.setOnItemClickListener(new AirlineItemClickListener(this));
        // Runs last because it reads airlineCodes and sets the adapter on the list view found just
        // above.
        loadAirlines();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(returnClickListener);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.inland_aircorp));
    }

    private void loadAirlines() {
        for (int i = 0; i < airlineCodes.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            String code = CityDao.getInstance(getApplicationContext()).getAirlineCode(
                    airlineCodes[i]);
            // A null lookup falls back to the entry itself, so an unknown entry still gets a row
            // and a logo lookup keyed by its own text.
            code = code == null ? airlineCodes[i] : code;
            map.put("local_aircorp_name", airlineCodes[i]);
            // The adapter below binds only the name and icon keys; the code stays in the row map
            // without being shown.
            map.put("local_aircorp_code", code);
            map.put("local_aircorp_icon", AppUtils.getAirlineLogo(code));
            items.add(map);
        }
        adapter = new SimpleAdapter(this, items, R.layout.aircorp_list_item,
                new String[] { "local_aircorp_name", "local_aircorp_icon" },
                new int[] { R.id.aircorp_list_item_name,
                        R.id.aircorp_list_item_img });
        listView.setAdapter(adapter);
    }

    /**
     * 返回
     */
    protected boolean onReturnClick() {
        finish();
        return true;
    }

}
