/*
 * A LinearLayout row that inflates a one-text layout, shows a string fixed at construction and
 * lets callers change that text's colour.
 */
package com.norsabex.android.msky.ticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.ticket.R;

public class FlowDescView extends LinearLayout
{

    private TextView flowText;
    private String text;

    public FlowDescView(Context paramContext, String paramString)
    {
        // The private constructor has to inflate first, because flowText only exists after
        // inflation and updateText writes to it.
        this(paramContext, null, R.layout.layout_item_ticket_flow_desc);
        text = paramString;
        updateText();
    }

    private FlowDescView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet);
        // If the inflater service is null, nothing is inflated and the lookup below finds no
        // TextView.
        LayoutInflater layoutinflater = (LayoutInflater)paramContext.getSystemService("layout_inflater");
        if (layoutinflater != null)
            layoutinflater.inflate(paramInt, this);
        flowText = (TextView)findViewById(R.id.tv_flow);
    }

    private void updateText()
    {
        flowText.setText(text);
    }

    public void setTextColor(int paramInt)
    {
        flowText.setTextColor(paramInt);
    }
}
