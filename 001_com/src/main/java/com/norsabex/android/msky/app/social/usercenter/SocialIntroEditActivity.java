/*
 * Lets the user edit a profile introduction, prefilled from the "intro" extra and limited to 30
 * characters while typing. The title bar's right-hand text is wired to IntroSaveClickListener.
 * saveIntroduction sends the field's current text to the server, and IntroSaveCallback handles the
 * reply.
 */
package com.norsabex.android.msky.app.social.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.s2c.S2cPersonalLabel;
import com.norsabex.android.msky.social.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑个人简介
 * 
 */
public class SocialIntroEditActivity extends AbstractActivity
{

	CommonTitleBar titleBar;
	EditText etInput;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_intro_edit_layout);
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		etInput = (EditText) findViewById(R.id.et_input);
		initViews();
		context = this;
	}

	/**
	 * @Title initViews
	 * @Description: 标题栏设置、文字限制
	 */
	private void initViews()
	{
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.personal_introduction));
		titleBar.setRightText(getString(R.string.personal_introduction_done));
		titleBar.findViewById(R.id.titlebar_tv_right).setOnClickListener(
				new IntroSaveClickListener(this));
		etInput.setHint(getString(R.string.personal_introduction_hint));
		if (getIntent() != null
				&& !TextUtils.isEmpty(getIntent().getStringExtra("intro")))
		{
			etInput.setText(getIntent().getStringExtra("intro"));
			// Places the cursor after the prefilled text.
			etInput.setSelection(etInput.getText().length());
		}
		// Set after the prefill, so it limits later edits to 30 characters but does not trim text
		// already placed.
		etInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
	}

	/**
	 * @Title saveIntroduction
	 * @Description: 网络请求,修改简介
	 */
	final void saveIntroduction()
	{
		Map<String, String> params = new HashMap<String, String>();
		// Sent as is, so an empty field submits an empty introduction.
		params.put("introduction", etInput.getText().toString());
		IntroSaveCallback saveCallback = new IntroSaveCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(saveCallback);
		okHttpWrapper.request(S2cPersonalLabel.class,
				"1107006", true, params);
	}
}
