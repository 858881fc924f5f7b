/*
 * Lists a user's identity documents for single selection. Each row shows the item's type text, a
 * display name chosen by its certificate type, its number and a selected or unselected marker. The
 * marker follows selectedPosition, which starts at -1, so no row is marked until
 * setSelectedPosition is called.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cAccountIDItem;
import com.norsabex.android.msky.journey.R;

import java.util.List;

public class CertListAdapter extends BaseAdapter{
	private List<S2cAccountIDItem> items;
	private Context context;
	private LayoutInflater inflater;
	private String idCardName;
	private String otherCardName;
	private int selectedPosition;
	//原有的证件类型对应的名称
	String[] certTypeNames={"身份证","护照","其他证件","其他证件","其他证件","其他证件"};
	
	public CertListAdapter(Context c, List<S2cAccountIDItem> objectPassIDS, String idCardName, String otherCardName){
		items=objectPassIDS;
		context=c;
		this.idCardName=idCardName;
		this.otherCardName=otherCardName;
		selectedPosition=-1;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the S2cAccountIDItem at that
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.account_list_select_item, null);
			holder.typeText=(TextView)convertView.findViewById(R.id.id_type);
			holder.nameText=(TextView)convertView.findViewById(R.id.id_name);
			holder.noText=(TextView)convertView.findViewById(R.id.id_no);
			holder.statusImage=(ImageView)convertView.findViewById(R.id.select_status);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		S2cAccountIDItem item=items.get(position);
		holder.typeText.setText(item.getCertTypeString());
		// Only certificate type 1 gets idCardName. Every other type, including unknown ones, gets
		// otherCardName.
		if(item.getCertType()==1)
			holder.nameText.setText(idCardName);
		else
			holder.nameText.setText(otherCardName);
		holder.noText.setText(item.getCertNo());
		// The marker is made visible on every bind, and only its drawable changes with selection.
		holder.statusImage.setVisibility(View.VISIBLE);
		if(selectedPosition==position){
			holder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.add_trip_choose_cert_selected));
		}else{
			holder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.add_trip_choose_cert_unselected));
		}
		return convertView;
	}

	public void setSelectedPosition(int position){
		// Only stores the index and does not refresh the list, so the caller must trigger a rebind
		// before the new marker appears.
		selectedPosition=position;
	}
	private class ViewHolder{
		public TextView typeText;
		public TextView nameText;
		public TextView noText;
		public ImageView statusImage;
	}
}
