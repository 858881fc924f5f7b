/*
 * Shows the screen after a comment is published. onCreate sets the layout, builds the title bar,
 * reads the serialized result object from the launching intent into the ruler field, and then
 * binds it into the views. The success texts come from that object. The questionnaire block is
 * shown only when Tools.hasEmptyString finds none of its two descriptions and url empty. The
 * submit button opens the questionnaire url in WebViewActivity, and both title bar buttons close
 * the page.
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
import com.braranor.android.lib.common.s2c.S2cPublishCommentRuler;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.social.R;

/**
 * 点评发表成功页面
 */
public class FlightCommentPublishSuccessActivity extends AbstractActivity {

	/**
	 * Set by readIntentData from the "S2cPublishCommentRuler" extra and null when that extra is
	 * missing. In that case bindViews leaves every text and the questionnaire block as the layout
	 * defines them.
	 */
	private S2cPublishCommentRuler ruler;
	
	TextView	successDesc1;
	TextView	successDesc2;
	TextView	questionnaireDesc1;
	TextView	questionnaireDesc2;
	LinearLayout questionnaireLayout;
	Button 		submitButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_comment_publish_success_layout);
		initTitleBar();
		// Must run before bindViews, which is handed the field this call fills.
		readIntentData();
		bindViews(ruler);
		
	}
	
	
	void openQuestionnaire(){
		
		Intent intent = new Intent(this, WebViewActivity.class);
		// Without a questionnaire no "url" extra is put, so WebViewActivity receives only the
		// title.
		if(ruler != null && ruler.getQuestionnaire() != null){
			intent.putExtra("url", ruler.getQuestionnaire().url);
		}
		intent.putExtra("title","评价");
		startActivity(intent);
	}

	private void initTitleBar() {

		CommonTitleBar layout = (CommonTitleBar) findViewById(R.id.common_toolbar);
		ImageView leftImg = (ImageView) layout.findViewById(R.id.titlebar_iv_return);
		ImageView rightImg = (ImageView) layout.findViewById(R.id.titlebar_iv_right);
		layout.setReturn(true);
		layout.setLogoVisible(false);
		leftImg.setImageResource(R.drawable.actionbar_cancel_selector);
		// The left button uses the inherited systemBack listener, while the right one below
		// finishes the page directly.
		layout.setReturnOrRefreshClick(systemBack);
		rightImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FlightCommentPublishSuccessActivity.this.finish();
			}
		});
		layout.setTitle("发表成功");
	}
	
	private void readIntentData(){
		ruler = (S2cPublishCommentRuler)getIntent().getSerializableExtra("S2cPublishCommentRuler");
		
		
	}
	private void bindViews(S2cPublishCommentRuler ruler){
		
		submitButton = (Button)findViewById(R.id.submit);
		// Attached whether or not ruler is null, so the button always leads to openQuestionnaire.
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openQuestionnaire();
			}
		});
		
		successDesc1 = (TextView)findViewById(R.id.success_desc_1);
		successDesc2 = (TextView)findViewById(R.id.success_desc_2);
		questionnaireDesc1 = (TextView)findViewById(R.id.questionnaire_desc_1);
		questionnaireDesc2 = (TextView)findViewById(R.id.questionnaire_desc_2);
		questionnaireLayout = (LinearLayout)findViewById(R.id.questionnaire_ll);
		
		
		if(ruler != null){
			successDesc1.setText(ruler.getSuccessDesc1());
			successDesc2.setText(ruler.getSuccessDesc2());
			
			S2cPublishCommentRuler.Questionnaire questionnaire = ruler.getQuestionnaire();
			// desc1, desc2 and url are checked together, so any one of them empty hides the whole
			// block.
			if( questionnaire == null 
					|| Tools.hasEmptyString(new String[]{questionnaire.desc1,questionnaire.desc2,questionnaire.url})){
				questionnaireLayout.setVisibility(View.GONE);
			}else{
				questionnaireLayout.setVisibility(View.VISIBLE);
				questionnaireDesc1.setText(questionnaire.desc1);
				questionnaireDesc2.setText(questionnaire.desc2);
			}
		}
		
	}

	@Override
	public String getPageId() {
		// Returns a fixed page id string.
		return "180002";
	}
	
	
}
