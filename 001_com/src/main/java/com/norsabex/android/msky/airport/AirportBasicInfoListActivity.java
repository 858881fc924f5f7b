/*
 * Shows a fixed menu of airport basic-info entries and opens the screen matching the entry tapped.
 * buildItems turns parallel icon and name arrays into maps for a SimpleAdapter, and
 * BasicInfoItemClickListener, built with this activity, is the list's click listener.
 * onItemSelected maps the list position to a target. Position 0 opens AirportContainerActivity on
 * page 1. Position 1 opens the traffic URL passed in the intent in a web view, or the native
 * traffic list when no URL was passed.
 */
package com.norsabex.android.msky.airport;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.user.login.WebViewActivity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirportBasicInfoListActivity extends AbstractActivity{
    
    /**
     * Each map holds an icon resource id under iconKey and a display name under nameKey. The
     * adapter's from-array uses the same two keys, so the two must stay in step.
     */
    private List<Map<String, Object>>items;
    
    private ListView listView;
    
    private SimpleAdapter adapter;
    
    private final String iconKey = "ICON_ID";
    
    private final String nameKey = "ITEM_NAME";
    
    private String trafficUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.d("AirportBasicInfoListActivity" , "onCreate()");
        setContentView(R.layout.validate_service_layout);
        initTitleBar();
        listView = (ListView)findViewById(R.id.lv_validate);
        setupList();
        
        // trafficUrl is read after the list is set up. That order is fine because it is only read
        // when an item is tapped.
        trafficUrl = getIntent().getStringExtra("airportTrafficUrl");
    }
    
    private void setupList(){
        buildItems();
        adapter = new SimpleAdapter(this , items , R.layout.validate_service_item , new String[]{iconKey , nameKey} , new int[]{R.id.iv_icon , R.id.tv_title});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BasicInfoItemClickListener(this));
    }
    
    final void onItemSelected(int position){
        
        Intent intent = new Intent();
        // Positions follow the order of the icons array in buildItems: 0 for the first icon, 1 for
        // the second. Any other position does nothing.
        switch (position) {
        case 0:
            intent.setClass(this, AirportContainerActivity.class);
            // AirportContainerActivity reads "pos" and selects that page once its tabs load, so 1
            // opens its second page.
            intent.putExtra("pos", 1);
            startActivity(intent);
            break;
        case 1:                                             //机场交通
            // An empty or missing URL falls back to the native screen.
            if(StringUtils.isEmpty(trafficUrl)){
                // Type 0 makes AirportTrafficAndBoardingGateActivity show traffic lines. Its
                // default type of 1 shows boarding gates instead.
                intent.putExtra("type", 0);
                intent.setClass(this, AirportTrafficAndBoardingGateActivity.class);
                startActivity(intent);
            }else{
                openWebView(trafficUrl, "机场交通");
            }
            break;
        default:
            break;
        }
    }
    
    private void openWebView(String url,String title){
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        startActivity(intent);
    }
    
    private void buildItems(){
        items = new ArrayList<Map<String,Object>>();
        int[] icons =new int[]{R.drawable.airport_telephone,R.drawable.airport_bus_icon};
        // The loop runs icons.length times, which is 2 here, so the airport_basic_info string
        // array must hold at least two names. With fewer, names[i] would throw
        // ArrayIndexOutOfBoundsException, and any extra names are ignored.
        String[] names = getResources().getStringArray(R.array.airport_basic_info);
        for(int i = 0 ; i < icons.length ; i++){
            Map<String, Object>item = new HashMap<String, Object>();
            item.put(iconKey, icons[i]);
            item.put(nameKey, names[i]);
            items.add(item);
        }
    }
    
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("基础信息");
    }
}
