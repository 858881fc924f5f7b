/*
 * A row with a description text that works as a single tap target for a refund. dispatchTouchEvent
 * claims the down event before any child sees it. onTouchEvent reports the refund id passed at
 * construction to the registered listener when the finger lifts.
 */
package com.norsabex.android.msky.ticket.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.ticket.R;

public class TicketSaleDescView extends LinearLayout
{
    private RefundClickListener refundListener;
    private String refundId;

    /**
     * The first string is the description shown in the row, and the second is the refund id later
     * passed to the listener.
     */
    public TicketSaleDescView(Context paramContext, String paramString1, String paramString2)
    {
        this(paramContext, null, paramString1, paramString2);
    }

    public TicketSaleDescView(Context paramContext, AttributeSet paramAttributeSet, String paramString1, String paramString2)
    {
        // A default style of 0 means the view takes no style attribute from the theme.
        this(paramContext, paramAttributeSet, 0, paramString1, paramString2);
    }

    public TicketSaleDescView(Context paramContext, AttributeSet paramAttributeSet, int paramInt, String paramString1, String paramString2)
    {
        super(paramContext, paramAttributeSet, paramInt);
        LayoutInflater localLayoutInflater = (LayoutInflater)paramContext.getSystemService("layout_inflater");
        if (localLayoutInflater != null)
            localLayoutInflater.inflate(R.layout.layout_ticket_sale_desc, this);
        // Stored unchanged and passed as it is to onRefundClick; it may be null.
        refundId = paramString2;
        ((TextView)findViewById(R.id.tv_desc)).setText(paramString1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        boolean bool;
        // Action 0 is ACTION_DOWN. Returning true without calling super keeps children and
        // onTouchEvent from seeing it but makes this view the gesture's target. With no child
        // holding the touch, later events go through super to this view's own onTouchEvent.
        if (paramMotionEvent.getAction() == 0)
            bool = true;
        else
            bool = super.dispatchTouchEvent(paramMotionEvent);
        return bool;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        boolean bool;
        // Action 1 is ACTION_UP. It is consumed and reported wherever the finger lifted, even
        // outside the row. With no listener set, the tap is consumed silently, and move and cancel
        // events fall through to the default handling.
        if (paramMotionEvent.getAction() == 1) {
            bool = true;
            if (refundListener != null)
                refundListener.onRefundClick(refundId);
        }
        else
            bool = super.onTouchEvent(paramMotionEvent);
        return bool;
    }

    /**
     * Replaces any earlier listener; passing null turns off reporting.
     */
    public void setOnRefundClickListener(RefundClickListener refundClickListener)
    {
        refundListener = refundClickListener;
    }

    public static abstract interface RefundClickListener
    {
        public abstract void onRefundClick(String paramString);
    }
}
