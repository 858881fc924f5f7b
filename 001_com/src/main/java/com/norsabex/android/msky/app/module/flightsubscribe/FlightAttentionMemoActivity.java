/*
 * Lets the user edit the note on one flight follow and send it to the server. readIntent loads the
 * current note and subscription id before initViews shows the note, and a text watcher keeps a
 * count of typed characters out of 50. Tapping commit sends the note text with the subscription
 * id, and MemoSubmitCallback handles the reply.
 */
package com.norsabex.android.msky.app.module.flightsubscribe;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.HashMap;

/**
 * @category 航班关注备注处理页面
 */
public class FlightAttentionMemoActivity extends AbstractActivity implements TextWatcher {
    @Bind(R.id.et_memo_content)
    EditText etMemoContent;//备注内容
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.tv_memo_count)
    TextView tvMemoCount;//字数统计
    @Bind(R.id.btn_memo_commit)
    Button btnMemoCommit;
    private String memo;
    private long subId;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.flight_attention_memo_layout);
        ButterKnife.bind(this);
        readIntent();
        initViews();
    }

    /**
     * @category 解析传入的数据
     */
    private void readIntent() {
        context = this;
        if (getIntent() != null) {
            memo = getIntent().getStringExtra("memo");
            // Defaults to 0 when the intent carries no subId.
            subId = getIntent().getLongExtra("subId", 0);
        }
    }

    /**
     * @category 初始化显示
     */
    private void initViews() {
        commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonToolbar.setReturnOrRefreshClick(backListener);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.flightsub_memo_title));
        // The watcher is added before the note is filled in, so a preset note also updates the
        // counter, for example a 12-character note shows 12/50.
        etMemoContent.addTextChangedListener(this);
        if (!AppUtils.isEmpty(memo)) {
            etMemoContent.setText(memo);
            // Puts the cursor after the last character, so typing continues the note.
            etMemoContent.setSelection(memo.length());//设置光标位置
        }
    }


    /**
     * 返回
     */
    private View.OnClickListener backListener = new BackClickListener(this);

    /**
     * 提交
     */
    @OnClick(R.id.btn_memo_commit)
    public void onClick() {
        submitMemo();
    }

    /**
     * 文本变化之前
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * 文本变化时
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * 统计字数
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the current length over 50, for example 7/50 after seven characters.
        tvMemoCount.setText(editable.length() + "/" + 50);
    }

    /**
     * 提交备注内容到服务器
     */
    final void submitMemo() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends the text exactly as typed, so an empty box submits an empty note.
        map.put("memo", etMemoContent.getText().toString());
        map.put("subId", subId);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		MemoSubmitCallback memoSubmitCallback = new MemoSubmitCallback(this);
		okHttpWrapper.setCallBack(memoSubmitCallback);
		okHttpWrapper.request(S2cFlightAttSub.class, "1060035", true, map);
    }
}
