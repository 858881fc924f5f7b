/*
 * A title strip that lays out three buttons as a tab selector and tracks which one is chosen. Each
 * button's tag holds its id (100, 200 or 400). A click parses that tag and calls setFocusId, which
 * records the id and gives that button the selector background while clearing the other two. The
 * click is then passed on to the one listener stored through the overridden setOnClickListener,
 * with this view as the source, so callers read getSelectId.
 */
package com.norsabex.android.msky.airline.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.airline.R;

public class AirCorpSelectTitle extends LinearLayout {
 
    /**
     * Id of the chosen button, matching the tags 100, 200 and 400; it starts at 100.
     */
    int selectId = 100;
 
    private Button introButton = null;
    private Button serviceButton = null;
    private Button fleetButton = null;
 
    /**
     * Kept here instead of on the layout itself because setOnClickListener is overridden; it is
     * called after every button click.
     */
    View.OnClickListener clickListener = null;
 
    public AirCorpSelectTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
 
    public AirCorpSelectTitle(Context context) {
        super(context);
        init(context);
    }
 
    private void init(Context context) {
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
 
        View view = LayoutInflater.from(context).inflate(
        		R.layout.aircorp_select_title_new, null);
        introButton = (Button) view.findViewById(R.id.select_title_left_btn1);
        // This tag is the id that onClick parses back and passes to setFocusId.
        introButton.setTag(100);
        introButton.setOnClickListener(buttonClickListener);
        introButton.setText("  简介 ");
 
        serviceButton = (Button) view.findViewById(R.id.select_title_left_btn2);
        serviceButton.setTag(200);
        serviceButton.setOnClickListener(buttonClickListener);
        serviceButton.setText("服务电话");
 
        fleetButton = (Button) view.findViewById(R.id.select_title_left_btn4);
        fleetButton.setTag(400);
        fleetButton.setOnClickListener(buttonClickListener);
        fleetButton.setText("公司机型");
 
        addView(view);
    }
 
    /**
     * lostFocusView runs for the old id only when the selection changes, but setFocusView always
     * runs. For example, with selectId 100 and focusId 400, lostFocusView(100) runs, selectId
     * becomes 400, and only the fleet button keeps a background.
     */
    public void setFocusId(int focusId) {
        if (selectId != focusId) {
            lostFocusView(selectId);
        }
        selectId = focusId;
        setFocusView(focusId);
    }
 
    @Override
    public void setOnClickListener(OnClickListener l) {
       // Replaces any earlier listener; passing null stops clicks from being forwarded.
       this.clickListener = l;
    }
 
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init attaches it to the buttons.
     */
    private OnClickListener buttonClickListener = new TitleButtonClickListener( this);
 
    class TitleButtonClickListener implements View.OnClickListener {
    	AirCorpSelectTitle view ;
        public TitleButtonClickListener(AirCorpSelectTitle arg) {
        	view = arg;
        }
 
        @Override
        public void onClick(View v) {
            // The Integer tag becomes a string and is parsed back to 100, 200 or 400.
            int flag = Integer.parseInt(v.getTag().toString());
            view.setFocusId(flag);
 
            // 其他事件从这里触发
            if (view.clickListener != null) {
            	// The source passed on is the whole title, not the button, so the receiver finds
            	// the tab through getSelectId.
            	view.clickListener.onClick(view);
            }
        }
    };
 
    public int getSelectId() {
        return selectId;
    }
 
    /**
     * Any id other than 100, 200, 300 or 400 is logged and leaves the backgrounds unchanged; 300
     * also changes nothing.
     */
    final void setFocusView(int btnId) {
        switch (btnId) {
        case 100:
        	 introButton.setBackgroundResource(R.drawable.classselector);
             serviceButton.setBackgroundColor(Color.TRANSPARENT);
             fleetButton.setBackgroundColor(Color.TRANSPARENT);
                break;
        case 200:
        	serviceButton.setBackgroundResource(R.drawable.classselector);
            introButton.setBackgroundColor(Color.TRANSPARENT);
            fleetButton.setBackgroundColor(Color.TRANSPARENT);
        		break;
        case 300:
               
                break;
        case 400:
        	fleetButton.setBackgroundResource(R.drawable.classselector);
            introButton.setBackgroundColor(Color.TRANSPARENT);
            serviceButton.setBackgroundColor(Color.TRANSPARENT);
                break;
        default:
            Logger.error("AriPortSelectTitle.setFocusView", "btnId error,btnId="
                    + btnId);
            break;
        }
    }
 
    /**
     * Known ids leave the buttons untouched; any other id is only logged.
     */
    private void lostFocusView(int btnId) {
        switch (btnId) {
        case 100:
                break;
        case 200:
                break;
        case 300:
                break;
        case 400:
                break;
 
        default:
            Logger.error("AriPortSelectTitle.lostFocusView", "btnId error,btnId="
                    + btnId);
            break;
        }
    }
}
