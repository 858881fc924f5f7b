/*
 * Shows a card's mileage records as two swipeable tabs, and offers a help message fetched from the
 * server. onCreate builds the screen in a fixed order: views, title bar, intent extras, tab
 * categories, fragments, then the pager. Tab titles and fragments sit in two parallel lists that
 * the adapter pairs by index. The question icon in the title bar calls into
 * MileageHelpClickListener. requestMileageHelp and showMessageDialog are package-visible so the
 * help listener and callback classes can fetch the text and show it in a dialog.
 */
package com.norsabex.android.msky.user.card;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sEmptyRequest;
import com.braranor.android.lib.common.entity.BaseEntity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyViewPagerForScrollerSpeed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.MileageFragmentAdapter;
import com.norsabex.android.msky.user.card.s2c.S2cGetMileageHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：里程记录
 */
public class MileageRecordActivity extends AbstractActivity{

    /**
     * Card whose records are shown, read from the "cardId" extra; it stays 0 when the extra is
     * absent.
     */
    public long cardId;
    SmartTabLayout tabLayout;
    MyViewPagerForScrollerSpeed viewPager;
    CommonTitleBar titleBar;
    private Context context;
    private FragmentManager fragmentManager;

    private MileageFragmentAdapter adapter;
    /**
     * Tab titles; index i must line up with the fragment at index i in fragments.
     */
    private List<BaseEntity> categories = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    private void initViews() {
        tabLayout= (SmartTabLayout) findViewById(R.id.mileage_record_tab);
        viewPager= (MyViewPagerForScrollerSpeed) findViewById(R.id.mileage_record_viewpager);
        titleBar= (CommonTitleBar) findViewById(R.id.common_toolbar);
    }

    /**
     * The order matters: initTitleBar sets context and fragmentManager, which initCategories and
     * setupViewPager then read, so calling those two first would hit a null field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mileage_record);
        initViews();
        initTitleBar();
        readIntentExtras();
        initCategories();
        initFragments();
        setupViewPager();
    }

    private void initTitleBar() {
        context = this;
        fragmentManager = getSupportFragmentManager();
        // systemBack is the back handler inherited from AbstractActivity.
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.mileage_record_title));
        ImageView ivRight = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setBackgroundResource(R.drawable.mileage_record_question);
        // The listener gets this activity so it can call requestMileageHelp or showMessageDialog.
        ivRight.setOnClickListener(new MileageHelpClickListener(this));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        cardId = intent.getLongExtra("cardId", 0);
    }

    private void initCategories() {
        String[] categoryIds = context.getResources().getStringArray(R.array.mileage_record_category_list_id);
        String[] categoryNames = context.getResources().getStringArray(R.array.mileage_record_category_list_name);
        // Only the first two entries of each array are used, so both resource arrays need at least
        // two items or this throws ArrayIndexOutOfBoundsException.
        categories.add(new BaseEntity(categoryIds[0],categoryNames[0]));
        categories.add(new BaseEntity(categoryIds[1],categoryNames[1]));
    }

    private void initFragments() {
        MileageAccumulationFragment inputFragment = new MileageAccumulationFragment();
        Bundle inputBundle = new Bundle();
        // The same fragment class serves both tabs; the "type" argument (0 here, 1 below) tells
        // each instance which list it shows.
        inputBundle.putInt("type", 0);
        inputFragment.setArguments(inputBundle);
        fragments.add(0, inputFragment);
        MileageAccumulationFragment outputFragment = new MileageAccumulationFragment();
        Bundle outputBundle = new Bundle();
        outputBundle.putInt("type", 1);
        outputFragment.setArguments(outputBundle);
        fragments.add(1, outputFragment);
    }

    private void setupViewPager() {
        // With no categories the pager gets no adapter and the tabs stay empty.
        if(null == categories || categories.size() == 0)
            return;
        // The limit equals the tab count (2), so both fragments stay alive when the user switches
        // tabs and are not rebuilt.
        viewPager.setOffscreenPageLimit(categories.size());
        adapter = new MileageFragmentAdapter(fragmentManager, categories, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Sends an empty request under code "1110017"; the reply is parsed as S2cGetMileageHelp and
     * passed to MileageHelpCallback, which holds this activity.
     */
    final void requestMileageHelp() {
        C2sEmptyRequest req = new C2sEmptyRequest();
        MileageHelpCallback helpCallback = new MileageHelpCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(helpCallback);
        wrapper.request(S2cGetMileageHelp.class, "1110017", true, req);
    }

    /**
     * Builds a custom dialog with no title that shows message and one button.
     */
    final void showMessageDialog(String message) {
        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot close the dialog, so only the button's
        // HelpDialogDismissListener, which is given dlg, closes it.
        dlg.setCancelable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mileage_record,null);
        TextView contentTV = (TextView)view.findViewById(R.id.content_tv);
        contentTV.setText(message);
        Button know = (Button)view.findViewById(R.id.know_bt);
        know.setOnClickListener(new HelpDialogDismissListener(this, dlg));

        dlg.setContentView(view);
        // A color of 0 is fully transparent, so only the inflated layout's own background is
        // visible.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogUtil2.showDialog(context, dlg);
    }
}
