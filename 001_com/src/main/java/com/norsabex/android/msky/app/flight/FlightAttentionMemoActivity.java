/*
 * Edits the memo of one followed flight. The memo and subId are read from the launching intent,
 * the editor is prefilled, and a character count updates as the user types. The commit button
 * sends both values to the service. After a successful submit, and on back, the parent
 * FlightSubListActivity is asked to hide the memo layout, so this activity must run as a child
 * whose getParent is that class.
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

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.CallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.flight.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 航班关注备注
 *
 */
public class FlightAttentionMemoActivity extends AbstractActivity implements
		TextWatcher {

	/**
	 * Subscription the memo belongs to; it falls back to 0 when the intent has no "subId" extra.
	 */
	private long subId;
	private String memo;

	Context context;
	EditText memoEdit;
	TextView countText;
	Button commitButton;
	CommonTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_attention_memo_layout);
		// Extras are read first because initViews prefills the editor from memo.
		readIntentExtras();
		initViews();
	}

	private void readIntentExtras() {
		context = this;
		if (getIntent() != null) {
			memo = getIntent().getStringExtra("memo");
			subId = getIntent().getLongExtra("subId", 0);
		}

	}

	private void initViews() {
		memoEdit = (EditText) findViewById(R.id.et_memo_content);
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		countText = (TextView) findViewById(R.id.tv_memo_count);
		commitButton = (Button) findViewById(R.id.btn_memo_commit);
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitMemo();
			}
		});

		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(backClickListener);
		titleBar.setReturn(true);

		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.flightsub_memo_title));

		memoEdit.addTextChangedListener(this);

		// When a memo exists it is prefilled and the cursor placed at its end.
		if(!StringUtils.isEmpty(memo) )
		{
			memoEdit.setText(memo);
			memoEdit.setSelection(memo.length());
		}
	}

	/**
	 * Back does not finish this activity; it asks the parent to hide the memo layout.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((FlightSubListActivity)getParent()).hideMemoLayout();
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Shows the current length against 50, for example "12/50"; this method only displays the
		// count and does not limit input.
		countText.setText(s.length() + "/50");
	}

	final void submitMemo() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("memo", memoEdit.getText().toString());
		// subId is autoboxed to Long in the request map.
		map.put("subId", subId);
		CallBack cb = new CallBack() {
			@Override
			public void onSuccess(Object object) {
				((FlightSubListActivity)getParent()).hideMemoLayout();
			}

			@Override
			public void onError(S2cFlightAttSub s2cFlightAttSub) {

			}
		};
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(cb);
		httpWrapper.request(S2cFlightAttSub.class, "1060035", true, map);
	}
}
