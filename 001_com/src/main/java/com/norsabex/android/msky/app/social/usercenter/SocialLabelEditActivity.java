/*
 * Screen for typing a custom tag. It reuses the introduction edit layout with its own title, hint
 * and save text. Input is capped at 12 characters, and the save tap goes to
 * LabelSaveClickListener, built with this activity; this class itself makes no request.
 */
package com.norsabex.android.msky.app.social.usercenter;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.social.R;

/**
 * 编辑标签
 * 
 */
public class SocialLabelEditActivity extends AbstractActivity
{

	CommonTitleBar titleBar;
	EditText etInput;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_intro_edit_layout);
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		etInput = (EditText) findViewById(R.id.et_input);
		initViews();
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
		titleBar.setTitle(getString(R.string.personal_label_custom));
		titleBar.setRightText(getString(R.string.personal_label_save));
		titleBar.findViewById(R.id.titlebar_tv_right).setOnClickListener(
				new LabelSaveClickListener(this));
		etInput.setHint(getString(R.string.personal_label_hint));
		// Tags are capped at 12 characters, against 30 for introductions.
		etInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
	}
}
