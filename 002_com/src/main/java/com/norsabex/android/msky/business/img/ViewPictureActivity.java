/*
 * Shows one image full-screen and lets the user toggle whether it is selected, within a limit on
 * how many may be chosen. onCreate reads the path, the selection flag, the limit and the current
 * count from the launching Intent. Those values must be read before initView, and initTitle must
 * run before initView because initView needs selectStatusIv. Each toggle updates the count and the
 * submit button label, then posts a PictureSelectEvent.SelectResult on the default EventBus. The
 * submit button only closes the screen.
 */
package com.norsabex.android.msky.business.img;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.PictureSelectEvent;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * Title: 查看个人相册照片大图的页面
 * </p>
 * <p>
 * Description:查看个人相册照片大图的页面
 * </p>
 */
public class ViewPictureActivity extends AbstractActivity {
    /** 自定义标题栏 */
    private CommonTitleBar commonToolbar;

    /** 选中按钮 */
    private ImageView selectStatusIv;

    /** 确定按钮 */
    private Button submitBtn;

    /** 图片的地址 */
    private String urlPath;

    /** 是否被选中 */
    private boolean isSelected;

    /** 总共可以选择的图片张数 */
    private int totalCount;

    /** 已经选择的图片张数 */
    private int hasSelectCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pic_layout);

        getDataFormIntent();
        initTitle();
        initView();
    }

    /**
     * getDataFormIntent:(从Intent中获取数据)
     */
    private void getDataFormIntent() {
        urlPath = getIntent().getStringExtra("urlPath");
        isSelected = getIntent().getBooleanExtra("isSelect", false);
        // A missing totalCount defaults to 0, which makes canSelect false, so an unselected image
        // cannot be selected.
        totalCount = getIntent().getIntExtra("totalCount", 0);
        hasSelectCount = getIntent().getIntExtra("hasSelectCount", 0);
    }

    /**
     * 初始化标题栏
     * 
     */
    private void initTitle() {
        commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("");

        // The title bar's right-hand image serves as the selection toggle.
        selectStatusIv = (ImageView) commonToolbar.findViewById(R.id.titlebar_iv_right);
        selectStatusIv.setVisibility(View.VISIBLE);
        selectStatusIv.setOnClickListener(onClickListener);
    }

    /**
     * initView:(初始化界面)
     */
    private void initView() {
        ImageView imageIv = (ImageView) findViewById(R.id.pic_iv);
        submitBtn = (Button) findView(R.id.submit_btn);
        loadImage(imageIv, urlPath);

        updateImageSelectStatus();
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * loadImage:(加载图片)
     * 
     * @param imageIv
     * @param urlPath
     * 
     */
    private void loadImage(ImageView imageIv, String urlPath) {
        DirImageLoaderUtil.Type type = DirImageLoaderUtil.Type.LIFO;
        DirImageLoaderUtil.getInstance(3, type).loadImage(urlPath, imageIv);
    }

    /**
     * onClickListener:(选择图片的监听)
     * 
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Deselecting is always allowed, while selecting also needs canSelect to return true.
            if (isSelected) {// 已经被选中了，需要反选，并且可以直接反选
                switchImageSelectStatus();
            } else if (canSelect()) {// 没有被选中，并且还能多选，继续选
                switchImageSelectStatus();
            } else {
                ToastUtil.showToast(ViewPictureActivity.this, R.string.canNotChooseMorePic);
            }
        }
    };

    /**
     * updateImageSelectStatus:(更新图片的是否被选中状态，已经submit.btn上面的已选个数)
     */
    private void updateImageSelectStatus() {
        if (isSelected) {
            selectStatusIv.setImageResource(R.drawable.picture_selected);
        } else {
            selectStatusIv.setImageResource(R.drawable.picture_unselected);
        }
        // For example, two selected images give the label "确定(2)".
        String text = "确定(" + hasSelectCount + ")";
        submitBtn.setText(text);
    }

    /**
     * canSelect:()
     * 
     * @return true，可以选择
     */
    private boolean canSelect() {
        // With totalCount 3, a count of 2 returns true and a count of 3 returns false. A
        // totalCount of 0 always returns false.
        if (totalCount > 0 && hasSelectCount < totalCount) {
            return true;
        }
        return false;
    }

    /**
     * switchImageSelectStatus:(切换图片的选择状态)
     */
    private void switchImageSelectStatus() {
        // Flips the flag and moves the count by one in the same direction, so the count stays in
        // step with the flag.
        isSelected = !isSelected;
        if (isSelected) {
            hasSelectCount += 1;
        } else {
            hasSelectCount -= 1;
        }
        updateImageSelectStatus();

        // 先发送给上一个页面，然后上一个页面再重新刷新界面
        PictureSelectEvent.SelectResult selectResult = new PictureSelectEvent.SelectResult(urlPath, isSelected);
        // The event carries only the path and the new state, so the receiver keeps its own count.
        EventBus.getDefault().post(selectResult);
    }

    /*
     * 獲取當前頁面id
     */
    public String getPageId() {
        // Returns a fixed page id string.
        return "198034";
    }

    /*
     * 獲取當前頁面參數
     */
    public static Map getParameters() {
        // Returns a new empty map on each call.
        return new HashMap();
    }

}
