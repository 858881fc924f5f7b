/*
 * Shows one category of mileage records in a RecyclerView, paged by server requests. On view
 * creation it reads its host activity and the "type" argument. It then builds an adapter over a
 * fresh record list, with itself as load-more listener, and requests page 1. Each request carries
 * the type, the host's cardId and the current page. The response goes to MileageRecordCallback,
 * which is given this fragment. page and totalPages are package-private, so other classes in this
 * package can read or set them.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.user.card.adapter.MileagePointItemAdapter;
import com.norsabex.android.msky.user.card.c2s.C2sGetMileageRecord;
import com.norsabex.android.msky.user.card.s2c.S2cGetMileageRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 里程明细中的记录列表Fragment
 */
public class MileageAccumulationFragment   extends BaseFragment
                          implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * 所在的Activity
     */
    private MileageRecordActivity parentActivity;

    /**
     * MileageAccumulationFragment 的 Context
     */
    Context context;

    private RecyclerView recyclerView;

    MileagePointItemAdapter adapter;

    /**
     * 里程明细数据列表
     */
    List<S2cGetMileageRecord.PointChangeListBean> records;

    /**
     * 第几页 (起始)
     */
    int  page       = 1;

    /**
     * 一共多少页
     */
    int  totalPages = 1;


    /**
     * 记录类型, 来自参数 "type"
     */
    private int type = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root means the view is not attached here and its root layout
        // params are not resolved against container.
        View view = inflater.inflate(R.layout.fragment_mileage_accumulation, null);
        
        // initData must come first: the adapter needs context, and the request in refresh needs
        // type and parentActivity.
        initData();
        
        initRecyclerView(view);

        refresh();


        return view;
    }

    private void initData() {
        context        = getActivity();
        // The host must be a MileageRecordActivity or this cast fails, and arguments must have
        // been set; a missing "type" key reads as 0.
        parentActivity = (MileageRecordActivity) getActivity();
        type           = getArguments().getInt("type");
    }


    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A new list per view creation, shared with the adapter built next.
        records = new ArrayList<>();

        adapter = new MileagePointItemAdapter(context, records);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 刷新数据, 置page为1.
     */
    public void refresh() {
        page = 1;
        loadRecords();
    }

    /**
     * 请求里程记录
     */
    private void loadRecords() {
        C2sGetMileageRecord req = new C2sGetMileageRecord();
        req.setType(type);
        req.setId(parentActivity.cardId);
        req.setPage(page);
        MileageRecordCallback callback = new MileageRecordCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(callback);
        wrapper.request(S2cGetMileageRecord.class, "1110016", true, req);
    }


    /**
     * 当列表滚到底部, 请求更多数据.
     */
    @Override
    public void onLoadMoreRequested() {
        // Loads while page has not passed totalPages: with totalPages 3, pages 1 to 3 send a
        // request and page 4 sends none. The request uses page as it stands, and nothing in this
        // fragment advances it.
        if (page <= totalPages) {
            loadRecords();
        }
    }




}
