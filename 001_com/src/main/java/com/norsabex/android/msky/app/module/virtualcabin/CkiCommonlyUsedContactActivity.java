/*
 * Lists the user's saved check-in contacts and lets the user pick, add or delete one. onCreate
 * sets up the title bar and list, then requests the contacts under service code "300001". The
 * adapter and the people field share one ArrayList, so changes to it appear after
 * notifyDataSetChanged. A tap either returns the contact to the caller, when the "isGetPassenter"
 * extra is true, or sends an add-peer request. A long press asks for confirmation, and
 * deletePeople sends its request under the same code as the initial load, while the title bar's
 * right text opens the add-passenger page whose result onActivityResult handles.
 */
package com.norsabex.android.msky.app.module.virtualcabin;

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

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.adapter.FavoritePeopleAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sAddPeers;
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAddPeers;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFavoratePeopleList;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.boarding.CheckInfoAddPassenger;

import java.util.ArrayList;
import java.util.List;

/**
 * 值机常用联系人
 */
public class CkiCommonlyUsedContactActivity extends AbstractActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ListView listView;
	private CommonTitleBar titleBar;
	private TextView rightText;
	Context context;
	FavoritePeopleAdapter adapter;
	/**
	 * The same list instance the adapter gets in initListView. onActivityResult appends to it and
	 * onItemLongClick indexes into it, so its positions match the adapter's.
	 */
	List<S2cFavoritePeople> people;
	/**
	 * Index of the contact whose deletion was last requested, saved by deletePeople so it outlives
	 * that call.
	 */
	int position;
	/**
	 * Read again from the "isFirstAddPeer" extra on each tap that sends an add request.
	 */
	boolean isFirstAdd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlayout);
		initTitleBar();
		initListView();
		loadFavorites();
	}

	/** 初始化标题条 */
	private void initTitleBar() {
		context = this;
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		rightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.cki_common_contact_title));
		titleBar.setRightText(getString(R.string.cki_common_contact_add));
		rightText.setOnClickListener(new AddContactClickListener(this));
	}

	/** 初始化listview */
	private void initListView() {
		listView = (ListView) findViewById(R.id.listview);
		adapter = new FavoritePeopleAdapter(this);
		people = new ArrayList<S2cFavoritePeople>();
		adapter.setPeople(people);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// The ListView shows this image instead of rows whenever the adapter has no items,
		// including before the first load returns.
		ImageView emptyView = (ImageView) findViewById(android.R.id.empty);
		emptyView.setImageResource(R.drawable.passager_empty_img);
		listView.setEmptyView(emptyView);
	}

	/** 获得常用联系人列表 */
	private void loadFavorites() {
		C2sFavoritePeople c2sParam = new C2sFavoritePeople();
		// Operator type 3 with no id, unlike the deletion request, which sends type 1 together
		// with an id.
		c2sParam.setOperatorType(3);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(new FavoriteListCallback(this));
		wrapper.request(S2cFavoratePeopleList.class, "300001", true, c2sParam);
	}

	/** 显示确认对话框 */
	final void showConfirmDialog() {
		final Dialog cfmDialog = new Dialog(this, R.style.Theme_dialog);
		cfmDialog.setContentView(R.layout.dialog_layout_new);
		cfmDialog.findViewById(R.id.bt_cancel).setOnClickListener(new DeleteCancelListener(this, cfmDialog));
		Button confirm = (Button) cfmDialog.findViewById(R.id.bt_ok);
		confirm.setText(R.string.cki_common_contact_confirm);
		confirm.setOnClickListener(new DeleteConfirmListener(this, cfmDialog));
		TextView questionTv = (TextView) cfmDialog.findViewById(R.id.tv_1);
		questionTv.setText(R.string.cki_common_contact_question);
		// The dialog is shown only while the activity is not finishing and the dialog is not
		// already showing.
		if (context != null && !((Activity) context).isFinishing() && cfmDialog != null && !cfmDialog.isShowing()) {
			cfmDialog.show();
		}
	}
	/** 增加常用联系人 */
	final void openAddPassenger() {
		Intent addPassengerIntent = new Intent(this, CheckInfoAddPassenger.class);
		addPassengerIntent.putExtra("type", 2);
		// A "start" extra of "selectseat" uses request code 199, whose result is passed straight
		// back to this page's caller. Any other value uses 99, whose result is added to the list
		// here.
		String operatorSource = getIntent().getStringExtra("start");
		// 判断是不是从值机选座过来
		if (operatorSource != null && operatorSource.equals("selectseat")) {
			startActivityForResult(addPassengerIntent, 199);
		} else {
			startActivityForResult(addPassengerIntent, 99);
		}
	}

	/** 值机添加乘机人回调 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 增加
		if (resultCode == -1) {
			if (requestCode == 99) {
				S2cFavoritePeople freePeople = (S2cFavoritePeople) data.getSerializableExtra("passenger");
				people.add(freePeople);
				adapter.notifyDataSetChanged();
			} else if (requestCode == 199) {
				setResult(RESULT_OK, data);
				finish();
			}
		} else if (resultCode == 404) {
			S2cFavoritePeople freePeople = (S2cFavoritePeople) data.getSerializableExtra("passenger");
			people.add(freePeople);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This local people is the tapped entry and shadows the list field for the rest of the
		// method.
		S2cFavoritePeople people = (S2cFavoritePeople) adapter.getItem(position);
		Intent intent = getIntent();
		boolean isGetPassenter = intent.getBooleanExtra("isGetPassenter", false);
		if (isGetPassenter) {
			Intent data = new Intent();
			data.putExtra("people", people);
			setResult(RESULT_OK, data);
			finish();
		} else {
			isFirstAdd = intent.getBooleanExtra("isFirstAddPeer", false);
			C2sAddPeers addFavorite = new C2sAddPeers();
			addFavorite.setCertNo(people.getCertNo());
			addFavorite.setCertType(people.getCertType());
			addFavorite.setUserMobile(people.getUserMobile());
			// Source is 2 for a first peer, which also copies the flight fields below from the
			// intent. Otherwise it is 1, with only the certificate and mobile set.
			addFavorite.setSource(isFirstAdd ? 2 : 1);
			// isFirstAddPeer时需要以下航班参数
			if (isFirstAdd) {
				String cabin = intent.getStringExtra("cabin");
				String deptCode = intent.getStringExtra("deptCode");
				String destCode = intent.getStringExtra("destCode");
				String flightNo = intent.getStringExtra("flightNo");
				String flightDate = intent.getStringExtra("flightDate");

				addFavorite.setCabin(cabin);
				addFavorite.setDeptCode(deptCode);
				addFavorite.setDestCode(destCode);
				addFavorite.setFlightNo(flightNo);
				addFavorite.setFlightDate(flightDate);
			}
			OkHttpWrapper wrapper = new OkHttpWrapper(this);
			wrapper.setCallBack(new AddPeerCallback(this));
			wrapper.request(S2cAddPeers.class, "300004", true, addFavorite,
							3, "2.0");
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The prompt appends the contact's user name and " ?". DeleteItemCallback receives the
		// position, and no cancel handler is passed. Returning true consumes the press, so
		// onItemClick does not fire as well.
		final S2cFavoritePeople peopleToDelete = people.get(position);
		DialogUtils.showDialog(this, null, getString(R.string.cki_common_contact_delete)
												+ peopleToDelete.getUserName() + " ?", context.getResources()
				.getString(R.string.dialog_ok), context.getResources().getString(R.string.dialog_cancel),
				new DeleteItemCallback(this, position), null);
		return true;
	}

	/** 删除常用联系人 */
	final void deletePeople(int position) {
		// Saved before the request goes out, so the index stays available after this method
		// returns.
		this.position = position;
		S2cFavoritePeople peopleToDelete = people.get(position);
		C2sFavoritePeople deleteRequest = new C2sFavoritePeople();
		deleteRequest.setId(peopleToDelete.getId());
		deleteRequest.setOperatorType(1);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(new DeletePeopleCallback(this));
		wrapper.request(S2cFavoratePeopleList.class, "300001", true, deleteRequest);
	}

}
