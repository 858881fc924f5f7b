/*
 * Shows certification methods in two lists, one for ID cards and one for passports, and completes
 * a certification when the activity is reopened with an authCode. onCreate builds the title bar
 * and both RecyclerViews, creates the presenter with this activity as its view, and then asks it
 * to load the methods. The View2 callbacks showAuthMethods and showDescription fill the lists and
 * the info bar, and tapping an item hands that item's type to presenter.selectAuthType. A new
 * intent whose data URI carries authCode sends that code to the server. A RefreshEvent posted on
 * EventBus closes the page, and the subscription lasts from onCreate to onDestroy.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAlipayInfo;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.AuthSelectedAdapter;
import com.norsabex.android.msky.user.account.event.RefreshEvent;
import com.norsabex.android.msky.user.account.s2c.S2cAuthSelected;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddCertSelectedActivity extends AbstractActivity implements AuthSelectContract.View2{
    private CommonTitleBar titleBar;
    private TextView topInfoText;
    private LinearLayout infoContainer;
    private RecyclerView idCardList;
    private RecyclerView passportList;

    private AuthSelectContract.Presenter presenter;

    private AuthSelectedAdapter idCardAdapter;
    private AuthSelectedAdapter passportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_auth_select_activity);
        initTitleBar();
        initRecyclerViews();
        presenter = new AuthSelectPresenter(this,this);
        // Both adapters must exist before loadAuthMethods runs, because showAuthMethods writes
        // into them and attaches them to the lists; they start with null data until groups arrive.
        idCardAdapter = new AuthSelectedAdapter(null);
        passportAdapter = new AuthSelectedAdapter(null);
        presenter.loadAuthMethods();
        // Registering here pairs with the unregister in onDestroy, so the activity only receives
        // RefreshEvent while it is alive.
        EventBus.getDefault().register(this);
    }

    public String getPageId() {
        return "110014";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the intent has no data URI, getData() returns null and the call throws; the catch
        // then just prints the stack trace, so a bare relaunch does nothing.
        try {
            String authCode = intent.getData().getQueryParameter("authCode");
            verifyAuthCode(authCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void verifyAuthCode(String authCode) {
        // A URI without the authCode parameter gives null here, and no request is sent.
        if (authCode != null) {
            C2sAlipayInfo alipayInfo = new C2sAlipayInfo();
            // Builds the request body: period "0", certificate type 4 and the returned code as the
            // user key, posted under request id "1105002".
            alipayInfo.setPeriod("0");
            alipayInfo.setRcerttype(4);
            alipayInfo.setRuserkey(authCode);
            UmeHttp.defaultRequest().data(alipayInfo).pid("1105002").request(new RequestCallback<S2cInviteFriend>(this,true) {
                @Override
                public void onRequestSuccess(S2cInviteFriend s2cInviteFriend,boolean isCache) {
                    handleInviteResult(s2cInviteFriend, isCache);
                }
                // 认证结果处理
                public void handleInviteResult(S2cInviteFriend s2cInviteFriend,boolean isCache) {
                    // Only status 1 counts as success; any other status, and any request error,
                    // shows the same failure message.
                    if (s2cInviteFriend.getStatus() == 1) {
                        Toast.makeText(getApplicationContext(), "认证成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AddCertSelectedActivity.this,AccountListActivity.class);
                        // With CLEAR_TOP, if AccountListActivity is already in the task, the
                        // activities above it, including this one, are finished and the user
                        // returns to that list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onRequestError(int errorCode, String msg) {
                    ToastUtil.showToast(AddCertSelectedActivity.this,"认证失败");
                }
            });
        }
    }

    private void initRecyclerViews() {
        topInfoText = (TextView) findViewById(R.id.auth_select_top_info);
        infoContainer = (LinearLayout) findViewById(R.id.info_container);
        idCardList = (RecyclerView) findViewById(R.id.id_card_list);
        // Both lists use a vertical, non-reversed layout with a vertical divider between rows.
        idCardList.setLayoutManager(new LinearLayoutManagerWrapper(this,LinearLayoutManager.VERTICAL,false));
        idCardList.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        passportList = (RecyclerView) findViewById(R.id.passport_list);
        passportList.setLayoutManager(new LinearLayoutManagerWrapper(this,LinearLayoutManager.VERTICAL,false));
        passportList.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        if(!isFinishing()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showAuthMethods(S2cAuthSelected.AuthenMethodGroupList idCardMethods, S2cAuthSelected.AuthenMethodGroupList passportMethods, String footerImgUrl) {
        // A null group still gets its adapter attached, but with no rows and no header.
        if(idCardMethods != null){
            View idcardHeaderView = View.inflate(this,R.layout.layout_auth_select_header,null);
            TextView headerTitle = (TextView) idcardHeaderView.findViewById(R.id.auth_header_title);
            headerTitle.setText(idCardMethods.getGroupName());
            idCardAdapter.setNewData(idCardMethods.getAuthenMethodList());
            idCardAdapter.addHeaderView(idcardHeaderView);
        }
        idCardList.setAdapter(idCardAdapter);
        idCardList.setNestedScrollingEnabled(false);

        if(passportMethods != null){
            View passportHeaderView = View.inflate(this,R.layout.layout_auth_select_header,null);
            TextView headerTitle = (TextView) passportHeaderView.findViewById(R.id.auth_header_title);
            headerTitle.setText(passportMethods.getGroupName());
            // Here the header is added before the data, whereas the ID-card block above sets the
            // data first; both lists end with a single titled header.
            passportAdapter.addHeaderView(passportHeaderView);
            passportAdapter.setNewData(passportMethods.getAuthenMethodList());
        }
        // The footer image goes only on the passport list, and only for a non-blank URL; for
        // example, "  " trims to empty and adds no footer.
        if (footerImgUrl != null && !"".equals(footerImgUrl.trim())) {
            View passportFooterView = View.inflate(this, R.layout.layout_auth_select_footer, null);
            ImageView footerImg = (ImageView) passportFooterView.findViewById(R.id.auth_select_footer_img);
            ImageLoaderUtil.loadeImage(footerImgUrl, footerImg);
            passportAdapter.addFooterView(passportFooterView);
        }
        passportList.setAdapter(passportAdapter);
        passportList.setNestedScrollingEnabled(false);

        // The click position i is used directly as an index into the adapter's data list, and the
        // selected method's type goes to the presenter. The passport list below does the same.
        idCardList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                S2cAuthSelected.AuthenMethodGroupList.AuthenMethodList method = (S2cAuthSelected.AuthenMethodGroupList.AuthenMethodList) baseQuickAdapter.getData().get(i);
                presenter.selectAuthType(method.getType());
            }
        });

        passportList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                S2cAuthSelected.AuthenMethodGroupList.AuthenMethodList method = (S2cAuthSelected.AuthenMethodGroupList.AuthenMethodList) baseQuickAdapter.getData().get(i);
                presenter.selectAuthType(method.getType());
            }
        });
    }

    @Override
    public void showDescription(String description) {
        // A null or whitespace-only description hides the whole info container rather than showing
        // an empty bar.
        if(description != null && !"".equals(description.trim())){
            infoContainer.setVisibility(View.VISIBLE);
            topInfoText.setText(description);
        }
        else {
            infoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errMsg) {

    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        // The title bar shows a back button with no logo, and its back click uses systemBack.
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.cert_mode_selected));
    }

    @Override
    public void showToast(String msg) {
        // A null message is ignored, so the presenter can pass through optional server text
        // without checking it.
        if (msg != null) {
            ToastUtil.showToast(this, msg);
        }
    }
    @Override
    public boolean isViewActive() {
        // Activity.isDestroyed exists only from API 17, so older devices can only test whether the
        // activity is finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            return !(isFinishing() || isDestroyed());
        } else
            return !isFinishing();
    }
}
