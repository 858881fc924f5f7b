package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.bean.ImageItem;

import java.util.List;

/**
 * Picture grid of the older flight comment publish screens: the chosen pictures, then an add cell while fewer than
 * three are chosen (the screens open the photo menu from it).
 */
public class ImageAdapter extends BaseAdapter {
  private static final int MAX_IMAGES = 3;
  private final Context context;
  private final List<ImageItem> images;

  public ImageAdapter(Context context, List<ImageItem> images) {
    this.context = context;
    this.images = images;
  }

  @Override
  public int getCount() {
    return images.size() < MAX_IMAGES ? images.size() + 1 : images.size();
  }

  @Override
  public Object getItem(int position) {
    return position < images.size() ? images.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
    int size = (int) (80 * context.getResources().getDisplayMetrics().density);
    view.setLayoutParams(new AbsListView.LayoutParams(size, size));
    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    if (position < images.size()) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = 4;
      view.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getImagePath(), options));
    } else {
      view.setImageResource(R.drawable.toolbar_addplan);
    }
    return view;
  }
}
