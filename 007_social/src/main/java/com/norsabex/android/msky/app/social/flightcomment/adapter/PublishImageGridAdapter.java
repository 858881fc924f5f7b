/*
 * Supplies the cells of the image picker grid for a new comment. Each cell shows a local file, a
 * network image or a drawable, chosen by the image's type. When adding is enabled, one extra cell
 * after the last image shows an add icon, and that cell can be hidden by passing its position as
 * hiddenPosition. Cells reuse their ImageView through a holder stored as the view tag.
 */
package com.norsabex.android.msky.app.social.flightcomment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.social.R;

import java.util.List;

public class PublishImageGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<CommentImage> images;
    /**
     * Position at which the add cell is hidden. It only matters when it equals images.size() and
     * adding is enabled.
     */
    private final int hiddenPosition;
    /**
     * 1 adds the trailing add cell. Any other value shows the images only.
     */
    private final int addEnabled;

    public PublishImageGridAdapter(Context context, List<CommentImage> images, int hiddenPosition, int addEnabled) {
        inflater = LayoutInflater.from(context);
        this.hiddenPosition = hiddenPosition;
        this.images = images;
        this.addEnabled = addEnabled;
    }

    @Override
    public int getCount() {
        // For example, 3 images with adding enabled give 4 cells, and position 3 is the add cell.
        return addEnabled == 1 ? images.size() + 1 : images.size();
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
        PublishImageHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new PublishImageHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (PublishImageHolder) convertView.getTag();
        }

        // Set back to visible first, because a recycled view may have been the hidden add cell.
        holder.imageView.setVisibility(View.VISIBLE);
        // The add cell is recognised by position alone. With 3 images and hiddenPosition 3, it
        // loads the icon and is then hidden.
        if (position == images.size() && addEnabled == 1) {
            ImageLoaderUtil.loadeImage("drawable://" + R.drawable.ic_add_image, holder.imageView);
            if (position == hiddenPosition) {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            holder.bindImage(images.get(position), holder);
        }

        return convertView;
    }

    public class PublishImageHolder {
        public ImageView imageView;

        public void bindImage(final CommentImage image, final PublishImageHolder holder) {
            // Types outside 0, 1 and 2 load nothing, so the cell keeps whatever image the recycled
            // view already held.
            switch (image.getType()) {
                case 0://本地图片
                    ImageLoaderUtil.loadeImage("file://" + image.getDisplayImagePath(), holder.imageView);

                    break;
                case 1://网络图片


                    ImageLoaderUtil.loadeImage(image.getDisplayImagePath(), holder.imageView, R.drawable.flightcomment_pic_default);
                    break;
                case 2://默认图片
                    ImageLoaderUtil.loadeImage("drawable://" + image.getDisplayResId(), holder.imageView);
                    break;
            }
        }
    }
}
