/*
 * Shows the signed-in user's frequently used contacts, reloaded from the server with operator type
 * 3 on every resume. If the server reports an unauthenticated user, a dialog offers
 * authentication, and either choice closes the screen. Tapping a contact hands it back to the
 * caller in one of three forms, chosen from the intent extras. Long-pressing a contact confirms
 * and deletes it on the server. The title bar's add button opens one of two add screens, and their
 * results are appended to the list or passed straight back to the caller.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.braranor.android.lib.common.entity.PassengerInfo;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.s2c.S2cFavoritePeopleList;
import com.braranor.android.lib.common.s2c.S2cFellowTravellers;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.FavoritePeopleAdapter;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sFellowPassengerInfo;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人
 * 
 */
public class CheckInfoCommonlyUsedContact extends AbstractActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private TextView addButton;

	private ListView listView;

	/**
	 * Holds a reference to favoritePeople, so the list must be changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private FavoritePeopleAdapter adapter;

	private Context context;

	private List<S2cFavoritePeople> favoritePeople;

	/**
	 * Position of the row being deleted, stored so the delete callback knows which entry to
	 * remove.
	 */
	private int editIndex;

	private CommonTitleBar titleBar;

	/**
	 * 从机票模块中进入
	 */
	private boolean fromTicketModule = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlayout);
		context = this;
		readIntentExtras();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here also replaces entries appended in onActivityResult, which runs before
		// onResume, once the server list arrives.
		loadFavoritePeople();
	}

	private void loadFavoritePeople() {
		C2sFavoritePeople c2s = new C2sFavoritePeople();
		c2s.setOperatorType(3);
		UmeHttp.defaultRequest().pid("300001").data(c2s).request(new RequestCallback<S2cFavoritePeopleList>(CheckInfoCommonlyUsedContact.this) {

			public void onRequestSuccess(S2cFavoritePeopleList obj, boolean isResultNull) {
				handleList(obj, isResultNull);
			}

			public void handleList(S2cFavoritePeopleList obj, boolean isResultNull) {
				// An auth status of 0 is checked first, so the list is left untouched while the
				// dialog is shown; a null contact array also keeps the old rows.
				if (obj != null && obj.getAuthenSatus() == 0) {
					showAuthDialog();
				} else if (obj != null && obj.getFavorates() != null) {
					// Clears and refills the same list instance that the adapter holds, keeping
					// the server's order.
					favoritePeople.clear();
					for (int i = 0; i < obj.getFavorates().length; i++) {
						favoritePeople.add(obj.getFavorates()[i]);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		fromTicketModule = 1 == intent.getIntExtra("isFromTicketModule", 0);

	}

	private void showAuthDialog() {
		final Dialog dialog = new Dialog(CheckInfoCommonlyUsedContact.this, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_layout_new);
		View btnCanal = dialog.findViewById(R.id.bt_cancel);
		btnCanal.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DialogUtil.dismissDialog(context, dialog);
				// Cancelling also closes this screen, since the contacts cannot be used without
				// authentication.
				CheckInfoCommonlyUsedContact.this.finish();
			}
		});
		Button btnOk = (Button) dialog.findViewById(R.id.bt_ok);
		btnOk.setText("认证");
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogUtil.dismissDialog(context, dialog);
				User.openAccountList(CheckInfoCommonlyUsedContact.this);
				finish();
			}
		});
		TextView content = (TextView) dialog.findViewById(R.id.tv_1);
		content.setText("非认证用户不支持常用联系人\n是否现在认证?");

		DialogUtil.showDialog(context, dialog);
	}

	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		addButton = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("常用联系人");
		titleBar.setRightText("添加");
		addButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);
		adapter = new FavoritePeopleAdapter(this);
		favoritePeople = new ArrayList<S2cFavoritePeople>();
		adapter.setPeople(favoritePeople);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		ImageView imageView = (ImageView) findViewById(android.R.id.empty);
		imageView.setImageResource(R.drawable.passager_empty_img);
		listView.setEmptyView(imageView);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_tv_right) {
			openAddPassenger();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// 99 and 299 come from the two add screens, and their new contact is appended. 199 is
			// the seat-selection add, whose result is passed unchanged to this screen's caller. A
			// result code of 404 also appends the returned contact, whatever the request code.
			if (requestCode == 99) {
				S2cFavoritePeople people = (S2cFavoritePeople) data.getSerializableExtra("passenger");
				favoritePeople.add(people);
				adapter.notifyDataSetChanged();
			} else if (requestCode == 199) {
				setResult(RESULT_OK, data);
				finish();
			} else if (requestCode == 299) {
				S2cFavoritePeople people = (S2cFavoritePeople) data.getSerializableExtra("passenger");
				favoritePeople.add(people);
				adapter.notifyDataSetChanged();
			}
		} else if (resultCode == 404) {
			S2cFavoritePeople people = (S2cFavoritePeople) data.getSerializableExtra("passenger");
			favoritePeople.add(people);
			adapter.notifyDataSetChanged();
		}
	}

	private void openAddPassenger() {
		// The ticket module uses the add-passenger screen named in UmeClass, in non-edit mode.
		// Other callers use CheckInfoAddPassenger with type 2, and the request code depends on
		// whether the iterator extra is "selectseat".
		if (fromTicketModule) {
			Intent intent = new Intent();
			intent.setClassName(this, UmeClass.ADD_PASSENGER_ACTIVITY);
			intent.putExtra("isEdit", false);
			startActivityForResult(intent, 299);
		} else {
			Intent addPassengerIntent = new Intent(this, CheckInfoAddPassenger.class);
			addPassengerIntent.putExtra("type", 2);
			String intentStr = getIntent().getStringExtra("iterator");
			if (intentStr != null && intentStr.equals("selectseat")) {
				startActivityForResult(addPassengerIntent, 199);
			} else {
				startActivityForResult(addPassengerIntent, 99);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		final S2cFavoritePeople people = (S2cFavoritePeople) adapter.getItem(position);
		// This extra takes priority over the module check and returns the raw contact under the
		// key "people".
		if (getIntent().getBooleanExtra("isGetPassenter", false)) {
			Intent intent = new Intent();
			intent.putExtra("people",people);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return;
		}
		if (fromTicketModule) {
			returnSelectedPassenger(people);
			
		} else {
			// Outside the ticket module, the contact's certificate and mobile are sent to the
			// server, and only a result code of "00" returns the fetched passenger info and the
			// overlay flag. Any other code shows the server message, and a null response does
			// nothing.
			C2sFellowPassengerInfo c2sFellowPassengerInfo = new C2sFellowPassengerInfo();
			c2sFellowPassengerInfo.setCertNo(people.getCertNo());
			c2sFellowPassengerInfo.setCertType(people.getCertType());
			c2sFellowPassengerInfo.setUserMobile(people.getUserMobile());
			
			UmeHttp.defaultRequest().pid("300004").data(c2sFellowPassengerInfo)
					.request(new RequestCallback<S2cFellowTravellers>(CheckInfoCommonlyUsedContact.this) {
						public void onRequestSuccess(S2cFellowTravellers obj, boolean isResultNull) {
							handleTravellers(obj, isResultNull);
						}

						public void handleTravellers(S2cFellowTravellers obj, boolean isResultNull) {
							if (obj != null) {
								if (obj.getResultCode().equals("00")) {
									S2cPassengerInfo s2cPassengerInfo = obj.getS2cPassengerInfo();
									Intent intent = new Intent();
									intent.putExtra("people", s2cPassengerInfo);
									intent.putExtra("showOverLay", obj.isShowOverLay());
									setResult(Activity.RESULT_OK, intent);
									finish();
								} else {
									Toast.makeText(CheckInfoCommonlyUsedContact.this.getApplicationContext(), obj.getResultMsg(), Toast.LENGTH_LONG)
											.show();
								}
							}
						}
					});
		}
	}

	private void returnSelectedPassenger(S2cFavoritePeople people) {
		// Copies the contact into a PassengerInfo, which is returned under the key
		// "passengerInfo", unlike the "people" key used by the other two paths.
		PassengerInfo passengerInfo = new PassengerInfo();
		passengerInfo.setPassengerName(people.getUserName());
		passengerInfo.setCertNo(people.getCertNo());
		passengerInfo.setCertType(people.getCertType());
		passengerInfo.setMobile(people.getUserMobile());
		passengerInfo.setType(people.getType());
		passengerInfo.setGender(people.getGender());
		passengerInfo.setBirthday(people.getBirthday());
		passengerInfo.setAge(people.getAge());
		Intent intent = new Intent();
		intent.putExtra("passengerInfo", passengerInfo);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void deleteFavoritePeople(int position) {
		editIndex = position;
		S2cFavoritePeople peopleAdapter = favoritePeople.get(position);
		C2sFavoritePeople c2s = new C2sFavoritePeople();
		c2s.setId(peopleAdapter.getId());
		c2s.setOperatorType(1);
		UmeHttp.defaultRequest().pid("300001").data(c2s).request(new RequestCallback<S2cFavoritePeopleList>(CheckInfoCommonlyUsedContact.this) {

			public void onRequestSuccess(S2cFavoritePeopleList obj, boolean isResultNull) {
				handleDelete(obj, isResultNull);
			}

			public void handleDelete(S2cFavoritePeopleList obj, boolean isResultNull) {
				if (obj != null) {
					// A result flag of 0 means the delete failed and shows the server text. Any
					// other value removes the row locally without reloading the list.
					if (obj.getResultFlag() == 0) {
						Toast.makeText(getApplicationContext(), obj.getResult(), Toast.LENGTH_LONG).show();

					} else {
						favoritePeople.remove(editIndex);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// The row is deleted only from the confirm button; the cancel callback is null.
		DialogUtil.showMaterialDialog(this, null, "确认删除联系人：" + favoritePeople.get(position).getUserName() + " ?", "确定", "取消",
				new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						deleteFavoritePeople(position);
					}
				}, null);
		// Returning true consumes the long press, so a normal item click is not also delivered.
		return true;
	}

	public String getPageId() {
		return "104111";
	}
}
