package com.norsabex.android.msky.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.homepage.R;

/**
 * One tab of the home screen's bottom bar: an icon over a title, with a small dot for unread
 * content. The selected item shows its title in the home green.
 */
public class BottomBarItem extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private View dotView;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.item_home_bottom_bar, this);
        iconView = (ImageView) findViewById(R.id.iv_bottom_bar_icon);
        titleView = (TextView) findViewById(R.id.tv_bottom_bar_title);
        dotView = findViewById(R.id.v_bottom_bar_dot);
    }

    public BottomBarItem(Context context, int iconId, String title) {
        this(context, null);
        iconView.setImageResource(iconId);
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setTextColor(getResources().getColor(selected ? R.color.home_bottom_text_green : R.color.home_bottom_text_gray));
    }

    public void showDot(boolean show) {
        dotView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isDotShown() {
        return dotView.getVisibility() == View.VISIBLE;
    }
}
