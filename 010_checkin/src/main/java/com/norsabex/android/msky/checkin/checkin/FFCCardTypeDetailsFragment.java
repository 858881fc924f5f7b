/*
 * Shows one card level's privileges, which the pager adapter passes in as a list under
 * "ffc_card_details". Each row shows a privilege title and its value. Depending on valueType, the
 * value is a check icon, plain text, or "无". Rows are recycled through a ViewHolder stored in each
 * row's tag.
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

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFfpPrivilegeInfoBean;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class FFCCardTypeDetailsFragment extends Fragment {

    ListView detailsList;
    private DetailsAdapter detailsAdapter;
    private List<S2cFfpPrivilegeInfoBean> privilegeItems;
    /**
     * Set again on every getView call; it only refers to the row currently being bound.
     */
    S2cFfpPrivilegeInfoBean currentItem;
    private Drawable hookDrawable;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ffc_card_details_fragment, container, false);
        // The arguments must contain this list; getCount reads its size directly.
        privilegeItems = (List<S2cFfpPrivilegeInfoBean>) getArguments().getSerializable("ffc_card_details");
        detailsList = (ListView)rootView.findViewById(R.id.lv_card_details);
        detailsAdapter = new DetailsAdapter();
        detailsList.setAdapter(detailsAdapter);
        
        hookDrawable = getResources().getDrawable(R.drawable.ffccard_details_hook);
        // Bounds are set once here because setCompoundDrawables draws with the drawable's own
        // bounds; without them, the check icon would have zero size.
        hookDrawable.setBounds(0, 0, hookDrawable.getMinimumWidth(), hookDrawable.getMinimumHeight());
        return rootView;
    }

    private class DetailsAdapter extends BaseAdapter {
        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        /**
         * Returning false makes the rows ignore taps and skip the selection highlight.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getCount() {
            return privilegeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return privilegeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.ffc_card_details_item, null);
                holder = new ViewHolder();
                holder.titleText = (TextView) view.findViewById(R.id.card_details_item);
                holder.valueText = (TextView) view.findViewById(R.id.card_details_value);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            currentItem = privilegeItems.get(position);
            // The value text and icon are cleared first, because a recycled row may still show the
            // previous item's check icon or text.
            holder.valueText.setText("");
            holder.valueText.setCompoundDrawables(null, null, null, null);
            if (currentItem != null) {
                holder.titleText.setText(currentItem.getTitle());
                // For boolean items, "1" shows the check icon, "0" shows "无", and any other value
                // leaves the cell blank after the reset above.
                if (currentItem.getValueType() == 1) {//value Type=1,即为bool类型
                    if (currentItem.getValue().equals("1")) {
                        holder.valueText.setCompoundDrawables(null, null, hookDrawable, null);
                    } else if (currentItem.getValue().equals("0")) {
                        holder.valueText.setText("无");
                    }
                } else if (currentItem.getValueType() == 2) {//value Type=2,即为text类型
                    holder.valueText.setText(currentItem.getValue());
                } else {
                    holder.valueText.setText("无");
                }
            } else {
                // A null entry only triggers a toast. The row's title text is not reset, so it
                // keeps whatever it showed before.
                UmeSystem.showToast("数据初始化失败或网络异常，请稍后再试");
            }
            
            return view;
        }

        private class ViewHolder {
            TextView titleText;
            TextView valueText;
        }

    }

}
