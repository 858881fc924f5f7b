/*
 * Lists the people subscribed to a flight on another's behalf. The user can delete one with a long
 * press or add another from the list footer. The contacts come from the SubscribeFlightBean in the
 * subbean extra. Both onCreate and onResume call refreshView, which closes the screen when the
 * list is null or empty, and then showList. A long press asks for confirmation through
 * DeleteConfirmListener. deleteSubscription then sends a cancel request for that row's subId, and
 * handleCancelResult removes the row at selectedPosition on success and closes the screen once no
 * rows remain.
 */
package com.norsabex.android.msky.app.module.flightsubscribe;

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

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 为他人占定列表页面
 */
public class SubscribeForFriendListActivity extends AbstractActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    private Button subFriendButton;
    private LinearLayout contentLayout;
    private LinearLayout guideLayout;
    private ListView friendListView;
    private Context context;
    private ContactAdapter adapter;
    /**
     * Chooses between full setup in showList (false) and only notifying the adapter (true).
     */
    private boolean adapterReady = false;
    private SubscribeFlightBean flightBean;

    /**
     * Taken from flightBean.getContactInfoList(). The adapter reads this field directly, so
     * removals in handleCancelResult appear after notifyDataSetChanged.
     */
    private List<S2cContactInfo> contactInfos;
    /**
     * The index handleCancelResult removes. It starts at 0 and must hold the deleted row's
     * position before the cancel result is handled.
     */
    int selectedPosition;
    /**
     * Scratch field overwritten by getView with the row being filled.
     */
    private S2cContactInfo contactInfo;
    private View footerView;
    private Button addFriendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribefor_friend_new_activity);
        initData();
        initViews();
        // refreshView may call finish, but onCreate carries on; showList is reached only when the
        // list has entries.
        refreshView();
        if (contactInfos != null && contactInfos.size() > 0) {
            showList();
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Nothing is loaded when the extras or the bean are missing, and refreshView then
            // closes the screen.
            flightBean = (SubscribeFlightBean) bundle.getSerializable("subbean");
            if (flightBean != null) {
                contactInfos = flightBean.getContactInfoList();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
        // Repeats the onCreate check so the list is redrawn when returning, for example from the
        // add screen.
        if (contactInfos != null && contactInfos.size() > 0) {
            showList();
        }
    }


    private void refreshView() {
        if (contactInfos != null && contactInfos.size() > 0) {
            guideLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {//如果为空，则退出该Activity
            finish();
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
        // The footer is inflated once here and attached in showList; its button is the one onClick
        // acts on.
        footerView = View.inflate(context, R.layout.subscribefor_friend_footer, null);
        addFriendButton = (Button) footerView.findViewById(R.id.btn_add_sub_friend);
        subFriendButton.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);
    }

    private void showList() {
        if (adapter == null) {
            adapter = new ContactAdapter();
        }
        if (adapterReady) {
            adapter.notifyDataSetChanged();
        } else {
            // Removing before adding keeps a single footer when showList runs again from onResume.
            // Passing false makes the footer unselectable, and calling addFooterView before
            // setAdapter lets the list wrap the adapter together with the footer.
            friendListView.removeFooterView(footerView);
            friendListView.addFooterView(footerView, null, false);
            friendListView.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Only the footer's add button starts SubscribeAddContactsActivityNew. It passes the
            // flight as data and no subFlag, so that screen reads 0.
            case R.id.btn_add_sub_friend:
                Intent intent = new Intent();
                intent.setClass(this, SubscribeAddContactsActivityNew.class);
                intent.putExtra("data", flightBean);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private class ViewHolder {
        private TextView nameText;
        private TextView phoneText;
    }

    class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads contactInfos directly, so the list must be non-null while the adapter is
            // attached; showList is only reached when it is.
            return contactInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return contactInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New rows are inflated and their two TextViews cached in a ViewHolder tag; recycled
            // rows reuse that tag instead of searching again.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.subscribefor_friend_listview_item_new, null);
                viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.sub_user_name);
                viewHolder.phoneText = (TextView) convertView.findViewById(R.id.sub_user_phonenumber);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            contactInfo = contactInfos.get(position);

            viewHolder.nameText.setText(contactInfo.getName());

            viewHolder.phoneText.setText(contactInfo.getMobile());

            return convertView;
        }

    }


    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The confirm button runs DeleteConfirmListener with the pressed position; the cancel
        // button gets no listener.
        DialogUtils.showDialog(context,
                context.getResources().getString(R.string.tip),
                "确定要删除此条订阅信息？",
                context.getResources().getString(R.string.dialog_ok),
                context.getResources().getString(R.string.dialog_cancel),
                new DeleteConfirmListener(this, position),
                null);
        // Returning true consumes the long press, so no item click follows it.
        return true;

    }

    void deleteSubscription(int position) {
        // Looks the row up through the adapter, so position indexes contactInfos.
        S2cContactInfo contactInfo = (S2cContactInfo) adapter.getItem(position);
        C2sCancelSubFs cancelSubFs = new C2sCancelSubFs();
        ArrayList<String> subIdList = new ArrayList<>();
        // The subId is turned into its string form, for example 42 becomes "42", and sent as a
        // one-element list.
        subIdList.add("" + contactInfo.getSubId());
        cancelSubFs.setSubidList(subIdList);

        DeleteSubscriptionCallback callback = new DeleteSubscriptionCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        // Code 200305 is the same cancel request the broadcast receiver's cancelSubscriptions
        // sends; the reply goes to DeleteSubscriptionCallback.
        okHttpWrapper.request(S2cCancelSubFs.class, "200305", true, cancelSubFs);
    }

    void handleCancelResult(S2cCancelSubFs resultBean) {
        // A result of 0 counts as success; a null bean or any other result shows the failure toast
        // and keeps the row.
        if (resultBean != null && resultBean.getResult() == 0) {
            contactInfos.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            // Removing the last row closes the screen, matching refreshView's rule for an empty
            // list; the success toast is still shown.
            if (contactInfos.size() == 0) {
                finish();
            }
            Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
        }
    }
}
