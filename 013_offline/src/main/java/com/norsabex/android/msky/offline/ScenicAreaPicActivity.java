/*
 * Pages full screen through local picture files. The "paths" and "position" extras feed a
 * ViewPagerAdapter, and the pager opens on the start page. Each page is an ImageView loaded from a
 * file URI, and tapping it closes the activity. The fullscreen flag is set again whenever the
 * window regains focus on Lollipop and later.
 */
package com.norsabex.android.msky.offline;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ScenicAreaPicActivity extends AbstractActivity implements View.OnClickListener {
    private ViewPager vp_show_pic;
    private List<String> picturePaths;
    private ViewPagerAdapter pagerAdapter;
    private int startPosition;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_area_pic);
        initViews();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        picturePaths=new ArrayList<>();
        startPosition=getIntent().getIntExtra("position",0);
        // When the extra is absent this is null, and the adapter then reports zero pages.
        picturePaths=getIntent().getStringArrayListExtra("paths");
        showPictures(startPosition,picturePaths);
    }

    @Override public void onClick(View v) {

    }
    private void initViews() {
        vp_show_pic=(ViewPager) findView(R.id.vp_show_pic);
    }

    public void showPictures(int pisition, List<String> pics) {
        pagerAdapter=new ViewPagerAdapter(this, pics);
        vp_show_pic.setAdapter(pagerAdapter);
        // ViewPager clamps the item into the range of pages, so a position past the end shows the
        // last picture.
        vp_show_pic.setCurrentItem(pisition);
    }

    public class ViewPagerAdapter extends PagerAdapter {

        private Context context;
        private List<String> picturePaths;

        public ViewPagerAdapter(Context context, List<String> pics) {
            this.context=context;
            this.picturePaths=pics;
        }

        @Override public int getCount() {
            return picturePaths != null ? picturePaths.size() : 0;
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public int getItemPosition(Object object) {
            //这是Viewpager中数据发生变化时,视图重绘的核心代码，重写该方法，将原因返回
            return PagerAdapter.POSITION_NONE;
        }

        @Override public Object instantiateItem(View container, int position) {
            // Positions outside the list and empty paths produce no page view.
            if (picturePaths == null || position >= picturePaths.size()) {
                return null;
            }
            final String path = picturePaths.get(position);
            if (!TextUtils.isEmpty(path)) {
                ImageView pvPicture = new ImageView(context);
                ImageLoaderUtil.loadeImage("file://" + path, pvPicture);
                // The path is stored as the view's tag, so the page can be matched to its file.
                pvPicture.setTag(path);
                ((ViewPager)container).addView(pvPicture);
                pvPicture.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      // Tapping any picture closes the viewer and returns to the list.
                      finish();
                    }
                });
                return pvPicture;
            }
            return null;
        }

        @Override public void destroyItem(View container, int position, Object object) {
            // With a single picture the page view stays attached to the pager.
            if (picturePaths.size() > 1)
                ((ViewPager)container).removeView((View)object);
        }

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sets fullscreen again when focus returns, for example after a dialog or another window
        // has covered this one.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public String getPageId() {
        return "";
    }
}
