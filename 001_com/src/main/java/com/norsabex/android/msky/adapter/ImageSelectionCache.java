package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.norsabex.android.msky.activity.img.ImageCallback;

import java.util.HashSet;
import java.util.List;

/**
 * The older album's grid: the pictures of one folder; a tapped picture is picked or dropped (at
 * most selectMax), and the count goes to the ImageCallback. The picked paths are kept in one set
 * for the album (cleared when it closes).
 */
public class ImageSelectionCache extends BaseAdapter {

	private static final HashSet<String> SELECTED_PATHS = new HashSet<String>();

	private final Context context;
	private final List<String> paths;
	private final int selectMax;
	private final ImageCallback callback;

	public ImageSelectionCache(Context context, List<String> paths, int selectMax, ImageCallback callback) {
		this.context = context;
		this.paths = paths;
		this.selectMax = selectMax;
		this.callback = callback;
	}

	public static HashSet<String> getSelectedPaths() {
		return SELECTED_PATHS;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public String getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int size = context.getResources().getDisplayMetrics().widthPixels / 3;
		imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setPadding(6, 6, 6, 6);
		final String path = paths.get(position);
		imageView.setImageBitmap(thumbnail(path, size));
		imageView.setBackgroundColor(SELECTED_PATHS.contains(path) ? Color.parseColor("#FF2F80ED") : Color.TRANSPARENT);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SELECTED_PATHS.contains(path)) {
					SELECTED_PATHS.remove(path);
				} else if (SELECTED_PATHS.size() >= selectMax) {
					Toast.makeText(context, "最多选择" + selectMax + "张图片", Toast.LENGTH_SHORT).show();
					return;
				} else {
					SELECTED_PATHS.add(path);
				}
				notifyDataSetChanged();
				if (callback != null) {
					callback.onSelectionChanged(SELECTED_PATHS.size());
				}
			}
		});
		return imageView;
	}

	private static Bitmap thumbnail(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (size > 0 && options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
