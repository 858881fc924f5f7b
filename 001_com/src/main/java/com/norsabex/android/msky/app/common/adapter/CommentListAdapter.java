package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.braranor.android.lib.common.entity.CommentFragmentMode;
import com.norsabex.android.msky.app.social.flightcomment.adapter.FlightCommentAdapter;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler.OtherComment;

import java.util.List;

/**
 * The comment list of the older comment home page (app.module.flightcomment): the program's comment
 * rows (FlightCommentAdapter) under the names that page calls. Its headers sit in numbered slots
 * (the rating header, the label header): a slot's new view replaces the one shown before.
 */
public class CommentListAdapter extends FlightCommentAdapter {

    private final SparseArray<View> headerSlots = new SparseArray<View>();

    public CommentListAdapter(List<OtherComment> data, Context context, CommentFragmentMode tab) {
        super(data, context, tab);
    }

    public void setScreenWidth(int width) {
        setContainerWidth(width);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    /** 1 shows the high-quality badge on the flagged comments. */
    public void setMarkVisible(int markVisible) {
        setHighQualityParams(markVisible, null);
    }

    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }

    public void setHeaderView(View header, int slot) {
        View old = headerSlots.get(slot);
        if (old != null && old != header) {
            removeHeaderView(old);
        }
        headerSlots.put(slot, header);
        int position = 0;
        for (int i = 0; i < headerSlots.size() && headerSlots.keyAt(i) < slot; i++) {
            position++;
        }
        addHeaderView(header, position);
    }
}
