/*
 * Caches the child views of one inflated list item so an adapter can reuse rows. When no recycled
 * view is given, get inflates a new item and stores the holder in its tag; otherwise it takes the
 * holder back from the tag and updates its position. The setters look views up through getView and
 * return the holder for chaining.
 */
package com.norsabex.android.msky.business.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class DirViewHolder
{
	/**
	 * 存放控件 的ViewHolder
	 */
	private final SparseArray<View> mViews;

	private int mPosition;
	private View mConvertView;

	private DirViewHolder(Context context, ViewGroup parent, int layoutId,
			int position)
	{
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// setTag
		mConvertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象
	 */
	public static DirViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position)
	{
		DirViewHolder holder = null;
		if (convertView == null)
		{
			holder = new DirViewHolder(context, parent, layoutId, position);
		} else
		{
			// The recycled view must come from this class, since its tag is cast to DirViewHolder.
			holder = (DirViewHolder) convertView.getTag();
			holder.mPosition = position;
		}
		return holder;
	}

	public View getConvertView()
	{
		return mConvertView;
	}

	/**
	 * 通过控件的Id获取对于的控件，如果没有则加入views
	 */
	public <T extends View> T getView(int viewId)
	{
		View view = mViews.get(viewId);
		// An id that is not in the layout stores null, so every later call repeats the search.
		if (view == null)
		{
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 为TextView设置字符串
	 */
	public DirViewHolder setText(int viewId, String text)
	{
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 为ImageView设置图片
	 */
	public DirViewHolder setImageResource(int viewId, int drawableId)
	{
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);

		return this;
	}

	/**
	 * 为ImageView设置图片
	 */
	public DirViewHolder setImageBitmap(int viewId, Bitmap bm)
	{
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	/**
	 * 为ImageView设置图片
	 */
	public DirViewHolder setImageByUrl(int viewId, String url)
	{
		// Image loading is delegated to DirImageLoaderUtil, with the target ImageView found
		// through getView.
		DirImageLoaderUtil lo = DirImageLoaderUtil.getInstance(3,
				DirImageLoaderUtil.Type.LIFO);
		lo.loadImage(url, (ImageView) getView(viewId));
		return this;
	}

	public int getPosition()
	{
		return mPosition;
	}

}
