package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.CommentItem;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.view.RatingBar;
import com.norsabex.android.msky.view.RatingChangeListener;

import java.util.List;

/**
 * Detail rating rows of the older flight comment publish screen: one title and star bar per comment item; the stars
 * chosen are kept per row (getScores, in list order; 0 = not rated).
 */
public class CommentAdapter extends BaseAdapter {
  private final Context context;
  private final List<CommentItem> items;
  private int[] scores;

  public CommentAdapter(Context context, List<CommentItem> items) {
    this.context = context;
    this.items = items;
    this.scores = new int[items.size()];
  }

  public int[] getScores() {
    return scores;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (scores.length != items.size()) {
      int[] resized = new int[items.size()];
      System.arraycopy(scores, 0, resized, 0, Math.min(scores.length, resized.length));
      scores = resized;
    }
    View view = convertView != null ? convertView
        : LayoutInflater.from(context).inflate(R.layout.flight_comment_publish_item, parent, false);
    ((TextView) view.findViewById(R.id.title_text)).setText(items.get(position).getTitle());
    final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
    ratingBar.setRating(scores[position]);
    ratingBar.setClickable(true);
    ratingBar.setOnRatingChangeListener(new RatingChangeListener() {
      @Override
      public void MyRatingBar(boolean clickable, int rating, String text) {
        scores[position] = rating;
        ratingBar.setRating(rating);
      }
    });
    return view;
  }
}
