/*
 * Shows a list of TopCalendarItem entries, each with a date, a date name and a price, and tracks
 * one selected position. A tap on an item's layout stores that position in selectedPosition,
 * passes it to the CalendarItemClickListener and redraws every row, which clears the old highlight
 * and applies the new one. Click handlers are attached during binding, so setItemClickListener
 * needs to be called before rows are bound for taps to work.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.TopCalendarItem;

import java.util.List;

public class TopCalendarAdapter  extends RecyclerView.Adapter<TopCalendarAdapter.CalendarViewHolder>{
    /**
     * Stored as passed in, and it must not be null, since getItemCount reads its size directly.
     */
    private List<TopCalendarItem> items;
    private Context context;
    /**
     * -1 means nothing is selected; no row position matches it, so every row starts out
     * unhighlighted.
     */
    private int selectedPosition = -1;
    public TopCalendarAdapter(Context context, List<TopCalendarItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCalendarViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position) {
        bindCalendarItem(holder,position);
    }

     class CalendarViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout itemLayout;
        TextView dateText;
        TextView dateNameText;
        TextView priceText;

         CalendarViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_top_item);
            this.dateText = (TextView) itemView.findViewById(R.id.tv_date);
            this.dateNameText = (TextView) itemView.findViewById(R.id.tv_date_name);
            this.priceText = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * create  CalendarViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    public CalendarViewHolder createCalendarViewHolder(ViewGroup parent,int viewType){
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_item_top_calendar, parent, false);
        return new CalendarViewHolder(inflate);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * This only stores the value; the adapter must be refreshed, for example with
     * notifyDataSetChanged, before the highlight moves.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Fills the date item and highlights it when it is the selected one.
     * @param item
     * @param position
     */
    public void bindCalendarItem(CalendarViewHolder item, final int position){

        item.dateText.setText(items.get(position).getDate());
        item.dateNameText.setText(items.get(position).getDateName());
        item.priceText.setText(items.get(position).getPrice());
        item.itemView.setTag(position);
        // When the listener is null at this point, this bind attaches no click handler to the row.
        if (listener != null){
            item.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedPosition is updated before the callback, so calling
                    // getSelectedPosition inside onItemClick already returns the tapped position.
                    selectedPosition = position;
                    listener.onItemClick(v,position);
                    // Rebinds all rows so that the previously selected row loses its highlight;
                    // the position used here is the one captured by the bind that set this
                    // handler.
                    notifyDataSetChanged();
                }
            });
        }
        //设置不同的选中样式
        if (selectedPosition == position){
            // A selected row gets tab_normal text on a tab_press background, and other rows get
            // text_normal text on white; both branches set every colour so that recycled rows
            // don't keep an earlier style.
            item.priceText.setTextColor(context.getResources().getColor(R.color.tab_normal));
            item.dateNameText.setTextColor(context.getResources().getColor(R.color.tab_normal));
            item.dateText.setTextColor(context.getResources().getColor(R.color.tab_normal));
            item.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.tab_press));
        }else {
            item.priceText.setTextColor(context.getResources().getColor(R.color.text_normal));
            item.dateNameText.setTextColor(context.getResources().getColor(R.color.text_normal));
            item.dateText.setTextColor(context.getResources().getColor(R.color.text_normal));
            item.itemLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    public interface CalendarItemClickListener{
       public void onItemClick(View v, int pos);
    }

    public void setItemClickListener(CalendarItemClickListener listener){
        this.listener = listener;
    }
    /**
     * Set through setItemClickListener and read only at bind time.
     */
    private CalendarItemClickListener listener;

}
