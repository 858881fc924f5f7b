package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.CommentImage;

import java.util.List;

/**
 * Picture grid of the older comment publish page (app.module.flightcomment): its pictures, and with addEnabled 1 an
 * extra last cell with the add icon, hidden once the pictures reach hiddenPosition (the most allowed). Pictures of
 * type 0 load from their file, 1 from their address, 2 from their drawable (as the program's publish grid).
 */
public class ImageGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<CommentImage> images;
    private final int hiddenPosition;
    private final int addEnabled;

    public ImageGridAdapter(Context context, List<CommentImage> images, int hiddenPosition, int addEnabled) {
        inflater = LayoutInflater.from(context);
        this.images = images;
        this.hiddenPosition = hiddenPosition;
        this.addEnabled = addEnabled;
    }

    @Override
    public int getCount() {
        return addEnabled == 1 ? images.size() + 1 : images.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
        imageView.setVisibility(View.VISIBLE);
        if (position == images.size() && addEnabled == 1) {
            ImageLoaderUtil.loadeImage("drawable://" + R.drawable.ic_add_image, imageView);
            if (position == hiddenPosition) {
                imageView.setVisibility(View.GONE);
            }
            return convertView;
        }
        CommentImage image = images.get(position);
        switch (image.getType()) {
            case CommentImage.TYPE_LOCAL:
                ImageLoaderUtil.loadeImage("file://" + image.getDisplayImagePath(), imageView);
                break;
            case CommentImage.TYPE_URL:
                ImageLoaderUtil.loadeImage(image.getDisplayImagePath(), imageView, R.drawable.flightcomment_pic_default);
                break;
            case CommentImage.TYPE_RES_ID:
                ImageLoaderUtil.loadeImage("drawable://" + image.getDisplayResId(), imageView);
                break;
            default:
                break;
        }
        return convertView;
    }
}
