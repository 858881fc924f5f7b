package com.norsabex.android.msky.app.module.homepage.fragment;

import android.content.Intent;
import android.view.View;

/** One of the trip card's bottom items of HomeCurTripFragment: opens the screen its jump page names. */
class BottomItemClickListener implements View.OnClickListener {
    private final HomeCurTripFragment fragment;
    private final String className;

    BottomItemClickListener(HomeCurTripFragment fragment, String className) {
        this.fragment = fragment;
        this.className = className;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getActivity().startActivity(intent);
    }
}
