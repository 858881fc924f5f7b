/*
 * Pages through a list of comment images passed in the launching Intent, starting at a given index
 * and, in mode 1, offering a delete action in the title bar. readIntentData must run before
 * initTitleBar, because the mode it reads decides whether the delete text is set. Leaving the
 * screen, by the back key or when no images arrive, goes through finishWithResult, which hands the
 * images field back to the caller.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.social.R;

import java.io.Serializable;
import java.util.List;

/**
 * 全屏图片查看
 */
public class FlightCommentViewPagerActivity extends AbstractActivity {

    List<CommentImage> images;// 图片

    private int imgIndex;

    private int mode = 0; // 模式 0: 查看  1:查看+ 编辑

    FlightCommentPagerView pagerView;

    ProgressBar progressBar;

    Context context;

    private final View.OnClickListener backClickListener = new ViewPagerBackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_images);
        
        readIntentData();
        // 自定义标题栏
        initTitleBar();

        pagerView = (FlightCommentPagerView) findViewById(R.id.ad_view);
        pagerView.setImages(images, pagerListener);
        pagerView.setImageIndex(imgIndex);
    }

    private void initTitleBar() {
        context = this;
        CommonTitleBar bar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        TextView delTextView = (TextView) bar.findViewById(R.id.titlebar_tv_right);
        bar.setReturnOrRefreshClick(backClickListener);
        bar.setReturn(true);
        bar.setLogoVisible(false);
        bar.setTitle("");
        // Any other mode leaves the right-hand text and its click handling untouched.
        if (mode == 1) {
            delTextView.setText(getString(R.string.account_delete));
            delTextView.setOnClickListener(new ViewPagerDeleteClickListener(this));
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    private void readIntentData() {
		images = (List<CommentImage>) getIntent().getSerializableExtra("imgData");
        imgIndex = getIntent().getIntExtra("imgIndex", 0);
        mode = getIntent().getIntExtra("flag", 0);

        // finish() does not stop onCreate, so after this branch the title bar is still set up and
        // the pager still receives the null or empty list.
        if (images == null || images.size() == 0) {
            ToastUtil.showToast(getApplicationContext(), "图片加载失败，请尝试其他图片");
            finishWithResult();
        }
    }

    final void finishWithResult() {
        Intent intent = new Intent();
        // The list goes back under imgDataResult with RESULT_OK even when it is null or empty.
        intent.putExtra("imgDataResult", (Serializable) images);
        setResult(RESULT_OK, intent);
        finish();
    }

    private final FlightCommentPagerView.ImageBinder pagerListener = new ViewPagerImageBinder(this);

    final com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener imageLoadListener = new ViewPagerImageLoadingListener(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs for every back-key event, press and release alike, and the event is still passed on
        // to the default dispatch afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.dispatchKeyEvent(event);
    }
}
