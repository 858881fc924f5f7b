/*
 * One step of a flow: a title, an optional icon that Glide loads from a URL, and a split view.
 * Each public constructor inflates through the private one, stores its values and then calls
 * updateViews once. The two public constructors differ only in whether the split is hidden.
 */
package com.norsabex.android.msky.ticket.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsabex.android.msky.ticket.R;

public class FlowItemView extends LinearLayout
{
    private Context context;
    private TextView titleView;
    private ImageView iconView;
    private TextView splitView;
    private String text;
    private String imageUrl;
    /**
     * Defaults to false, so the three-argument constructor always leaves the split visible.
     */
    private boolean hideSplit;

    public FlowItemView(Context paramContext, String paramString1, String paramString2) {
        this(paramContext, null, R.layout.layout_flow_item);
        text = paramString1;
        imageUrl = paramString2;
        updateViews();
    }

    public FlowItemView(Context paramContext, String paramString1, String paramString2, boolean paramBoolean)
    {
        this(paramContext, null, R.layout.layout_flow_item);
        text = paramString1;
        imageUrl = paramString2;
        hideSplit = paramBoolean;
        updateViews();
    }

    private FlowItemView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet);
        // If the inflater service is null, nothing is inflated and the three lookups below find no
        // views.
        LayoutInflater localLayoutInflater = (LayoutInflater)paramContext.getSystemService("layout_inflater");
        if (localLayoutInflater != null)
            localLayoutInflater.inflate(paramInt, this);
        titleView = ((TextView)findViewById(R.id.tv_flow));
        iconView = ((ImageView)findViewById(R.id.iv_flow));
        splitView = ((TextView)findViewById(R.id.tv_split));
        // Kept so that updateViews can pass it to Glide.with.
        context = paramContext;
    }

    private void updateViews()
    {
        titleView.setText(text);
        // A null or empty URL hides the icon with GONE, so it takes no space. Otherwise Glide
        // loads the image into the icon asynchronously. Because updateViews runs once per
        // instance, the icon is never switched back to visible here.
        if (!TextUtils.isEmpty(imageUrl))
            Glide.with(context).load(imageUrl).into(iconView);
        else
            iconView.setVisibility(View.GONE);
        // Both branches set visibility explicitly, so the result does not depend on the default in
        // the layout.
        if (hideSplit)
            splitView.setVisibility(View.GONE);
        else
            splitView.setVisibility(View.VISIBLE);
    }
    public void setTextColor(int paramInt)
    {
        titleView.setTextColor(paramInt);
    }
}
