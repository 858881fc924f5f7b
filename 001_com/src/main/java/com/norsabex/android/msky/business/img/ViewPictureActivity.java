/*
 * Shows one picture with a selection toggle in the title bar and a confirm button that shows the
 * running selection count. onCreate reads the picture path, its current selected state and the
 * selection limits from the launching Intent, then builds the title bar and then the views.
 * Tapping the right title icon flips the state within the limit. Each flip posts an
 * ImageEvents.ImageEvent with the path and new state on the default EventBus. The confirm button
 * only closes the screen.
 */
package com.norsabex.android.msky.business.img;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.ImageEvents;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.R;

import org.greenrobot.eventbus.EventBus;

public class ViewPictureActivity extends AbstractActivity {

    private CommonTitleBar titleBar;
    private String urlPath;
    private boolean isSelected;
    private int totalCount;// 可选照片总数
    private int hasSelectCount; //已被选中的总数
    private ImageView rightIcon;
    private Button submitButton;


    /**
     * Missing extras fall back to unselected and zero counts; a zero totalCount makes
     * hasMoreToSelect refuse every new selection.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        urlPath = intent.getStringExtra("urlPath");
        isSelected = intent.getBooleanExtra("isSelect", false);
        totalCount = intent.getIntExtra("totalCount", 0);
        hasSelectCount = intent.getIntExtra("hasSelectCount", 0);
    }

    private void loadImage(ImageView iv, String urlPath) {

        DirImageLoaderUtil.
                getInstance(3, DirImageLoaderUtil.Type.LIFO).
                loadImage(urlPath, iv);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("");
        rightIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(selectClickListener);
    }

    private void initViews() {
        ImageView pictureIv = (ImageView) findViewById(R.id.pic_iv);
        submitButton = (Button)findView(R.id.submit_btn);
        loadImage(pictureIv, urlPath);
        refreshSelectState();
        submitButton.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View view){ finish(); }});
    }

    /**
     * Needs rightIcon and submitButton already found, so initTitleBar and initViews must have run
     * first; with 3 selected the button reads 确定(3).
     */
    private void refreshSelectState() {
        if (isSelected) {
            rightIcon.setImageResource(R.drawable.picture_selected);
        } else {
            rightIcon.setImageResource(R.drawable.picture_unselected);
        }

        String buttonText = "确定"+"("+hasSelectCount+")";
        submitButton.setText(buttonText);

    }

    private boolean hasMoreToSelect() {
        // Example: total 9 and selected 9 gives false, so the click listener shows a toast instead
        // of selecting.
        return totalCount > 0 && hasSelectCount < totalCount;
    }

    private View.OnClickListener selectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Deselecting is always allowed; only a new selection is checked against the limit.
            if (isSelected) {
                toggleSelect();
            } else {
                if (hasMoreToSelect()) {
                    toggleSelect();
                } else {
                    ToastUtil.showToast(ViewPictureActivity.this, R.string.canNotChooseMorePic);
                }
            }

        }
    };

    private void toggleSelect() {

        isSelected = !isSelected;

        // Keeps hasSelectCount in step with the flag, so the button label and the next limit check
        // see the new total.
        if(isSelected){ hasSelectCount++; }else{ hasSelectCount--; }

        refreshSelectState();

        // Other screens learn of the change only through this event; this activity sets no result.
        EventBus.getDefault().post(new ImageEvents.ImageEvent(urlPath,isSelected));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pic_layout);
        loadIntentExtras();
        // initTitleBar must come before initViews, because initViews calls refreshSelectState,
        // which sets the image on rightIcon.
        initTitleBar();
        initViews();
    }
}
