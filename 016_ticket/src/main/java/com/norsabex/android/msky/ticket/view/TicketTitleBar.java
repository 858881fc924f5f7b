/*
 * Title bar that inflates a layout into itself and then looks up its parts: back, share and right
 * buttons, a route center showing departure and destination codes with an arrow, and a single
 * title. setRouteInfo fills the route center; setTitleMode hides it and shows the title instead.
 * Both bind the back button to finish the given activity, and setOnBackClickListener binds it to a
 * listener; whichever of these runs last wins, since a view holds one click listener.
 */
package com.norsabex.android.msky.ticket.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.TextHelper;
import com.norsabex.android.msky.ticket.R;

public class TicketTitleBar extends RelativeLayout {

    private TextView deptTv;
    private TextView destTv;
    private ImageView arrowIcon;
    private FrameLayout rightButton;
    private OnBackClickListener backListener;
    private OnRightClickListener rightListener;
    private OnShareClickListener shareListener;
    private TextView titleTv;
    private RelativeLayout centerLayout;
    private TextView backTv;

    public TicketTitleBar(Context context, AttributeSet attrs) {
        // The third argument is a layout resource id, not a style; this default uses the ticket
        // title bar layout.
        this(context, attrs, R.layout.title_bar_ticket);
    }

    public TicketTitleBar(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Attaches the layout as children of this bar, so the findViewById calls below search
            // it.
            inflater.inflate(layoutId, this);
        }
        deptTv = ((TextView)findViewById(R.id.tv_dept));
        destTv = ((TextView)findViewById(R.id.tv_dest));
        arrowIcon = ((ImageView)findViewById(R.id.iv_direct));
        rightButton = ((FrameLayout)findViewById(R.id.fl_right));
        titleTv = ((TextView)findViewById(R.id.tv_title));
        centerLayout = ((RelativeLayout)findViewById(R.id.ll_center));
        backTv = ((TextView)findViewById(R.id.tv_departure));
    }

    public void setRouteInfo(final Activity activity, String deptCode, String destCode, boolean isRoundTrip){
        TextHelper.setText(deptTv, deptCode);
        TextHelper.setText(destTv, destCode);
        if (isRoundTrip) {
            // Round trips show a two-way arrow, one-way trips a single right arrow.
            arrowIcon.setImageResource(R.drawable.icon_arrow_round_trip);
        } else {
            arrowIcon.setImageResource(R.drawable.icon_arrow_right_single);
        }
        // Route mode always hides the right button.
        rightButton.setVisibility(GONE);
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void showShareButton(){
        findViewById(R.id.fl_share).setVisibility(View.VISIBLE);
        // Showing the share button here also hides the right button.
        findViewById(R.id.fl_right).setVisibility(GONE);
    }

    public void setOnShareClickListener(final OnShareClickListener listener) {
        this.shareListener = listener;
        findViewById(R.id.fl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the listener passed in, not the stored field.
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });
    }

    @Override
    public void setBackgroundColor(int bgColor){
        // Colors the inner bar view named rl_title_bar, not this layout itself.
        findViewById(R.id.rl_title_bar).setBackgroundColor(bgColor);
    }

    public void setBackText(String backText){
        // Shows the back text view each time text is set.
        backTv.setVisibility(View.VISIBLE);
        TextHelper.setText(backTv, backText);
    }

    public void setDeptTv(String deptTv) {
        TextHelper.setText(this.deptTv, deptTv);
    }

    public void setDestTv(String destTv) {
        TextHelper.setText(this.destTv, destTv);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backListener = listener;
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time; passing null leaves the button with a click
                // handler that does nothing.
                if (backListener != null) {
                    backListener.onBackClick();
                }
            }
        });
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightListener = listener;
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onRightClick();
                }
            }
        });
    }

    /*
    * 切换成单行模式
    * */
    public void setTitleMode(final Activity activity, String title, boolean showRight) {
        TextHelper.setText(titleTv, title);
        titleTv.setVisibility(View.VISIBLE);
        // Single-line mode: the title replaces the route center, and showRight picks whether the
        // right button is visible.
        centerLayout.setVisibility(View.GONE);
        if(!showRight){
            rightButton.setVisibility(GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public interface OnShareClickListener{
        void onShareClick();
    }
}
