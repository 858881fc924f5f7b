/*
 * Lists the people a flight subscription was made for, taken from the contact list inside the
 * "subbean" extra, and lets the user cancel one by long press. The activity finishes itself
 * whenever that list is missing or empty, both on create and on every resume. A footer button
 * opens SubscribeAddContactsActivityNew for the same flight. After a confirmed delete,
 * cancelSubscription sends the cancel request, and onCancelResult removes the entry and closes the
 * screen once none remain.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCancelSubFs;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 为他人订阅列表
 */

public class SubscribeForFriendListActivity extends AbstractActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    private LinearLayout guideLayout;
    private LinearLayout contentLayout;
    private Button subFriendButton;
    private ListView friendListView;
    private Button addFriendButton;
    private FriendListAdapter adapter;
    /**
     * Shared by reference with flightBean's list, so removals in onCancelResult also change that
     * bean's list.
     */
    private List<S2cContactInfo> contactInfos;
    private Context context;
    private SubscribeFlightBean flightBean;
    /**
     * Reassigned in getView to whichever row was bound last, so it does not track a selection.
     */
    private S2cContactInfo currentContact;

    private boolean initialized = false;
    private View footerView;
    /**
     * The index onCancelResult removes from contactInfos on success.
     */
    int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribefor_friend_new_activity);
        readExtras();
        initViews();
        // Runs after initViews because it changes guideLayout and contentLayout visibility.
        updateEmptyState();
        if (contactInfos != null && contactInfos.size() > 0) {
            setupAdapter();
        }
    }

    private void readExtras() {
        Bundle bnd = getIntent().getExtras();
        if (bnd != null) {
            flightBean = (SubscribeFlightBean) bnd.getSerializable("subbean");
            // With no extras at all, contactInfos stays null and updateEmptyState closes the
            // activity.
            contactInfos = flightBean.getContactInfoList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the empty check on return, so the screen closes if the shared list has been
        // emptied meanwhile.
        updateEmptyState();
        if (contactInfos != null && contactInfos.size() > 0) {
            setupAdapter();
        }

    }

    private void updateEmptyState() {
        if (contactInfos == null || contactInfos.size() <= 0) {
            finish();
        } else {
            guideLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        context = this;
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("为他人订阅");

        subFriendButton = (Button) findViewById(R.id.btn_sub_friend);
        guideLayout = (LinearLayout) findViewById(R.id.ll_subscribe_guide);
        contentLayout = (LinearLayout) findViewById(R.id.ll_subscribe_content);
        friendListView = (ListView) findViewById(R.id.lv_subscribefor_friend);
        friendListView.setOnItemLongClickListener(this);
        footerView = View.inflate(context, R.layout.subscribefor_friend_footer, null);
        addFriendButton = (Button) footerView.findViewById(R.id.btn_add_sub_friend);
        subFriendButton.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new FriendListAdapter();
        }
        // While initialized is false, each call removes the footer before adding it again, so
        // calls from both onCreate and onResume leave one footer. Adding it with isSelectable
        // false keeps it from reacting like a list item.
        if (initialized) {
            adapter.notifyDataSetChanged();
        } else {
            friendListView.removeFooterView(footerView);
            friendListView.addFooterView(footerView, null, false);
            friendListView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the footer's add button is handled; clicks on subFriendButton fall through with no
        // effect.
        if (v.getId() == R.id.btn_add_sub_friend) {
            Intent intent = new Intent();
            intent.setClass(this, SubscribeAddContactsActivityNew.class);
            intent.putExtra("data", flightBean);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // DeleteConfirmListener receives this activity and the pressed position.
        DialogUtil2.showDialog(context,
                context.getResources().getString(R.string.tip),
                "确定要删除此条订阅信息？",
                context.getResources().getString(R.string.dialog_ok),
                context.getResources().getString(R.string.dialog_cancel),
                new DeleteConfirmListener(this, position),
                null);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

    void cancelSubscription(int position) {
        S2cContactInfo contact = (S2cContactInfo) adapter.getItem(position);
        C2sCancelSubFs c2sCancelSubFs = new C2sCancelSubFs();
        List<String> subIds = new ArrayList();
        // Appending "" turns the sub id into the string form the list holds; one id is sent per
        // cancel.
        subIds.add(contact.getSubId() + "");
        c2sCancelSubFs.setSubidList(subIds);
        CancelSubscribeCallback callBack = new CancelSubscribeCallback(this);
        OkHttpWrapper mOkHttpWrapper = new OkHttpWrapper(this);
        mOkHttpWrapper.setCallBack(callBack);
        // Sent with service code "200305"; CancelSubscribeCallback handles the S2cCancelSubFs
        // reply.
        mOkHttpWrapper.request(S2cCancelSubFs.class, "200305", true, c2sCancelSubFs);
    }

    private class ContactViewHolder {
        private TextView nameText;
        private TextView phoneText;
    }

    class FriendListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contactInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return contactInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because the contact rows carry no separate id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactViewHolder holder;
            // New rows are inflated once and their TextViews cached in a holder tag; recycled rows
            // reuse the cached views and skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.subscribefor_friend_listview_item_new, null);
                holder = new ContactViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.sub_user_name);
                holder.phoneText = (TextView) convertView.findViewById(R.id.sub_user_phonenumber);
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }
            currentContact = contactInfos.get(position);
            holder.nameText.setText(currentContact.getName());
            holder.phoneText.setText(currentContact.getMobile());
            return convertView;
        }
    }

    void onCancelResult(S2cCancelSubFs base) {
        // Only result 0 counts as success. A null reply or any other result shows the failure
        // toast and leaves the list untouched.
        if (base != null && base.getResult() == 0) {
            contactInfos.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            // Removing the last entry closes the screen, matching the rule in updateEmptyState.
            if (contactInfos.size() == 0) {
                finish();
            }
            Toast.makeText(SubscribeForFriendListActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SubscribeForFriendListActivity.this, "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
        }
    }
}
