/*
 * Hosts the mileage record screen: a tab strip over a view pager with two record fragments, plus a
 * help icon in the title bar. onCreate binds the views and runs its setup steps in a fixed order:
 * title bar, card id from the intent, two categories from string arrays, two fragments, then the
 * pager adapter joining them. Each fragment reads the public cardId when it builds its request.
 * loadHelp requests the help text, with MileageHelpCallback given this activity, and
 * showHelpDialog displays text in a dialog.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyViewPagerForScrollerSpeed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.c2s.C2sEmptyRequest;
import com.norsabex.android.msky.user.card.s2c.S2cGetMileageHelp;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class MileageRecordActivity extends AbstractActivity {
    @Bind(R.id.mileage_record_tab)
    SmartTabLayout                 mileageRecordTab;
    @Bind(R.id.mileage_record_viewpager)
    MyViewPagerForScrollerSpeed    viewpager;
    @Bind(R.id.common_toolbar)
    CommonTitleBar                 commonToolbar;

    private Context                context;
    // Fragment和分类数据集合
    private List<BaseEntity>      categories = new ArrayList<>();
    private List<BaseFragment>    fragments = new ArrayList<>();
    // Fragment Adapter
    private MileageFragmentAdapter pagerAdapter;
    private FragmentManager        fragmentManager;

    /**
     * Set from the "cardId" intent extra, or 0 when absent, before the pager is set up, so it is
     * in place when the fragments create their views and send requests.
     */
    public   long                  cardId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mileage_record);
        ButterKnife.bind(this);

        initToolbar();
        readCardId();
        initCategories();
        initFragments();
        initPager();
    }


    private void initToolbar() {
        // context and fragmentManager are set here, so this must run before initCategories and
        // initPager, which use them.
        context = this;
        fragmentManager = getSupportFragmentManager();
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.mileage_record_title));
        // The title bar's right-hand image is reused as the help button, and its listener is given
        // this activity.
        ImageView shareIv = (ImageView) commonToolbar.findViewById(R.id.titlebar_iv_right);
        shareIv.setVisibility(View.VISIBLE);
        shareIv.setBackgroundResource(R.drawable.mileage_record_question);
        shareIv.setOnClickListener(new HelpIconClickListener(this));
    }

    private void readCardId() {
        cardId = getIntent().getLongExtra("cardId", 0);
    }

    private void initCategories() {
        // Both arrays need at least two entries, since indexes 0 and 1 are read directly.
        String[] ids   = context.getResources().getStringArray(R.array.mileage_record_category_list_id);
        String[] names = context.getResources().getStringArray(R.array.mileage_record_category_list_name);
        categories.add(new BaseEntity(ids[0], names[0]));
        categories.add(new BaseEntity(ids[1], names[1]));
    }

    private void initFragments() {
        MileageAccumulationFragment f = new MileageAccumulationFragment();
        Bundle fData = new Bundle();
        fData.putInt("type", 0);
        f.setArguments(fData);
        // Position matters: the adapter pairs fragments.get(i) with categories.get(i), so category
        // 0 gets the type 0 fragment and category 1 the type 1 fragment.
        fragments.add(0, f);
        MileageAccumulationFragment ff = new MileageAccumulationFragment();
        Bundle ffData = new Bundle();
        ffData.putInt("type", 1);
        ff.setArguments(ffData);
        fragments.add(1, ff);
    }

    private void initPager() {
        if (categories == null || categories.size() == 0) {
            return;
        }
        // With a limit of 2 and two pages, both fragments are kept alive. Both are therefore
        // created, and send their first request, without the user swiping to them.
        viewpager.setOffscreenPageLimit(categories.size());
        pagerAdapter = new MileageFragmentAdapter(fragmentManager,
                categories, fragments);
        viewpager.setAdapter(pagerAdapter);
        mileageRecordTab.setViewPager(viewpager);
    }

    final void loadHelp() {
        C2sEmptyRequest req = new C2sEmptyRequest();
        MileageHelpCallback callback = new MileageHelpCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(callback);
        wrapper.request(S2cGetMileageHelp.class, "1110017", true, req);
    }

    final void showHelpDialog(String content) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps don't close it; the button listener,
        // which is given this dialog, is the only way out shown here.
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_mileage_record, null);
        TextView contentTv = (TextView) dialogView.findViewById(R.id.content_tv);
        contentTv.setText(content);
        Button knowBt = (Button) dialogView.findViewById(R.id.know_bt);
        knowBt.setOnClickListener(new DialogButtonClickListener(this, dialog));
        dialog.setContentView(dialogView);
        // The transparent window background lets the inflated layout's own background show
        // through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not shown once the activity is finishing, since a dialog on a finishing
        // window can fail to attach.
        if (!isFinishing() && null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
