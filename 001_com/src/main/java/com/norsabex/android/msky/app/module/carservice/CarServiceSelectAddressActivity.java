/*
 * Address picker for the current city, which shows saved address history, searches addresses by
 * the typed keyword, clears history and lets the user switch city. onCreate takes the city from
 * the CarServiceParam extra, requests history, starts an AMap location client, builds the views
 * and posts locateRunnable after one second. Each server call goes through OkHttpWrapper with its
 * own callback object, and onHistoryResult, onSearchResult and showDeleteResult are the
 * package-visible handlers for the results. cityCode and cityName are shared by every request, lat
 * and lng go with the history request, and historyShown records whether history was last displayed
 * through the matching-city path.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.carservice.adapter.AddressListAdapter;
import com.norsabex.android.msky.carservice.adapter.SearchAddressAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.c2s.C2sCarServiceSearch;
import com.norsabex.android.msky.carservice.c2s.C2sDeleteAddressRuler;
import com.norsabex.android.msky.carservice.c2s.C2sGetAddressRuler;
import com.norsabex.android.msky.carservice.c2s.C2sRecordAddressRuler;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.s2c.AddrListForSearch;
import com.norsabex.android.msky.carservice.s2c.S2cDeleteAddressRuler;
import com.norsabex.android.msky.carservice.s2c.S2cGetAddressRuler;
import com.norsabex.android.msky.carservice.s2c.S2cRecordAddressRuler;
import com.norsabex.android.msky.carservice.s2c.S2cSearchAddressRuler;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 选择地址
 */

public class CarServiceSelectAddressActivity extends AbstractActivity {

    private String cityCode;
    private String cityName;
    Context context;
    ListView addressListView;
    TextView noAddressTips;
    TextView currentCityText;
    EditText searchEdit;
    String lng; // 经度
    String lat; // 纬度
    CarServiceParam carServiceParam;// 车服中心的数据
    RelativeLayout clearHistoryLayout;
    S2cSearchAddressRuler searchRuler;
    S2cGetAddressRuler historyRuler;
    boolean locationPending = false;
    String keyword = "";
    boolean searching = false;
    /**
     * Created with the activity; it runs locateRunnable and is emptied of all pending posts in
     * onDestroy.
     */
    Handler handler = new Handler();
    private boolean historyShown = false;
    AMapLocationClient locationClient = null;
    /**
     * A boxed Boolean that onDestroy sets to true.
     */
    Boolean destroyed = false;
    /**
     * Built at field initialisation with this activity, and attached to each location client that
     * initLocation creates.
     */
    private AMapLocationListener locationListener = new CarServiceLocationListener(this);

    Runnable locateRunnable = new LocateRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_choose_address);
        context = this;
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            carServiceParam = (CarServiceParam) bundle
                    .getSerializable("CarServiceParam");
        }
        // The city is taken only when both name and code are present; otherwise both stay null and
        // requestHistory sends nothing.
        if (carServiceParam != null && carServiceParam.getCityName() != null &&
                carServiceParam.getCityCode() != null) {
            cityName = carServiceParam.getCityName();
            cityCode = carServiceParam.getCityCode();
        }
        // History is requested before the views exist. This is possible because requestHistory
        // only builds and sends the request and touches no views.
        requestHistory();
        initLocation();
        initTitleBar();
        initViews();
        // The delayed post is removed by onDestroy if it has not yet run.
        handler.postDelayed(locateRunnable, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, a search runnable is posted 200 ms later on the search box. The
        // clear-history button is hidden and historyShown is reset, so the next history result is
        // shown again.
        searchEdit.postDelayed(new SearchDelayRunnable(this), 200);
        clearHistoryLayout.setVisibility(View.GONE);
        historyShown = false;
    }

    void initLocation() {
        // An existing client is stopped and destroyed first so that only one client reports to the
        // shared listener.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // The client is built on the application context rather than the activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * 初始化视图的逻辑
     */
    private void initViews() {
        this.getLayoutInflater();

        RelativeLayout changeCityLayout = (RelativeLayout) this
                .findViewById(R.id.change_city_rel);
        currentCityText = (TextView) this
                .findViewById(R.id.current_city); // 当前城市
        noAddressTips = (TextView) this
                .findViewById(R.id.no_address_to_display); // 当前城市中没地址的提示
        clearHistoryLayout = (RelativeLayout) this
                .findViewById(R.id.carservice_clear_history);// 清空历史按钮
        addressListView = (ListView) this
                .findViewById(R.id.address_listview); // 地址列表
        searchEdit = (EditText) this.findViewById(R.id.search_word);
        clearHistoryLayout.setOnClickListener(new ClearHistoryClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        // When no city came in the param, the label keeps its layout text.
        if (cityName != null) {
        currentCityText.setText(cityName);
        }
        addressListView.setOnItemClickListener(new AddressItemClickListener(this));
        addressListView.setOnScrollListener(new AddressListScrollListener(this));
        changeCityLayout.setOnClickListener(new ChangeCityClickListener(this));

    }

    /**
     * A null result hides the list and the clear button but leaves noAddressTips unchanged.
     * Otherwise the tip is hidden, the clear button shows only if the history list is non-empty,
     * and a fresh AddressListAdapter is built from the whole result. List visibility is left to
     * the caller.
     */
    private void showHistory(S2cGetAddressRuler result) {
        if (result == null) {
            addressListView.setVisibility(View.GONE);
            clearHistoryLayout.setVisibility(View.GONE);
        } else {
            noAddressTips.setVisibility(View.GONE);
            if (result.getHistoryList() == null
                    || result.getHistoryList().size() == 0) {
                clearHistoryLayout.setVisibility(View.GONE);
            } else {
                clearHistoryLayout.setVisibility(View.VISIBLE);
            }
            addressListView.setDividerHeight(0);
            AddressListAdapter adapter = new AddressListAdapter(
                    context, result);
            addressListView.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 5001. It clears the search box, takes the city name and code from
        // the returned extras when each is present, and requests history again even when the city
        // did not change. A null data intent leaves everything but the search box as it was.
        if (requestCode == 5001) {
            searchEdit.setText("");
            if (data != null) {
                if (data.getExtras().getString("cityName") != null) {
                    cityName = data.getExtras().getString("cityName");
                    currentCityText.setText(cityName);
                }
                if (data.getExtras().getString("cityName") != null) {
                    cityName = data.getExtras().getString("cityName");

                }
                if (data.getExtras().getString("cityCode") != null) {
                    cityCode = data.getExtras().getString("cityCode");

                }
                requestHistory();
            }

        }
    }

    /**
     * 展示搜索结果
     *
     * @param result
     */
    private void showSearchResult(S2cSearchAddressRuler result) {
        // A non-null but empty address list still gets an adapter, so the result is an empty list
        // rather than the "no match" tip.
        if (result != null && result.getAddrList() != null) {
            addressListView.setVisibility(View.VISIBLE);
            SearchAddressAdapter adapter = new SearchAddressAdapter(context, result);
            clearHistoryLayout.setVisibility(View.GONE);
            addressListView.setAdapter(adapter);
        } else {
            noAddressTips.setText("没有匹配地址");
            noAddressTips.setVisibility(View.VISIBLE);
            addressListView.setVisibility(View.GONE);
            clearHistoryLayout.setVisibility(View.GONE);
        }

    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("选择地址");
    }

    /**
     * 请求当前城市的历史地址
     */
   final void requestHistory() {
        // With no city code, no request is made at all and the history area stays as it is.
        if (cityCode != null) {
            C2sGetAddressRuler param = new C2sGetAddressRuler();
            param.setCityCode(cityCode);
            param.setLat(lat);
            param.setLng(lng);
            AddressHistoryCallback callback = new AddressHistoryCallback(CarServiceSelectAddressActivity.this);
            OkHttpWrapper wrapper = new OkHttpWrapper(CarServiceSelectAddressActivity.this);
            wrapper.setCallBack(callback);
            // Service code 1090011; the reply arrives as S2cGetAddressRuler through
            // AddressHistoryCallback.
            wrapper.request(S2cGetAddressRuler.class, "1090011", false, param);
        }
    }

    /**
     * 按照用户的关键字搜索。
     */
    final void requestSearch() {
        // The keyword is read from the search box at call time, not from the keyword field.
        C2sCarServiceSearch param = new C2sCarServiceSearch();
        param.setCityName(cityCode);
        param.setAddr(searchEdit.getText().toString());
        AddressSearchCallback asc= new AddressSearchCallback(CarServiceSelectAddressActivity.this);
        OkHttpWrapper wrapper = new OkHttpWrapper(CarServiceSelectAddressActivity.this);
        wrapper.setCallBack(asc);
        wrapper.request(S2cSearchAddressRuler.class,"1090012",false,param);
    }

    /**
     * 删去用户记录
     */
    final void requestDeleteHistory() {
        // Deletes the saved history for the current city code with service code 1090004, and the
        // reply goes to AddressDeleteCallback.
        C2sDeleteAddressRuler param = new C2sDeleteAddressRuler();
        param.setCityCode(cityCode);
        AddressDeleteCallback ac = new AddressDeleteCallback(CarServiceSelectAddressActivity.this);
        OkHttpWrapper wrapper = new OkHttpWrapper(CarServiceSelectAddressActivity.this);
        wrapper.setCallBack(ac);
        wrapper.request(S2cDeleteAddressRuler.class,"1090004",false,param);
    }

    /**
     * Saves the chosen search item as a history entry. The entry takes its address, id, label and
     * coordinates from the item and its city from the activity's current cityCode and cityName,
     * and is sent with service code 1090010.
     */
    void recordAddress(AddrListForSearch item) {
        C2sRecordAddressRuler param = new C2sRecordAddressRuler();
        param.setAddrDetail(item.getAddress());
        param.setAddrId(item.getId());
        param.setAddrLabel(item.getAddrName());
        param.setCityCode(cityCode);
        param.setCityName(cityName);
        param.setLat(item.getLat());
        param.setLng(item.getLng());
        AddressRecordCallback ac = new AddressRecordCallback(CarServiceSelectAddressActivity.this);
        OkHttpWrapper wrapper = new OkHttpWrapper(CarServiceSelectAddressActivity.this);
        wrapper.setCallBack(ac);
        wrapper.request(S2cRecordAddressRuler.class,"1090010",false,param);
    }

    /**
     * 显示删除记录返回结果
     *
     * @param result 删除结果
     */
    void showDeleteResult(S2cDeleteAddressRuler result) {
        // A null result does nothing. Errno 1 counts as success and refetches history so the
        // cleared list is redisplayed, and any other errno shows a failure toast.
        if (result != null) {
            if (result.getErrno() == 1) {
                Toast.makeText(getApplicationContext(), "成功删除历史记录", Toast.LENGTH_SHORT)
                        .show();
                requestHistory();
            } else {
                Toast.makeText(getApplicationContext(), "删除历史记录失败",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示查询结果
     *
     * @param result 搜索结果
     */
    void onSearchResult(S2cSearchAddressRuler result) {
        // The result is stored even when it is not displayed. When the address list is present, it
        // is shown only while the search box is non-empty, so a reply that arrives after the box
        // was cleared does not replace the history view.
        searchRuler = result;
        if (result == null || result.getAddrList() == null) {
            if (result == null || result.getAddrList() == null) {
                noAddressTips.setText("没有匹配的地址");
                addressListView.setVisibility(View.GONE);
                noAddressTips.setVisibility(View.VISIBLE);
                clearHistoryLayout.setVisibility(View.GONE);
            }
        } else {
            if (!searchEdit.getText().toString().equals("")) {
                showSearchResult(result);
                noAddressTips.setVisibility(View.GONE);
                clearHistoryLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decides how a history reply is shown from the located city, the current cityCode and
     * historyShown. Example: the current code is "A" and the reply's location code is also "A".
     * The first reply makes the list visible, is shown and sets historyShown to true. A second
     * such reply skips both branches and reaches the bottom block, which shows it again and resets
     * the flag to false.
     */
    void onHistoryResult(S2cGetAddressRuler result) {
        historyRuler = result;
        if (historyRuler != null && historyRuler.getLocation() != null) {
            if (cityCode != null) {
                // When the reply's location lies in another city, the location is cleared from the
                // result before the history alone is shown, and historyShown stays false.
                if (!cityCode.equals(historyRuler.getLocation().getCityCode())) {
                    if (!historyShown) {
                        result.setHistoryList(historyRuler.getHistoryList());
                        result.setLocation(null);
                        historyShown = false;
                        showHistory(result);
                        return;
                    }
                } else if (historyRuler != null && !historyShown) {
                    addressListView.setVisibility(View.VISIBLE);
                    showHistory(historyRuler);
                    historyShown = true;
                    return;
                }
            } else {
                // With no city code, the toast is shown and the code still falls through to show
                // the history below.
                Toast.makeText(getApplicationContext(), "CityCode为空", Toast.LENGTH_LONG).show();
            }
        }
        // Reached when the reply has no location, when the city code is null, or when historyShown
        // was already true in either city branch.
        if (historyRuler != null) {

            addressListView.setVisibility(View.VISIBLE);
            showHistory(historyRuler);
            historyShown = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The flag is set first. Any exception, such as a missing location client, is printed
            // and not rethrown. removeCallbacksAndMessages(null) drops every pending post on the
            // handler, including locateRunnable.
            destroyed = true;
            locationClient.stopLocation();
            locationClient.onDestroy();
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
