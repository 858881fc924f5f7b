/*
 * List fragment that takes its adapter from the "adapter" fragment argument in onCreate and styles
 * the list divider once the activity exists. Item clicks are forwarded by position to an optional
 * OnItemSelectListener.
 */
package com.norsabex.android.msky.app.common.basic;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norsabex.android.msky.app.R;

public class UmeListFragment extends ListFragment {

    private BaseAdapter listAdapter;

    /**
     * While this is null, a click reaches only the superclass handler.
     */
    private OnItemSelectListener itemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.ListFragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The adapter must be stored as a Serializable under the key "adapter". Any other
            // stored type makes this cast throw ClassCastException.
            listAdapter = (BaseAdapter) getArguments().getSerializable(
                    "adapter");
        }
        if (listAdapter != null) {
            setListAdapter(listAdapter);
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This is done here rather than in onCreate because getListView needs the fragment's view,
        // which exists by onActivityCreated.
        getListView().setDivider(
                getResources().getDrawable(R.color.tip_grey_line));
        // setDivider resets the height to the drawable's intrinsic height, which a plain color
        // does not have. The height must therefore be set after the divider.
        getListView().setDividerHeight(1);
        // set list shown with no animation
        this.setListShownNoAnimation(true);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.ListFragment#onListItemClick(android.widget.ListView
     * , android.view.View, int, long)
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(position);
        }
    }

}
