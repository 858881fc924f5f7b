/*
 * Lets the user enter or pick a name and mobile number, then subscribes that person to the flight
 * carried in the "data" extra. The fields are filled from three sources: the contact picker
 * launched from the title bar icon, a contact content URI returned under request code 1, and
 * ContactSelectedEvent posts on EventBus. onCreate reads the extras before building views, then
 * requests the saved contact list from the server. The confirm button sends the subscription
 * request only after validateInput passes. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.adapter.ContactListAdapter;
import com.norsabex.android.msky.app.flight.event.contact.ContactSelectedEvent;
import com.norsabex.android.msky.app.flight.event.contact.ContactsRefreshEvent;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.app.flight.s2c.S2cSubCommonContact;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.flight.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAddContactsActivityNew extends AbstractActivity implements View.OnClickListener {

	Context context;
	private CommonTitleBar titleBar;

	private EditText nameEdit;
	private EditText phoneEdit;

	private Button confirmButton;
	private SubscribeFlightBean flightBean;
	/**
	 * Read from the "subFlag" extra and defaults to 0 when absent; SubscribeContactInfoActivity
	 * passes 1.
	 */
	int subFlag;

	TextView commonContactTip;
	RecyclerView contactRecycler;
	private ContactListAdapter contactAdapter;
	private ImageView titleRightIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribefor_add_contacts_activity_new);
		// Registering here means refresh and selection events are delivered for the activity's
		// whole life, until onDestroy unregisters it.
		EventBus.getDefault().register(this);
		readIntentExtras();
		initViews();
		// Runs after initViews because the result is shown through contactAdapter and
		// commonContactTip, which only exist once views are bound.
		loadCommonContacts();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEventMainThread(ContactsRefreshEvent refreshEvent) {
		// Only refresh events of type 1 trigger a reload; other types and null events are ignored.
		if (refreshEvent != null && refreshEvent.getType() == 1) {
			loadCommonContacts();
		}
	}

	@Subscribe
	public void onEventMainThread(ContactSelectedEvent selectedEvent) {
		// Overwrites both fields together, so a picked contact replaces whatever the user had
		// typed.
		if (selectedEvent != null && selectedEvent.getContact() != null) {
			nameEdit.setText(selectedEvent.getContact().getContactName());
			phoneEdit.setText(selectedEvent.getContact().getContactMobile());
		}
	}

	private void initViews() {
		context = this;
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getResources().getString(R.string.flightsub_add_contact));
		titleRightIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
		titleRightIcon.setImageResource(R.drawable.flight_sub_contacts);
		titleRightIcon.setVisibility(View.VISIBLE);
		titleRightIcon.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.et_user_name);
		phoneEdit = (EditText) findViewById(R.id.et_user_phonenum);

		confirmButton = (Button) findViewById(R.id.btn_confirm_sub);
		confirmButton.setOnClickListener(this);
		commonContactTip = (TextView) findViewById(R.id.tv_common_contact);
		contactRecycler = (RecyclerView) findViewById(R.id.recyclerView);
		contactRecycler.setLayoutManager(new LinearLayoutManager(this));
		// Starts empty; the saved contacts are filled in later through setData.
		contactAdapter = new ContactListAdapter(this, new ArrayList<>());
		contactRecycler.setAdapter(contactAdapter);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		flightBean = (SubscribeFlightBean) intent.getSerializableExtra("data");
		subFlag = intent.getIntExtra("subFlag", 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.titlebar_iv_right) {
			// Request code 2 routes the picker's answer to the first branch of onActivityResult.
			startActivityForResult(new Intent(context, SelectContactsActivity.class), 2);
		} else if (id == R.id.btn_confirm_sub && validateInput()) {
			// The && short-circuits, so an invalid form shows its toast and sends nothing.
			submitSubscription();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 reads plain "name" and "number" extras; code 1 reads a content URI. The result
		// code is not checked, so a cancelled pick with non-null data is still applied.
		if (requestCode == 2) {
			// Result from SelectContactsActivity
			if (data != null) {
				String name = data.getStringExtra("name");
				String number = data.getStringExtra("number");
				phoneEdit.setText(normalizePhone(number));
				nameEdit.setText(name);
			}
		} else if (requestCode == 1) {
			// Result carrying a contact content URI
			try {
				Uri contactData = null;
				Cursor cursor = null;
				if (data != null) {
					contactData = data.getData();
					cursor = this.getContentResolver().query(contactData, null, null, null, null);
				}
				// Every column of the first row is scanned, and only "number" (any case) and the
				// display name column are used. Any exception from the query or read is printed
				// and the rest is skipped, leaving the fields as set so far.
				if (cursor != null) {
					cursor.moveToFirst();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						String columnName = cursor.getColumnName(i);
						String retVal = cursor.getString(i);
						if (columnName.equalsIgnoreCase("number")) {
							phoneEdit.setText(normalizePhone(retVal));
						} else if (columnName.equalsIgnoreCase(ContactsContract.Contacts.DISPLAY_NAME)) {
							nameEdit.setText(retVal);// 联系人的名字
						}
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	private void loadCommonContacts() {
		ContactQueryCallback callBack = new ContactQueryCallback(this);
		OkHttpWrapper mOkHttpWrapper = new OkHttpWrapper(this);
		mOkHttpWrapper.setCallBack(callBack);
		// The request body is an empty anonymous C2sParamInf because this query sends no
		// parameters; ContactQueryCallback receives the S2cSubCommonContact reply.
		mOkHttpWrapper.request(S2cSubCommonContact.class, "1060036", true, new C2sParamInf() {
		});
	}

	private void showCommonContacts(S2cSubCommonContact base) {
		List<S2cSubCommonContact.ContactListBean> contactInfos = base.getContactList();
		// A null or empty list still resets the adapter to an empty list and blanks the heading,
		// so stale rows from an earlier load do not stay on screen.
		if (contactInfos != null && contactInfos.size() > 0) {
			contactAdapter.setData(contactInfos);
			commonContactTip.setText(getString(R.string.flightsub_common_contact));
		} else {
			contactAdapter.setData(new ArrayList<S2cSubCommonContact.ContactListBean>());
			commonContactTip.setText("");
		}
	}

	/**
	 * Trims the ends, then removes every ordinary space inside, e.g. " 123 4567 " becomes
	 * "1234567". Tabs and dashes inside are kept, and empty or null input is returned unchanged.
	 */
	private static String normalizePhone(String phone) {
		try {
			if (!StringUtils.isEmpty(phone)) {
				phone = phone.trim();
				phone = phone.replaceAll(" ", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return phone;
	}

	/**
	 * Checks run in order: name present, phone present, then phone format; the first failure shows
	 * its toast and returns false. The phone is trimmed before checking, while the name is checked
	 * as typed.
	 */
	private boolean validateInput() {
		if (StringUtils.isEmpty(nameEdit.getText().toString())) {
			ToastUtil.showToast(context, getString(R.string.flightsub_name_empty_tip));
			return false;
		} else if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			ToastUtil.showToast(context, getString(R.string.flightsub_phone_empty_tip));
			return false;
		} else if (!NetHelper.isRealMobile(phoneEdit.getText().toString().trim())) {
			ToastUtil.showToast(context, getString(R.string.flightsub_phone_wrong_tip));
			return false;
		}
		return true;
	}

	/**
	 * Requires flightBean from the "data" extra; the flight fields are copied from it, and the
	 * mobile is trimmed just as validateInput checked it.
	 */
	private void submitSubscription() {
		C2sFlightAttSub c2sFlightAttSub = new C2sFlightAttSub();
		c2sFlightAttSub.setDeptAirportCode(flightBean.getDeptAirportCode());
		c2sFlightAttSub.setDeptFlightDate(flightBean.getDeptFlightDate());
		c2sFlightAttSub.setDestAirportCode(flightBean.getDestAirportCode());
		c2sFlightAttSub.setFlightNo(flightBean.getFlightNo());
		c2sFlightAttSub.setMobile(phoneEdit.getText().toString().trim());
		c2sFlightAttSub.setName(nameEdit.getText().toString());
		c2sFlightAttSub.setType("0");
		SubscribeCallback mCallback = new SubscribeCallback(this);
		OkHttpWrapper mHttpWrapper = new OkHttpWrapper(this);
		mHttpWrapper.setCallBack(mCallback);
		// Sent with service code "1060032"; SubscribeCallback handles the S2cFlightAttSub reply.
		mHttpWrapper.request(S2cFlightAttSub.class, "1060032", true, c2sFlightAttSub);

	}

}
