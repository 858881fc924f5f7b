/*
 * Shows the user's saved contacts in a list and lets them add, pick or delete one, sending each
 * server request through OkHttpWrapper with a callback object that receives the reply. onCreate
 * binds the adapter to an empty favoritePeople list before the first request goes out, so the
 * empty image shows until data arrives. Tapping a row either returns that contact to the caller or
 * asks the server about that contact's fellow travellers, depending on the "isGetPassenter" extra.
 * A long press asks for confirmation, and deleteFavoritePeople then sends the removal. New
 * contacts are added through CheckInfoAddPassenger, and its result is merged back in
 * onActivityResult.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFavoratePeopleList;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.FavoritePeopleAdapter;
import com.braranor.android.lib.common.s2c.S2cFellowTravellers;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sFellowPassengerInfo;

import java.util.ArrayList;
import java.util.List;

public class CheckinfoCommonlyUsedContact extends AbstractActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private final int requestCode = 10101;
	private CommonTitleBar titleBar;
	private TextView titleRightText;
	private ListView listView;
	
	FavoritePeopleAdapter adapter;
List<S2cFavoritePeople> favoritePeople;
Context context;
private Handler handler = new ContactHandler(this);
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.listlayout);
	context =this;
	initViews();
	loadFavoritePeople();
}

/**
 * Requests the contact list with operator type 3. The reply goes to FavoriteListCallback and is
 * not handled here, so this method returns before any data exists.
 */
private void loadFavoritePeople(){
	C2sFavoritePeople body = new C2sFavoritePeople();
	body.setOperatorType(3);
	OkHttpWrapper myNetWrapper = new OkHttpWrapper(this);
	myNetWrapper.setCallBack(new FavoriteListCallback(this));
	myNetWrapper.request(S2cFavoratePeopleList.class, "300001", true,body);
}


/**
 * The confirm button's label is replaced at runtime. Both buttons get listener objects that
 * receive this dialog instance along with the activity.
 */
final void showAuthDialog() {
	final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
	dialog.setContentView(R.layout.dialog_layout_new);
	dialog.findViewById(R.id.bt_cancel).setOnClickListener(new DialogCancelListener(this, dialog));
	Button button = (Button) dialog.findViewById(R.id.bt_ok);
	button.setText("\u8ba4\u8bc1");
	button.setOnClickListener(new AuthConfirmListener(this, dialog));
	((TextView) dialog.findViewById(R.id.tv_1)).setText("非认证用户不支持常用联系人\n是否现在认证?");
	DialogUtil2.showDialog(context, dialog);
}


/**
 * The confirmation text names the contact at the pressed position, and DeleteConfirmListener gets
 * that same position. Returning true consumes the long press, so the list does not also fire
 * onItemClick for the same touch.
 */
@Override
public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
		long id) {
	DialogUtil2.showDialog(this, null, "\u786e\u8ba4\u5220\u9664\u8054\u7cfb\u4eba\uff1a"+favoritePeople.get(position).getUserName()+" ?", "\u786e\u5b9a", "\u53d6\u6d88", new DeleteConfirmListener(this,position), null);	
	return true;
}

private void initViews() {
	titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
	titleRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
	titleBar.setReturnOrRefreshClick(systemBack);
	titleBar.setReturn(true);
	titleBar.setLogoVisible(false);
	titleBar.setTitle("常用联系人");
	titleBar.setRightText("添加");
	titleRightText.setOnClickListener(this);
	listView = (ListView) findViewById(R.id.listview);
	adapter = new FavoritePeopleAdapter(this);
	favoritePeople = new ArrayList<S2cFavoritePeople>();
	// The adapter is handed favoritePeople right after it is created; onActivityResult later adds
	// to this same list and then calls notifyDataSetChanged.
	adapter.setPeople(favoritePeople);
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(this);
	listView.setOnItemLongClickListener(this);
	// setEmptyView makes the list show this image while the adapter reports zero rows, for example
	// before the first reply arrives.
	ImageView emptyView = (ImageView) findViewById(android.R.id.empty);
	emptyView.setImageResource(R.drawable.passager_empty_img);
	listView.setEmptyView(emptyView);
	}

@Override
public void onClick(View v) {
	if (v.getId() == R.id.titlebar_tv_right) {
		startAddPassenger();
	}
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// -1 is Activity.RESULT_OK. For request 99, the contact in the "passenger" extra is appended
	// to the list. For request 199 (the seat-selection route chosen in startAddPassenger), the
	// result is passed unchanged to this activity's caller and this screen closes.
	if(resultCode==-1){
		if(requestCode==99){
			S2cFavoritePeople people = (S2cFavoritePeople) data
					.getSerializableExtra("passenger");
			favoritePeople.add(people);
			adapter.notifyDataSetChanged();
		}else if(requestCode==199){
			setResult(-1,data);
			finish();
		}
	}else if(resultCode==404){
		S2cFavoritePeople people = (S2cFavoritePeople) data
				.getSerializableExtra("passenger");
		favoritePeople.add(people);
		adapter.notifyDataSetChanged();
	}
}

/**
 * Opens the add screen with "type" set to 2. If this screen was launched with "start" equal to
 * "selectseat", request code 199 is used so onActivityResult forwards the outcome; otherwise 99
 * makes it add the contact locally. The null check comes first because getStringExtra returns null
 * when the extra is absent.
 */
private void startAddPassenger(){
	Intent intent = new Intent(this,CheckInfoAddPassenger.class);
	intent.putExtra("type", 2);
	String start = getIntent().getStringExtra("start");
	if(start!=null&&start.equals("selectseat"))
		startActivityForResult(intent, 199);
	else 
	startActivityForResult(intent, 99);
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	S2cFavoritePeople item = (S2cFavoritePeople) adapter.getItem(position);
	// When the caller sets "isGetPassenter" to true, this screen acts as a picker: the tapped
	// contact goes back under "people" with RESULT_OK. Without the extra it defaults to false, and
	// the else branch sends the contact's certificate number, certificate type and mobile to the
	// server. FellowTravellersCallback receives that reply.
	boolean isGetPassenter = getIntent().getBooleanExtra("isGetPassenter", false);
	if(isGetPassenter){
		Intent intent = new Intent();
		intent.putExtra("people", item);
		setResult(-1,intent);
		finish();
	}else{
		C2sFellowPassengerInfo body=new C2sFellowPassengerInfo();
		body.setCertNo(item.getCertNo());
		body.setCertType(item.getCertType());
		body.setUserMobile(item.getUserMobile());
		OkHttpWrapper myNetWrapper = new OkHttpWrapper(this);
		myNetWrapper.setCallBack(new FellowTravellersCallback(this));
		myNetWrapper.request(S2cFellowTravellers.class, "300004", true, body);
	}
}

/**
 * Holds the row index of the delete in progress. It is set before the request is sent, while the
 * request itself carries only the contact's id.
 */
int selectedPosition;
/**
 * Uses the same request code as loadFavoritePeople but with operator type 1 and the contact's id.
 * The local list is not changed in this method; the reply goes to DeleteFavoriteCallback.
 */
final void deleteFavoritePeople(final int position){
	selectedPosition = position;
	final S2cFavoritePeople item3 = favoritePeople.get(position);
	C2sFavoritePeople body=new C2sFavoritePeople();
	body.setId(item3.getId());
	body.setOperatorType(1);
	OkHttpWrapper myNetWrapper = new OkHttpWrapper(this);
	myNetWrapper.setCallBack(new DeleteFavoriteCallback(this));
	myNetWrapper.request(S2cFavoratePeopleList.class, "300001", true,body);
}

}
