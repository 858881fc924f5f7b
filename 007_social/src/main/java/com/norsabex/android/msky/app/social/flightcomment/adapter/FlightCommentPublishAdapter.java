/*
 * Builds one editable rating row per comment item, showing a title, a star bar, a text that
 * describes the stars, and a wrap-around layout of selectable tags. Changing the stars writes the
 * score back into the item and into a per-position array, then redraws. Tapping a tag flips its
 * tagType between selected and unselected styling and redraws. Every change lives in the item
 * objects the caller passed in, so the caller reads the final scores and tags from that same list.
 */
package com.norsabex.android.msky.app.social.flightcomment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.CommentItem;
import com.braranor.android.lib.common.view.RatingBar;
import com.norsabex.android.msky.app.social.flightcomment.view.AutoNextLineLl;
import com.norsabex.android.msky.social.R;

import java.util.List;

public class FlightCommentPublishAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Highest score that still shows the tag layout. The layout is shown for scores from 1 up to
     * this value.
     */
    private float maxStarScore;
    private List<CommentItem> comments;
    /**
     * One slot per item, sized from the list at construction. Adding items to the list later would
     * leave positions past the end without a slot.
     */
    private int[] selectedStars;

    public FlightCommentPublishAdapter(Context context, List<CommentItem> comments,float maxStarScore) {
        this.context = context;
        this.comments = comments;
        this.maxStarScore = maxStarScore;
        inflater = LayoutInflater.from(context);
        selectedStars = new int[comments.size()];
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PublishItemHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.flightcomment_publish_item, null);
            holder = new PublishItemHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_publish_title);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_flightcomment_publish_overall);
            holder.labelLayout = (AutoNextLineLl) convertView.findViewById(R.id.label);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (PublishItemHolder) convertView.getTag();
        }

        // Title, stars, description and tags are all reapplied on every bind, because the holder's
        // views may have shown another position before.
        holder.titleView.setText(comments.get(position).getTitle());
        float startScore = comments.get(position).getStarScore();
        holder.ratingBar.setStar(startScore);
        // The description is updated only for positive scores. A score of 3.7 is cut to 3 before
        // the text is chosen.
        if (startScore > 0) {
            setRatingText(holder.descView, (int)startScore);
        }
        final PublishItemHolder finalHolder = holder;
        // The listener is attached again on each bind so that it captures this position and this
        // holder. The rebind it triggers then updates tag visibility for the new score.
        holder.ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int mCount) {
                comments.get(position).setStarScore(mCount);
                selectedStars[position] = mCount;
                setRatingText(finalHolder.descView, mCount);
                notifyDataSetChanged();
            }
        });
        // For example, with a max of 5, a score of 0 hides the tags and a score of 3 shows them.
        if (1 <= startScore && startScore <= maxStarScore) {
            holder.labelLayout.setVisibility(View.VISIBLE);
        } else {
            holder.labelLayout.setVisibility(View.GONE);
        }

        // Tag views are rebuilt from scratch each time, so views left from a recycled row never
        // pile up.
        holder.labelLayout.removeAllViews();
        if (comments.get(position).tags != null) {
            for (int t = 0; t < comments.get(position).tags.size(); t++) {
                TextView tv = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(10, 0, 0, 0);
                tv.setLayoutParams(params);
                tv.setText(comments.get(position).tags.get(t).tagTitle);
                tv.setTextSize(13);
                // A tagType of 0 gets the selector background and the normal text color. Any other
                // value gets the red shape with white text.
                if (comments.get(position).tags.get(t).tagType == 0) {
                    tv.setTextColor(context.getResources().getColor(R.color.fligt_plan_info_text));
                    tv.setBackground(context.getResources().getDrawable(R.drawable.selector_comment_label));
                } else {
                    tv.setBackground(context.getResources().getDrawable(R.drawable.shape_red_con));
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                }
                tv.setTag(comments.get(position).tags.get(t));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag object is read from the view's tag so the click changes the
                        // item's own data. A value of 1 becomes 0, and any other value becomes 1.
                        CommentItem.Tags tags =
                                (CommentItem.Tags) v.getTag();
                        if (tags.tagType == 1) {
                            tags.tagType = 0;
                        } else {
                            tags.tagType = 1;
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.labelLayout.addView(tv);
            }
        }

        return convertView;
    }

    /**
     * Negative counts change nothing. A count of 0 or 1 gets the lowest text, then one text each
     * for 2, 3, 4 and 5. Counts above 5 make the view visible but keep its old text.
     */
    private void setRatingText(TextView descView, int mCount) {
        if (mCount >= 0) {
            descView.setVisibility(View.VISIBLE);
            if (mCount <= 1) {
                descView.setText("非常不满意");
            } else if (mCount <= 2) {
                descView.setText("不满意");
            } else if (mCount <= 3) {
                descView.setText("一般");
            } else if (mCount <= 4) {
                descView.setText("满意");
            } else if (mCount <= 5) {
                descView.setText("非常满意");
            }
        }
    }

    private class PublishItemHolder {
        private TextView titleView;
        private RatingBar ratingBar;
        private AutoNextLineLl labelLayout;
        private TextView descView;
    }

}
