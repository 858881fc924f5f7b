/*
 * Shows a single-choice grid filter popup and posts the chosen option's name over EventBus when
 * Done is pressed. setEntities inserts two entries at the front of the caller's list, one header
 * row (display type 1) and one selectable option, then hands that same list to the adapter.
 * Tapping a non-header clears every flag and selects the tapped entry. Done posts one event per
 * clicked entity (at most one after any tap) and dismisses.
 */
package com.norsabex.android.msky.journey.myjourney.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.entity.TravelProofListFilterEntity;
import com.braranor.android.lib.common.event.TravelProofEvent;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.TravelProofListFilterAdapter;
import com.norsabex.android.umeutils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class TravelProofFilterPopup extends BasePopupWindow implements View.OnClickListener {


    private TextView doneButton;
    private RecyclerView recyclerView;
    /**
     * This is the caller's list, mutated in place by addHeaderEntries and by tap handling. The
     * span lookup and the click handler index into it directly.
     */
    private List<TravelProofListFilterEntity> entities;
    private Context context;
    private TravelProofListFilterAdapter adapter;

    public TravelProofFilterPopup(Context context) {
        super(context);
        this.context = context;
        setAlignBackground(true);
        initViews();
    }


    /**
     * The adapter already exists because the constructor runs initViews first. Calling this again
     * on the same list would insert the two entries again.
     */
    public void setEntities(List<TravelProofListFilterEntity> entities) {
        this.entities = entities;
        addHeaderEntries();
    }

    private void initViews() {
        doneButton = findViewById(R.id.tv_done);
        recyclerView = findViewById(R.id.rcv_content);
        GridLayoutManagerWrapper gridLayoutManager = new GridLayoutManagerWrapper(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        doneButton.setOnClickListener(this);
        adapter = new TravelProofListFilterAdapter(context, new ArrayList<>());
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Item type 1 fills all 4 columns, making it a full-width row.
                if (entities.get(position).getItemType() == 1) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (entities.get(i).getDisPlayType() != 1) {
                    // Clearing all flags first makes the following toggle always set the tapped
                    // entry to true, so tapping the current selection keeps it selected.
                    for (int j = 0; j < entities.size(); j++) {
                        entities.get(j).setClicked(false);
                    }
                    entities.get(i).setClicked(!entities.get(i).isClicked());
                    // A full refresh is needed because the previously selected entry elsewhere in
                    // the grid also changed.
                    baseQuickAdapter.notifyDataSetChanged();
                }
            }
        });
        // Color.parseColor reads this as ARGB, so the area behind the popup is dimmed with
        // translucent black.
        setBackgroundColor(Color.parseColor("#99000000"));
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from 500dp above over 300 ms, matching the dismiss animation below.
        TranslateAnimation show = new TranslateAnimation(
                0,
                0,
                -DisplayUtil.dip2px(500),
                0);
        show.setDuration(300);
        return show;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation dismiss = new TranslateAnimation(
                0,
                0,
                0,
                -DisplayUtil.dip2px(500));
        dismiss.setDuration(300);
        return dismiss;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.travelproof_filter_popup);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_done) {
            // Posts the option name of each clicked entity. When nothing has been tapped, no event
            // is sent and the popup just closes.
            for (int i = 0; i < entities.size(); i++) {
                if (entities.get(i).isClicked()) {
                    EventBus.getDefault().post(new TravelProofEvent.TravelProofFilterEvent(entities.get(i).getOptionName()));
                }
            }
            dismiss(false);
        }
    }

    private void addHeaderEntries() {
        TravelProofListFilterEntity headerEntity = new TravelProofListFilterEntity();
        headerEntity.setOptionName("最近半年");
        // Both entries go to index 0, so the later one ends up first: the display-type-1 header
        // row, then this selectable entry at index 1.
        entities.add(0, headerEntity);
        TravelProofListFilterEntity headerEntity1 = new TravelProofListFilterEntity();
        headerEntity1.setOptionName("行程月份");
        headerEntity1.setDisPlayType(1);
        entities.add(0, headerEntity1);
        adapter.setNewData(entities);
    }
}
