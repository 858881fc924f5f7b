/*
 * Lets the user pick a pickup or drop-off address for a car service, either from a server list of
 * frequent addresses (optionally headed by the current location) or from a keyword search within
 * the selected city. On create it reads the service parameters from the intent, requests the
 * address history, starts an AMap location fix that re-requests the history with coordinates once,
 * and starts a 400 ms polling runnable that searches after typing settles. A list tap with usable
 * coordinates posts a CarServiceEvent.SelectCityData on the default EventBus, records the choice
 * on the server and finishes. Which adapter is installed decides whether tapped positions index
 * searchResult or addressResult, so both must match what the list shows.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.AddressListAdapter;
import com.norsabex.android.msky.carservice.adapter.SearchAddressAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sCarServiceSearch;
import com.norsabex.android.msky.carservice.c2s.C2sDeleteAddressRuler;
import com.norsabex.android.msky.carservice.c2s.C2sGetAddressRuler;
import com.norsabex.android.msky.carservice.c2s.C2sRecordAddressRuler;
import com.norsabex.android.msky.carservice.s2c.AddrListForSearch;
import com.norsabex.android.msky.carservice.s2c.S2cDeleteAddressRuler;
import com.norsabex.android.msky.carservice.s2c.S2cGetAddressRuler;
import com.norsabex.android.msky.carservice.s2c.S2cRecordAddressRuler;
import com.norsabex.android.msky.carservice.s2c.S2cSearchAddressRuler;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 接/送机--选择地址
 */
public class CarServiceSelectAddressActivity extends AbstractActivity {

    /**
     * The activity itself, used as the context for dialogs and list adapters.
     */
    private Context context;
    private ListView addressListView;
    private EditText searchInput;
    private TextView currentCityView;
    private TextView noAddressView;
    private RelativeLayout clearHistoryLayout;
    /**
     * Last search response; while a SearchAddressAdapter is installed, tapped positions index its
     * getAddrList().
     */
    private S2cSearchAddressRuler searchResult;

    /**
     * Last history response; when its location is non-null the list shows it at position 0 and
     * history entries shift down by one, which the click handler mirrors.
     */
    private S2cGetAddressRuler addressResult;

    /**
     * Comes from the intent's CarServiceParam or from the city picker; while it is null
     * requestAddressHistory sends nothing.
     */
    private String cityCode;
    private String cityName;
    /**
     * Latitude and longitude as strings from the first successful location fix; both stay null
     * until then and are what a tap on the location row sends.
     */
    private String latitude;
    private String longitude;
    /**
     * Set after the first successful fix so that any later callback is ignored.
     */
    private boolean locationResolved = false;

    private CarServiceParam serviceParam;
    /**
     * Read from the intent extras and copied into every posted SelectCityData.
     */
    private int serviceId;

    // 定位地址是否已显示在列表中
    private boolean locationShown = false;
    private AMapLocationClient locationClient = null;
    /**
     * Set in onDestroy; inputWatcher checks it and stops rescheduling itself.
     */
    private Boolean destroyed = false;

    /**
     * Text the watcher saw on its previous tick, compared against the current text to detect that
     * typing has paused.
     */
    private String lastKeyword = "";
    /**
     * Last keyword a search was started for, so settled text is not searched twice.
     */
    private String searchedKeyword = "";
    /**
     * Written by inputWatcher on each tick and read by afterTextChanged to decide whether to
     * search at once.
     */
    private boolean inputStable = false;
    /**
     * Runs inputWatcher; its queue is cleared in onDestroy.
     */
    private Handler handler = new Handler();

    //定位
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    if (!locationResolved) {
                        latitude = Double.toString(amapLocation.getLatitude());
                        longitude = Double.toString(amapLocation.getLongitude());
                        locationClient.stopLocation();
                        requestAddressHistory();
                        locationResolved = true;
                    }
                } else {
                    SystemLog.error("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    // 每400ms检查一次输入框内容是否保持不变
    private Runnable inputWatcher = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            inputStable = false;
            if (lastKeyword == null) {
                lastKeyword = "";
            }
            // inputStable turns true only when the text is unchanged across two ticks 400 ms
            // apart, and text that has settled is searched once. For example, typing at
            // 0 ms makes the 400 ms tick see a change (false), and an unchanged 800 ms tick sets
            // it true.
            if (lastKeyword.equals(searchInput.getText().toString())) {
                inputStable = true;
                // Searches only when the settled text differs from searchedKeyword and a city name
                // is shown; empty text is marked as searched but not sent. Example: the user types
                // "abc" and pauses, one tick finds "abc" unchanged, searchedKeyword "" differs, so
                // it becomes "abc" and a search runs; later ticks see it equals searchedKeyword
                // and do nothing.
                if (!lastKeyword.equals(searchedKeyword) && !currentCityView.getText().toString().equals("")) {
                    searchedKeyword = lastKeyword;
                    if (!lastKeyword.equals("")) {
                        searchAddress();
                    }
                }
            }
            // Saved for comparison on the next tick.
            lastKeyword = searchInput.getText().toString();
            handler.postDelayed(this, 400);
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.carservice_choose_address);
        context = this;
        Intent intent = this.getIntent();
        if (intent != null) {
            // The CarServiceParam and serviceId extras are read from the launching intent's
            // bundle.
            serviceParam = (CarServiceParam) intent.getExtras().getSerializable("CarServiceParam");
            serviceId = intent.getExtras().getInt("serviceId");
        }
        // The city is adopted only when both its name and code are present; otherwise cityCode
        // stays null and no history is requested until a city is chosen.
        if (serviceParam != null && serviceParam.getCityName() != null && serviceParam.getCityCode() != null) {
            cityName = serviceParam.getCityName();
            cityCode = serviceParam.getCityCode();
        }
        // This first history request carries no coordinates; the location listener requests again
        // once a fix arrives.
        requestAddressHistory();
        startLocating();
        initTitleBar();
        initViews();
        // Posted after initViews because the watcher reads searchInput and currentCityView.
        handler.postDelayed(inputWatcher, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchInput, 2);
            }
        }, 200);
        clearHistoryLayout.setVisibility(View.GONE);
        locationShown = false;
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        getLayoutInflater();
        RelativeLayout changeCityLayout = (RelativeLayout) findViewById(R.id.change_city_rel);
        currentCityView = (TextView) findViewById(R.id.current_city);
        noAddressView = (TextView) findViewById(R.id.no_address_to_display);
        clearHistoryLayout = (RelativeLayout) findViewById(R.id.carservice_clear_history);
        addressListView = (ListView) findViewById(R.id.address_listview);
        searchInput = (EditText) findViewById(R.id.search_word);
        // Asks for confirmation first; only the positive button's callback deletes, the negative
        // one has no action.
        clearHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showMaterialDialog(
                        context,
                        context.getResources().getString(R.string.tip),
                        "您确定要删除所有历史记录？", context.getResources().getString(
                                R.string.dialog_ok), context.getResources().getString(
                                R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                deleteHistory();
                            }
                        }, null);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // 检测是否正在输入
            @Override
            public void afterTextChanged(Editable arg0) {
                if (currentCityView.getText().toString().equals("")) {
                    return;
                }
                if (searchInput.getText().toString().equals("")) {
                    requestAddressHistory();
                    clearHistoryLayout.setVisibility(View.VISIBLE);
                } else if (inputStable) {
                    searchAddress();
                }
            }
        });
        // Both the text watcher and inputWatcher skip searching while this label is empty.
        if (cityName != null) {
            currentCityView.setText(cityName);
        }
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The installed adapter type tells which response the tapped position refers to.
                if (addressListView.getAdapter() instanceof SearchAddressAdapter) {
                    // The address is recorded on the server before its coordinates are checked.
                    recordAddress(searchResult.getAddrList().get(position));
                    String addrDetail = searchResult.getAddrList().get(position).getAddress();
                    String latitude = searchResult.getAddrList().get(position).getLat();
                    String longitude = searchResult.getAddrList().get(position).getLng();
                    String addrLabel = searchResult.getAddrList().get(position).getAddrName();
                    // The event is posted and the page closed only when both coordinates are
                    // non-empty; otherwise a toast is shown and the page stays open.
                    if (null != latitude && !"".equals(latitude) && null != longitude && !"".equals(longitude)) {
                        EventBus.getDefault().post(new CarServiceEvent.SelectCityData(addrLabel, addrDetail, latitude, longitude, serviceId));
                        requestAddressHistory();
                        finish();
                    } else {
                        UmeSystem.showToast(getApplicationContext(), "经纬度获取失败，请稍后再试");
                    }
                } else if (addressListView.getAdapter() instanceof AddressListAdapter) {
                    // Without a location row, positions map directly to history entries.
                    if (addressResult.getLocation() == null) {
                        String addrDetail = addressResult.getHistoryList().get(position).getAddrDetail();
                        String lat = addressResult.getHistoryList().get(position).getLat();
                        String lng = addressResult.getHistoryList().get(position).getLng();
                        String addrId = addressResult.getHistoryList().get(position).getAddrId();
                        String addrLabel = addressResult.getHistoryList().get(position).getAddrLabel();
                        if (null != lat && !"".equals(lat) && null != lng && !"".equals(lng)) {
                            EventBus.getDefault().post(new CarServiceEvent.SelectCityData(addrLabel, addrDetail, lat, lng, serviceId));
                            AddrListForSearch addr2Record = new AddrListForSearch(addrLabel, addrDetail, addrId, lat,
                                    lng);
                            recordAddress(addr2Record);
                        } else {
                            UmeSystem.showToast(getApplicationContext(), "经纬度获取失败，请稍后再试");
                            return;
                        }
                    } else if (position == 0) {
                        String addrDetail = addressResult.getLocation().getAddrDetail();
                        String addrLabel = addressResult.getLocation().getAddrLabel();
                        String addrId = addressResult.getLocation().getAddrId();
                        AddrListForSearch addr4Record = new AddrListForSearch(addrLabel, addrDetail, addrId, latitude,
                                longitude);
                        recordAddress(addr4Record);
                        if (null != latitude && !"".equals(latitude) && null != longitude && !"".equals(longitude)) {
                            EventBus.getDefault().post(new CarServiceEvent.SelectCityData(addrLabel, addrDetail, latitude, longitude, serviceId));
                        } else {
                            UmeSystem.showToast(getApplicationContext(), "经纬度获取失败，请稍后再试");
                            return;
                        }
                    } else {
                        String addrDetail = addressResult.getHistoryList().get(position - 1).getAddrDetail();
                        String lat = addressResult.getHistoryList().get(position - 1).getLat();
                        String lng = addressResult.getHistoryList().get(position - 1).getLng();
                        String addrLabel = addressResult.getHistoryList().get(position - 1).getAddrLabel();
                        String addrId = addressResult.getHistoryList().get(position - 1).getAddrId();
                        if (null != lat && !"".equals(lat) && null != lng && !"".equals(lng)) {
                            EventBus.getDefault().post(new CarServiceEvent.SelectCityData(addrLabel, addrDetail, lat, lng, serviceId));
                        } else {
                            UmeSystem.showToast(getApplicationContext(), "经纬度获取失败，请稍后再试");
                            return;
                        }
                        AddrListForSearch addr2Record = new AddrListForSearch(addrLabel, addrDetail, addrId, lat, lng);
                        recordAddress(addr2Record);
                    }
                    // Reached only after an event was posted, since each failed coordinate check
                    // returns early.
                    finish();
                }
            }
        });

        addressListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {  //当开始滑动时，隐藏输入法
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    InputMethodManager mInputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (mInputMethodManager.isActive()) {
                        mInputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Opens the city picker with the service id and, if known, the located city; request code
        // 5001 is matched in onActivityResult.
        changeCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("serviceId", serviceParam.getServiceId());
                intent.setClass(CarServiceSelectAddressActivity.this, CarServiceChangeCityActivity.class);
                if (addressResult != null && addressResult.getLocation() != null) {
                    intent.putExtra("cityCode", addressResult.getLocation().getCityCode());
                    intent.putExtra("cityName", addressResult.getLocation().getCityName());
                }
                startActivityForResult(intent, 5001);
            }
        });
    }

    /**
     * A null response hides the list and the clear button. Otherwise it hides the no-address
     * message, shows the clear button only when there are history entries and installs a new
     * AddressListAdapter, which switches item taps to history mode; callers make the list visible.
     */
    private void showHistory(S2cGetAddressRuler addressResult) {
        if (addressResult == null) {
            addressListView.setVisibility(View.GONE);
            clearHistoryLayout.setVisibility(View.GONE);
        } else {
            noAddressView.setVisibility(View.GONE);
            if (addressResult.getHistoryList() == null || addressResult.getHistoryList().size() == 0) {
                clearHistoryLayout.setVisibility(View.GONE);
            } else {
                clearHistoryLayout.setVisibility(View.VISIBLE);
            }
            addressListView.setDividerHeight(0);
            AddressListAdapter addressListAdapter = new AddressListAdapter(context, addressResult);
            addressListView.setAdapter(addressListAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5001:
                searchInput.setText("");
                if (data != null) {
                    if (data.getExtras().getString("cityName") != null) {
                        cityName = data.getExtras().getString("cityName");
                        currentCityView.setText(cityName);
                    }
                    if (data.getExtras().getString("cityName") != null) {
                        cityName = data.getExtras().getString("cityName");
                    }
                    if (data.getExtras().getString("cityCode") != null) {
                        cityCode = data.getExtras().getString("cityCode");
                    }
                    requestAddressHistory();
                }
                break;
        }
    }

    /**
     * A non-null address list installs a SearchAddressAdapter, switching item taps to search mode;
     * otherwise a no-match message replaces the list.
     */
    private void showSearchResult(S2cSearchAddressRuler sRuler) {
        if (sRuler != null && sRuler.getAddrList() != null) {
            addressListView.setVisibility(View.VISIBLE);
            SearchAddressAdapter searchAddressAdapter = new SearchAddressAdapter(context, sRuler);
            clearHistoryLayout.setVisibility(View.GONE);
            addressListView.setAdapter(searchAddressAdapter);
        } else {
            noAddressView.setText("没有匹配地址");
            noAddressView.setVisibility(View.VISIBLE);
            addressListView.setVisibility(View.GONE);
            clearHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the title bar with a return button wired to systemBack, no logo and a fixed title.
     */
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择地址");
    }

    //请求常用地址
    private void requestAddressHistory() {
        C2sGetAddressRuler c2sAddr = new C2sGetAddressRuler();
        if (cityCode != null) {
            c2sAddr.setCityCode(cityCode);
            c2sAddr.setLat(latitude);
            c2sAddr.setLng(longitude);
            UmeHttp.defaultRequest().pid("1090011").data(c2sAddr).request(new RequestCallback<S2cGetAddressRuler>(this, false) {
                @Override
                public void onRequestSuccess(S2cGetAddressRuler addressResult, boolean paseFailed) {
                    handleAddressResponse(addressResult);
                }
            });
        }
    }

    //发送搜索地址请求
    private void searchAddress() {
        C2sCarServiceSearch c2sSearch = new C2sCarServiceSearch();
        c2sSearch.setCityName(cityCode);
        c2sSearch.setAddr(searchInput.getText().toString());
        searchedKeyword = searchInput.getText().toString();
        UmeHttp.defaultRequest().pid("1090012").data(c2sSearch).request(new RequestCallback<S2cSearchAddressRuler>(this, false) {
            @Override
            public void onRequestSuccess(S2cSearchAddressRuler sRuler, boolean paseFailed) {
                handleSearchResponse(sRuler);
            }
        });
    }


    //删除常见地址
    private void deleteHistory() {
        C2sDeleteAddressRuler c2sDelete = new C2sDeleteAddressRuler();
        c2sDelete.setCityCode(cityCode);
        UmeHttp.defaultRequest().pid("1090004").data(c2sDelete).request(new RequestCallback<S2cDeleteAddressRuler>(this, false) {
            @Override
            public void onRequestSuccess(S2cDeleteAddressRuler delRuler, boolean paseFailed) {
                handleDeleteResult(delRuler);
            }
        });
    }

    // 选择地址后，用记录地址的接口，给服务器传入选择的地址
    private void recordAddress(AddrListForSearch address) {
        C2sRecordAddressRuler c2sRecord = new C2sRecordAddressRuler();
        c2sRecord.setAddrDetail(address.getAddress());
        c2sRecord.setAddrId(address.getId());
        c2sRecord.setAddrLabel(address.getAddrName());
        c2sRecord.setCityCode(cityCode);
        c2sRecord.setCityName(cityName);
        c2sRecord.setLat(address.getLat());
        c2sRecord.setLng(address.getLng());
        UmeHttp.defaultRequest().pid("1090010").data(c2sRecord).request(new RequestCallback<S2cRecordAddressRuler>(this, false) {
            @Override
            public void onRequestSuccess(S2cRecordAddressRuler recordRuler, boolean paseFailed) {
            }
        });
    }

    //处理删除地址响应
    private void handleDeleteResult(S2cDeleteAddressRuler delRuler) {
        if (delRuler != null) {
            if (delRuler.getErrno() == 1) {
                Toast.makeText(getApplicationContext(), "成功删除历史记录", Toast.LENGTH_SHORT).show();
                requestAddressHistory();
            } else {
                Toast.makeText(getApplicationContext(), "删除历史记录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //处理搜索地址响应
    private void handleSearchResponse(S2cSearchAddressRuler sRuler) {
        searchResult = sRuler;
        if (sRuler != null && sRuler.getAddrList() != null) {
            if (!searchInput.getText().toString().equals("")) {
                showSearchResult(sRuler);
                noAddressView.setVisibility(View.GONE);
                clearHistoryLayout.setVisibility(View.GONE);
            }
        } else if (sRuler == null || sRuler.getAddrList() == null) {
            noAddressView.setText("没有匹配的地址");
            addressListView.setVisibility(View.GONE);
            noAddressView.setVisibility(View.VISIBLE);
            clearHistoryLayout.setVisibility(View.GONE);
        }
    }

    //处理常见地址响应
    private void handleAddressResponse(S2cGetAddressRuler addressRuler) {
        // 从接口获取到的常去地址
        addressResult = addressRuler;
        // 如果定位地址的城市与选择的城市不相同，则隐藏定位地址
        if (addressResult != null && addressResult.getLocation() != null) {
            // The response object is shared by addressRuler and addressResult. Example: selected
            // city A, located city B, location row not shown: the location is cleared on that
            // object and only history is shown, so taps index history directly. Same city and not
            // yet shown: the list shows the location row and locationShown becomes true.
            if (cityCode != null) {
                if (!cityCode.equals(addressResult.getLocation().getCityCode())) {
                    if (!locationShown) {
                        addressRuler.setHistoryList(addressResult.getHistoryList());
                        addressRuler.setLocation(null);
                        locationShown = false;
                        showHistory(addressRuler);
                        return;
                    }
                } else if (addressResult != null && !locationShown) {
                    addressListView.setVisibility(View.VISIBLE);
                    showHistory(addressResult);
                    locationShown = true;
                    return;
                }
            } else {
                // With no selected city a toast is shown, and the response is still displayed
                // below.
                Toast.makeText(getApplicationContext(), "CityCode为空", Toast.LENGTH_LONG).show();
            }
        }
        // Reached when the response has no location, when cityCode is null, or when locationShown
        // was already true; the response is shown as received, with a location row if present, and
        // locationShown is reset.
        if (addressResult != null) {
            addressListView.setVisibility(View.VISIBLE);
            showHistory(addressResult);
            locationShown = false;
        }
    }

    public String getPageId() {
        return "109007";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            destroyed = true;
            locationClient.stopLocation();
            locationClient.onDestroy();
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
