/*
 * Builds a three-button tab strip from the aircorpselecttitle layout and tracks the selected tab
 * as an integer tag. Each button carries a tag (100, 200 or 400) and shares one click listener.
 * setSelectedId records the tag and calls setFocusView, which paints the matching button with the
 * tab background and clears the other two. A listener passed to setOnClickListener is only stored
 * in clickListener; it is not registered on the layout.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.norsabex.android.msky.R;
import com.braranor.android.lib.common.log.Logger;

/**
 * 航空公司信息标题
 */
public class AirCorpSelectTitle extends LinearLayout
{
    /**
     * Tag of the current tab. It starts at 100, the brief button's tag, but no highlight is
     * painted until setSelectedId runs.
     */
    int selectedId = 100;

    private Button briefButton = null;

    private Button phoneButton = null;

    private Button aircraftButton = null;

    /**
     * Holds the listener handed to setOnClickListener; it is never attached to this layout.
     */
    View.OnClickListener clickListener = null;

    public AirCorpSelectTitle(Context context)
    {
        super(context);
        init(context);
    }

    public AirCorpSelectTitle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with a null root means the XML root's own layout params are ignored; the view
        // is added as a child at the end of init.
        View v = mInflater.inflate(R.layout.aircorpselecttitle, null);
        briefButton = (Button) v.findViewById(R.id.BtnAriCorpMessage);
        // This tag is the value setSelectedId and setFocusView switch on, so the three tags must
        // stay in step with their case labels.
        briefButton.setTag(100);
        briefButton.setOnClickListener(tabClickListener);
        briefButton.setText("  简介 ");
        
        phoneButton = (Button) v.findViewById(R.id.BtnAriCorpPhone);
        phoneButton.setTag(200);
        phoneButton.setOnClickListener(tabClickListener);
        phoneButton.setText("服务电话");
        
        aircraftButton = (Button) v.findViewById(R.id.BtnAriCorpAirCraft);
        aircraftButton.setTag(400);
        aircraftButton.setOnClickListener(tabClickListener);
        aircraftButton.setText("公司机型");
        this.addView(v);
    }

    /**
     * Field initializers run before the constructor body, so this shared listener already exists
     * when init attaches it to the buttons.
     */
    private OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Gives the button whose tag equals btnId the tab_background_title drawable and sets the other
     * two backgrounds to colour 0, which is transparent. For example, 200 paints phoneButton and
     * clears briefButton and aircraftButton. Any value outside 100, 200, 300 and 400 is only
     * logged.
     */
    final void setFocusView(int btnId)
    {
        switch (btnId)
        {
            case 100:
            {
                briefButton
                        .setBackgroundResource(R.drawable.tab_background_title);
                phoneButton.setBackgroundColor(0);
                aircraftButton.setBackgroundColor(0);
            }
                break;
            case 200:
            {
                phoneButton
                        .setBackgroundResource(R.drawable.tab_background_title);
                briefButton.setBackgroundColor(0);
                aircraftButton.setBackgroundColor(0);
            }
                break;
            case 300:
            {

            }
                break;
            case 400:
            {
                aircraftButton
                        .setBackgroundResource(R.drawable.tab_background_title);
                briefButton.setBackgroundColor(0);
                phoneButton.setBackgroundColor(0);
            }
                break;
            default:
                Logger.warn("AriPortSelectTitle.setFocusView", "btnId error,btnId="
                        + btnId);
                break;
        }
    }

    static void lostFocusView(int btnId)
    {
        switch (btnId)
        {
            case 100:
            {
            }
                break;
            case 200:
            {
            }
                break;
            case 300:
            {
            }
                break;
            case 400:
            {
            }
                break;
            default:
                Logger.warn("AriPortSelectTitle.lostFocusView",
                        "btnId error,btnId=" + btnId);
                break;
        }
    }

    public final int getSelectedId()
    {
        return selectedId;
    }

    /**
     * Repaints even when the id is unchanged, so passing the current id restores the highlight.
     * lostFocusView receives the old id only when the id actually changes.
     */
    public final void setSelectedId(int selectedId)
    {
        if (this.selectedId != selectedId)
        {
            lostFocusView(this.selectedId);
        }
        this.selectedId = selectedId;
        setFocusView(this.selectedId);
    }

    /**
     * Does not call super, so the layout itself never receives the listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l)
    {
        clickListener = l;
    }
}
