package com.braranor.android.lib.common.view.messagelist.commons;

import android.widget.ImageView;

/**
 * Loads the pictures of the message list (the screen hands in its own image loading): a sender's
 * avatar, and a picture message at the given size.
 */
public interface ImageLoader {

    void loadAvatarImage(ImageView avatarImageView, String url);

    void loadImage(ImageView imageView, String url, int imageWidth, int imageHeight);
}
