/*
 * Hosts two tabs of mileage records for one card, plus a help dialog opened from the title bar.
 * onCreate runs a fixed sequence: find views, set up the title bar (which also stores context and
 * fragmentManager), read cardId, build the category list, create one fragment per category, then
 * bind the pager and tabs. The fragments read the public cardId back from this activity when they
 * send requests. The help icon requests text from the server and shows it in a dialog that only
 * its button can close.
 */
package com.norsabex.android.msky.user.card;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sEmptyRequest;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyViewPagerForScrollerSpeed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.MileageFragmentAdapter;
import com.norsabex.android.msky.user.card.s2c.S2cGetMileageHelp;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 里程记录Activity
 */
public class MileageRecordActivity extends AbstractActivity {
	SmartTabLayout tabLayout;
    MyViewPagerForScrollerSpeed viewPager;
    CommonTitleBar titleBar;
	private List<BaseEntity> categories = new ArrayList<>();
	private FragmentManager fragmentManager;
	private List<BaseFragment> fragments = new ArrayList<>();
	private MileageFragmentAdapter pagerAdapter;
	private Context context;
	/**
	 * Read by each MileageAccumulationFragment when it builds a request. It is 0 when the intent
	 * carries no "cardId" extra.
	 */
	public long cardId;

	private void initViews() {
		tabLayout=(SmartTabLayout)findViewById(R.id.mileage_record_tab);
		viewPager=(MyViewPagerForScrollerSpeed)findViewById(R.id.mileage_record_viewpager);
		titleBar=(CommonTitleBar)findViewById(R.id.common_toolbar);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mileage_record);
		// The order matters: initTitleBar sets context and fragmentManager, which initCategories
		// and setupViewPager use. cardId is set before the fragments can request anything.
		initViews();
		initTitleBar();
		initCardId();
		initCategories();
		initFragments();
		setupViewPager();
	}

	private void initTitleBar() {
		context=this;
		fragmentManager=getSupportFragmentManager();
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.mileage_record_title));
		// The title bar's right-hand image becomes the help button.
		ImageView questionImg=titleBar.findViewById(R.id.titlebar_iv_right);
		questionImg.setVisibility(View.VISIBLE);
		questionImg.setBackgroundResource(R.drawable.mileage_record_question);
		questionImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestHelp();
			}
		});
	}

	private void initCardId() {
		cardId=getIntent().getLongExtra("cardId",0);
	}

	private void initCategories() {
		String[] ids=context.getResources().getStringArray(R.array.mileage_record_category_list_id);
		String[] names=context.getResources().getStringArray(R.array.mileage_record_category_list_name);
		// Only the first two entries of each array are read, so both arrays need at least two
		// items. Ids and names are paired by index.
		categories.add(new BaseEntity(ids[0],names[0]));
		categories.add(new BaseEntity(ids[1],names[1]));
	}

	private void initFragments() {
		MileageAccumulationFragment fragment1=new  MileageAccumulationFragment();
		Bundle bundle1 = new Bundle();
		// The type values 0 and 1 line up with categories 0 and 1, so tab N shows records of type
		// N.
		bundle1.putInt("type",0);
		fragment1.setArguments(bundle1);
		fragments.add(0,fragment1);
		MileageAccumulationFragment fragment2=new  MileageAccumulationFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type",1);
		fragment2.setArguments(bundle2);
		fragments.add(1,fragment2);
	}

	private void setupViewPager() {
		// With no categories the pager is left without an adapter.
		if(categories==null||categories.size()==0){
			return;
		}
		// The limit equals the category count (2), so both fragments stay alive and keep their
		// loaded pages while the user switches tabs.
		viewPager.setOffscreenPageLimit(categories.size());
		pagerAdapter=new MileageFragmentAdapter(fragmentManager,categories,fragments);
        viewPager.setAdapter(pagerAdapter);
		// The tab layout is bound after the adapter is set, so it can read page titles from it.
		tabLayout.setViewPager(viewPager);
	}

	@Override
	public String getPageId() {
		return "107005";
	}

	private void requestHelp(){
		C2sEmptyRequest info=new C2sEmptyRequest();
		// Sends an empty request. A dialog appears only when the reply has non-empty content;
		// otherwise nothing happens.
		UmeHttp.defaultRequest().pid("1110017").data(info).request(new RequestCallback<S2cGetMileageHelp>(context,true) {
			@Override
			public void onRequestSuccess(S2cGetMileageHelp object, boolean pushed) {
				handleHelp(object,pushed);
			}

			public void handleHelp(S2cGetMileageHelp object, boolean pushed) {
				if(object!=null){
					String content=object.getContent();
					if(!TextUtils.isEmpty(content)){
						showHelpDialog(content);
					}
				}
			}

		});
	}

	private void showHelpDialog(String content) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog is not cancelable, so back and outside taps do nothing; only the button
		// closes it.
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_mileage_record, null);
		((TextView)view.findViewById(R.id.content_tv)).setText(content);
		((Button)view.findViewById(R.id.know_bt)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancels only while the activity is running and the dialog is still showing.
				if (!isFinishing() && dialog != null && dialog.isShowing()){
					dialog.cancel();
				}
			}
		});
		dialog.setContentView(view);
		Window win = dialog.getWindow();
		// Colour 0 is fully transparent, so only the inflated layout's own background is visible.
		win.setBackgroundDrawable(new ColorDrawable(0));
		DialogUtil.showDialog(context,dialog);
	}
}
