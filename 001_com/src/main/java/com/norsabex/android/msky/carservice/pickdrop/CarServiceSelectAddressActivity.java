/*
 * Lets the user pick an address from a per-city history list or from a keyword search, and returns
 * the choice to the caller as RESULT_OK extras distinctAddress, detailAddress, lat and lng. On
 * creation it reads the city from the CarServiceParam extra, requests history, starts a location
 * fix and schedules delayedStartTask. A non-empty edit restarts location and defers a search
 * through the searchPending flag; clearing the text reloads history. The network callbacks and the
 * location listener hold the activity weakly and pass replies to handleHistoryResult,
 * handleSearchResult and showDeleteResult. Those methods swap the list adapter, and the adapter
 * decides which response an item click reads from.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.AddressHistoryAdapter;
import com.norsabex.android.msky.carservice.adapter.AddressSearchAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sCarServiceSearch;
import com.norsabex.android.msky.carservice.c2s.C2sDeleteAddressRuler;
import com.norsabex.android.msky.carservice.c2s.C2sGetAddressRuler;
import com.norsabex.android.msky.carservice.c2s.C2sRecordAddressRuler;
import com.norsabex.android.msky.carservice.s2c.AddrListForHis;
import com.norsabex.android.msky.carservice.s2c.AddrListForSearch;
import com.norsabex.android.msky.carservice.s2c.S2cDeleteAddressRuler;
import com.norsabex.android.msky.carservice.s2c.S2cGetAddressRuler;
import com.norsabex.android.msky.carservice.s2c.S2cRecordAddressRuler;
import com.norsabex.android.msky.carservice.s2c.S2cSearchAddressRuler;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Request;

public class CarServiceSelectAddressActivity extends AbstractActivity {
	Context context;
	RelativeLayout clearHistoryLayout;
	EditText searchInput;
	ListView listView;
	TextView currentCityView;
	private TextView noAddressView;
	CarServiceParam carServiceParam;
	private String cityName;
	private String cityCode;
	/**
	 * Holds the last history response. While the history adapter is shown, item clicks index its
	 * history list by position.
	 */
	S2cGetAddressRuler addressRuler;
	/**
	 * Holds the last search response. While the search adapter is shown, item clicks index its
	 * address list by position.
	 */
	S2cSearchAddressRuler searchRuler;
	/**
	 * Each non-empty edit sets this flag. delayedStartTask clears it and sends a search.
	 */
	boolean searchPending = false;
	/**
	 * Holds the last text seen by the watcher. It starts empty, so the first non-empty edit counts
	 * as a change. The location listener reloads history only while it is empty.
	 */
	String keyword = "";
	/**
	 * Stays false until the first fix. The first fix only stores coordinates; each later fix that
	 * differs also may reload history.
	 */
	boolean locationFound = false;
	/**
	 * lat and lng hold the latest fix as strings. They are null until a fix arrives and are sent
	 * unchanged with history requests.
	 */
	String lat;
	String lng;
	Handler handler=new Handler();
	/**
	 * handleHistoryResult sets this after showing history for the current city. onResume and the
	 * other display branches clear it.
	 */
	private boolean ishistory=false;
	AMapLocationClient locationClient=null;
	/**
	 * onDestroy sets this so that later text edits no longer create location clients.
	 */
	Boolean destroyed=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carservice_choose_address);
		context = this;
		Intent intent = getIntent();
		if (intent != null) {
			carServiceParam = (CarServiceParam) intent.getExtras().getSerializable("CarServiceParam");
		}
		// City name and code are taken only when both are present. Otherwise cityCode stays null
		// and requestHistory sends nothing.
		if (carServiceParam != null && carServiceParam.getCityName() != null && carServiceParam.getCityCode() != null) {
			cityName = carServiceParam.getCityName();
			cityCode = carServiceParam.getCityCode();
		}
		// Runs before startLocation, so lat and lng are still null in this first history request.
		requestHistory();
		startLocation();
		initTitleBar();
		
		initViews();
		// Runs delayedStartTask once after one second. It searches only if an edit has already set
		// searchPending.
		handler.postDelayed(delayedStartTask, 1000);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		searchInput.postDelayed(new Runnable() {
			@Override public void run() {
				searchInput.requestFocus();
				InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				manager.showSoftInput(searchInput, 0);
			}
		}, 200);

		// Each resume hides the clear-history row and resets ishistory, so the next history reply
		// is handled as a first one.
		clearHistoryLayout.setVisibility(View.GONE);
		ishistory=false;
	}

	/**
	 * The listener stops and destroys the client after its first fix, so each client started here
	 * gives a single fix.
	 */
	private void startLocation() {
		locationClient = new AMapLocationClient(getApplicationContext());
		locationClient.setLocationListener(locationListener);
		locationClient.startLocation();
	}
	private void initViews() {
		
		getLayoutInflater();
		RelativeLayout changeCityLayout = (RelativeLayout) findViewById(R.id.change_city_rel);
		currentCityView = (TextView) findViewById(R.id.current_city);
		noAddressView = (TextView) findViewById(R.id.no_address_to_display);
		clearHistoryLayout = (RelativeLayout) findViewById(R.id.carservice_clear_history);
		listView = (ListView) findViewById(R.id.address_listview);
		searchInput = (EditText) findViewById(R.id.search_word);
		clearHistoryLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteHistory();
			}
		});
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// keyword is replaced before the comparison, so text equal to the previous keyword
				// does nothing.
				String text = searchInput.getText().toString();
				String lastKeyword = keyword;
				keyword = text;
				if (!lastKeyword.equals(keyword)) {
					// An empty box hides the no-match message and reloads history instead of
					// searching.
					if (keyword == null || keyword.equals("")) {
						noAddressView.setVisibility(View.GONE);
						requestHistory();
					} else {
						// 重新开始定位
						if (!destroyed) {
							// The previous client is stopped and destroyed before the field points
							// at a new one.
							if (locationClient != null) {
								locationClient.stopLocation();
								locationClient.onDestroy();
							}
							locationClient = new AMapLocationClient(getApplicationContext());
							locationClient.setLocationListener(locationListener);
							locationClient.startLocation();
						}
						
						// run() checks the flag before it is set for this edit. The first edit
						// only sets the flag; the second edit's run() sends a search with the text
						// as it is at that moment. The one-second task from onCreate can also pick
						// up a pending flag.
						delayedStartTask.run();
						searchPending = true;
					}
				}
			}
		});
		if (cityName != null) {
			currentCityView.setText(cityName);
		}
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				// The adapter currently on the list decides which response the clicked position
				// indexes.
				if (listView.getAdapter() instanceof AddressHistoryAdapter) {
					AddrListForHis address = addressRuler.getHistoryList().get(position);
					intent.putExtra("distinctAddress", address.getAddrLabel().trim());
					intent.putExtra("detailAddress", address.getAddrDetail().trim());
					intent.putExtra("lat", address.getLat().trim());
					intent.putExtra("lng", address.getLng().trim());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					AddrListForSearch address = searchRuler.getAddrList()
							.get(position);
					intent.putExtra("distinctAddress", address.getAddrName().trim());
					intent.putExtra("detailAddress", address.getAddress().trim());
					intent.putExtra("lat", address.getLat().trim());
					intent.putExtra("lng", address.getLng().trim());
					setResult(RESULT_OK, intent);
					finish();
					// finish() does not stop this method, so the chosen search result is still
					// recorded after the result is set.
					recordAddress(address);
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state hides the keyboard when a view has focus.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null&&imm!=null) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		changeCityLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						CarServiceSelectCityActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CarServiceParam", carServiceParam);
				intent.putExtras(bundle);
				// Request code 5001 is the one onActivityResult checks for.
				startActivityForResult(intent, 5001);
			}
		});
	}
	
	/**
	 * A null reply hides the list and the clear row. Otherwise the clear row shows only when the
	 * history list is non-empty. Callers decide whether the list itself is visible.
	 */
	private void showHistory(S2cGetAddressRuler addressRuler) {
//		获取不到数据
		if (addressRuler == null) {
			listView.setVisibility(View.GONE);
			clearHistoryLayout.setVisibility(View.GONE);
		} else {
			noAddressView.setVisibility(View.GONE);
			if (addressRuler.getHistoryList() == null
					|| addressRuler.getHistoryList().size() == 0) {
				clearHistoryLayout.setVisibility(View.GONE);
			} else{
				clearHistoryLayout.setVisibility(View.VISIBLE);
			}
			listView.setDividerHeight(0);
			AddressHistoryAdapter adapter;
			adapter = new AddressHistoryAdapter(
					context, addressRuler);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The search text is cleared on every return from the city picker, even when no data comes
		// back.
		if (requestCode == 5001) {
			searchInput.setText("");
			if (data != null) {
				// The new city name and code replace the old ones only when present, then history
				// reloads for the resulting cityCode.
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
				requestHistory();
			}
		}
	}

	/**
	 * A null reply or null list shows the no-match message and hides the list. Otherwise the
	 * search adapter replaces the current one, so item clicks read from searchRuler.
	 */
	private void showSearchResult(final S2cSearchAddressRuler aRuler) {
		if (aRuler == null || aRuler.getAddrList() == null) {
			noAddressView.setText("没有匹配地址");
			noAddressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			clearHistoryLayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			AddressSearchAdapter adapter;
			adapter = new AddressSearchAdapter(context,
					aRuler);
			clearHistoryLayout.setVisibility(View.GONE);
			listView.setAdapter(adapter);
		}
	}
	/*初始化TitleBar*/
	private void initTitleBar(){
		CommonTitleBar common_toolbar =(CommonTitleBar)findViewById(R.id.common_toolbar);
		common_toolbar.setReturnOrRefreshClick(systemBack);
		common_toolbar.setReturn(true);
		common_toolbar.setLogoVisible(false);
		common_toolbar.setTitle("选择地址");
	}
	/**
	 * Sends nothing while cityCode is null. Otherwise it posts the city and the current
	 * coordinates under service code 1090011, and HistoryRequestCallBack passes the reply to
	 * handleHistoryResult.
	 */
	final void requestHistory() {
		C2sGetAddressRuler request = new C2sGetAddressRuler();
		if (cityCode != null) {
			request.setCityCode(cityCode);
			request.setLat(lat);
			request.setLng(lng);
			HistoryRequestCallBack callBack = new HistoryRequestCallBack(this);
			OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
			okHttpWrapper.setCallBack(callBack);
			okHttpWrapper.request(S2cGetAddressRuler.class, "1090011", false, request);
		}
	}

	/**
	 * Reads the text at send time, which can be newer than the edit that scheduled the search. The
	 * reply reaches handleSearchResult only when it is non-null.
	 */
	final void requestSearch() {
		C2sCarServiceSearch request = new C2sCarServiceSearch();
		request.setCityName(cityCode);
		request.setAddr(searchInput.getText().toString());
		SearchRequestCallBack cb = new SearchRequestCallBack(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(cb);
		okHttpWrapper.request(S2cSearchAddressRuler.class, "1090012", false, request);
	}

	/**
	 * Asks for the history of the current cityCode to be deleted. showDeleteResult reloads the
	 * history when errno is 1.
	 */
	final void deleteHistory() {
		C2sDeleteAddressRuler request = new C2sDeleteAddressRuler();
		request.setCityCode(cityCode);
		DeleteHistoryCallBack cb = new DeleteHistoryCallBack(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(cb);
		okHttpWrapper.request(S2cDeleteAddressRuler.class, "1090004", false, request);
	}

	/**
	 * Records the chosen search result with the current city name and code. RecordAddressCallBack
	 * ignores the reply.
	 */
	private void recordAddress(AddrListForSearch address) {
		C2sRecordAddressRuler reqPramas = new C2sRecordAddressRuler();
		reqPramas.setAddrDetail(address.getAddress());
		reqPramas.setAddrId(address.getId());
		reqPramas.setAddrLabel(address.getAddrName());
		reqPramas.setCityCode(cityCode);
		reqPramas.setCityName(cityName);
		reqPramas.setLat(address.getLat());
		reqPramas.setLng(address.getLng());
		RecordAddressCallBack recordAddressCallBack = new RecordAddressCallBack(
				this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(recordAddressCallBack);
		okHttpWrapper.request(S2cRecordAddressRuler.class, "1090010", false, reqPramas);
	}

	/**
	 * A null reply gives no toast and no reload. Any errno other than 1 only shows the failure
	 * toast.
	 */
	private void showDeleteResult(S2cDeleteAddressRuler ruler) {
		if (ruler != null) {
			if (ruler.getErrno() == 1) {
				Toast.makeText(getApplicationContext(), "成功删除历史记录", Toast.LENGTH_SHORT).show();
				requestHistory();
			} else {
				Toast.makeText(getApplicationContext(), "删除历史记录失败", Toast.LENGTH_SHORT).show();
			}

		}
	}
	private AMapLocationListener locationListener = new CityLocationListener(this);

	/**
	 * Holds the activity through a WeakReference, so a fix that arrives after the activity is
	 * collected is dropped.
	 */
	private class CityLocationListener implements AMapLocationListener{

		WeakReference<CarServiceSelectAddressActivity> ref = null;
		public CityLocationListener(CarServiceSelectAddressActivity activity) {
			ref = new WeakReference<CarServiceSelectAddressActivity>(activity);
		}

		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			if (ref.get() != null) {
				String lat = String.valueOf(aMapLocation.getLatitude());
				String lng = String.valueOf(aMapLocation.getLongitude());
				if (!locationFound) {
					locationFound = true;
					ref.get().lat = lat;
					ref.get().lng = lng;
				} else {
					// Coordinates are compared as strings, so any change in their text counts as a
					// move. History reloads only while the box is empty, so a fix does not replace
					// search results.
					if (!ref.get().lat.equals(lat) || !ref.get().lng.equals(lng)) {
						ref.get().lat = lat;
						ref.get().lng = lng;
						if ("".equals(ref.get().keyword)) {
							ref.get().requestHistory();
						}
					}
				}
				// The current client is stopped and destroyed after every fix.
				ref.get().locationClient.stopLocation();
				ref.get().locationClient.onDestroy();
			}
		}
	}

	/**
	 * The WeakReference is taken when the activity is built. A run after the activity is collected
	 * does nothing.
	 */
	private Runnable delayedStartTask = new Runnable() {

		WeakReference<CarServiceSelectAddressActivity> ref = new WeakReference<CarServiceSelectAddressActivity>(CarServiceSelectAddressActivity.this);

		@Override
		public void run() {
			if (ref != null && ref.get() != null) {
				CarServiceSelectAddressActivity activity = ref.get();
				if (activity.searchPending) {
					activity.searchPending = false;
					activity.requestSearch();
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			destroyed=true;
			locationClient.stopLocation();
			locationClient.onDestroy();
			// Removes the pending one-second task, so it cannot search after destruction.
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 处理搜索回调结果
	 */
	private void handleSearchResult(final S2cSearchAddressRuler ruler){
		// searchRuler is replaced even when the reply is unusable. Results are shown only while
		// the box is non-empty, so a late reply after clearing does not cover the history list.
		searchRuler=ruler;
		if (ruler != null && ruler.getAddrList() != null) {
			if(!searchInput.getText().toString().equals("")){
				showSearchResult(ruler);
				noAddressView.setVisibility(View.GONE);
				clearHistoryLayout.setVisibility(View.GONE);
			}
		} else if (ruler == null|| ruler.getAddrList() == null) {
			noAddressView.setText("没有匹配的地址");
			listView.setVisibility(View.GONE);
			noAddressView.setVisibility(View.VISIBLE);
			clearHistoryLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理历史回调结果
	 */
	private void handleHistoryResult(final S2cGetAddressRuler ruler){
		// Every non-null reply ends in showHistory; the branches differ in the ishistory flag, the
		// list's visibility and the server location. Example: the reply's location city differs
		// from cityCode and ishistory is false, so the location is set to null on this shared
		// object, the list is shown without being made visible, and the flag stays false. If the
		// same city arrives while ishistory is false, the flag becomes true; the next reply with
		// ishistory true falls through to the end and clears it.
		addressRuler=ruler;
		if (addressRuler != null&&addressRuler.getLocation()!=null) {
			if (cityCode!=null) {
				if (!cityCode.equals(addressRuler.getLocation().getCityCode())) {
					if (!ishistory) {
						ruler.setHistoryList(addressRuler.getHistoryList());
						ruler.setLocation(null);
						ishistory=false;
						showHistory(ruler);
						return;
					}
				}
				else if(addressRuler!=null&&!ishistory){
					listView.setVisibility(View.VISIBLE);
					showHistory(addressRuler);
					ishistory=true;
					return;
				}
				
			}
			else {
				// Reached only when the reply has a location but no cityCode is set. The reply is
				// still shown by the code below.
				Toast.makeText(getApplicationContext(),"CityCode为空", Toast.LENGTH_LONG).show();
			}
		}
		if (addressRuler != null) {
			listView.setVisibility(View.VISIBLE);
			showHistory(addressRuler);
			ishistory=false;
		} 
	}

	/**
	 * The WeakReference is taken from the enclosing activity, not from the constructor argument,
	 * which only goes to the base class. Null results are passed on and ignored by
	 * handleHistoryResult.
	 */
	protected class HistoryRequestCallBack extends AbstractActivity.DefaultOkHttpCallBack<S2cGetAddressRuler> {

		WeakReference<CarServiceSelectAddressActivity> ref = new WeakReference<>(CarServiceSelectAddressActivity.this);

		public HistoryRequestCallBack(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(S2cGetAddressRuler result) {
			if(ref.get()!=null){
				ref.get().handleHistoryResult(result);
			}
		}
	}

	/**
	 * Drops null results, so through this path handleSearchResult sees only non-null replies.
	 */
	private class SearchRequestCallBack extends AbstractActivity.DefaultOkHttpCallBack<S2cSearchAddressRuler> {

		WeakReference<CarServiceSelectAddressActivity> ref = new WeakReference<CarServiceSelectAddressActivity>(CarServiceSelectAddressActivity.this);

		public SearchRequestCallBack(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(S2cSearchAddressRuler result) {
			if(ref.get()!=null&&result!=null){
				ref.get(). handleSearchResult(result);
			}
		}
	}

	/**
	 * Passes every result through, including null, which showDeleteResult ignores.
	 */
	private class DeleteHistoryCallBack extends AbstractActivity.DefaultOkHttpCallBack<S2cDeleteAddressRuler> {

		WeakReference<CarServiceSelectAddressActivity> ref = new WeakReference<CarServiceSelectAddressActivity>(CarServiceSelectAddressActivity.this);

		public DeleteHistoryCallBack(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(S2cDeleteAddressRuler result) {
			if(ref.get()!=null){
				ref.get().showDeleteResult(result);
			}
		}
	}

	/**
	 * All four hooks are empty, so neither the reply to the record request nor any failure has a
	 * visible effect.
	 */
	private class RecordAddressCallBack extends OkHttpWrapper.CallBack<S2cRecordAddressRuler> {

		WeakReference<CarServiceSelectAddressActivity> ref = null;
		public RecordAddressCallBack(CarServiceSelectAddressActivity activity) {
			ref = new WeakReference<CarServiceSelectAddressActivity>(activity);
		}
		@Override
		public void onSuccess(S2cRecordAddressRuler result) {

		}
		@Override
		public void onStart(Call call, Request request) {
		}
		@Override
		public void onFinish() {
		}
		@Override
		public void onFailure(int statusCode, Exception e) {
		}
	}
}
