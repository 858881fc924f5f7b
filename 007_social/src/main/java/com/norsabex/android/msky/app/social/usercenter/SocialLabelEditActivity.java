/*
 * Collects one custom label of up to 12 characters and hands it back through EventBus rather than
 * the network. It reuses the introduction layout with its own title, save text and hint. Tapping
 * the right title-bar text posts SocialEvent.LabelAdd and closes the screen at once.
 */
package com.norsabex.android.msky.app.social.usercenter;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.SocialEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.social.R;

import org.greenrobot.eventbus.EventBus;

public class SocialLabelEditActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    EditText inputEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_intro_edit_layout);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        inputEditText = (EditText) findViewById(R.id.et_input);
        setupViews();
    }

    private void setupViews() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.personal_label_custom));
        titleBar.setRightText(getString(R.string.personal_label_save));
        titleBar.findViewById(R.id.titlebar_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the text exactly as entered, with no check for empty or blank input, and
                // finishes without waiting for any result.
                EventBus.getDefault().post(new SocialEvent.LabelAdd(inputEditText.getText().toString()));
                finish();
            }
        });
        inputEditText.setHint(getString(R.string.personal_label_hint));
        // Caps the label at 12 characters, while the introduction screen allows 30.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
    }

    /**
     * Fixed page identifier, distinct from the introduction screen's.
     */
    @Override public String getPageId() {
        return "200592";
    }
}
