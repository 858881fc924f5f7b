/*
 * Shows the user's saved contacts in a list, loaded by a request sent from onCreate. A tap either
 * hands the contact back to the caller, looks up the contact's trips for a foreign flight, or
 * sends an add-peer request. A long press offers deletion. Intent extras set by the caller decide
 * which path runs: isGetPassenter, isForeign, isFirstAddPeer, start, coupon and the flight fields.
 * Network replies go to callback objects that are each given this activity, and new rows from
 * returning screens are appended to listDate.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.braranor.android.lib.common.c2s.C2sGetCheckInSMS;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFavoratePeopleList;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckInfoAddPassenger;
import com.norsabex.android.msky.checkin.boarding.adapter.ContactAdapter;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sTravellerInfo;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravels;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sAddPeers;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cAddPeers;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人
 */
public class CkiCommonlyUsedContactActivity extends AbstractActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private CommonTitleBar titleBar;
	private TextView rightTitle;
	private ListView listView;
	ContactAdapter adapter;
	/**
	 * Given to the adapter in initListView; onActivityResult appends returned passengers to this
	 * same list and then calls notifyDataSetChanged on the adapter.
	 */
	List<S2cFavoritePeople> listDate;
	Context context;
	/**
	 * Index of the entry last sent for deletion, written by deletePeople.
	 */
	int position;
	/**
	 * Re-read from the intent on every tap that takes the add-peer path, so it reflects the
	 * launching intent rather than earlier taps.
	 */
	boolean isFirstAddPeer = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlayout);
		initTitleBar();
		initListView();
		sendFavoritePeoples();
	}

	private void initTitleBar() {
		// context is first set here, so showConfirmDialog and onItemLongClick depend on
		// initTitleBar having run in onCreate.
		context = this;
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		rightTitle = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.cki_common_contact_title));
		titleBar.setRightText(getString(R.string.cki_common_contact_add));
		rightTitle.setOnClickListener(new AddPassengerClickListener(this));
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listview);
		adapter = new ContactAdapter(this);
		listDate = new ArrayList<S2cFavoritePeople>();
		adapter.setData(listDate);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		ImageView emptyBg = (ImageView) findViewById(android.R.id.empty);
		emptyBg.setImageResource(R.drawable.passager_empty_img);
		// When the list has no rows, this image is shown in its place.
		listView.setEmptyView(emptyBg);

	}

	private void sendFavoritePeoples() {
		C2sFavoritePeople c2sFavoritePeople = new C2sFavoritePeople();
		// The list load sends operator type 3; deletePeople sends type 1 with an item id to the
		// same service code.
		c2sFavoritePeople.setOperatorType(3);
		OkHttpWrapper builder = new OkHttpWrapper(this);
		builder.setCallBack(new FavoritePeopleListCallback(this));

		builder.request(S2cFavoratePeopleList.class, "300001", true, c2sFavoritePeople);
	}

	final void showConfirmDialog() {
		final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_layout_new);
		dialog.findViewById(R.id.bt_cancel).setOnClickListener(new DialogCancelClickListener(this, dialog));
		Button bt_ok = (Button) dialog.findViewById(R.id.bt_ok);
		bt_ok.setText(R.string.cki_common_contact_confirm);
		bt_ok.setOnClickListener(new DialogConfirmClickListener(this, dialog));
		TextView tv_1 = (TextView) dialog.findViewById(R.id.tv_1);
		tv_1.setText(R.string.cki_common_contact_question);
		// Shown through context, which initTitleBar set to this activity.
		DialogUtil2.showDialog(context, dialog);
	}

	// 打开添加乘机人页面，请求码取决于来源页面
	final void startAddPassenger() {
		Intent i = new Intent(this, CheckInfoAddPassenger.class);
		i.putExtra("type", 2);
		String start = getIntent().getStringExtra("start");
		// A start extra of "selectseat" gives request code 199, whose result is passed straight
		// back to this activity's caller. Any other value, or no extra, gives 99, whose passenger
		// is added to the list.
		if (null != start && start.equals("selectseat")) {
			startActivityForResult(i, 199);
		} else {
			startActivityForResult(i, 99);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With RESULT_OK, code 99 appends the returned passenger and 199 forwards data and closes.
		// A resultCode of 404 appends the passenger whatever the request code was.
		if (resultCode == RESULT_OK) {
			if (requestCode == 99) {
				S2cFavoritePeople people = (S2cFavoritePeople) data.getSerializableExtra("passenger");
				listDate.add(people);
				adapter.notifyDataSetChanged();
			} else if (requestCode == 199) {
				setResult(RESULT_OK, data);
				finish();
			}
		} else if (resultCode == 404) {
			S2cFavoritePeople people = (S2cFavoritePeople) data.getSerializableExtra("passenger");
			listDate.add(people);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Three outcomes: with isGetPassenter the contact is returned under "people" and the
		// screen closes. Otherwise a foreign flight starts a traveller lookup, and any other
		// flight sends an add-peer request.
		S2cFavoritePeople peopleInfo = (S2cFavoritePeople) adapter.getItem(position);
		Intent intent = getIntent();
		boolean isGetPassenter = intent.getBooleanExtra("isGetPassenter", false);
		if (isGetPassenter) {
			Intent backIntent = new Intent();
			backIntent.putExtra("people", peopleInfo);
			setResult(RESULT_OK, backIntent);
			finish();
		} else {
			if (isForeignFlight()) {
				requestTravellerInfo(peopleInfo);
			} else {
				isFirstAddPeer = intent.getBooleanExtra("isFirstAddPeer", false);
				C2sAddPeers c2sAddPeers = new C2sAddPeers();
				c2sAddPeers.setCertNo(peopleInfo.getCertNo());
				c2sAddPeers.setCertType(peopleInfo.getCertType());
				c2sAddPeers.setUserMobile(peopleInfo.getUserMobile());
				// Source is 2 for a first peer, and that request also carries cabin, route codes,
				// flight number and date from the intent. Otherwise source is 1, and only
				// certificate and mobile are sent.
				c2sAddPeers.setSource(isFirstAddPeer ? 2 : 1);
				if (isFirstAddPeer) {
					String cabin = intent.getStringExtra("cabin");
					// 出发城市三字码
					String deptCode = intent.getStringExtra("deptCode");
					// 目的地城市三字码
					String destCode = intent.getStringExtra("destCode");
					// 航班号
					String flightNo = intent.getStringExtra("flightNo");
					// 航班日期
					String flightDate = intent.getStringExtra("flightDate");
					c2sAddPeers.setCabin(cabin);
					c2sAddPeers.setDeptCode(deptCode);
					c2sAddPeers.setDestCode(destCode);
					c2sAddPeers.setFlightNo(flightNo);
					c2sAddPeers.setFlightDate(flightDate);
				}
				OkHttpWrapper builder = new OkHttpWrapper(this);
				builder.setCallBack(new AddPeersCallback(this));

				builder.request(S2cAddPeers.class, "300004", true, c2sAddPeers, 3, "2.0");
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
		// Reads listDate at the pressed index; the dialog callback is given that same index for
		// deletion.
		final S2cFavoritePeople people = listDate.get(position);
		DialogUtil2.showDialog(this, null, getString(R.string.cki_common_contact_delete) + people.getUserName() + " ?", context.getResources().getString(R.string.dialog_ok),
				context.getResources().getString(R.string.dialog_cancel), new DeletePeopleDialogCallback(this, position), null);
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	private void deletePeople(int position) {
		// Stored before the bounds check, so it changes even when no request is sent.
		this.position = position;
		// An index at or past the end of the list sends nothing.
		if (position < listDate.size()) {
			S2cFavoritePeople people = listDate.get(position);
			C2sFavoritePeople c2sFavoritePeople = new C2sFavoritePeople();
			c2sFavoritePeople.setId(people.getId());
			c2sFavoritePeople.setOperatorType(1);
			OkHttpWrapper builder = new OkHttpWrapper(this);
			builder.setCallBack(new DeletePeopleCallback(this));

			builder.request(S2cFavoratePeopleList.class, "300001", true, c2sFavoritePeople);
		}
	}

	private boolean isForeignFlight() {
		// Treated as not foreign when the caller set no isForeign extra.
		return getIntent().getBooleanExtra("isForeign", false);
	}

	private void requestTravellerInfo(S2cFavoritePeople peopleInfo) {
		// A null contact sends no request.
		if (null == peopleInfo) {
			return;
		}

		C2sTravellerInfo req = new C2sTravellerInfo();
		req.setCertNo(peopleInfo.getCertNo());
		req.setUserMobile(peopleInfo.getUserMobile());
		req.setCertType(peopleInfo.getCertType());
		// Certificate and mobile come from the contact; only the flight number comes from the
		// launching intent.
		req.setFlightNo(getIntent().getStringExtra("flightNo"));

		OkHttpWrapper builder = new OkHttpWrapper(this);
		builder.setCallBack(new TravellerInfoCallback(this));

		builder.request(S2cCheckinTravels.class, "300002", true, req);
	}

	private void openValidatePhone(S2cCheckinTravels t) {
		// findMatchingTravelInfo never returns null, so the isShowAuthCode call below always has
		// an object, though it may be an empty one.
		S2cCheckinTravelInfo travelInfo = findMatchingTravelInfo(t);

		Intent intent = new Intent();
		intent.setClass(this, ValidatePhoneNumberActivity.class);

		CheckInInterParam inParam = buildCheckInParam(travelInfo);
		C2sGetCheckInSMS sms = buildSmsParam(travelInfo);

		intent.putExtra("C2sGetCheckInSMS", sms);
		intent.putExtra("isShowAuthCode", travelInfo.isShowAuthCode());
		intent.putExtra("CheckInInterParam", inParam);
		startActivity(intent);
	}

	private CheckInInterParam buildCheckInParam(S2cCheckinTravelInfo travelInfo) {
		CheckInInterParam inParam = new CheckInInterParam();
		// Activity id and SMS code start empty and change is allowed; every other field is copied
		// from the matched trip.
		inParam.setAirActivityId("");
		inParam.setAirline(travelInfo.getAirline());
		inParam.setSmsCode("");
		inParam.setTktNo(travelInfo.getTktNo());
		inParam.setFlightNo(travelInfo.getFltno());
		inParam.setDeptCode(travelInfo.getDeptCode());
		inParam.setDestCode(travelInfo.getDestCode());
		inParam.setLastName(travelInfo.getLastName());
		inParam.setFirstName(travelInfo.getFirstName());
		inParam.setAllowChange(true);
		inParam.setFlightDate(travelInfo.getFlightDate());
		inParam.setCoupon(travelInfo.getCoupon());
		return inParam;
	}

	private C2sGetCheckInSMS buildSmsParam(S2cCheckinTravelInfo travelInfo) {

		C2sGetCheckInSMS sms = null;

		// A null trip gives an empty request. When called from openValidatePhone this branch is
		// not reached, because the matcher never returns null.
		if (null == travelInfo) {
			sms = new C2sGetCheckInSMS();
		} else {
			sms = new C2sGetCheckInSMS();
			sms.setAirline(travelInfo.getAirline());
			sms.setCoupon(travelInfo.getCoupon());
			sms.setDeptCode(travelInfo.getDeptCode());
			sms.setDestCode(travelInfo.getDestCode());
			sms.setFirstName(travelInfo.getFirstName());
			sms.setLastName(travelInfo.getLastName());
			sms.setFlightDate(travelInfo.getFlightDate());
			sms.setFlightNo(travelInfo.getFltno());
			// Mobile is sent empty rather than copied from the trip.
			sms.setMobile("");
			sms.setTktNo(travelInfo.getTktNo());
		}
		return sms;
	}

	private S2cCheckinTravelInfo findMatchingTravelInfo(S2cCheckinTravels t) {

		S2cCheckinTravelInfo result = null;
		// The coupon to match comes from the launching intent, not from the contact.
		String coupon = getIntent().getStringExtra("coupon");

		if (null == t || TextUtils.isEmpty(coupon)) {
			result = new S2cCheckinTravelInfo();
		} else {
			S2cCheckinTravelInfo[] travels = t.getS2cCheckinTravelInfo();
			if (null == travels || travels.length <= 0) {
				result = new S2cCheckinTravelInfo();
			} else {
				// The first trip whose coupon equals the intent's coupon wins. For example, coupon
				// "2" against trips with coupons "1", "2", "2" returns the second entry.
				for (S2cCheckinTravelInfo info : travels) {
					if (coupon.equals(info.getCoupon())) {
						result = info;
						break;
					}
				}
			}
		}
		// 没有匹配的行程时返回空对象
		if (null == result) {
			result = new S2cCheckinTravelInfo();
		}
		return result;
	}
}
