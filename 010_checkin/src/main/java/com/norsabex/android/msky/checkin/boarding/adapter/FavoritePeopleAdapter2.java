/*
 * Shows saved travelling companions as selectable rows and keeps a capped multi-selection of them.
 * toggleSelection adds or removes a person and then redraws the list. getView picks each row's
 * icon from that selection: selected, selectable while slots remain, or blocked once the cap is
 * reached. The cap defaults to 2 and can be changed with setMaxSelect. setPeopleList must be
 * called before the list asks for rows.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.norsabex.android.msky.checkin.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritePeopleAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<S2cFavoritePeople> peopleList;
    /**
     * Created on the first toggleSelection call, so until then it stays null and getSelectedPeople
     * returns null.
     */
    private ArrayList<S2cFavoritePeople> selectedPeople;
    private int maxSelect = 2;

    public FavoritePeopleAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setPeopleList(List<S2cFavoritePeople> peopleList) {
        this.peopleList = peopleList;
    }

    @Override
    public int getCount() {
        return peopleList.size();
    }

    @Override
    public Object getItem(int position) {
        return peopleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.peer_list_item, null);

            FavoritePeopleViewHolder holder = new FavoritePeopleViewHolder();
            holder.selectStatusIcon = (ImageView) convertView.findViewById(R.id.select_status_iv);
            holder.peerNameText = (TextView) convertView.findViewById(R.id.peerNameTv);

            holder.certNoText = (TextView) convertView.findViewById(R.id.certNoTv);

            holder.phoneText = (TextView) convertView.findViewById(R.id.phoneTv);
            holder.certTypeText = (TextView) convertView.findViewById(R.id.certTypeTv);
            convertView.setTag(holder);
        }

        FavoritePeopleViewHolder holder = (FavoritePeopleViewHolder) convertView.getTag();

        S2cFavoritePeople people = peopleList.get(position);
        // Icon priority: a selected person always shows as selected; anyone else shows as
        // selectable only while getRemainingSlots is above zero, and as blocked once the cap is
        // reached.
        if (selectedPeople != null && selectedPeople.contains(people)) {
            holder.selectStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.selected_status));
        } else if (hasRemainingSlots()) {
            holder.selectStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.unselected_status));
        } else {
            holder.selectStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.can_not_select));
        }
        holder.peerNameText.setText(people.getUserName());
        holder.certNoText.setText(people.getCertNo());
        holder.phoneText.setText(people.getUserMobile());
        String certType = people.getCertType();
        String name = getCertTypeName(certType);
        holder.certTypeText.setText(name);

        return convertView;
    }

    /**
     * Maps "0" to ID card, "2" to passport and "3" to other documents; any other code gives an
     * empty label. A null code throws, because equals is called on it.
     */
    private String getCertTypeName(String certType) {
        String name = "";
        if (certType.equals("0")) {
            name = "身份证";
        } else if (certType.equals("2")) {
            name = "护照";
        } else if (certType.equals("3")) {
            name = "其他证件";
        }
        return name;
    }

    /**
     * Tapping a selected person removes them; an unselected person is added only while the
     * selection is below the cap, and is silently ignored otherwise. Example with cap 2 and A and
     * B selected: toggling C changes nothing, while toggling A leaves only B. The list is redrawn
     * in every case.
     */
    public void toggleSelection(S2cFavoritePeople people) {
        if (selectedPeople == null) {
            selectedPeople = new ArrayList<S2cFavoritePeople>();
        }

        if (selectedPeople.contains(people)) {
            selectedPeople.remove(people);
        } else if (selectedPeople.size() < maxSelect) {
            selectedPeople.add(people);
        }
        notifyDataSetChanged();
    }

    public ArrayList<S2cFavoritePeople> getSelectedPeople() {
        return selectedPeople;
    }

    /**
     * Example: cap 2 with one person selected leaves 1. If setMaxSelect lowers the cap below the
     * current selection size, the result is 0 rather than a negative number.
     */
    public int getRemainingSlots() {
        if (selectedPeople == null) {
            return maxSelect;
        }

        if (selectedPeople.size() < maxSelect) {
            return maxSelect - selectedPeople.size();
        }
        return 0;
    }

    public boolean hasRemainingSlots() {
        return getRemainingSlots() != 0;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list before the icons
     * change. The list object is emptied and kept, so a reference obtained from getSelectedPeople
     * sees it empty too.
     */
    public void clearSelection() {
        if (null != selectedPeople) {
            selectedPeople.clear();
        }
    }

    static class FavoritePeopleViewHolder {
        ImageView selectStatusIcon;
        TextView peerNameText;
        TextView certNoText;
        TextView phoneText;
        TextView certTypeText;
    }
}
