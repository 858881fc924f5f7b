/*
 * A dialog docked to the bottom of the screen that lists five fixed sort choices and reports how
 * it was closed. newInstance stores the departure flag in the arguments, and onCreateView reads it
 * back and hands it, with the choice list, to MoreFilterAdapter. When the adapter signals a
 * change, the dialog clears applyOnDismiss and dismisses itself. onDismiss then passes that flag
 * to the DismissCallback, so the callback gets false after an adapter change and true after any
 * other dismissal.
 */
package com.norsabex.android.msky.ticket.popupwindow;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.MoreFilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多筛选
 */

public class MoreFilterPopupWindow extends DialogFragment
{
    /**
     * Refilled from scratch in each onCreateView, so a recreated view still holds exactly five
     * entries rather than ten.
     */
    private List<String> filterItems = new ArrayList<>();
    private boolean isDeparture;
    private DismissCallback dismissCallback;
    /**
     * Starts true. Only the adapter's change listener sets it to false, and onDismiss reads it
     * once per dismissal.
     */
    private boolean applyOnDismiss = true;

    public static MoreFilterPopupWindow newInstance(boolean isDeparture)
    {
        Bundle bundle = new Bundle();
        MoreFilterPopupWindow moreFilterPopupWindow = new MoreFilterPopupWindow();
        bundle.putBoolean("departure", isDeparture);
        moreFilterPopupWindow.setArguments(bundle);
        return moreFilterPopupWindow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Must run before the view is attached to the dialog, because a window feature can't be
        // requested once content has been added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterItems.clear();
        filterItems.add("耗时最短");
        filterItems.add("起飞 早到晚");
        filterItems.add("起飞 晚到早");
        filterItems.add("到达 早到晚");
        filterItems.add("到达 晚到早");

        // Falls back to true if the bundle lacks the key.
        isDeparture = getArguments().getBoolean("departure", true);

        View view = inflater.inflate(R.layout.layout_bottom_more, container, false);
        RecyclerView rvMore = (RecyclerView) view.findViewById(R.id.rv_bottom_more);
        MoreFilterAdapter moreFilterAdapter = new MoreFilterAdapter(filterItems, isDeparture);
        moreFilterAdapter.setOnMoreFilterChangeListener(new MoreFilterAdapter.OnMoreFilterChangeListener()
        {
            @Override
            public void onMoreFilterChanged()
            {
                // Cleared before dismiss() so that the later onDismiss reports false.
                applyOnDismiss = false;
                dismiss();
            }
        });
        rvMore.setAdapter(moreFilterAdapter);
        rvMore.setLayoutManager(new LinearLayoutManagerWrapper(view.getContext()));
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        final Window window = getDialog().getWindow();
        if (window != null)
        {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.bottomDialog);
            WindowManager.LayoutParams params = window.getAttributes();
            // Pins the dialog to the bottom edge and stretches it to the full screen width in
            // pixels. This is done in onStart because the dialog window exists only once the
            // dialog has been created.
            params.gravity = Gravity.BOTTOM;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            params.width = displayMetrics.widthPixels;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (dismissCallback != null)
        {
            dismissCallback.onDismissed(applyOnDismiss);
        }
    }

    public void setDismissCallback(DismissCallback dismissCallback)
    {
        this.dismissCallback = dismissCallback;
    }

    public interface DismissCallback
    {
        void onDismissed(boolean applyChanges);
    }
}
