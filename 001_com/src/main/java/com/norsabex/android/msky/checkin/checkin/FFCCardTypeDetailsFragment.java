/*
 * Lists the privileges of one card tier, with one row per privilege showing its title and value.
 * onCreateView reads the list that the pager adapter put in the "ffc_card_details" argument,
 * attaches DetailsAdapter, and loads the check-mark drawable. The adapter renders each row by its
 * value type: a check mark or "none" text, free text, or "none" text.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFfpPrivilegeInfoBean;

import java.util.List;

public class FFCCardTypeDetailsFragment extends Fragment {

    private View rootView;
    private List<S2cFfpPrivilegeInfoBean> rightsItems;
    private DetailsAdapter adapter;
	ListView detailsListView;
	S2cFfpPrivilegeInfoBean currentItem;
	private Drawable hookDrawable;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// Inflate the layout for this fragment
    	rootView = inflater.inflate(R.layout.ffc_card_details_fragment, container, false);
        
    	// The list comes from the arguments set in SelectPagerAdapter.getItem, so the fragment
    	// expects to be created through that adapter.
    	rightsItems = (List<S2cFfpPrivilegeInfoBean>) getArguments().getSerializable("ffc_card_details");
    	
    	detailsListView = (ListView) rootView.findViewById(R.id.lv_card_details);
    	adapter = new DetailsAdapter();
    	detailsListView.setAdapter(adapter);
    	
    	// Bounds are set explicitly because setCompoundDrawables draws a drawable at its existing
    	// bounds. Rows are built in a layout pass after onCreateView returns, so the drawable is
    	// ready by then.
    	hookDrawable = getResources().getDrawable(R.drawable.ffccard_details_hook);
		hookDrawable.setBounds(0, 0, hookDrawable.getMinimumWidth(), hookDrawable.getMinimumHeight());  
    	return rootView;
    }
    
    
    private class DetailsAdapter extends BaseAdapter{
    	
    	private class DetailsViewHolder{
    		TextView titleView;				//标题
    		TextView valueView;				//值
    	}
    	
    	@Override
    	public int getCount() {
    		return rightsItems.size();
    	}
    	@Override
    	public boolean isEnabled(int position) {
    		return false;
    	}
    	
    	@Override
    	public boolean areAllItemsEnabled() {
    		return true;
    	}
    	@Override
    	public Object getItem(int position) {
    		return rightsItems.get(position);
    	}
    	
    	@Override
    	public long getItemId(int position) {
    		return position;
    	}
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		
    		DetailsViewHolder holder;
    		// A row view and its holder are created only when there is no recycled view; otherwise
    		// the holder is read back from the tag.
    		if(convertView == null){
    			convertView = View.inflate(getActivity(), R.layout.ffc_card_details_item, null);
    			holder = new DetailsViewHolder();
    			
    			holder.titleView = (TextView) convertView.findViewById(R.id.card_details_item);
    			holder.valueView = (TextView) convertView.findViewById(R.id.card_details_value);
    			convertView.setTag(holder);
    			
    		}else{
    			holder = (DetailsViewHolder) convertView.getTag();
    		}
    		currentItem = rightsItems.get(position);
    		// The value text and drawable are cleared first, because a recycled row may still
    		// carry another privilege's check mark or text.
    		holder.valueView.setText("");
    		holder.valueView.setCompoundDrawables(null, null, null, null);
    		if(currentItem != null){
    			holder.titleView.setText(currentItem.getTitle());
    			
    			// For value type 1, "1" shows the check mark and "0" shows "none" text; any other
    			// value leaves the cell blank.
    			if(currentItem.getValueType() == 1 ){ // ValueType为1,表示这项权益为对勾或无
    				if(currentItem.getValue().equals("1")){
    					holder.valueView.setCompoundDrawables(null, null, hookDrawable, null);
    				}else if(currentItem.getValue().equals("0")){
    					holder.valueView.setText("无");
    				}
    			}else if(currentItem.getValueType() == 2){ // ValueType为2,表示这项权益为一段文字
    				holder.valueView.setText(currentItem.getValue());
    			}else{
    				holder.valueView.setText("无");
    			}
    			
    		}else{
    			// A null entry shows the error toast each time that row is rendered.
    			Toast.makeText(getActivity(), "数据初始化失败或网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
    		}
    		
    		return convertView;
    	}

    }

}
