/*
 * Shows a paged list of points or mileage records for one card. The record type comes from the
 * fragment's "type" argument and the card id from the host activity. Creating the view loads page
 * 1. The adapter's load-more hook requests the page held in page while it does not exceed
 * totalPages, and replies go to MileageRecordCallBack.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.MileageRecordAdapter;
import com.norsabex.android.msky.user.card.c2s.C2sGetMileageRecord;
import com.norsabex.android.msky.user.card.s2c.S2cGetMileageRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 常客卡积分、里程记录列表
 */
public class MileageAccumulationFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    MileageRecordAdapter adapter;

    Context context;
    private MileageRecordActivity activity;
    List<S2cGetMileageRecord.PointChangeListBean> records;
    int page = 1;
    int totalPages = 1;
    private int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mileage_accumulation, null);
        initArgs();
        initViews(view);
        refresh();
        return view;
    }

    private void initArgs() {
        context = getActivity();
        // The cast requires the host to be a MileageRecordActivity; any other host throws
        // ClassCastException.
        activity = (MileageRecordActivity)getActivity();
        // getArguments must not return null here; a missing "type" key yields 0.
        type = getArguments().getInt("type");
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        records = new ArrayList<>();
        adapter = new MileageRecordAdapter(context, records);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 从第一页重新请求里程记录
     */
    public void refresh() {
        // Only page is reset; totalPages and the records already shown are left as they are.
        page = 1;
        loadRecords();
    }

    /**
     * 请求当前页的里程记录
     */
    private void loadRecords() {
        C2sGetMileageRecord c2s = new C2sGetMileageRecord();
        c2s.setType(type);
        c2s.setId(activity.cardId);
        // The page sent is the current value of page, and this class never advances it past 1.
        c2s.setPage(page);

        MileageRecordCallBack callBack = new MileageRecordCallBack(this);
        OkHttpWrapper ok = new OkHttpWrapper(context);
        ok.setCallBack(callBack);
        ok.request(S2cGetMileageRecord.class, "1110016", true, c2s);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, page 2 with totalPages 1 skips the request, while page 1 with totalPages 1
        // reloads page 1.
        if (page <= totalPages) {
            loadRecords();
        }
    }
}
