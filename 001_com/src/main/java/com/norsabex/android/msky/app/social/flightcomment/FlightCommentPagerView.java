/*
 * Compound view that pages through comment images in a ViewPager and leaves the loading of each
 * image to an ImageBinder supplied by the caller. setImages builds a new adapter over the given
 * list. refresh asks that adapter to rebuild every page, setImageIndex jumps to a page, and
 * getIndex reports the page last seen while scrolling. The adapter keeps removed ImageViews in a
 * pool and reuses them for the next page it creates, so a view is not built for every image.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.s2c.CommentImage;
import com.norsabex.android.msky.social.R;

import java.util.ArrayList;
import java.util.List;

public class FlightCommentPagerView extends LinearLayout {

    private ViewPager pager = null;
    private PagerImageAdapter adapter;
    private Context context;
    int index=0;

    /**
     * This constructor neither inflates the layout nor stores the context; only the two-argument
     * constructor sets up context, the layout and the pager.
     */
    public FlightCommentPagerView(Context paramContext) {
        super(paramContext);
    }

    public FlightCommentPagerView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.image_cycle_view, this);
        pager = (ViewPager) findViewById(R.id.adv_pager);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int index, float positionOffset, int page) {
                // The first argument of onPageScrolled is the position of the leftmost visible
                // page, so index tracks the page during a swipe, not only after the swipe settles.
                FlightCommentPagerView.this.index=index;

            }

            @Override
            public void onPageSelected(int index) {

            }
        });
    }

    public int getIndex(){
        return index;
    }

    public void refresh(){
        // adapter is created in setImages, which has to run before refresh.
        adapter.notifyDataSetChanged();
    }

    public void setImageIndex(int pos){
        pager.setCurrentItem(pos);
    }

    public interface ImageBinder{
        public void bindImage(CommentImage image, ImageView imageView);
    }

    public void setImages(List<CommentImage> images, ImageBinder binder){
        // Each call replaces the adapter and drops its pool of views. The list is held, not
        // copied, so a later refresh shows any changes made to it.
        adapter = new PagerImageAdapter(context,images,binder);
        pager.setAdapter(adapter);
    }



    private class PagerImageAdapter extends PagerAdapter {

        private final Context context;
        private List<CommentImage> images = new ArrayList<CommentImage>();
        private final ArrayList<ImageView> recycledViews;
        private final ImageBinder binder;

        public PagerImageAdapter(Context context, List<CommentImage> images, ImageBinder binder) {
            this.context = context;
            this.images  = images;
            this.binder = binder;
            recycledViews = new ArrayList<ImageView>();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img;
            // A view waiting in the pool is reused, otherwise a new one is created. The binder is
            // called for every page, new or reused, so it has to set the image completely.
            if (recycledViews.isEmpty()) {
                img = new ImageView(context);
                img.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            } else {
                img = recycledViews.remove(0);
            }
            container.addView(img);

            CommentImage image = images.get(position);
            binder.bindImage(image,img);

            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView img = (ImageView) object;
            container.removeView(img);
            // Removed views return to the pool, where the next instantiateItem picks them up.
            recycledViews.add(img);
        }

        @Override
        public int getItemPosition(Object object) {
            // recreate every page when the data set changes
            return POSITION_NONE;
        }
    }
}
