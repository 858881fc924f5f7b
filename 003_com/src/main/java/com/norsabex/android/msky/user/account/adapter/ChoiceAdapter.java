/*
 * Backs a single-choice list that shows either plain text options or occupation items, picked by
 * mode, and marks the row at selectedIndex with a hook icon. In MODE_GENDER, rows also get a
 * gender icon chosen by position; in other modes that icon is hidden. Callers set mode, data and
 * the selected index through the setters, and the list uses them on its next bind.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.OccupationItem;
import com.norsabex.android.msky.user.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends BaseAdapter {
	
	public static int MODE_GENDER = 1;
	public static int MODE_OCCUPATION = 2;
	
	private Context context;
	
	private List<OccupationItem> occupations = new ArrayList<OccupationItem>();
	private List<String> texts = new ArrayList<String>();
	private LayoutInflater inflater;
	/**
	 * Holds 0 until setMode is called; getCount, getItem and getView each compare it with the two
	 * constants, so it needs one of them before the list is shown.
	 */
	private int mode;
	/**
	 * Defaults to 0, so the first row shows the hook until setSelectedIndex is called.
	 */
	private int selectedIndex;
	
	public ChoiceAdapter(Context context,List<OccupationItem> occupations){
		this.context = context;
		this.occupations = occupations;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Counts occupations only in MODE_OCCUPATION; any other mode counts texts.
		return mode == MODE_OCCUPATION ? occupations.size() : texts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a String only in MODE_GENDER and an OccupationItem otherwise; the casts in
		// getView rely on this matching the mode.
		return mode == MODE_GENDER ? texts.get(position) : occupations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces the list reference without notifying the list, so callers refresh the view
	 * themselves.
	 */
	public void setOccupations(List<OccupationItem> occupations){
		this.occupations = occupations;
	}
	
	public void setTexts(List<String> texts){
		this.texts = texts;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.account_modify_info_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_choice_name);
			holder.hookView = (ImageView) convertView.findViewById(R.id.iv_hook);
			holder.genderView = (ImageView) convertView.findViewById(R.id.iv_gender);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(mode == MODE_OCCUPATION){
			OccupationItem item = (OccupationItem) getItem(position);
			holder.nameView.setText(item.getName()); 
		}else{
			String item = (String) getItem(position);
			holder.nameView.setText(item);
		}
		
		if(mode == MODE_GENDER){
			holder.genderView.setVisibility(View.VISIBLE);
			// Icons follow list order: position 0 is male, 1 is female and 2 is secret, so texts
			// must be supplied in that order for the icons to match.
			if(position == 0){
				holder.genderView.setImageResource(R.drawable.gender_male);
			}else if(position == 1){
				holder.genderView.setImageResource(R.drawable.gender_female);
			}else if(position == 2){
				holder.genderView.setImageResource(R.drawable.gender_secret);
			}
		}else{
			holder.genderView.setVisibility(View.GONE);
		}
		
		// Hook visibility is set on every bind, so a recycled row never keeps another row's hook.
		if(selectedIndex == position){
			holder.hookView.setVisibility(View.VISIBLE);
		}else{
			holder.hookView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	static class ViewHolder{
		private TextView nameView;
		private ImageView hookView;
		private ImageView genderView;
	}
	
	public void setMode(int mode){
		this.mode = mode;
	}
	
	public void setSelectedIndex(int index){
		this.selectedIndex = index;
	}

}
