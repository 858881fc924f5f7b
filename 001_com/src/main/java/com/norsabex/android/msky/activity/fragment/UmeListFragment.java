/*
 * Shows a list whose adapter comes from the fragment arguments under "adapter" and reports taps to
 * an optional listener as a bare position. The adapter is read and attached in onCreate, which
 * runs before onActivityCreated styles the list with a 1-pixel divider and shows it at once.
 */
package com.norsabex.android.msky.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norsabex.android.msky.R;

public class UmeListFragment extends ListFragment {
	private BaseAdapter adapter;
	private ItemClickListener itemClickListener;
	
	public UmeListFragment(){}

	public final void setItemClickListener(ItemClickListener listener){
		itemClickListener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setDivider(getResources().getDrawable(R.drawable.detail_list_devider));
        getListView().setDividerHeight(1);
        setListShownNoAnimation(true);
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	if(getArguments() != null){
    		// The stored value must be both Serializable and a BaseAdapter, or the cast throws
    		// ClassCastException; with no arguments or no such key the list keeps no adapter.
    		adapter = (BaseAdapter)getArguments().getSerializable("adapter");
    	}
    	if(adapter != null){
    		this.setListAdapter(adapter);
    	}
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The listener is optional; with none set, a tap does nothing beyond the ListFragment
        // default.
        if(itemClickListener != null){
        	itemClickListener.onItemClick(position);
        }
    }
}
