/*
 * Shows the screen after a comment is published. It reads an S2cPublishCommentRuler from the
 * launching Intent, fills two success texts from it, and shows a questionnaire section only when
 * all of that section's parts are supplied. onCreate must set the layout before initTitleBar and
 * bindRuler run, because both look up views by id. The right title-bar icon and the submit button
 * both call openQuestionnaire, which opens the shared web view screen on the questionnaire link
 * held in publishRuler.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cPublishCommentRuler;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.social.R;

/**
 * 发表成功
 *
 */
public class FlightCommentPublishSuccessActivity extends AbstractActivity {

    TextView successDesc1View;

    TextView successDesc2View;

    TextView questionnaireDesc1View;

    TextView questionnaireDesc2View;

    LinearLayout questionnaireLayout;

    Button submitButton;

    /**
     * Set once by readRulerFromIntent and null when the extra is missing; openQuestionnaire and
     * bindRuler both check for null before reading it.
     */
    private S2cPublishCommentRuler publishRuler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_comment_publish_success_layout);

        // 初始化自定义标题栏
        initTitleBar();

        readRulerFromIntent();

        bindRuler(publishRuler);
    }

    void openQuestionnaire() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The url extra is added only when both the ruler and its questionnaire exist; otherwise
        // WebViewActivity starts with a title but no url.
        if(publishRuler != null && publishRuler.getQuestionnaire() != null) {
            intent.putExtra("url", publishRuler.getQuestionnaire().url);
        }
        intent.putExtra("title", "评价");
        startActivity(intent);
    }

    /**
     * initTitleBar:(initTitleBar方法描述：初始化自定义标题栏). <br/>
     */
    private void initTitleBar() {
        CommonTitleBar betterYouTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        ImageView mCancel = (ImageView) betterYouTitleBar.findViewById(R.id.titlebar_iv_return);
        ImageView mFinish = (ImageView) betterYouTitleBar.findViewById(R.id.titlebar_iv_right);
        betterYouTitleBar.setReturn(true);

        // 不显示logo
        betterYouTitleBar.setLogoVisible(false);
        mCancel.setImageResource(R.drawable.actionbar_cancel_selector);
        // systemBack is not declared in this class, so the return button uses the listener
        // inherited from the base activity.
        betterYouTitleBar.setReturnOrRefreshClick(systemBack);
        mFinish.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                openQuestionnaire();
            }
        });
        betterYouTitleBar.setTitle("发表成功");
    }

    private void readRulerFromIntent() {
        // Returns null when the extra is absent; a value of another type under this key fails the
        // cast with a ClassCastException.
        publishRuler = (S2cPublishCommentRuler) getIntent().getSerializableExtra("S2cPublishCommentRuler");
    }

    private void bindRuler(S2cPublishCommentRuler s2cPublishCommentRuler) {

        submitButton = (Button) findViewById(R.id.submit);
        // The listener is attached before the null and questionnaire checks below, so the button
        // calls openQuestionnaire whether or not the questionnaire section ends up visible.
        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openQuestionnaire();
            }
        });

        successDesc1View = (TextView) findViewById(R.id.success_desc_1);
        successDesc2View = (TextView) findViewById(R.id.success_desc_2);

        questionnaireDesc1View = (TextView) findViewById(R.id.questionnaire_desc_1);
        questionnaireDesc2View = (TextView) findViewById(R.id.questionnaire_desc_2);

        questionnaireLayout = (LinearLayout) findViewById(R.id.questionnaire_ll);

        // With a null ruler nothing is set, so the texts and the questionnaire section keep
        // whatever the layout defines.
        if (s2cPublishCommentRuler != null) {
            successDesc1View.setText(s2cPublishCommentRuler.getSuccessDesc1());
            successDesc2View.setText(s2cPublishCommentRuler.getSuccessDesc2());

            S2cPublishCommentRuler.Questionnaire questionnaire = s2cPublishCommentRuler.getQuestionnaire();
            // The section is hidden when the questionnaire is missing or StringUtils.hasEmpty
            // reports an empty value among desc1, desc2 and url. For example, a questionnaire with
            // both texts but no url stays hidden.
            if (questionnaire == null || StringUtils.hasEmpty(new String[]{questionnaire.desc1, questionnaire.desc2, questionnaire.url})) {
                questionnaireLayout.setVisibility(View.GONE);
            } else {
                questionnaireLayout.setVisibility(View.VISIBLE);
                questionnaireDesc1View.setText(questionnaire.desc1);
                questionnaireDesc2View.setText(questionnaire.desc2);
            }
        }
    }
}
