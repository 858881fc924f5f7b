/*
 * Lists the user's peas detail records grouped by month in a pull-to-refresh list, loaded page by
 * page. requestDetails sends the page number, a page size of 20 and the detail type. showDetails
 * takes a reply, merges each month into an existing category with the same name or appends a new
 * category, then refreshes the adapter that shares the categories list. Type 0 requests as soon as
 * its view is created, while lazyLoad also requests. pageNo, refreshFlag and hasMore carry the
 * paging state between requests.
 */
package com.norsabex.android.msky.skypeas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.event.SkypeasEvents;
import com.norsabex.android.msky.skypeas.adapter.SkypeasDetailAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sGetSkyPeasDetails;
import com.norsabex.android.msky.skypeas.entity.SkypeaDetailCategory;
import com.norsabex.android.msky.skypeas.s2c.PointDetailBean;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasDetailsList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SkypeasDetailFragment extends BaseFragment {
    public final int defaultType = 0;

    private final String logTag = "SkypeasDetailFragment";

    S2cSkypeasDetailsList detailsList;

    /**
     * pageNo is the page sent with each request; refreshFlag 0 makes showDetails clear the list
     * before adding, and any other value appends to it.
     */
    int pageNo = 1, refreshFlag = 0;

    PullToRefreshListView detailList;

    private SkypeasDetailAdapter detailAdapter;

    private List<SkypeaDetailCategory> categories;

    private View rootView, footerView;

    /**
     * Set false when a reply has no months or malformed lists, and true when it has months.
     */
    private boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container supplies layout parameters for the root.
        rootView = inflater.inflate(R.layout.skypeas_detail_fragment, null);
        bindViews(rootView);
        // Only type 0 requests during view creation; the other types request only through
        // lazyLoad.
        if (getDetailType() == 0) {
            requestDetails();
        }
        return rootView;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        requestDetails();
    }

    final void requestDetails() {
        int type = getDetailType();
        C2sGetSkyPeasDetails detailsSetup = new C2sGetSkyPeasDetails();
        detailsSetup.setPageNo(pageNo);
        detailsSetup.setPageSize(20);
        detailsSetup.setType(type);
        OkHttpWrapper wrapper = new OkHttpWrapper(getActivity());
        wrapper.setCallBack(new DetailDataCallback(this));
        wrapper.request(S2cSkypeasDetailsList.class, "1102005", true, detailsSetup, 3, "2.0");
    }

    private void bindViews(View rootview) {
        detailList = (PullToRefreshListView) rootview.findViewById(R.id.lv);
        View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.skypeas_detail_list_empty_view, null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.skypeas_detail_list_footer_view, null);
        detailList.setEmptyView(emptyview);
        detailList.setOnRefreshListener(new DetailRefreshListener(this));
        categories = new ArrayList<SkypeaDetailCategory>();
        // The adapter holds this same list, so showDetails changes it in place and only needs
        // notifyDataSetChanged.
        detailAdapter = new SkypeasDetailAdapter(getActivity(), categories);
        detailList.setAdapter(detailAdapter);
    }

    private void showDetails(S2cSkypeasDetailsList data) {
        if (data != null) {
            // The total bean count is posted as a string before the lists are checked, so it goes
            // out even when the month data is malformed.
            EventBus.getDefault().post(new SkypeasEvents.DetailCountEvent(data.getBean_num() + ""));
            List<String> mounts = data.getMonth();
            List<List<PointDetailBean>> peasList = data.getPointDetailList();
            // Month names and per-month record lists are parallel lists; a null on either side or
            // a size mismatch is treated as the end of the data.
            if (mounts != null && peasList != null && mounts.size() == peasList.size()) {
                if(refreshFlag == 0){
                    categories.clear();
                }
                if (mounts.size() == 0) {
                    hasMore = false;
                    // The footer is removed before it is added, so repeated end-of-data replies
                    // leave a single footer.
                    detailList.removeFooter(footerView);
                    detailList.addFooter(footerView);
                } else {
                    hasMore = true;
                }
                // Merge months that already have a category into it and drop them from the new data
                for (SkypeaDetailCategory category : categories) {
                    // Both iterators advance and are removed together, so months and lists stay
                    // aligned; e.g. with an existing category A and a page of months A and B, A's
                    // records join the existing A and only B remains. Removal changes the reply's
                    // own lists, which must support it.
                    Iterator<String> iterator = mounts.iterator();
                    Iterator<List<PointDetailBean>> innerIterator = peasList.iterator();
                    while (iterator.hasNext()) {
                        String mount = (String) iterator.next();
                        List<PointDetailBean> mountInPeas = (List<PointDetailBean>) innerIterator.next();
                        if(category.getmCategoryName().equals(mount)){
                            for(int j = 0 ; j < mountInPeas.size(); j++){
                                category.addItem((PointDetailBean) mountInPeas.get(j));
                            }
                            iterator.remove();
                            innerIterator.remove();
                        }
                    }
                }
                Logger.d(logTag,"months.size:" + mounts.size() + "--peasList.size:" + peasList.size());
                // Only months not already shown remain; each becomes a new category, appended
                // after the existing ones in reply order.
                for (int i = 0; i < peasList.size(); i++) {
                    List<PointDetailBean> details = (List<PointDetailBean>) peasList.get(i);
                    SkypeaDetailCategory category = new SkypeaDetailCategory( (String) mounts.get(i));
                    for (int k = 0; k < details.size(); k++) {
                        category.addItem((PointDetailBean) details.get(k));
                    }
                    categories.add(category);
                }
                detailAdapter.notifyDataSetChanged();
            }else{
                hasMore = false;
                detailList.removeFooter(footerView);
                detailList.addFooter(footerView);
            }
        }
    }

}
