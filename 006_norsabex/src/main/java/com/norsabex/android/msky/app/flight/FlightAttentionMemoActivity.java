/*
 * Edits the memo of one followed flight, identified by the subId passed in the Intent, and sends
 * it to the server. A text watcher keeps a length counter up to date. The commit button and the
 * save choice in the back-button dialog both call commitMemo, so the activity closes after a
 * success result or when the user discards the edit.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;

public class FlightAttentionMemoActivity extends AbstractActivity implements TextWatcher {
    /**
     * Id of the followed flight, sent unchanged in the request; it is 0 when the Intent has no
     * "subId" extra.
     */
    private long subId;
    private String memo;
    EditText memoInput;
    CommonTitleBar titleBar;
    TextView countText;
    Button commitButton;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_attention_memo_layout);
        readIntent();
        initViews();
    }

    private void readIntent() {
        context = this;
        if (getIntent() != null) {
            // memo is null when the extra is missing, and initViews then leaves the input empty.
            memo = getIntent().getStringExtra("memo");
            subId = getIntent().getLongExtra("subId",0);
        }
    }

    private void initViews() {
        memoInput = (EditText) findViewById(R.id.et_memo_content);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        countText = (TextView) findViewById(R.id.tv_memo_count);
        commitButton = (Button)findViewById(R.id.btn_memo_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitMemo();
            }
        });

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(backClickListener);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.flightsub_memo_title));

        // The watcher is added before the saved text is filled in, so setText triggers
        // afterTextChanged and the counter shows the saved memo's length at once.
        memoInput.addTextChangedListener(this);

        if(!Tools.isEmptyString(memo)){
            memoInput.setText(memo);
            memoInput.setSelection(memo.length());
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back asks whether to save. The save button calls commitMemo, which closes the page
            // only on success; the other button closes it without saving.
            DialogUtil.showMaterialDialog(context,
                    null,
                    getString(R.string.flightsub_memo_save_tips), getString(R.string.flightsub_memo_save),
                    context.getResources().getString(R.string.flightsub_memo_save_abort),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            commitMemo();
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            FlightAttentionMemoActivity.this.finish();
                        }
                    });

        }
    };

    @Override
    public String getPageId() {
        return "160201";
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the current length against 50, for example "12/50"; this code does not shorten
        // longer text.
        countText.setText(editable.length() + "/50");
    }

    /**
     * 备注航班关注信息接口
     */
    private void commitMemo() {
        // The request body is a map of the current input text and subId. A result of 1 shows a
        // success toast and closes the page, any other result shows a failure toast and keeps it
        // open, and a null response does nothing.
        HashMap<String,Object> map = new HashMap<>();
        map.put("memo", memoInput.getText().toString());
        map.put("subId", subId);
        UmeHttp.defaultRequest().pid("1060035").data(map).request(new RequestCallback<S2cFlightAttSub>(this) {
            @Override
            public void onRequestSuccess(S2cFlightAttSub data, boolean islocalData) {

                if (data != null) {

                    if (data.getResult() == 1) {
                        UmeSystem.showLongToast(context, getString(R.string.flightsub_memo_commit_success));
                        FlightAttentionMemoActivity.this.finish();
                    } else {
                        UmeSystem.showLongToast(context, getString(R.string.flightsub_memo_commit_failed));
                    }
                }

            }
        });


    }
}
