/*
 * Lists the user's saved contacts and lets them add, pick or delete one. onCreate sets up the
 * views, gives the adapter an empty contacts list and then asks the server for the saved list,
 * using operator type 3 on request "300001". A tap either returns the contact to the caller or
 * looks up that person's fellow travellers. A long press confirms and then deletes the contact,
 * using operator type 1 on the same request code. Contacts added in CheckInfoAddPassenger come
 * back through onActivityResult and are appended to contacts, and the adapter is told to redraw.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sFellowPassengerInfo;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFavoratePeopleList;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.s2c.S2cFellowTravellers;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckinfoCommonlyUsedContact extends AbstractActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final int authRequestCode = 10101;
    /**
     * Backing list for the list view; handed to the adapter in initViews and appended to in
     * onActivityResult.
     */
    List<S2cFavoritePeople> contacts;
    FavoritePeopleAdapter adapter;
    /**
     * Holds the position last passed to deleteContact.
     */
    int selectedIndex;
    private Handler handler = new ContactHandler(this);
    private CommonTitleBar titleBar;
    private TextView titleRightText;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);
        initViews();
        loadContacts();
    }

    private void loadContacts() {
        C2sFavoritePeople request = new C2sFavoritePeople();
        request.setOperatorType(3);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new ContactListCallback(this));
        httpWrapper.request(S2cFavoratePeopleList.class, "300001", true, request);
    }

    /**
     * Builds a two-button dialog asking the user to get verified, with the confirm button
     * relabelled; it is shown only if the activity is not finishing and the dialog is not already
     * on screen.
     */
    final void showAuthDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_layout_new);
        View cancelButton = dialog.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new CancelAuthClickListener(this, dialog));
        Button confirmButton = (Button) dialog.findViewById(R.id.bt_ok);
        confirmButton.setText("认证");
        confirmButton.setOnClickListener(new ConfirmAuthClickListener(this, dialog));
        ((TextView) dialog.findViewById(R.id.tv_1)).setText("非认证用户不支持常用联系人\n是否现在认证?");
        // Showing a dialog on a finishing activity can fail, so the call is skipped in that case.
        if (this.isFinishing() || dialog == null || dialog.isShowing())
            return;
        dialog.show();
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
        // The list is created before loadContacts runs, so the screen has an empty but valid list
        // until the response arrives.
        contacts = new ArrayList<S2cFavoritePeople>();
        adapter.setPeople(contacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        ImageView empty = (ImageView) findViewById(android.R.id.empty);
        empty.setImageResource(R.drawable.passager_empty_img);
        // While contacts is empty, the list view shows this image instead of rows.
        listView.setEmptyView(empty);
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
        // Request 99 is a plain add; request 199 means the screen was opened from seat selection,
        // so the new passenger is passed straight up and this screen closes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 99) {
                S2cFavoritePeople people = (S2cFavoritePeople) data.getSerializableExtra("passenger");
                contacts.add(people);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 199) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (resultCode == 404) {
            S2cFavoritePeople people = (S2cFavoritePeople) data.getSerializableExtra("passenger");
            contacts.add(people);
            adapter.notifyDataSetChanged();
        }
    }

    private void openAddPassenger() {
        Intent intent = new Intent(this, CheckInfoAddPassenger.class);
        intent.putExtra("type", 2);
        String start = getIntent().getStringExtra("start");
        // For example, with a "start" extra of "selectseat" the request code is 199, and
        // onActivityResult forwards the result instead of adding it locally; any other value, or
        // none, uses 99.
        if (start != null && start.equals("selectseat")) {
            startActivityForResult(intent, 199);
        } else {
            startActivityForResult(intent, 99);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        S2cFavoritePeople item = (S2cFavoritePeople) adapter.getItem(position);
        // The extra key is read exactly as spelled; when it is true, this screen acts as a picker
        // and returns the tapped contact under "people".
        boolean isGetPassenger = getIntent().getBooleanExtra("isGetPassenter", false);
        if (isGetPassenger) {
            Intent data = new Intent();
            data.putExtra("people", item);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // In normal mode, the contact's certificate number, certificate type and mobile are
            // sent on request "300004" to fetch fellow travellers.
            C2sFellowPassengerInfo request = new C2sFellowPassengerInfo();
            request.setCertNo(item.getCertNo());
            request.setCertType(item.getCertType());
            request.setUserMobile(item.getUserMobile());
            OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
            httpWrapper.setCallBack(new FellowTravellersCallback(this));
            httpWrapper.request(S2cFellowTravellers.class, "300004", true, request);
        }
    }

    final void deleteContact(int position) {
        selectedIndex = position;
        final S2cFavoritePeople contact = contacts.get(position);
        final C2sFavoritePeople request = new C2sFavoritePeople();
        // Only the id and operator type 1 are set; the endpoint is the same "300001" that
        // loadContacts uses with operator type 3.
        request.setId(contact.getId());
        request.setOperatorType(1);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new ContactRefreshCallback(this));
        httpWrapper.request(S2cFavoratePeopleList.class, "300001", true, request);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is captured in the delete listener, so the chosen contact is removed only
        // if the user confirms.
        DialogUtils.showDialog(this, null, "确认删除联系人：" + contacts.get(position).getUserName() + " ?", "确定", "取消", new DeleteContactListener(this, position), null);
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }

}
