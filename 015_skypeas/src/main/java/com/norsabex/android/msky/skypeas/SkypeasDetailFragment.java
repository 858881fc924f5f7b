/*
 * Shows one category of a paged points-detail list, grouped into per-month sections, with
 * pull-down reload and pull-up paging. loadDetails sends a request built from the shared pageNo
 * and loadMode fields. The pull listeners set those fields before calling it, and the error path
 * rolls pageNo back. A successful response goes to showDetails, which merges months already on
 * screen with the new page, appends new month sections to the list backing the adapter, and posts
 * the returned total as a string event for the hosting activity's amount label.
 */
package com.norsabex.android.msky.skypeas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.view.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.wrapper.ValueWrappers;
import com.norsabex.android.msky.skypeas.adapter.SkypeaDetailAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sGetSkyPeasDetails;
import com.norsabex.android.msky.skypeas.entity.SkypeaDetailCategory;
import com.norsabex.android.msky.skypeas.s2c.PointDetailBean;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasDetailsList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SkypeasDetailFragment extends BaseFragment {

    private PullToRefreshListView listView;

    private View footerView;

    private View rootView;


    private SkypeaDetailAdapter adapter;

    private List<SkypeaDetailCategory> categories;

    private S2cSkypeasDetailsList detailsList;

    /**
     * Only the fragment whose type id equals this value loads in onCreateView; the other pages
     * wait for initHomeFragmentData, which the activity calls when their tab is selected.
     */
    public final int defaultTypeId = 0;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.skypeas_detail_fragment, null);
        initViews(rootView);
        if (getTypeId() == defaultTypeId) {
            loadDetails();
        }
        return rootView;
    }

    @Override
    public void initHomeFragmentData() {
        // Called from the host activity's page-selected listener, so each selection of this tab
        // loads again with the current pageNo and loadMode.
        super.initHomeFragmentData();
        loadDetails();
    }

    private void loadDetails() {
        int typId = getTypeId();
        C2sGetSkyPeasDetails details = new C2sGetSkyPeasDetails();
        details.setPageNo(pageNo);
        details.setPageSize(20);
        // The fragment's type id goes into the request, so each tab fetches its own category; the
        // page size is fixed at 20.
        details.setType(typId);
        UmeHttp.requestFor(3).pid("").version("2.0").data(details).request(new RequestCallback<S2cSkypeasDetailsList>(getActivity(), true) {

            @Override
            public void onRequestSuccess(S2cSkypeasDetailsList object, boolean isCache) {
                S2cSkypeasDetailsList detail = object;
                handleDetails(detail, isCache);
            }

            public void handleDetails(S2cSkypeasDetailsList s2cSkypeasDetailsList, boolean iscache) {
                try {
                    listView.onRefreshComplete();
                    detailsList = s2cSkypeasDetailsList;
                    showDetails(detailsList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                listView.onRefreshComplete();
                // A failed pull-up undoes the increment made in onPullUpToRefresh, so the next
                // pull-up asks for the same page again; a failed pull-down leaves pageNo at 1.
                if (loadMode == 1) {
                    pageNo -= 1;
                }
            }
        });
    }

    private void initViews(View rootView) {
        listView = rootView.findViewById(R.id.lv);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.skypeas_detail_list_empty_view, null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.skypeas_detail_list_footer_view, null);
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down resets to page 1 and sets mode 0, so showDetails clears the existing
                // sections before adding the response.
                loadMode = 0;
                pageNo = 1;
                loadDetails();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up requests the next page in mode 1, so the response is merged into what is
                // already shown.
                loadMode = 1;
                pageNo += 1;
                loadDetails();
            }
        });
        // The adapter keeps this same list instance, so showDetails must change it in place and
        // then call notifyDataSetChanged rather than replace it.
        categories = new ArrayList<>();
        adapter = new SkypeaDetailAdapter(getActivity(), categories);
        listView.setAdapter(adapter);
    }


    // 0: pull down (reload from first page), 1: pull up (append next page)
    private int loadMode = 0;

    private int pageNo = 1;

    private boolean hasMore = true;

    private void showDetails(S2cSkypeasDetailsList detailList) {
        if (detailList != null) {
            EventBus.getDefault().post(new ValueWrappers.StringWrapper(detailList.getBean_num() + ""));
            List<String> months = detailList.getMonth();
            List<List<PointDetailBean>> peasList = detailList.getPointDetailList();
            // Months and per-month detail lists are paired by index, so missing or mismatched
            // lists are treated as the end of data: paging stops and the footer is shown without
            // touching the current sections.
            if (months == null || peasList == null || months.size() != peasList.size()) {//数据错误
                hasMore = false;
                // Removing before adding keeps the footer from being attached twice when this path
                // runs on several responses.
                listView.removeFooterView(footerView);
                listView.addFooterView(footerView);
                return;
            }
            if (loadMode == 0) {
                categories.clear();
            }

            if (months.size() == 0) {
                hasMore = false;
                listView.removeFooterView(footerView);
                listView.addFooterView(footerView);
            } else {
                hasMore = true;
            }
            // Merge step: a returned month that already has a section gets its items appended to
            // that section and is dropped from both response lists. For example, with sections A,
            // B and a response of B, C, the B items join the existing B and only C is left for the
            // loop below, giving A, B, C.
            for (SkypeaDetailCategory category : categories) {
                Iterator<String> iterator1 = months.iterator();
                Iterator<List<PointDetailBean>> iterator2 = peasList.iterator();
                while (iterator1.hasNext()) {
                    String month = iterator1.next();
                    List<PointDetailBean> detailBeans = iterator2.next();
                    if (category.getmCategoryName().equals(month)) {//月份相同
                        for (int i = 0; detailBeans != null && i < detailBeans.size(); i++) {
                            category.addItem(detailBeans.get(i));
                        }
                        // Both iterators remove together so the two lists stay aligned by index.
                        iterator1.remove();
                        iterator2.remove();
                    }
                }
            }
            SystemLog.debug("SkypeasDetailFragment", "months.size:" + months.size() + "--peasList.size:" + peasList.size());
            // Each month left unmatched becomes a new section appended at the end, in response
            // order.
            for (int i = 0; i < peasList.size(); i++) {
                List<PointDetailBean> detailBeans = peasList.get(i);
                SkypeaDetailCategory category = new SkypeaDetailCategory(months.get(i));
                for (int j = 0; j < detailBeans.size(); j++) {
                    category.addItem(detailBeans.get(j));
                }
                categories.add(category);
            }
            adapter.notifyDataSetChanged();
        }

    }

    private final String tag = "SkypeasDetailFragment";

}
