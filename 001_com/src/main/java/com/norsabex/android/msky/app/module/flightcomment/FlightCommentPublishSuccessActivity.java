/*
 * Shows the page that follows a published flight comment. onCreate binds the views and sets up the
 * title bar. It then reads an S2cPublishCommentRuler from the launching intent under the key
 * "S2cPublishCommentRuler" and fills two success texts and an optional questionnaire block from
 * it. The same ruler, kept in publishRuler, later supplies the questionnaire url when submit opens
 * WebViewActivity. The order in onCreate matters because showRuler writes into fields that
 * ButterKnife.bind assigns.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.s2c.S2cPublishCommentRuler;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

public class FlightCommentPublishSuccessActivity extends AbstractActivity {
    @Bind(R.id.success_desc_1)
    TextView successDescTv1;
    @Bind(R.id.success_desc_2)
    TextView successDescTv2;
    @Bind(R.id.questionnaire_desc_1)
    TextView questionnaireDescTv1;
    @Bind(R.id.questionnaire_desc_2)
    TextView questionnaireDescTv2;
    @Bind(R.id.questionnaire_ll)
    LinearLayout questionnaireLl;

    private S2cPublishCommentRuler publishRuler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_comment_publish_success_layout);
        ButterKnife.bind(this);
        initTitleBar();
        // loadRulerFromIntent must run before showRuler, which reads the field. A missing extra
        // leaves it null, and the page keeps the layout's default texts.
        loadRulerFromIntent();
        showRuler(publishRuler);
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        ImageView backIv = (ImageView)titleBar.findViewById(R.id.titlebar_iv_return);
        ImageView rightIv = (ImageView)titleBar.findViewById(R.id.titlebar_iv_right);

        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        backIv.setImageResource(R.drawable.actionbar_cancel_selector);
        // systemBack comes from AbstractActivity, so the return icon is swapped for a cancel
        // drawable but keeps the same back behaviour.
        titleBar.setReturnOrRefreshClick(systemBack);
        rightIv.setOnClickListener(new TitleRightClickListener(this));
        titleBar.setTitle("发表成功");
    }

    private void loadRulerFromIntent(){
        publishRuler = (S2cPublishCommentRuler)getIntent().getSerializableExtra("S2cPublishCommentRuler");
    }

    /**
     * 根据发表文章的服务端规则,更新UI
     */
    private void showRuler(S2cPublishCommentRuler _ruler){
        if(_ruler == null) return;
        successDescTv1.setText(_ruler.getSuccessDesc1());
        successDescTv2.setText(_ruler.getSuccessDesc2());

        S2cPublishCommentRuler.Questionnaire qtr = _ruler.getQuestionnaire();
        // The block is shown only when none of desc1, desc2 and url is empty by
        // AppUtils.isAnyEmpty. A questionnaire with a url but no desc2, for example, is hidden as
        // a whole.
        if(qtr == null || AppUtils.isAnyEmpty(new String[]{qtr.desc1, qtr.desc2, qtr.url})){
            questionnaireLl.setVisibility(View.GONE);
        }else{
            questionnaireLl.setVisibility(View.VISIBLE);
            questionnaireDescTv1.setText(qtr.desc1);
            questionnaireDescTv2.setText(qtr.desc2);
        }


    }

    //去发表问卷调查
    @OnClick(R.id.submit)
    void jumpToPublishComment(){
        Intent jumpIntent = new Intent(FlightCommentPublishSuccessActivity.this, WebViewActivity.class);
        // Without a ruler or a questionnaire, the web view is started with only the title extra
        // and no url extra.
        if(publishRuler != null && publishRuler.getQuestionnaire() != null) {
            jumpIntent.putExtra("url", publishRuler.getQuestionnaire().url);
        }
        jumpIntent.putExtra("title","评价");
        startActivity(jumpIntent);

    }
}
