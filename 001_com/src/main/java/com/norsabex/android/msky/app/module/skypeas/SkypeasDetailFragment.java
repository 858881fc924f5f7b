/*
 * Loads one category of detail records from the server and shows them in a pull-to-refresh list
 * grouped under month headings. onCreateView builds the list and fetches right away only for page
 * mode 0; other modes fetch when onPrepareData runs. Each request is answered through
 * SkypeasDetailCallback, and showDetails merges the returned months into the shared categories
 * list that the adapter renders. The total amount in each response is broadcast over EventBus so
 * the hosting screen can show it.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.skypeas.adapter.SkypeaDetailAdapter;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.common.event.skypeas.PeasAmountEvent;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.entity.SkypeaDetailCategory;
import com.norsabex.android.msky.skypeas.c2s.C2sGetSkyPeasDetails;
import com.norsabex.android.msky.skypeas.s2c.PointDetailBean;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasDetailsList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SkypeasDetailFragment extends BaseFragment {
    public final int index = 0;
    PullToRefreshListView listView;
    S2cSkypeasDetailsList detailsList;
    private final String TAG = SkypeasDetailFragment.class.getSimpleName();
    private SkypeaDetailAdapter adapter;
    private List<SkypeaDetailCategory> categories;
    private View rootView9;
    /**
     * Sent as the requested page number; page size is fixed at 20 in loadDetails.
     */
    int pageNo = 1;
    int refreshMode = 0;
    /**
     * Set false when a response has no usable months, and the end-of-list footer is shown at the
     * same time.
     */
    boolean hasMore = true;
    private View footerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView9 = inflater.inflate(R.layout.skypeas_detail_fragment, null);
        initViews(rootView9);
        // Only mode 0 loads immediately; the other pages rely on onPrepareData to start their
        // first request.
        if (getPageMode() == 0) loadDetails();
        return rootView9;
    }

    @Override
    public void onPrepareData() {
        super.onPrepareData();
        loadDetails();
    }

    /**
     * The page mode becomes the request type, so each fragment in the pager asks for a different
     * category of records.
     */
    final void loadDetails() {
        int pageMode = getPageMode();
        C2sGetSkyPeasDetails skyPeasDetails = new C2sGetSkyPeasDetails();

        skyPeasDetails.setPageNo(pageNo);
        skyPeasDetails.setPageSize(20);
        skyPeasDetails.setType(pageMode);
        OkHttpWrapper wrapper = new OkHttpWrapper(getActivity());
        wrapper.setCallBack(new SkypeasDetailCallback(this));
        // The response is parsed into S2cSkypeasDetailsList and handed to a callback holding this
        // fragment.
        wrapper.request(S2cSkypeasDetailsList.class, "1102005", true, skyPeasDetails, 3, "2.0");
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.lv);

        View empityView = LayoutInflater.from(getActivity()).inflate(R.layout.skypeas_detail_list_empty_view, null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.skypeas_detail_list_footer_view, null);
        listView.setEmptyView(empityView);
        listView.setOnRefreshListener(new DetailRefreshListener(this));

        // The adapter keeps this same list instance, so showDetails must change it in place and
        // then notify the adapter.
        categories = new ArrayList<>();
        adapter = new SkypeaDetailAdapter(getActivity(), categories);
        listView.setAdapter(adapter);

    }

    /**
     * 显示数据
     *
     * @param detailsList
     */
    void showDetails(S2cSkypeasDetailsList detailsList) {
        if (null != detailsList) {
            // Every response updates the displayed total, even when its month data is then
            // rejected.
            EventBus.getDefault().post(new PeasAmountEvent("" + detailsList.getBean_num()));
            List<String> months = detailsList.getMonth();
            List<List<PointDetailBean>> peasList = detailsList.getPointDetailList();
            // Months and item lists are paired by position, so a missing list or a size mismatch
            // cannot be merged and is treated as the end of data.
            if (null == months || null == peasList || months.size() != peasList.size()) {
                hasMore = false;
                listView.removeFooterView(footerView);
                // Removing first keeps exactly one footer attached when this branch runs on
                // several responses.
                listView.addFooterView(footerView);
                return;
            }
            // Mode 0 replaces all shown data; any other mode appends to it.
            if (refreshMode == 0) {
                this.categories.clear();
            }
            if (months.size() == 0) {
                hasMore = false;
                listView.removeFooterView(footerView);
                listView.addFooterView(footerView);
            } else {
                hasMore = true;
            }

            // Merge months that already have a category into it
            List<PointDetailBean> currPeasList;
            // For example, if a category "A" is already shown and the page brings months ["A",
            // "B"], A's items are appended to the existing category and "B" is left for the loop
            // below.
            for (SkypeaDetailCategory category : categories) {
                Iterator<String> monthIterator = months.iterator();
                Iterator<List<PointDetailBean>> peasListIterator = peasList.iterator();
                while (monthIterator.hasNext()) {
                    String month = monthIterator.next();
                    currPeasList = peasListIterator.next();
                    if (category.getmCategoryName().equals(month)) {
                        for (int i = 0; i < currPeasList.size(); i++) {
                            category.addItem(currPeasList.get(i));
                        }
                        // Both iterators are removed together so months and item lists stay
                        // aligned by index for the next loop.
                        monthIterator.remove();
                        peasListIterator.remove();
                    }
                }
            }

            List<PointDetailBean> list;
            LogUtils.log(TAG, "months.size:" + months.size() + "--peasList.size:" + peasList.size());
            // Only months with no existing category remain here; each becomes a new category in
            // server order.
            for (int i = 0; i < peasList.size(); i++) {
                list = peasList.get(i);
                SkypeaDetailCategory category = new SkypeaDetailCategory(months.get(i));
                for (int j = 0; j < list.size(); j++) {
                    category.addItem(list.get(j));
                }
                categories.add(category);
            }
            adapter.notifyDataSetChanged();
        }
    }

}
