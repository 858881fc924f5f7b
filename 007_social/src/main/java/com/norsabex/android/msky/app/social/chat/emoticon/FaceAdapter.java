/*
 * Feeds a grid or list with the face images f_ace000 through f_ace089, in that order, one image
 * view per position. getItem returns the drawable resource id at a position, and getItemId returns
 * the position itself.
 */
package com.norsabex.android.msky.app.social.chat.emoticon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.BitmapTool;
import com.norsabex.android.msky.social.R;

public class FaceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Index n holds the face whose three-digit suffix is n, for example position 12 is f_ace012.
	 * These are the same names splitFaces in ChatAdapter recognizes.
	 */
	private Integer[] faceIds = {
			R.drawable.f_ace000,
			R.drawable.f_ace001,
			R.drawable.f_ace002,
			R.drawable.f_ace003,
			R.drawable.f_ace004,
			R.drawable.f_ace005,
			R.drawable.f_ace006,
			R.drawable.f_ace007,
			R.drawable.f_ace008,
			R.drawable.f_ace009,
			R.drawable.f_ace010,
			R.drawable.f_ace011,
			R.drawable.f_ace012,
			R.drawable.f_ace013,
			R.drawable.f_ace014,
			R.drawable.f_ace015,
			R.drawable.f_ace016,
			R.drawable.f_ace017,
			R.drawable.f_ace018,
			R.drawable.f_ace019,
			R.drawable.f_ace020,
			R.drawable.f_ace021,
			R.drawable.f_ace022,
			R.drawable.f_ace023,
			R.drawable.f_ace024,
			R.drawable.f_ace025,
			R.drawable.f_ace026,
			R.drawable.f_ace027,
			R.drawable.f_ace028,
			R.drawable.f_ace029,
			R.drawable.f_ace030,
			R.drawable.f_ace031,
			R.drawable.f_ace032,
			R.drawable.f_ace033,
			R.drawable.f_ace034,
			R.drawable.f_ace035,
			R.drawable.f_ace036,
			R.drawable.f_ace037,
			R.drawable.f_ace038,
			R.drawable.f_ace039,
			R.drawable.f_ace040,
			R.drawable.f_ace041,
			R.drawable.f_ace042,
			R.drawable.f_ace043,
			R.drawable.f_ace044,
			R.drawable.f_ace045,
			R.drawable.f_ace046,
			R.drawable.f_ace047,
			R.drawable.f_ace048,
			R.drawable.f_ace049,
			R.drawable.f_ace050,
			R.drawable.f_ace051,
			R.drawable.f_ace052,
			R.drawable.f_ace053,
			R.drawable.f_ace054,
			R.drawable.f_ace055,
			R.drawable.f_ace056,
			R.drawable.f_ace057,
			R.drawable.f_ace058,
			R.drawable.f_ace059,
			R.drawable.f_ace060,
			R.drawable.f_ace061,
			R.drawable.f_ace062,
			R.drawable.f_ace063,
			R.drawable.f_ace064,
			R.drawable.f_ace065,
			R.drawable.f_ace066,
			R.drawable.f_ace067,
			R.drawable.f_ace068,
			R.drawable.f_ace069,
			R.drawable.f_ace070,
			R.drawable.f_ace071,
			R.drawable.f_ace072,
			R.drawable.f_ace073,
			R.drawable.f_ace074,
			R.drawable.f_ace075,
			R.drawable.f_ace076,
			R.drawable.f_ace077,
			R.drawable.f_ace078,
			R.drawable.f_ace079,
			R.drawable.f_ace080,
			R.drawable.f_ace081,
			R.drawable.f_ace082,
			R.drawable.f_ace083,
			R.drawable.f_ace084,
			R.drawable.f_ace085,
			R.drawable.f_ace086,
			R.drawable.f_ace087,
			R.drawable.f_ace088,
			R.drawable.f_ace089
	};

	public FaceAdapter(final Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		// Always 90, the length of the fixed faceIds array.
		return faceIds.length;
	}
	@Override
	public Object getItem(final int position) {
		return faceIds[position];
	}
	@Override
	public long getItemId(final int position) {
		return position;
	}
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
        ImageView imageView;
        // A recycled view is reused as it is; only a new view gets the 40 by 40 minimum size,
        // given in pixels.
        if (convertView == null) {
            imageView = new ImageView(this.context);
            imageView.setMinimumHeight(40);
            imageView.setMinimumWidth(40);
        } else {
            imageView = (ImageView)convertView;
        }
        // The bitmap is fetched through BitmapTool on every bind, including when the view is
        // recycled.
        imageView.setImageBitmap(BitmapTool.getBitmap(this.context, faceIds[position]));
        return imageView;
	}
}
