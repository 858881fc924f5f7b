/*
 * Lists the user's frequent contacts and either returns a picked contact to the caller or checks
 * them as a fellow passenger. onCreate asks the server ("300001", operator type 3) for the list,
 * and every request routes its reply to businessHandler. A tap returns the contact as the "people"
 * result when the "isGetPassenter" extra is true; otherwise it sends a "300004" fellow-passenger
 * check. A long press confirms deletion through DeleteConfirmListener, and deleteContact then
 * sends "300001" with operator type 1. The add button opens CheckInfoAddPassenger, and
 * onActivityResult either appends the new contact or passes the result straight back.
 */
package com.norsabex.android.msky.activity.boarding;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sFellowPassengerInfo;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.adapter.CommonlyUsedContactAdapter;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;

import java.util.ArrayList;
import java.util.List;

public class CheckinfoCommonlyUsedContact extends AbstractActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ListView contactListView;
    /**
     * Given the same list object as contactList in onCreate, so adding to contactList and calling
     * notifyDataSetChanged refreshes the rows.
     */
    CommonlyUsedContactAdapter contactAdapter;
    List<S2cFavoritePeople> contactList;
    /**
     * Position of the contact whose deletion was last requested; deleteContact sets it before
     * sending the request.
     */
    int selectedIndex;

    /**
     * 弹出认证提示对话框
     */
    static void showCertifyDialog(CheckinfoCommonlyUsedContact contact) {
        Dialog dialog = new Dialog(contact, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_certify);
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new CertifyCancelListener(contact, dialog));
        Button confirmButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
        confirmButton.setText("认证");
        confirmButton.setOnClickListener(new CertifyConfirmListener(contact, dialog));
        ((TextView) dialog.findViewById(R.id.tv_dialog_message))
                .setText("非认证用户不支持常用联系人\n是否现在认证?");
        dialog.show();
    }

    /**
     * 请求服务端删除指定位置的联系人
     */
    static void deleteContact(CheckinfoCommonlyUsedContact contact, int position) {
        contact.selectedIndex = position;
        S2cFavoritePeople p = contact.contactList.get(position);
        C2sFavoritePeople favoritePeople = new C2sFavoritePeople();
        favoritePeople.setId(p.getId());
        favoritePeople.setOperatorType(1);
        contact.doBusiness(
                new BusinessRequest("query", "300001",
                        favoritePeople, 3),
                new BusinessCallback(
                        contact.deleteRequestCode,
                        "删除联系人失败",
                        "cn.hx.msky.mob.p1.s2c.data.S2cFavoratePeopleList",
                        contact.businessHandler));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 99 appends the returned passenger to the list; request 199 forwards the child's
        // result intent to this page's caller and closes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 99) {
                S2cFavoritePeople   p = (S2cFavoritePeople) intent
                        .getSerializableExtra("passenger");
                contactList.add(p);
                contactAdapter.notifyDataSetChanged();
            } else if (requestCode == 199) {
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (resultCode == 404) {
            S2cFavoritePeople   p = (S2cFavoritePeople) intent
                    .getSerializableExtra("passenger");
            contactList.add(p);
            contactAdapter.notifyDataSetChanged();
        }
    }

    private final int deleteRequestCode = 10101;

    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.btn_title_extra:
                i = new Intent(CheckinfoCommonlyUsedContact.this, CheckInfoAddPassenger.class);
                i.putExtra("type", 2);
                // When the "start" extra is "selectseat", the child is started with 199, so a
                // newly added passenger goes straight back to the seat-selection caller instead of
                // into this list.
                String sign = getIntent().getStringExtra("start");
                if (sign != null && sign.equals("selectseat"))
                    startActivityForResult(i, 199);
                else
                    startActivityForResult(i, 99);
        }
    }

    Handler businessHandler = new ContactHandler(CheckinfoCommonlyUsedContact.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_contact);
        SystemTitle title = (SystemTitle) findViewById(R.id.systemTitle);
        title.showBackButton();
        title.setBackListener(systemBack);
        title.showTitleText();
        title.requestFocus();
        ((TextView) findViewById(R.id.tv_tag)).setText("常用联系人");
        title.rightButton.setVisibility(View.VISIBLE);
        title.rightButton.setText("添加");
        title.rightButton.setOnClickListener(this);
        contactListView = (ListView) findViewById(R.id.listview);
        contactAdapter = new CommonlyUsedContactAdapter(this);
        contactList = new ArrayList<S2cFavoritePeople>();
        contactAdapter.setData(contactList);
        contactListView.setAdapter(contactAdapter);
        contactListView.setOnItemClickListener(this);
        contactListView.setOnItemLongClickListener(this);
        // The image is shown in place of the list while the list has no items.
        ImageView mImageView = (ImageView) findViewById(android.R.id.empty);
        mImageView.setImageResource(R.drawable.empty);
        contactListView.setEmptyView(mImageView);
        // 请求常用联系人列表
        C2sFavoritePeople favoritePeople = new C2sFavoritePeople();
        favoritePeople.setOperatorType(3);
        doBusiness(
                new BusinessRequest("query", "300001",
                        favoritePeople, 3),
                new BusinessCallback(
                        1,
                        "获取常用联系人列表失败",
                        "cn.hx.msky.mob.p1.s2c.data.S2cFavoratePeopleList",
                        businessHandler));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, final int position,
                            long id) {
        S2cFavoritePeople p = (S2cFavoritePeople) contactAdapter.getItem(position);

        // The extra name is read exactly as spelled; without it the tap starts a server check
        // instead of returning a result.
        if (getIntent().getBooleanExtra("isGetPassenter", false)) {
            Intent i = new Intent();
            i.putExtra("people", p);
            setResult(Activity.RESULT_OK, i);
            finish();
        } else {
            // The check is keyed by the contact's certificate number and type plus mobile number.
            C2sFellowPassengerInfo fellowPassengerInfo = new C2sFellowPassengerInfo();
            fellowPassengerInfo.setCertNo(p.getCertNo());
            fellowPassengerInfo.setCertType(p.getCertType());
            fellowPassengerInfo.setUserMobile(p.getUserMobile());
            // 请求服务端判断同机乘客
            doBusiness(
                    new BusinessRequest("addPeers",
                            "300004", fellowPassengerInfo,
                            3),
                    new BusinessCallback(
                            4,
                            "判断同机乘客失败",
                            "com.braranor.android.lib.common.s2c.S2cFellowTravellers",
                            businessHandler));

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View itemView,
                                   final int position, long id) {
        S2cFavoritePeople p = contactList.get(position);
        new AlertDialog.Builder(this)
                .setMessage("确认删除联系人：" + p.getUserName() + " ?")
                .setPositiveButton("确定",
                        new DeleteConfirmListener(this, position))
                .setNegativeButton("取消", null).create().show();
        // Returning true consumes the long press, so it is not also handled as an item click.
        return true;
    }
}
