/*
 * Shows the user's authorisations and a second list of other authorisations, both fetched from the
 * server. onCreate registers with EventBus, builds the title bar and both RecyclerViews, then
 * requests the data. Each AuthChangedEvent clears the user list and requests the data again. The
 * user list is an ArrayList owned by this class and shared with its adapter, so it is filled in
 * place, while the other list is swapped whole through setNewData. The EventBus registration made
 * in onCreate is undone in onDestroy.
 */
package com.norsabex.android.msky.user.account;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.AuthManagementAdapter;
import com.norsabex.android.msky.user.account.adapter.AuthManagementOtherListAdapter;
import com.norsabex.android.msky.user.account.event.AuthChangedEvent;
import com.norsabex.android.msky.user.account.s2c.S2cAuthManagementList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthManagementActivity extends AbstractActivity {
    private CommonTitleBar titleBar;
    private RecyclerView userAuthsView;
    private RecyclerView otherAuthsView;
    /**
     * The same list object the user adapter was built with. showAuthList appends to it and
     * onMainThread clears it, and the adapter sees each change after notifyDataSetChanged.
     */
    private List<S2cAuthManagementList.UserAuthsBean> userAuths;
    private List<S2cAuthManagementList.OtherAuthBean> otherAuths;
    private AuthManagementAdapter userAuthAdapter;
    private AuthManagementOtherListAdapter otherAuthAdapter;
    private TextView tipsText;
    private LinearLayout tipsLayout;
    private LinearLayout nullListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_management_layout);
        EventBus.getDefault().register(this);
        initTitleBar();
        // The lists and adapters must exist before loadAuthList, because its callback writes into
        // them.
        initRecyclerViews();
        loadAuthList();
    }

    private void initRecyclerViews() {
        userAuthsView = (RecyclerView) findViewById(R.id.rv_auth_management);
        otherAuthsView = (RecyclerView) findViewById(R.id.rv_other_auth);
        tipsText = (TextView) findViewById(R.id.tv_auth_tips);
        tipsLayout = (LinearLayout) findViewById(R.id.ll_auth_tips);
        nullListLayout = (LinearLayout) findViewById(R.id.ll_auth_null_list);
        userAuthsView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        otherAuthsView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        userAuths = new ArrayList<>();
        otherAuths = new ArrayList<>();
        userAuthAdapter = new AuthManagementAdapter(this, userAuths);
        otherAuthAdapter = new AuthManagementOtherListAdapter(this, R.layout.auth_management_other_item, otherAuths);
        userAuthsView.setAdapter(userAuthAdapter);
        otherAuthsView.setAdapter(otherAuthAdapter);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("授权管理");
    }

    private void loadAuthList() {
        // No request body is sent. A null response is ignored and leaves the screen as it was.
        UmeHttp.defaultRequest().pid("1100079").data(null).
                request(new RequestCallback<S2cAuthManagementList>(this, true) {
                    @Override
                    public void onRequestSuccess(S2cAuthManagementList t, boolean isCache) {
                        handleAuthListResult(t, isCache);
                    }

                    public void handleAuthListResult(S2cAuthManagementList authManagementList, boolean isCache) {
                        if (authManagementList != null) {
                            showAuthList(authManagementList);
                        }
                    }
                });
    }

    private void showAuthList(S2cAuthManagementList authManagementList) {
        // Tips visibility is decided twice: the description shows the tips, but the user-list
        // check below then shows or hides them again. For example, a non-empty description with an
        // empty user list ends with the tips hidden.
        if (!TextUtils.isEmpty(authManagementList.getAuthListDesc())) {
            tipsText.setText(authManagementList.getAuthListDesc());
            tipsLayout.setVisibility(View.VISIBLE);
        }
        if (authManagementList.getUserAuths() != null && authManagementList.getUserAuths().size() > 0) {
            // Appends rather than replaces, so the list must be empty beforehand. onMainThread
            // clears it before each reload, otherwise entries would repeat.
            userAuths.addAll(authManagementList.getUserAuths());
            userAuthAdapter.notifyDataSetChanged();
            tipsLayout.setVisibility(View.VISIBLE);
            userAuthsView.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        if (authManagementList.getOtherAuths() != null && authManagementList.getOtherAuths().size() > 0) {
            otherAuthAdapter.setNewData(authManagementList.getOtherAuths());
            otherAuthsView.setVisibility(View.VISIBLE);
        } else {
            // An absent or empty other list is replaced with an empty one, which removes rows left
            // from an earlier load.
            otherAuthAdapter.setNewData(new ArrayList<S2cAuthManagementList.OtherAuthBean>());
        }
        // The empty-state view appears only when both lists are null; two empty lists do not show
        // it.
        if (authManagementList.getUserAuths() == null && authManagementList.getOtherAuths() == null) {
            nullListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onMainThread(AuthChangedEvent event) {
        // Empties the user list and refreshes the adapter straight away, so old rows disappear
        // while the new request is in flight.
        userAuths.clear();
        userAuthAdapter.notifyDataSetChanged();
        loadAuthList();
    }

    @Override
    public String getPageId() {
        return "110094";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so posted events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
