/*
 * Shows why a check-in seat selection failed and what the user can do about it. The "failReason"
 * and "solution" extras fill the two text views. initViews has to run before loadIntentExtras so
 * that those views have been looked up.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;

public class CkiFailActivity extends AbstractActivity implements View.OnClickListener {
    private Context context;
    private TextView failDesView;
    private TextView solutionView;
    private String failReason;
    private String solution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_result_fail_layout);
        context = this;
        initViews();
        loadIntentExtras();
    }

    /**
     * A missing or empty extra leaves the layout's own text in that view rather than blanking it.
     */
    private void loadIntentExtras() {
        failReason = getIntent().getStringExtra("failReason");

        solution = getIntent().getStringExtra("solution");
        if (!TextUtils.isEmpty(failReason)) {
            failDesView.setText(failReason);
        }
        if (!TextUtils.isEmpty(solution)) {
            solutionView.setText(solution);
        }
    }

    private void initViews() {
        initTitleBar();
        failDesView = (TextView) findViewById(R.id.tv_fail_des);
        solutionView = (TextView) findViewById(R.id.tv_solution);

    }

    private void initTitleBar() {
        CommonTitleBar mCommontitlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mCommontitlebar.setReturnOrRefreshClick(systemBack);
        mCommontitlebar.setReturn(true);
        mCommontitlebar.setLogoVisible(false);
        mCommontitlebar.setTitle("选座结果");
    }

    @Override
    public void onClick(View view) {

    }

    public String getPageId() {
        return "104223";
    }

}
