// Stand-in for Glide 3's SimpleTarget under the short name that some callers use
// (com.bumptech.glide.request.b.g, not in the served glide 3.7.0): a target that hands the loaded resource
// to a(resource, animation) and a failure to a(exception, errorDrawable).
package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.a.c;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public abstract class g<Z> extends SimpleTarget<Z> {

    public g() {
        super();
    }

    public g(int width, int height) {
        super(width, height);
    }

    /** The resource is loaded. */
    public abstract void a(Z resource, c<? super Z> glideAnimation);

    /** The load failed. */
    public void a(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        a(resource, new c.Of<Z>(glideAnimation));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        a(e, errorDrawable);
    }
}
