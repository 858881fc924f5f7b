package com.braranor.android.lib.common.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A banner of images on a horizontal RecyclerView that snaps one image at a time and, while auto
 * playing, moves on to the next image every few seconds. With more than one image the subclass's
 * adapter loops (its positions wrap onto the images), so the banner starts in the middle of the
 * range and can be swiped both ways. Subclasses supply the layout manager and adapter and keep
 * currentIndex in step with the scrolling.
 */
public abstract class AutoRecyclerViewBanner<L extends RecyclerView.LayoutManager, A extends RecyclerView.Adapter>
        extends FrameLayout {

    private static final int AUTO_PLAY_INTERVAL = 4000;

    protected RecyclerView mRecyclerView;
    protected L mLayoutManager;
    protected A adapter;
    /**
     * Number of real images shown.
     */
    protected int bannerSize;
    /**
     * Adapter position of the image shown now.
     */
    protected int currentIndex;

    private boolean autoPlaying;
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (playing && bannerSize > 1) {
                mRecyclerView.smoothScrollToPosition(++currentIndex);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public AutoRecyclerViewBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRecyclerViewBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = getLayoutManager(context, RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onBannerScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onBannerScrollStateChanged(recyclerView, newState);
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the images; a tap on one tells the listener its index in urls.
     */
    public void initBannerImageView(List<String> urls, OnBannerItemClickListener listener) {
        bannerSize = urls == null ? 0 : urls.size();
        adapter = getAdapter(getContext(), urls, listener);
        mRecyclerView.setAdapter(adapter);
        // A looping adapter starts mid-range, on a position that shows the first image.
        currentIndex = bannerSize > 1 ? (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % bannerSize) : 0;
        mRecyclerView.scrollToPosition(currentIndex);
        setPlaying(autoPlaying);
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        setPlaying(autoPlaying);
    }

    public boolean isPlaying() {
        return playing;
    }

    private void setPlaying(boolean play) {
        removeCallbacks(playTask);
        playing = play && autoPlaying && bannerSize > 1;
        if (playing) {
            postDelayed(playTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The banner holds still while the user touches it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPlaying(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPlaying(true);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlaying(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlaying(false);
    }

    protected abstract void onBannerScrolled(RecyclerView recyclerView, int dx, int dy);

    protected abstract void onBannerScrollStateChanged(RecyclerView recyclerView, int newState);

    protected abstract L getLayoutManager(Context context, int orientation);

    protected abstract A getAdapter(Context context, List<String> urls, OnBannerItemClickListener listener);

    public interface OnBannerItemClickListener {

        void onItemClick(int position);
    }
}
