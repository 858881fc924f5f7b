package com.braranor.android.lib.common.view.messagelist.messages;

import android.view.View;
import android.widget.ImageView;

import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.entity.chat.IMessage;

/**
 * A picture message: the picture, shown at most MAX_SIDE_DP wide or high with its own proportions.
 */
public class PhotoViewHolder extends MsgListAdapter.MessageViewHolder {

    static final int MAX_SIDE_DP = 150;

    final ImageView photo;

    PhotoViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        photo = (ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_photo);
    }

    @Override
    void bind(final MsgListAdapter<?> adapter, final IMessage message) {
        super.bind(adapter, message);
        photo.setVisibility(View.VISIBLE);
        text.setVisibility(View.GONE);
        float density = itemView.getResources().getDisplayMetrics().density;
        int max = (int) (MAX_SIDE_DP * density);
        float w = message.getPhotoWidth() > 0 ? message.getPhotoWidth() : max;
        float h = message.getPhotoHeight() > 0 ? message.getPhotoHeight() : max;
        float scale = max / Math.max(w, h);
        int width = Math.max(1, (int) (w * scale));
        int height = Math.max(1, (int) (h * scale));
        photo.getLayoutParams().width = width;
        photo.getLayoutParams().height = height;
        photo.requestLayout();
        if (adapter.getImageLoader() != null) {
            adapter.getImageLoader().loadImage(photo, message.getMediaFilePath(), width, height);
        }
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.messageClicked(message);
            }
        });
    }
}
