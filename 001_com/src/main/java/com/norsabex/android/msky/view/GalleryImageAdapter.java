package com.norsabex.android.msky.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Pages of a MyGallery (guide/help pictures): one full-size picture per page. getCurrentPosition is the page
 * the gallery shows, which MyGallery's fling reads to know whether it is at the first or last page.
 */
public class GalleryImageAdapter extends BaseAdapter {

	private final Context context;
	private final Integer[] imageIds;
	private AdapterView<?> gallery;

	public GalleryImageAdapter(Context context, Integer[] imageIds) {
		this.context = context;
		this.imageIds = imageIds == null ? new Integer[0] : imageIds;
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return imageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The page the gallery shows (0 before it has laid out a page). */
	public int getCurrentPosition() {
		if (gallery == null || gallery.getSelectedItemPosition() < 0) {
			return 0;
		}
		return gallery.getSelectedItemPosition();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (parent instanceof AdapterView) {
			gallery = (AdapterView<?>) parent;
		}
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setImageResource(imageIds[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}
}
