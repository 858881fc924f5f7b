/*
 * Shows a dialog at the bottom of the screen that lists the host activity's check-in person
 * records with name, seat and card. Each row has buttons to change the seat, cancel the booking or
 * edit the card, and each one hands off to the host activity. The record list is one ArrayList,
 * filled from the activity and held by the adapter. Any button tap marks the list stale, so a
 * later refreshRecords call reloads it once. The host must be a CkiNonSupportActivity, because
 * onCreateView casts it to that type.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.checkin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约订座记录弹窗
 */

public class CkiBookRecordDialogFragment extends DialogFragment {

    /**
     * Host activity, cast in onCreateView. It supplies the person list and the FFP request, and it
     * handles seat change and cancel actions.
     */
    private CkiNonSupportActivity activity;
    /**
     * Set by any row button tap and cleared by refreshRecords, so a reload happens only after the
     * user has acted.
     */
    private boolean needsRefresh;

    private RecyclerView recyclerView;
    /**
     * One list shared with the adapter; loadRecords clears and refills it in place.
     */
    private List<CheckInPersonBean> records;
    private BookRecordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content view is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cast before initData, because loadRecords reads the person list from the activity.
        activity = (CkiNonSupportActivity) getActivity();
        configureWindow();
        View view = inflater.inflate(R.layout.df_record, container);
        // Data is loaded before the adapter is built, so the adapter starts with the filled list.
        initData();
        initRecyclerView(view);
        return view;
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        // The transparent background and zero decor padding let the layout span the full width at
        // the screen bottom, with its height set by its content.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
    }

    private void initData() {
        records = new ArrayList<>();
        loadRecords();
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_book_record);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        adapter = new BookRecordAdapter(records);
        recyclerView.setAdapter(adapter);
    }

    public void refreshRecords() {
        // Without a prior button tap this does nothing, so repeated calls skip the reload.
        if (needsRefresh) {
            // loadRecords refills the same list the adapter already holds, and that list is then
            // passed to the adapter again.
            adapter.setNewData(loadRecords());
            adapter.notifyDataSetChanged();
            needsRefresh = false;
        }
    }

    public List<CheckInPersonBean> loadRecords() {
        records.clear();
        records.addAll(activity.getPersonList());

        // 首条数据bookId为空时去掉
        if (!records.isEmpty() && TextUtils.isEmpty(records.get(0).bookId)) {
            records.remove(0);
        }
        return records;
    }

    private class BookRecordAdapter extends BaseQuickAdapter<CheckInPersonBean, BaseViewHolder> {

        public BookRecordAdapter(List<CheckInPersonBean> data) {
            super(R.layout.item_book_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CheckInPersonBean item) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.name);
            ((TextView) helper.getView(R.id.tv_seat_num)).setText(item.seatNo);

            TextView cardNumView = (TextView) helper.getView(R.id.tv_card_num);
            // The card shows as "type number" only when both are non-empty. For example, type X
            // and number 123 gives "X 123"; otherwise a fixed placeholder text is shown.
            if (!TextUtils.isEmpty(item.ffpNum) && !TextUtils.isEmpty(item.ffpType)) {
                cardNumView.setText(item.ffpType + " " + item.ffpNum);
            } else {
                cardNumView.setText("\u672a\u6dfb\u52a0");
            }

            helper.getView(R.id.tv_change_seat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before the hand-off so that refreshRecords reloads once the
                    // seat change is done.
                    needsRefresh = true;
                    activity.startBookPersonSeat(item);
                }
            });

            helper.getView(R.id.tv_cancel_book).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needsRefresh = true;
                    activity.showCancelBookDialog(item.bookId);
                }
            });

            helper.getView(R.id.iv_edit_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needsRefresh = true;
                    editCard(item);
                }
            });

        }
    }

    /**
     * Opens the card list screen for a result with request code 100. It passes the current card,
     * the booking id and the activity's FFP request serialized to JSON by Gson, with actionType
     * fixed at 1.
     */
    public void editCard(CheckInPersonBean bean) {
        new IntentBuilder(activity, CkiFFCCardListActivity.class)
                .StringParam("cardType", bean.ffpType)
                .StringParam("cardNum", bean.ffpNum)
                .StringParam("bookId", bean.bookId)
                .StringParam("ffp_json", new Gson().toJson(activity.getFfpRequest()))
                .intParam("actionType", 1)
                .startActivityForResult(100);
    }

}
