// Stand-in for Glide 3's GlideAnimation under the short name that some callers use
// (com.bumptech.glide.request.a.c, not in the served glide 3.7.0): the animation that shows a loaded resource.
package com.bumptech.glide.request.a;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface c<R> extends GlideAnimation<R> {

    /** Wraps the served library's animation. */
    final class Of<R> implements c<R> {
        private final GlideAnimation<? super R> animation;

        public Of(GlideAnimation<? super R> animation) {
            this.animation = animation;
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean animate(R current, ViewAdapter adapter) {
            return animation != null && ((GlideAnimation<R>) animation).animate(current, adapter);
        }
    }
}
