/*
 * Shows the passengers being checked in as numbered name chips, lets the user focus one, delete a
 * focused one and add another until a maximum is reached. The list given to the constructor is
 * both the BaseQuickAdapter data and the persons field, and focus is stored in each person's
 * isFocused flag. Clicks go to the OnPassengerActionListener passed in at construction; tapping a
 * name reports it and then makes it the only focused person. getFocusedPerson falls back to
 * focusing the first passenger when none is focused.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

/**
 * 同行人列表
 */
public class PassengerNavigateAdapter extends BaseQuickAdapter<CheckInPersonBean, BaseViewHolder> {
    private List<CheckInPersonBean> persons;
    private Context context;
    /**
     * Default upper limit on passengers; setAddButtonWithMax can change it.
     */
    private int maxCount = 6;
    private boolean showAddButton = true;
    /**
     * When true, no row shows the delete icon regardless of focus.
     */
    private boolean deleteDisabled;
    private OnPassengerActionListener listener;

    @Override
    protected void convert(BaseViewHolder helper, CheckInPersonBean item) {
        bindPassengerViewHolder(helper, item);
    }

    public interface OnPassengerActionListener {
        void onDeleteClicked(int position);

        void onNameClicked(int position);

        void onAddClicked();
    }

    public PassengerNavigateAdapter(List<CheckInPersonBean> persons, Context context, OnPassengerActionListener listener) {
        super(R.layout.item_person_checkin, persons);
        // The same list object is kept here so focus and add-button checks see the items being
        // displayed.
        this.persons = persons;
        this.context = context;
        this.listener = listener;
    }

    public void setShowAddButton(boolean show) {
        this.showAddButton = show;
    }

    /**
     * Sets both the add-icon switch and the limit without redrawing; bound rows update on the next
     * bind.
     */
    public void setAddButtonWithMax(boolean show, int max) {
        this.showAddButton = show;
        this.maxCount = max;
    }

    public void setDeleteDisabled(boolean deleteDisabled) {
        this.deleteDisabled = deleteDisabled;
    }

    protected void bindPassengerViewHolder(BaseViewHolder holder, final CheckInPersonBean item) {
        if (item == null) {
            SystemLog.debug("PassengerNavigateAdapter", "item==null");
            return;
        }

        ImageView add = holder.getView(R.id.iv_add);
        if (showAddButton) {
            // The add icon appears only on the last row and only below the limit: with the default
            // of 6 and 4 passengers it shows on row index 3; with 6 passengers it is hidden.
            if (persons.size() < maxCount && holder.getAdapterPosition() == persons.size() - 1) {
                add.setVisibility(View.VISIBLE);
            } else {
                add.setVisibility(View.GONE);
            }
        } else {
            add.setVisibility(View.GONE);
        }

        final TextView nameView = holder.getView(R.id.name);
        final ImageView delete = holder.getView(R.id.iv_delete);

        // The label numbers passengers from 1, so index 0 with name "A" shows "1 A".
        nameView.setText((holder.getAdapterPosition() + 1) + " " + item.name);

        // The first passenger can never be deleted; any other passenger shows the delete icon only
        // while focused and while deletion is allowed.
        if (item.isFocused && holder.getAdapterPosition() != 0 && !deleteDisabled) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }

        if (item.isFocused) {
            nameView.setBackgroundResource(R.drawable.boarding_card_peer_selected);
            nameView.setTextColor(context.getResources().getColor(R.color.boarding_card_peer_name));
        } else {
            nameView.setBackgroundResource(R.drawable.boarding_card_peer_unselected);
            nameView.setTextColor(context.getResources().getColor(R.color.gray_5e));
        }

        // 设置事件监听
        delete.setTag(holder.getAdapterPosition() + "");
        // The row index is carried in the tag as text and parsed back on click, so the listener
        // receives the position the row had at bind time.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClicked(Integer.parseInt(view.getTag() + ""));
            }
        });

        // Same tag scheme as the delete icon, so name clicks report the bound index too.
        nameView.setTag(holder.getAdapterPosition() + "");
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNameClicked(Integer.parseInt(view.getTag() + ""));
                // The listener is notified before focus moves, so during onNameClicked the old
                // person is still marked focused.
                setFocusedPosition(Integer.parseInt(view.getTag() + ""));
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddClicked();
            }
        });
    }

    public void setFocusedPosition(int position) {
        for (int i = 0; i < persons.size(); i++) {
            if (i == position)
                persons.get(i).isFocused = true;
            else
                persons.get(i).isFocused = false;
        }

        notifyDataSetChanged();
    }

    /**
     * Returns null only when there are no passengers; otherwise some person is always returned.
     */
    public CheckInPersonBean getFocusedPerson() {
        if (persons == null || persons.isEmpty())
            return null;

        CheckInPersonBean focusedPerson = null;
        // Scans the whole list, so if several flags were set the last focused person wins.
        for (CheckInPersonBean person : persons) {
            if (person.isFocused) {
                focusedPerson = person;
            }
        }

        // With no focused person, the first passenger becomes focused and the list redraws before
        // it is returned.
        if (focusedPerson == null) {
            setFocusedPosition(0);
            focusedPerson = persons.get(0);
        }

        return focusedPerson;
    }

    /**
     * Replaces the list used by the focus and add-button checks and redraws.
     */
    public void setPersons(List<CheckInPersonBean> persons) {
        this.persons = persons;
        notifyDataSetChanged();
    }
}
