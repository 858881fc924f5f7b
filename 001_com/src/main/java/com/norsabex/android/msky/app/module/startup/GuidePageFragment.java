/*
 * Shows one full-screen image page of the startup guide. A factory stores an image resource id in
 * the fragment's arguments, and view creation reads it back and sets it on the layout's background
 * ImageView.
 */
package com.norsabex.android.msky.app.module.startup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.app.R;

/**
 * 启动引导页fragment
 */
public class GuidePageFragment extends BaseFragment {
    private ImageView backgroundImage;

    /**
     * Passes the image through the arguments Bundle, which the system keeps when it recreates the
     * fragment, so the page keeps its image; build instances only through this factory.
     */
    public static GuidePageFragment newInstance(int imageResId) {
        Bundle args = new Bundle();
        GuidePageFragment fragment = new GuidePageFragment();
        args.putInt("imageResId", imageResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without newInstance there are no arguments, getArguments returns null and this line
        // throws.
        int resId = bundle.getInt("imageResId");
        View view = inflater.inflate(R.layout.guide_fragment4, container, false);
        backgroundImage = (ImageView) view.findViewById(R.id.iv_bg);
        backgroundImage.setImageResource(resId);
        return view;
    }

}
