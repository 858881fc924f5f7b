/*
 * Shows one category of mileage change records as a paged list that grows with each load-more.
 * onCreateView reads the "type" argument and the host activity, builds the list and adapter, then
 * calls reload. reload resets to page 1 and calls requestRecords. requestRecords sends the type,
 * the activity's cardId and the page number. Its callback replaces the list for page 1 or appends
 * for later pages, tells the adapter whether more pages remain, and advances page.
 * onLoadMoreRequested runs the same request for the next page while page has not passed totalPage.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.MileagePointItemAdapter;
import com.norsabex.android.msky.user.card.c2s.C2sGetMileageRecord;
import com.norsabex.android.msky.user.card.s2c.S2cGetMileageRecord;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 里程累计明细Fragment，按type分页加载明细
 *
 */
public class MileageAccumulationFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Next page to ask for. It starts at 1 and goes up after each non-null response, so once the
     * last page has arrived it holds totalPage + 1.
     */
    private int page = 1;
    /**
     * Page count from the latest response. It starts at 1 so the load-more check can pass before
     * the first reply arrives.
     */
    private int totalPage = 1;
    private RecyclerView recyclerView;
    private MileagePointItemAdapter adapter;
    /**
     * Replaced by each response's list. It holds the latest page, not all rows loaded so far.
     */
    private List<S2cGetMileageRecord.PointChangeListBean> pointChangeList;
    private Context context;
    /**
     * Set by a cast in initArguments, so this fragment only works inside MileageRecordActivity.
     * Its cardId is read again on every request.
     */
    private MileageRecordActivity activity;
    private int type=0;//record项分类，取自参数"type"

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_mileage_accumulation,null);
        // Must run before reload, because requestRecords reads activity, context and type.
        initArguments();
        initView(view);
        reload();
        return view;
    }

    private void initArguments() {
        context=getActivity();
        activity=(MileageRecordActivity)getActivity();
        type=getArguments().getInt("type");
    }

    private void initView(View view) {
        recyclerView=view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        pointChangeList=new ArrayList<>();
        adapter=new MileagePointItemAdapter(context,pointChangeList);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Going back to page 1 makes the next response replace the adapter's rows instead of appending
     * to them.
     */
    public void reload(){
        page=1;
        requestRecords();
    }

    /**
     * 请求明细数据
     */
    private void requestRecords() {
        C2sGetMileageRecord info=new C2sGetMileageRecord();
        info.setType(type);
        info.setId(activity.cardId);
        info.setPage(page);

        UmeHttp.defaultRequest().pid("1110016").data(info).request(new RequestCallback<S2cGetMileageRecord>(context,true) {
            @Override
            public void onRequestSuccess(S2cGetMileageRecord object, boolean pushed) {
                handleRecords(object,pushed);
            }

            public void handleRecords(S2cGetMileageRecord object, boolean pushed) {
                if(object!=null){
                        totalPage=object.getTotalPage();
                        pointChangeList=object.getPointChangeList();
                        // Page 1 resets the list even when the response list is null. Later pages
                        // append only a non-null list.
                        if(page==1){
                            adapter.setNewData(pointChangeList);
                         }else if(pointChangeList!=null){
                             adapter.addData(pointChangeList);
                        }
                        // Example with totalPage 3: pages 1 and 2 call loadMoreComplete. Page 3
                        // equals totalPage, so it calls loadMoreEnd and shows the end-of-records
                        // toast. An empty or null page also ends load-more early.
                        if(page==totalPage||pointChangeList==null||pointChangeList.size()==0){
                            adapter.loadMoreEnd();
                            if(getActivity()!=null){
                                UmeSystem.showToast(context,getString(R.string.mileage_record_over));
                            }
                        }else{
                            adapter.loadMoreComplete();
                        }
                        // Advances only after a non-null response. After a failed request the same
                        // page is asked for again on the next load-more.
                        page++;
                }
            }

            @Override
            public void onRequestError(int nUniCode, String strReason) {
                 // The toast is skipped once the fragment is detached, because getString needs an
                 // attached fragment.
                 if (getActivity() != null && isAdded())
                    UmeSystem.showToast(context, getString(R.string.mileage_record_failure));
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3, page becomes 4 after the last page, so later load-more calls send
        // nothing.
        if(page<=totalPage){
            requestRecords();
        }
    }
}
