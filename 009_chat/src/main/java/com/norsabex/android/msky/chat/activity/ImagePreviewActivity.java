package com.norsabex.android.msky.chat.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.ImageInfo;
import com.braranor.android.lib.common.event.ImagePreviewEvent;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.chat.view.HackyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of the images that the opener posted (sticky) as
 * ImagePreviewEvent.PreviewImageData, starting at the extra "CURRENT_ITEM"; "gonePageNum" hides
 * the page number. A tap on an image closes the preview.
 */
public class ImagePreviewActivity extends AbstractActivity {

    public static final String CURRENT_ITEM = "CURRENT_ITEM";
    public static final String GONE_PAGE_NUM = "gonePageNum";

    private final List<ImageInfo> imageInfoList = new ArrayList<>();
    private TextView pageNumTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        ImagePreviewEvent.PreviewImageData data = EventBus.getDefault().getStickyEvent(ImagePreviewEvent.PreviewImageData.class);
        if (data != null && data.getImageInfoList() != null) {
            imageInfoList.addAll(data.getImageInfoList());
            EventBus.getDefault().removeStickyEvent(data);
        }

        HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.vp_image_preview);
        pageNumTv = (TextView) findViewById(R.id.tv_image_preview_page);
        if (getIntent().getBooleanExtra(GONE_PAGE_NUM, false)) {
            pageNumTv.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNum(position);
            }
        });
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        // An index outside the list (the tapped image was not found: -1) opens the first image.
        if (current < 0 || current >= imageInfoList.size()) {
            current = 0;
        }
        viewPager.setCurrentItem(current, false);
        showPageNum(current);
    }

    @Override
    public String getPageId() {
        return "";
    }

    private void showPageNum(int position) {
        pageNumTv.setText(imageInfoList.isEmpty() ? "" : (position + 1) + "/" + imageInfoList.size());
    }

    /**
     * The local file when it is still there, else the big image's address.
     */
    static String imageUri(ImageInfo info) {
        if (!TextUtils.isEmpty(info.getImagePath()) && new File(info.getImagePath()).exists()) {
            return "file://" + info.getImagePath();
        }
        return info.getBigImageUrl();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String uri = imageUri(imageInfoList.get(position));
            if (!TextUtils.isEmpty(uri)) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                if (!imageLoader.isInited()) {
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                }
                imageLoader.displayImage(uri, imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
