/*
 * Builds the header view used to share a boarding pass with fellow travellers: a horizontal list
 * of the given share entries, with selections forwarded to the supplied listener.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.s2c.S2cCheckInResultShareInfo;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.SharePeerAdapter;

import java.util.ArrayList;

/**
 * 分享给同行人视图
 */

public class ShareTopViewBuilder {

    private ArrayList<S2cCheckInResultShareInfo> shareList;
    private SharePeerAdapter.OnPeerSelectListener peerAdapterListener;

    public ShareTopViewBuilder(ArrayList<S2cCheckInResultShareInfo> shareList, SharePeerAdapter.OnPeerSelectListener peerAdapterListener) {
        this.shareList = shareList;
        this.peerAdapterListener=peerAdapterListener;
    }

    /**
     * Inflating with a null parent discards the layout's root parameters, so full-width,
     * wrap-content parameters are set explicitly before returning.
     */
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.boardingcard_share_top_view, null);

        RecyclerView peerListView = (RecyclerView) view.findViewById(R.id.peer_list_rv);
        // Horizontal and not reversed, so peers scroll left to right in list order.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false);
        SharePeerAdapter adapter = new SharePeerAdapter(shareList);
        adapter.setOnPeerSelectListener(peerAdapterListener);
        peerListView.setLayoutManager(layoutManager);
        peerListView.setAdapter(adapter);

        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }
}
