/*
 * Shows the fellow-traveller names as a row of selectable chips, with an add icon after the last
 * name while there is room for more. setPersons supplies the list and redraws; clicking a name
 * reports the index to the OnItemActionListener and then marks that person as the only focused
 * one. The focus state lives in each person's isFocused flag, so it is shared with whoever else
 * holds the same list.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

/**
 * 同行人列表
 */
public class MultiplePersonAdapter extends RecyclerView.Adapter<MultiplePersonAdapter.PersonViewHolder> {
    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView addView;

        public PersonViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            addView = (ImageView) view.findViewById(R.id.iv_add);
        }
    }

    private List<CheckInPersonBean> persons;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Maximum number of persons; at this count the add icon is no longer offered.
     */
    private int maxCount = 3;
    private boolean showAddButton = true;
    private OnItemActionListener listener;

    public interface OnItemActionListener {
        void onItemClicked(int position);

        void onAddClicked();
    }

    public MultiplePersonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item keeps its own size rather than the list's layout
        // parameters.
        View rootView = inflater.inflate(R.layout.item_person_multiple_book, null);
        PersonViewHolder holder = new PersonViewHolder(rootView);
        return holder;

    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, final int position) {
        CheckInPersonBean person = persons.get(position);

        // The add icon sits on the last item only, and only while below maxCount: with 2 persons
        // it shows at position 1, with 3 persons it shows nowhere.
        if (showAddButton && persons.size() < maxCount &&
                persons.size() - 1 == position) {
            holder.addView.setVisibility(View.VISIBLE);
        } else {
            holder.addView.setVisibility(View.GONE);
        }

        holder.nameView.setText(person.name);
        // The position is kept as text in the tag so the click handler can recover which item was
        // tapped.
        holder.nameView.setTag(position + "");

        // The focused person gets the hollow grey outline and darker text; others get no
        // background so a reused view drops an earlier highlight.
        if (person.isFocused) {
            holder.nameView.setBackground(this.context.getResources().getDrawable(R.drawable.multiple_person_grey_hollow_shape));
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.black_50));
        } else {
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.gray_85));
            holder.nameView.setBackground(null);
        }

        // 设置事件监听
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setOnItemActionListener must run
                // before the user can tap; the listener is told first, then focus moves and the
                // list redraws.
                listener.onItemClicked(Integer.parseInt(view.getTag() + ""));
                setFocusedPosition(Integer.parseInt(view.getTag() + ""));
            }
        });

        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddClicked();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setPersons is called the list is null and the adapter shows no items.
        return persons != null ? persons.size() : 0;
    }

    public void setOnItemActionListener(OnItemActionListener listener){
        this.listener = listener;
    }

    public void setPersons(List<CheckInPersonBean> persons) {
        this.persons = persons;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the change takes effect on the next bind.
     */
    public void setShowAddButton(boolean show) {
        showAddButton = show;
    }

    /**
     * Clears every other person's flag so at most one person is focused, then redraws so all chips
     * update.
     */
    public void setFocusedPosition(int position) {
        for (int i = 0; i < persons.size(); i++) {
            if (i == position)
                persons.get(i).isFocused = true;
            else
                persons.get(i).isFocused = false;
        }

        notifyDataSetChanged();
    }
}
