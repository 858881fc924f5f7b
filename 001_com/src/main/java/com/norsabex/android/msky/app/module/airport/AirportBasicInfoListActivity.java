/*
 * Shows a two-entry airport basic-info menu. buildItems pairs each icon with the name at the same
 * index in the airport_basic_info string array. The SimpleAdapter maps the ICON_ID and ITEM_NAME
 * keys to the iv_icon and tv_title views. Clicks are handled by BasicInfoItemClickListener.
 * onItemSelected maps position 0 to the airport container and position 1 to traffic information.
 */
package com.norsabex.android.msky.app.module.airport;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础信息
 */
public class AirportBasicInfoListActivity extends AbstractActivity {

    
    private String trafficUrl;
    private List<Map<String, Object>> items;
    private ListView listView;
    private SimpleAdapter adapter;

    private final String iconKey = "ICON_ID";
    private final String itemNameKey = "ITEM_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("AirportBasicInfoListActivity", "onCreate()");
        setContentView(R.layout.validate_service_layout);
        initTitleBar();
        listView = (ListView) findViewById(R.id.lv_validate);
        setupList();
        // trafficUrl is only read when an item is clicked, so reading it after the listener is
        // installed is fine.
        trafficUrl=getIntent().getStringExtra("airportTrafficUrl");
    }

   private void setupList()
   {
       buildItems();
       adapter = new SimpleAdapter(this, items, R.layout.validate_service_item, new String[] { iconKey, itemNameKey }, new int[] { R.id.iv_icon, R.id.tv_title });
       listView.setAdapter(adapter);
       listView.setOnItemClickListener(new BasicInfoItemClickListener(this));
   }
   
   final void onItemSelected(int position)
   {
       Intent intent = new Intent();
       switch (position)
       {      
           case 0:
        	   intent.setClass(this, AirportContainerActivity.class);
        	   // AirportContainerActivity reads "pos" as its starting page, so this opens its
        	   // second page (index 1).
        	   intent.putExtra("pos", 1);
        	   startActivity(intent);
               break;
           case 1:
        	   // When the intent supplied a traffic URL, that web page is shown instead of the
        	   // built-in traffic list.
        	   if (!AppUtils.isEmpty(trafficUrl)) {
        		  openWebPage( trafficUrl,"机场交通");
        	}else{
               // In AirportTrafficAndBoardingGateActivity, type 0 selects traffic mode; a missing
               // type defaults to 1, which means gates.
               intent.putExtra("type", 0);
               intent.setClass(this, AirportTrafficAndBoardingGateActivity.class);
               startActivity(intent);
        	}
               break;
           default:
               break;
       }
   }

   private void openWebPage(String trafficUrl2, String string) {
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);
		// WebViewActivity receives the page under "url" and the title under "title".
		intent.putExtra("url", trafficUrl2);
		intent.putExtra("title", string);
		startActivity(intent);
}

private void buildItems()
   {
       items = new ArrayList<Map<String, Object>>();
       int icons[] = { R.drawable.airport_telephone, R.drawable.airport_bus_icon };
       String names[] = getResources().getStringArray(R.array.airport_basic_info);
       // The loop runs over icons.length, which is 2, so the string array needs at least two names
       // or names[i] throws ArrayIndexOutOfBoundsException.
       for (int i = 0; i < icons.length; i++)
       {
       Map<String, Object> item = new HashMap<String, Object>();
           item.put(iconKey, icons[i]);
           item.put(itemNameKey, names[i]);
           items.add(item);
       }
   }

   private void initTitleBar()
   {
       CommonTitleBar mBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
       mBar.setReturnOrRefreshClick(systemBack);
       mBar.setReturn(true);
       mBar.setLogoVisible(false);
       mBar.setTitle("基础信息");
   }

}
