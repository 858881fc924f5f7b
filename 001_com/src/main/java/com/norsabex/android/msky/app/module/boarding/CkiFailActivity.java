/*
 * Shows why seat selection failed and what to do about it, using the "failReason" and "solution"
 * extras. The title bar offers only a return action. initViews must run before fillFields, because
 * fillFields writes into the text views that initViews looks up.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

public class CkiFailActivity extends AbstractActivity implements View.OnClickListener {
    private Context context;
    private TextView failReasonText;
    private TextView solutionText;

    private String failReason;
    private String solution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_result_fail_layout);
        context = this;
        initViews();
        fillFields();
    }

    private void fillFields() {
        // The values are also kept in fields, although only the text views use them here.
        failReason = getIntent().getStringExtra("failReason");
        solution = getIntent().getStringExtra("solution");
        // An empty or missing extra leaves the text from the layout in place instead of blanking
        // the view.
        if (!TextUtils.isEmpty(failReason)) {
            failReasonText.setText(failReason);
        }
        if (!TextUtils.isEmpty(solution)) {
            solutionText.setText(solution);
        }
    }

    private void initViews() {
        initTitleBar();
        failReasonText = (TextView) findViewById(R.id.tv_fail_des);
        solutionText = (TextView) findViewById(R.id.tv_solution);
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        // Sets the title to the seat-selection result heading.
        commonTitleBar.setTitle("选座结果");
    }

    @Override
    public void onClick(View v) {

    }

}
