/*
 * A tab strip for airline information with three buttons: intro, service phone and company
 * aircraft models. It inflates its layout into itself and tags the buttons with ids 100, 200 and
 * 400, which are the same ids setFocusId and getSelectId work with. setFocusId moves the highlight
 * by giving the chosen button the selector background and making the other two transparent. Button
 * clicks go to a TabClickListener built on this view.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.app.R;

/**
 * 航空公司信息标签按钮
 * 
 */
public class AirCorpSelectTitle extends LinearLayout {

    //current selected title
    int selectedId = 100;

    /**
     * Set in initView before any focus change. setFocusView dereferences all three buttons, so it
     * must not run before construction finishes.
     */
    private Button introButton = null;
    private Button serviceButton = null;
    private Button companyModelButton = null;

    /**
     * Holds the listener passed to setOnClickListener; it is not attached to this layout itself.
     */
    OnClickListener clickListener = null;

    /**
     * constructor
     *
     * @param context application context
     */
    public AirCorpSelectTitle(Context context) {
        super(context);
        initView(context);
    }

    /**
     * constructor
     *
     * @param context application context
     * @param attrs   AttributeSet
     */
    public AirCorpSelectTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * This field is initialised before the constructor body runs, so it is ready when initView
     * attaches it to the buttons.
     */
    private OnClickListener buttonClickListener = new TabClickListener(this);

    /**
     * init view
     */
    private void initView(Context context) {
        // FILL_PARENT is the older name of MATCH_PARENT: the strip spans the parent width and
        // wraps its content height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        View rootView = LayoutInflater.from(context).inflate(
                R.layout.aircorp_select_title_new, null);

        //init button
        introButton = (Button) rootView.findViewById(R.id.select_title_left_btn1);//简介
        // The tag is the id that identifies this button in setFocusId and getSelectId.
        introButton.setTag(100);
        introButton.setOnClickListener(buttonClickListener);
        introButton.setText("  简介 ");

        serviceButton = (Button) rootView.findViewById(R.id.select_title_left_btn2);//服务电话
        serviceButton.setTag(200);
        serviceButton.setOnClickListener(buttonClickListener);
        serviceButton.setText("服务电话");

        companyModelButton = (Button) rootView.findViewById(R.id.select_title_left_btn4);//机型信息
        companyModelButton.setTag(400);
        companyModelButton.setOnClickListener(buttonClickListener);
        companyModelButton.setText("公司机型");

        addView(rootView);
    }

    /**
     * set button is selected
     *
     * @param btnId button represted by an id
     */
    public void setFocusId(int btnId) {
        // Re-selecting the current id skips lostFocusView but still reapplies the highlight. For
        // example, going from 100 to 200 calls lostFocusView(100), which has no effect, and then
        // setFocusView(200) highlights the service button.
        if (selectedId != btnId) {
            lostFocusView(selectedId);
        }
        selectedId = btnId;
        setFocusView(selectedId);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Overrides View's method so that the caller's listener is stored in clickListener rather
        // than registered on the layout.
        clickListener = l;
    }

    /**
     * get selected view's id
     *
     * @return selected view's id
     */
    public int getSelectId() {
        return selectedId;
    }

    /**
     * set view is selected
     *
     * @param btnId button to be showed
     */
    final void setFocusView(int btnId) {
        switch (btnId) {
        case 100: //简介
            //set background
            introButton
                    .setBackgroundResource(R.drawable.classselector);//设置背景图片
            // A colour of 0 is fully transparent, which removes the selector from the other
            // buttons.
            serviceButton.setBackgroundColor(0);
            companyModelButton.setBackgroundColor(0);
            break;
        case 200: //服务电话
            //set background
            serviceButton
                    .setBackgroundResource(R.drawable.classselector);
            introButton.setBackgroundColor(0);
            companyModelButton.setBackgroundColor(0);
            break;
        // No button carries tag 300, so this id changes no background.
        case 300:
            break;
        case 400: //公司机型
            //set background
            companyModelButton
                    .setBackgroundResource(R.drawable.classselector);
            introButton.setBackgroundColor(0);
            serviceButton.setBackgroundColor(0);
            break;
        default:
            AppLog.error("AriPortSelectTitle.setFocusView",
                    "btnId error,btnId=" + btnId);
            break;
        }
    }

    /**
     * set view lost focus
     *
     * @param btnId button to be showed
     */
    private void lostFocusView(int btnId) {
        // Every known id falls into an empty case, so only an unknown id has any effect, which is
        // a logged error.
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
            AppLog.error("AriPortSelectTitle.lostFocusView",
                    "btnId error,btnId=" + btnId);
            break;
        }
    }

}
