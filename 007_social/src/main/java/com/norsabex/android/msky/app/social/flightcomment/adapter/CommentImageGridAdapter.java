/*
 * Supplies the cells of an image grid: each cell inflates one grid item layout, keeps its
 * ImageView in a holder stored as the view tag, and loads the image's small key into it, showing a
 * default picture while it loads. When a nonzero width in dp is given, every cell is forced to a
 * square of that size in pixels. The list can be swapped later through setImages, which redraws
 * the grid.
 */
package com.norsabex.android.msky.app.social.flightcomment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.social.R;

import java.util.List;

public class CommentImageGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Side of each square cell in dp. A value of 0 keeps the size the item layout defines, because
     * both the holder setup and the bind step skip resizing in that case.
     */
    private int imageWidth;
    private List<CommentImage> images;

    public CommentImageGridAdapter(Context context, List<CommentImage> images, int imageWidth) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
        this.imageWidth = imageWidth;
    }

    /**
     * Replaces the backing list by reference and asks the attached grid to rebind every cell. The
     * list must not be null, since getCount reads its size.
     */
    public void setImages(List<CommentImage> images) {
        this.images = images;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridImageHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new GridImageHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
            // The params are built once per inflated view and reused when the view is recycled.
            // For example, an imageWidth of 76 becomes 76 dp converted to pixels, used for both
            // width and height.
            if (imageWidth != 0)
                holder.layoutParams = new LinearLayout.LayoutParams(Tools.dip2px(context,imageWidth), Tools.dip2px(context,imageWidth));
            convertView.setTag(holder);
        } else {
            holder = (GridImageHolder) convertView.getTag();
        }

        // Set back to visible on every bind because a recycled cell is reused as it was left.
        holder.imageView.setVisibility(View.VISIBLE);

        if (imageWidth != 0)
            holder.imageView.setLayoutParams(holder.layoutParams);

        CommentImage image = images.get(position);
        ImageLoaderUtil.loadeImage(image.getImageSmallKey(), holder.imageView, R.drawable.flightcomment_pic_default);

        return convertView;
    }

    public class GridImageHolder {
        public ImageView imageView;
        private LinearLayout.LayoutParams layoutParams;
    }
}
