package com.norsabex.android.msky.app.module.skypeas;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling SkypeasRecordFragment's list down loads the first page again; pulling up loads the next
 * page while the server said there is one, else tells the user there are no more records.
 */
class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private final SkypeasRecordFragment fragment;

    RecordRefreshListener(SkypeasRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.page = 1;
        fragment.loadMode = 0;
        fragment.requestRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (fragment.hasNextPage) {
            fragment.page++;
            fragment.loadMode = 1;
            fragment.requestRecords();
        } else {
            refreshView.onRefreshComplete();
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "没有更多记录", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
