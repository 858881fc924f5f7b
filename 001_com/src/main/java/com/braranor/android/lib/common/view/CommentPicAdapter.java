/*
 * Displays comment image URLs as items, loads each into the item's image with Glide, and opens a
 * full-screen image pager when an item is tapped. The constructor wraps every URL in a
 * CommentImage and keeps that list. convert binds each row and sets a click listener that sends
 * the whole list and the tapped position, so the pager can start at the tapped image.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.CommentImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    /**
     * Built once from the constructor's list, in the same order, so an adapter position also
     * indexes into this list when it is sent as imgIndex.
     */
    private List<CommentImage> picList = new ArrayList<>();

    public CommentPicAdapter(Context context, List<String> data) {
        super(R.layout.item_airport_comment, data);
        this.context = context;
        convertList(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(UmeSystem.getApp()).load(item).centerCrop().dontAnimate().into((ImageView) helper.getView(R.id.iv_comment_pic));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the constructor got a null or empty list, this list stays empty and taps do
                // nothing.
                if (picList == null || picList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClassName(context, "com.norsabex.android.msky.app.social.flightcomment.FlightCommentViewPagerActivity");
                // The cast is needed because putExtra has no List overload, and ArrayList is
                // Serializable.
                intent.putExtra("imgData", (Serializable) picList);
                // The position is read when the tap happens, not when the row is bound, so it is
                // the row's current position.
                intent.putExtra("imgIndex", helper.getAdapterPosition());
                intent.putExtra("flag", 0);
                context.startActivity(intent);
            }
        });
    }

    private void convertList(List<String> data) {
        if (data == null || data.isEmpty()) return;
        for (String url : data) {
            CommentImage image = new CommentImage();
            image.setDisplayImagePath(url);
            // The same URL is used for the display path and for both the big and small keys.
            image.setImageBigKey(url);
            image.setImageSmallKey(url);
            image.setType(1);
            picList.add(image);
        }
    }
}
