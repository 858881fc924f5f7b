/*
 * Hosts three comment list pages in a ViewPager under a row of three tab layouts. getTemplateParam
 * parses the launch JSON in jsonStr into a FlightCommentParam. initPages hands that same object to
 * every fragment, builds each fragment with the mode for its index, and then opens the tab named
 * by tabType. Tapping a tab layout moves the pager, and a PublishCommentEvent posted on the
 * default EventBus rewrites all three tab labels. The activity registers on the bus in onCreate
 * and unregisters in onDestroy, so events reach it only while it exists.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.AsyncRequestManager;
import com.norsabex.android.msky.app.social.flightcomment.event.FlightCommentEvent;
import com.norsabex.android.msky.social.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FlightCommentHomeNewActivity extends AbstractActivity implements View.OnClickListener {
	/**
	 * Number of fragments built in initPages; onClick and the tab views handle exactly three
	 * pages, so changing this needs matching tabs.
	 */
	private int pageCount = 3;
	/**
	 * Stays null when jsonStr is empty or parses to nothing; initPages then opens the first tab
	 * and gives every fragment a null param.
	 */
	private FlightCommentParam param;
	LinearLayout tabOneLayout;
	LinearLayout tabTwoLayout;
	LinearLayout tabThreeLayout;
	TextView tabContent1;
	TextView tabContent2;
	TextView tabContent3;
	ViewPager viewPager;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Tab layout ids map to pages 0, 1 and 2 in order; clicks from any other view are ignored.
		if (id == R.id.tab_one_ll) {
			viewPager.setCurrentItem(0);
		} else if (id == R.id.tab_two_ll) {
			viewPager.setCurrentItem(1);
		} else if (id == R.id.tab_three_ll) {
			viewPager.setCurrentItem(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_comment_new);
		EventBus.getDefault().register(this);
		AsyncRequestManager.getInstance().init(this);
		initTitleBar();
		initViews();
		initPages();
	}

	private void initTitleBar() {
		CommonTitleBar commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonToolbar.setReturnOrRefreshClick(systemBack);
		commonToolbar.setReturn(true);
		commonToolbar.setLogoVisible(false);
		commonToolbar.setTitle("点评");
	}

	private void initViews() {
		viewPager = (ViewPager)findViewById(R.id.flight_comment_viewpager);
		tabOneLayout = (LinearLayout) findViewById(R.id.tab_one_ll);
		tabTwoLayout = (LinearLayout) findViewById(R.id.tab_two_ll);
		tabThreeLayout = (LinearLayout) findViewById(R.id.tab_three_ll);
		tabContent1 = (TextView) findViewById(R.id.tab_content_1);
		tabContent2 = (TextView) findViewById(R.id.tab_content_2);
		tabContent3 = (TextView) findViewById(R.id.tab_content_3);
		tabOneLayout.setOnClickListener(this);
		tabTwoLayout.setOnClickListener(this);
		tabThreeLayout.setOnClickListener(this);
	}
	
	private void initPages(){
		
		List<FlightCommentHomeFragment> fragments = new ArrayList<FlightCommentHomeFragment>();
		for (int i = 0; i < pageCount; i++) {
			FlightCommentHomeFragment  fcf = new FlightCommentHomeFragment();
			// CommentFragmentMode.valueOf(i) picks the mode for page i, so the page order follows
			// the mode numbering.
			fcf.setMode(CommentFragmentMode.valueOf(i));
			fcf.setParam(param);
			fragments.add(fcf);
		}
		FlightCommentViewPagerAdapter adapter = new FlightCommentViewPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		int index =0;
		try{
			// tabType is 1-based, so "2" gives index 1, the second page. A null tabType also makes
			// parseInt throw NumberFormatException, so it falls back to page 0 as well.
			index = param == null ? 0 : Integer.parseInt(param.getTabType())-1;
		}catch(NumberFormatException e){
			// tabType is not a number: stay on the first tab
		}
		viewPager.setCurrentItem(index);
		
	}
	
	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // Gson returns null for the JSON literal null, and that case is logged rather than
                // thrown; real parse failures reach the catch and are uploaded together with the
                // raw string.
                param = new GsonBuilder().create().fromJson(jsonStr, FlightCommentParam.class);
                if(param ==null){
                    Logger.info(this,"FlightCommentParam NULL:"+jsonStr);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.upload(this,"FlightCommentParam:"+jsonStr+"Excetion:",e);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the bus from holding this destroyed activity and delivering events
		// to its views.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(FlightCommentEvent.PublishCommentEvent notif){
		// Each tab label is replaced with the text carried by the event, and then all three labels
		// are put into the selected state.
		tabContent1.setText(notif.firstTabText);
		tabContent2.setText(notif.secondTabText);
		tabContent3.setText(notif.thirdTabText);
		tabContent1.setSelected(true);
		tabContent2.setSelected(true);
		tabContent3.setSelected(true);
	}
}
