/*
 * Defers a fragment's real setup until it is first visible, so subclasses put their work in
 * lazyInit. With lazy loading on and the fragment not yet visible, onCreateView shows a
 * placeholder container holding a loading layout. A later setUserVisibleHint(true) runs lazyInit,
 * and its setContentView call swaps the real view into that container. The lazyLoaded and
 * userVisible flags, shared by the visibility hint and the lifecycle callbacks, limit init to once
 * per view and pair onLazyVisible with onLazyInvisible.
 */
package com.norsabex.android.msky.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.homepage.R;

public class HomeLazyFragment extends BaseFragment {

    /**
     * Cleared in onDestroyView so that a recreated view runs lazyInit again.
     */
    private boolean lazyLoaded = false;
    private boolean lazyLoadEnabled = true;
    private boolean userVisible = false;

    private FrameLayout lazyContainer;
    /**
     * Kept so that a deferred lazyInit still receives the bundle given to onCreateView.
     */
    private Bundle savedState;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Without arguments, or without the key, lazy loading stays on. A fragment already visible
        // at creation, or one with lazy loading off, initialises here directly. Otherwise the
        // placeholder becomes the content view.
        Bundle arguments = getArguments();
        if (arguments != null) {
            lazyLoadEnabled = arguments.getBoolean("isFragmentLazyLoad", lazyLoadEnabled);
        }
        if (lazyLoadEnabled) {
            savedState = savedInstanceState;
            if (getUserVisibleHint() && !lazyLoaded) {
                lazyInit(savedInstanceState);
                lazyLoaded = true;
            } else {
                lazyContainer = new FrameLayout(UmeSystem.getApp());
                lazyContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                View lazyLoadingView = LayoutInflater.from(UmeSystem.getApp()).inflate(R.layout.fragment_lazy_loading, null);
                lazyContainer.addView(lazyLoadingView);
                super.setContentView(lazyContainer);
            }
        } else {
            lazyInit(savedInstanceState);
            lazyLoaded = true;
        }
    }

    protected void lazyInit(Bundle savedInstanceState) {
        //lazy init
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A non-null content view means onCreateView has run, so a hint arriving earlier does
        // nothing and init is left to onCreateView.
        if (isVisibleToUser && !lazyLoaded && getContentView() != null) {
            lazyInit(savedState);
            lazyLoaded = true;
            onLazyShow();
        }

        // Comes after the init above, so a first show fires lazyInit, onLazyShow and then
        // onLazyVisible, in that order.
        if (lazyLoaded && getContentView() != null) {
            if (isVisibleToUser) {
                userVisible = true;
                onLazyVisible();
            } else {
                userVisible = false;
                onLazyInvisible();
            }
        }
    }

    public void setContentView(int layoutResId) {
        if (lazyLoadEnabled) {
            // With no content view yet, or one not attached to a parent, the view is set directly.
            // Otherwise the placeholder is on screen and only its children are replaced, so after
            // a deferred lazyInit the loading layout is removed and the real view added.
            if (getContentView() == null || getContentView().getParent() == null) {
                super.setContentView(layoutResId);
                return;
            }
            lazyContainer.removeAllViews();
            View contentView = inflater.inflate(layoutResId, lazyContainer, false);
            lazyContainer.addView(contentView);
        } else {
            super.setContentView(layoutResId);
        }
    }

    @Override
    public void setContentView(View view) {
        if (lazyLoadEnabled) {
            if (getContentView() == null || getContentView().getParent() == null) {
                super.setContentView(view);
                return;
            }
            lazyContainer.removeAllViews();
            lazyContainer.addView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only reports a change for a fragment whose hint says visible. userVisible stops a repeat
        // when setUserVisibleHint has already reported it.
        if (lazyLoaded && !userVisible && getUserVisibleHint()) {
            userVisible = true;
            onLazyVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lazyLoaded && userVisible && getUserVisibleHint()) {
            userVisible = false;
            onLazyInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onLazyShow and onLazyHide follow resume and pause only once init has happened.
        if (lazyLoaded) {
            onLazyShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lazyLoaded) {
            onLazyHide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lazyLoaded) {
            onLazyDestroy();
        }
        lazyLoaded = false;
    }

    protected void onLazyShow() {
        //show
    }

    protected void onLazyHide() {
        //hide
    }

    protected void onLazyDestroy() {
        //DestroyView
    }

    /**
     * Called when the fragment becomes visible to the user.
     */
    protected void onLazyVisible() {
    }

    /**
     * Called when the fragment is no longer visible to the user.
     */
    protected void onLazyInvisible() {
    }

    public boolean isLazyLoaded() {
        return lazyLoaded;
    }

}
