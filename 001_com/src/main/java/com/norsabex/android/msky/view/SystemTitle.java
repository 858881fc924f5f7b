package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.norsabex.android.msky.R;

/**
 * 系统标题栏: the title bar of the older screens. It holds a back button on the left, a title
 * text, a help button, a right text and a right button (the last three hidden until a screen
 * shows them). Screens set their own title text in the view beside it and hand their back
 * listener to {@link #setBackListener}.
 */
public class SystemTitle extends LinearLayout
{
    /** The back button; {@link #leftButton} is the same button. */
    public Button backButton = null;

    public Button leftButton = null;

    public TextView titleText = null;

    /** The help button between the title and the right button. */
    public Button b = null;

    public TextView rightText = null;

    public Button rightButton = null;

    public SystemTitle(Context context)
    {
        super(context);
        inflateViews(context);
    }

    public SystemTitle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateViews(context);
    }

    private void inflateViews(Context context)
    {
        setOrientation(VERTICAL);
        View v = LayoutInflater.from(context).inflate(R.layout.system_title, this, false);
        backButton = (Button) v.findViewById(R.id.system_title_back);
        leftButton = backButton;
        titleText = (TextView) v.findViewById(R.id.system_title_text);
        b = (Button) v.findViewById(R.id.system_title_help);
        rightText = (TextView) v.findViewById(R.id.system_right_text);
        rightButton = (Button) v.findViewById(R.id.systemtitle_button_text);
        addView(v, 0);
    }

    /** Shows the bar with its back button. */
    public void init()
    {
        setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    /** Shows the bar's own title text, which starts empty. */
    public void showTitleText()
    {
        init();
        titleText.setVisibility(View.VISIBLE);
    }

    /** Shows the back button. */
    public void showBackButton()
    {
        backButton.setVisibility(View.VISIBLE);
    }

    /** Sets what the back button does and shows it. */
    public void setBackListener(View.OnClickListener listener)
    {
        backButton.setOnClickListener(listener);
        backButton.setVisibility(View.VISIBLE);
    }

    /** Hides the right button; a screen that uses it makes it visible itself. */
    public void hideRightButton()
    {
        rightButton.setVisibility(View.GONE);
    }

    public void showRightButton()
    {
        rightButton.setVisibility(View.VISIBLE);
    }
}
