/*
 * Lets the user edit a personal introduction and save it to the server. onCreate inflates the
 * layout, finds the title bar and input, then setupViews prefills the text from the "intro" extra
 * and caps input at 30 characters. Tapping the title bar's right text calls saveIntroduction,
 * which sends the text as "introduction" in a request with pid "1107006". On status 0 it posts
 * SocialEvent.LabelRefresh(0) and closes. On any other status it shows the server's description as
 * a toast.
 */
package com.norsabex.android.msky.app.social.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.SocialEvent;
import com.braranor.android.lib.common.s2c.S2cPersonalLabel;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SocialIntroEditActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    EditText inputEditText;
    /**
     * Assigned in onCreate after setupViews, so it is never read until a save callback runs. The
     * toast uses its application context.
     */
    private Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_intro_edit_layout);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        inputEditText = (EditText) findViewById(R.id.et_input);
        setupViews();
        activityContext = this;
    }

    private void setupViews() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.personal_introduction));
        titleBar.setRightText(getString(R.string.personal_introduction_done));
        titleBar.findViewById(R.id.titlebar_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveIntroduction();
            }
        });
        inputEditText.setHint(getString(R.string.personal_introduction_hint));
        // The extra is applied only when present and non-empty, and the cursor is then moved to
        // the end of the prefilled text.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("intro"))) {
            inputEditText.setText(getIntent().getStringExtra("intro"));
            inputEditText.setSelection(inputEditText.getText().length());
        }
        // Added after the prefill, so it limits later edits to 30 characters. Prefilled text is
        // not trimmed by it.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    private void saveIntroduction() {
        HashMap dataMap = new HashMap<>();
        dataMap.put("introduction", inputEditText.getText().toString());
        // A null result does nothing, so the screen stays open with no message. The text is sent
        // as typed, even when empty.
        UmeHttp.defaultRequest().pid("1107006").data(dataMap).request(new RequestCallback<S2cPersonalLabel>(this, true) {
            public void onRequestSuccess(S2cPersonalLabel result, boolean isFromCache) {
                handleResponse(result, isFromCache);
            }

            public void handleResponse(S2cPersonalLabel result, boolean isFromCache) {
                if (result != null) {
                    if (result.getStatus() == 0) {
                        //success
                        EventBus.getDefault().post(new SocialEvent.LabelRefresh(0));
                        SocialIntroEditActivity.this.finish();
                    } else {
                        Toast.makeText(activityContext.getApplicationContext(), result.getDescription(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Fixed page identifier this screen reports.
     */
    @Override public String getPageId() {
        return "200504";
    }
}
