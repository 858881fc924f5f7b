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
 * The passengers of a seat booking, in a row: the focused one (whose seat is being picked) is
 * framed. While editable, tapping a passenger reports its index to the listener and focuses it.
 */
public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder> {

    public interface PersonAdapterListener {
        void onSeatMapRefreshed();

        void onWingSelected(int wingIndex);

        void onColumnSelected(int index);
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView addView;

        public PersonViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            addView = (ImageView) view.findViewById(R.id.iv_add);
        }
    }

    private final List<CheckInPersonBean> persons;
    private final Context context;
    private final PersonAdapterListener listener;
    private int focusedIndex = -1;
    private boolean editable = true;

    public PersonAdapter(List<CheckInPersonBean> persons, Context context, PersonAdapterListener listener) {
        this.persons = persons;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_multiple_book, parent, false);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        final int index = holder.getAdapterPosition() == RecyclerView.NO_POSITION ? position : holder.getAdapterPosition();
        CheckInPersonBean person = persons.get(index);
        holder.nameView.setText((index + 1) + " " + person.name);
        if (holder.addView != null) {
            holder.addView.setVisibility(View.GONE);
        }
        if (index == focusedIndex) {
            holder.nameView.setBackgroundResource(R.drawable.multiple_person_grey_hollow_shape);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black_50));
        } else {
            holder.nameView.setBackground(null);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_85));
        }
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editable) {
                    return;
                }
                if (listener != null) {
                    listener.onColumnSelected(index);
                }
                setFocusedIndex(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return persons == null ? 0 : persons.size();
    }

    public void setFocusedIndex(int focusedIndex) {
        this.focusedIndex = focusedIndex;
        notifyDataSetChanged();
    }

    public int getFocusedIndex() {
        return focusedIndex;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
