/*
 * Shows the strict-review screen: the name and formatted certificate number passed in at launch,
 * and a list of review options loaded by a StrictAuthPresenter. The activity serves as the
 * presenter's view. It receives the list through showStrictAuthList, reports through isViewActive
 * whether the page is still live, and opens a WeChat mini program through showWeChatApplet.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.StrictAuthAdapter;
import com.norsabex.android.msky.user.account.s2c.S2cStrictAuth;

import java.util.List;

import me.shaohui.shareutil.login.MiniProgramListener;

public class StrictAuthActivity extends AbstractActivity implements View.OnClickListener, StrictAuthContract.View2 {

    private TextView nameView;
    private TextView certInfoView;
    private RecyclerView listView;
    private int certType;//证件类型
    private String certNo;//证件号码
    private String chineseName;//中文
    private StrictAuthContract.Presenter presenter;
    private StrictAuthAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before initViews because the adapter is created with it;
        // readParams follows initViews because it writes into the bound name and certificate
        // views, and loading starts last.
        presenter = new StrictAuthPresenter(this);
        setContentView(R.layout.layout_strict_auth);
        initViews();
        readParams();
        presenter.loadStrictAuth();
    }

    @Override
    public String getPageId() {
        return "110023";
    }


    private void initViews() {
        setTitleWithReturn("严格审核");
        nameView = (TextView) findViewById(R.id.tv_strict_name);
        certInfoView = (TextView) findViewById(R.id.tv_certInfo);
        listView = (RecyclerView) findViewById(R.id.strict_list);
        LinearLayoutManager mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(mManager);
        // The adapter starts with no data; showStrictAuthList fills it once the presenter delivers
        // the list.
        adapter = new StrictAuthAdapter(null, presenter);
        listView.setAdapter(adapter);
    }

    private void readParams() {
        if (returnParameter != null) {
            certType = returnParameter.getInt("type");
            certNo = returnParameter.getString("no");
            chineseName = returnParameter.getString("chnName");
            nameView.setText(chineseName);
            String formatStr = null;
            if (certNo != null) {
                // Inserts a tab after every group of four characters: "123456789" becomes
                // "1234\t5678\t9", and a number whose length is a multiple of four ends with a
                // tab.
                formatStr = certNo.replaceAll("(.{4})", "$1\t");
            }
            StringBuilder stringBuilder = new StringBuilder("");
            // Type 5 gets a generic certificate label; any other type, including the default 0, is
            // labelled as an identity card.
            if (certType == 5) {
                stringBuilder.append("证件号：");
            } else {
                stringBuilder.append("身份证：");
            }
            certInfoView.setText(stringBuilder.append(formatStr));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showStrictAuthList(List<S2cStrictAuth.StrictAuthBean> infosList) {
        if (adapter != null) {
            adapter.setNewData(infosList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean isViewActive() {
        //isDestroyed() 从4.2开始才有
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed exists only from API 17, so older devices fall back to checking
            // isFinishing alone.
            return !isFinishing() && !isDestroyed();
        } else {
            return isFinishing() ? false : true;
        }
    }

    @Override
    public void showWeChatApplet(String userName, String path) {
        me.shaohui.shareutil.LoginUtil.launchMiniProgram(this, new MiniProgramListener() {
            @Override
            public void onResult(String s, Context context) {
                // When the mini program returns a result, the account list is started from the
                // listener's context; failures are ignored.
                Intent intent = new Intent();
                intent.setClass(context, AccountListActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, path, userName);
    }
}
