package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.card.s2c.S2cGetMileageRecord;

import java.util.List;

/**
 * Answer of MileageAccumulationFragment's request (1110016): page 1 replaces the rows, later
 * pages are appended; load-more ends on the last page or an empty page; the page then advances.
 * Errors are shown by OkHttpWrapper.
 */
class MileageRecordCallback implements OkRequestCallBack {
    private final MileageAccumulationFragment fragment;

    MileageRecordCallback(MileageAccumulationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cGetMileageRecord)) {
            return;
        }
        S2cGetMileageRecord result = (S2cGetMileageRecord) data;
        fragment.totalPages = result.getTotalPage();
        List<S2cGetMileageRecord.PointChangeListBean> list = result.getPointChangeList();
        if (fragment.page == 1) {
            fragment.adapter.setNewData(list);
        } else if (list != null) {
            fragment.adapter.addData(list);
        }
        if (fragment.page == fragment.totalPages || list == null || list.size() == 0) {
            fragment.adapter.loadMoreEnd();
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.context, fragment.getString(R.string.mileage_record_over));
            }
        } else {
            fragment.adapter.loadMoreComplete();
        }
        fragment.page++;
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
