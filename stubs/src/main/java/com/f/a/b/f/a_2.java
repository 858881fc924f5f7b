// Stand-in for universal-image-loader under its obfuscated names (com.f.a.*), handing on to the served
// universal-image-loader: hears one image load (ImageLoadingListener): started, failed (with the
// reason), complete (with the bitmap) or cancelled.
package com.f.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2 {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, String reason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
