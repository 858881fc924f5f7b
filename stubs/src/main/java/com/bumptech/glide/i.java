// Stand-in for Glide 3's RequestManager under the short name that some callers use
// (com.bumptech.glide.i, not in the served glide 3.7.0). It hands on to the served Glide:
//   i.b(context)                      Glide.with(context)
//   .a(model)                         load(model), a drawable request:
//       .a(resId) placeholder  .a(w, h) override  .a(transformations...) transform
//       .d() crop to fill  .b() fit inside  .a() no animation  .j() as bitmap  .k() as gif
//       .a(imageView) / .a(target)   into the view or target
//   bitmap request (.j()): the same steps, and .c(w, h) loads into a future (get() waits for the bitmap).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.b.g;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

public class i {

    private final RequestManager manager;

    private i(RequestManager manager) {
        this.manager = manager;
    }

    /** The request manager of this context. */
    public static i b(Context context) {
        return new i(Glide.with(context));
    }

    public RequestManager getRequestManager() {
        return manager;
    }

    /** A request for the image at this model (URL, path, resource id, file or uri). */
    public <T> DrawableRequest a(T model) {
        return new DrawableRequest(manager.load(model));
    }

    /** Pauses the loads of this manager. */
    public void c() {
        manager.pauseRequests();
    }

    /** Resumes the loads of this manager. */
    public void e() {
        manager.resumeRequests();
    }

    /** A request that loads a drawable. */
    public static class DrawableRequest {
        private final DrawableTypeRequest<?> request;
        private DrawableRequestBuilder<?> builder;

        DrawableRequest(DrawableTypeRequest<?> request) {
            this.request = request;
            this.builder = request;
        }

        public DrawableRequest a(int placeholderResId) {
            builder = builder.placeholder(placeholderResId);
            return this;
        }

        public DrawableRequest c(int errorResId) {
            builder = builder.error(errorResId);
            return this;
        }

        public DrawableRequest a(int width, int height) {
            builder = builder.override(width, height);
            return this;
        }

        public DrawableRequest a(BitmapTransformation... transformations) {
            builder = builder.bitmapTransform(transformations);
            return this;
        }

        /** Crops the image to fill the view. */
        public DrawableRequest d() {
            builder = builder.centerCrop();
            return this;
        }

        /** Fits the whole image inside the view. */
        public DrawableRequest b() {
            builder = builder.fitCenter();
            return this;
        }

        /** Shows the image without a fade. */
        public DrawableRequest a() {
            builder = builder.dontAnimate();
            return this;
        }

        /** Loads a bitmap instead. */
        public BitmapRequest j() {
            return new BitmapRequest(request.asBitmap());
        }

        /** Loads an animated gif instead. */
        public GifRequestBuilder<?> k() {
            return request.asGif();
        }

        public Target<GlideDrawable> a(ImageView view) {
            return builder.into(view);
        }

        public g<b> a(final g<b> target) {
            builder.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    target.a(new b(resource), null);
                }

                @Override
                public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                    target.onLoadFailed(e, errorDrawable);
                }

                @Override
                public void onLoadStarted(android.graphics.drawable.Drawable placeholder) {
                    target.onLoadStarted(placeholder);
                }
            });
            return target;
        }
    }

    /** A request that loads a bitmap. */
    public static class BitmapRequest {
        private BitmapRequestBuilder<?, Bitmap> builder;

        BitmapRequest(BitmapRequestBuilder<?, Bitmap> builder) {
            this.builder = builder;
        }

        public BitmapRequest a(int placeholderResId) {
            builder = builder.placeholder(placeholderResId);
            return this;
        }

        public BitmapRequest a(int width, int height) {
            builder = builder.override(width, height);
            return this;
        }

        public BitmapRequest a(BitmapTransformation... transformations) {
            builder = builder.transform(transformations);
            return this;
        }

        public BitmapRequest d() {
            builder = builder.centerCrop();
            return this;
        }

        public BitmapRequest b() {
            builder = builder.fitCenter();
            return this;
        }

        public BitmapRequest a() {
            builder = builder.dontAnimate();
            return this;
        }

        public Target<Bitmap> a(ImageView view) {
            return builder.into(view);
        }

        public <Y extends Target<Bitmap>> Y a(Y target) {
            return builder.into(target);
        }

        /** Loads into a future of this size; get() waits for the bitmap (not on the main thread). */
        public FutureTarget<Bitmap> c(int width, int height) {
            return builder.into(width, height);
        }
    }
}
