/*
 * Lets the user edit their profile labels in two wrap layouts, a selected group and a recommended
 * group. onCreate binds the views, sets up the toolbar and both groups, then requests the label
 * data from the server. Every move, redraw and save works on the two lists selectedTags and
 * recommendTags. Tapping a tag moves it between them, the add icon opens an input dialog for a
 * custom label, and the toolbar's right-hand text saves the selected list. A tag's flag is set to
 * 0 when it is drawn as selected and to 1 when it is drawn as recommended.
 */
package com.norsabex.android.msky.app.module.social;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.WarpLinearLayout;
import com.braranor.android.lib.common.s2c.S2cPersonalCenter.TagListBean;
import com.braranor.android.lib.common.s2c.S2cPersonalLabel;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyLabelActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar) CommonTitleBar commonToolbar;
    @Bind(R.id.iv_add_label) ImageView ivAddLabel;

    TextView      tvRecommendTitle;
    TextView      tvSelectedTitle;
    ImageView     ivRecommendLabel;
    ImageView     ivSelectedtLabel;
    TextView      tvSubTitle1;
    WarpLinearLayout recommendLayout;
    WarpLinearLayout selectedLayout;

    /**
     * labelData must be set before initLabels runs, because initLabels reads both lists from it.
     */
    S2cPersonalLabel labelData;
    /**
     * Selected tags in display order; tvSubTitle1 shows its size after each change. initLabels
     * sets it from labelData and replaces a null list with an empty one.
     */
    List<TagListBean> selectedTags;
    List<TagListBean> recommendTags;
    /**
     * Created by startLabelThread and quit in onDestroy.
     */
    private HandlerThread labelThread;
    Handler                       mhandler       = new Handler();
    Runnable refreshtRunnable = new LabelRefreshTask(this);
    Context context;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.label_edit_layout);
        // Binding must follow setContentView and come before initToolbar, which uses
        // commonToolbar.
        ButterKnife.bind(this);
        initToolbar();
        initViews();
        // Runs last because the loaded labels are drawn into the layouts that initViews looks up.
        loadLabelData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (labelThread != null) labelThread.quit();
    }

    private void initToolbar() {
        context=this;
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.personal_my_label));
        commonToolbar.setRightText( getString(R.string.personal_label_save));
        // Save is wired to the right-hand text view inside the title bar, found by its own id
        // rather than through a binding.
        commonToolbar.findViewById(R.id.titlebar_tv_right).setOnClickListener(new SaveLabelClickListener(this));
    }

    private void initViews() {
        // Both sections contain the same child ids, so each child is looked up inside its own
        // container; a lookup from the activity root could not tell the two copies apart.
        View selectedView = findViewById(R.id.selected_label);
        View recommendView = findViewById(R.id.optional_lebel);

        tvSelectedTitle =
                (TextView) selectedView.findViewById(R.id.tv_title);
        tvRecommendTitle =
                (TextView) recommendView.findViewById(R.id.tv_title);

        ivSelectedtLabel= (ImageView) selectedView.findViewById(R.id.iv_label);
        ivRecommendLabel= (ImageView) recommendView.findViewById(R.id.iv_label);


        // Only the selected section's description view is kept; it shows the selected count.
        tvSubTitle1 = (TextView) selectedView.findViewById(R.id.tv_desc);
        recommendLayout = (WarpLinearLayout) recommendView.findViewById(R.id.warpLinearLayout);
        selectedLayout = (WarpLinearLayout) selectedView.findViewById(R.id.warpLinearLayout);
        tvSelectedTitle.setText(getString(R.string.personal_selected_label));
        tvRecommendTitle.setText(getString(R.string.personal_self_label));

        ivSelectedtLabel.setVisibility(View.GONE);
        ivRecommendLabel.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_add_label) public void onClick() {
        // Shows a text input dialog whose result goes to an AddLabelDialogListener built around
        // this activity.
        DialogUtils.showInputDialog(this, getString(R.string.personal_label_input_tips), null,
                getString(R.string.personal_label_input_range), null,
                1,
                "确定", "取消", new AddLabelDialogListener(this), null, null);
    }

    /**
     * 拉取E卡标签
     */
    private void loadLabelData() {
        LabelListCallback     callback = new LabelListCallback(this);
        OkHttpWrapper httpWrapper=new OkHttpWrapper(this);
        httpWrapper.setCallBack(callback);
        httpWrapper.request(S2cPersonalLabel.class, "1107011", true, new LabelLoadListener(this));
    }

    /**
     * 添加自定义标签
     * @param   label 标签
     */
    final void addLabel(String label) {
        // The new label is sent with tagType 2, the same type value that moveToRecommend keeps out
        // of the recommended list; the callback also receives the label text.
        HashMap<String, Object>  param = new HashMap<>();
        param.put("tagContent", label);
        param.put("tagType", 2);
        AddLabelCallback     callback = new AddLabelCallback(this,label);
        OkHttpWrapper httpWrapper=new OkHttpWrapper(this);
        httpWrapper.setCallBack(callback);

        httpWrapper.request(S2cPersonalLabel.class, "1107013", false, param);
    }

    /**
     * 保存标签
     */
    final void saveSelectedTags() {
        HashMap<String, Object> param = new HashMap<>();
        // The live selectedTags list is sent, so the request reflects every move made before this
        // call.
        param.put("tagList", selectedTags);
        SaveTagsCallback callback = new SaveTagsCallback(this);
        OkHttpWrapper httpWrapper=new OkHttpWrapper(this);
        httpWrapper.setCallBack(callback);
        httpWrapper.request(S2cPersonalLabel.class, "1107008", true, param);
    }

    final void addLabelView(WarpLinearLayout layout, TagListBean labelItem) {
        // Each tag gets its own inflated item view, created without a parent and then appended to
        // the end of the given layout.
        View customView = LayoutInflater.from(getBaseContext()).inflate(R.layout.social_label_item, null);
        TextView tv = (TextView) customView.findViewById(R.id.tv_text);
        ImageView iv = (ImageView) customView.findViewById(R.id.iv_left);
        LinearLayout llTag = (LinearLayout) customView.findViewById(R.id.ll_tag);
        tv.setText(labelItem.getTagContent());
        // The click listener holds the bean itself, so that same object is handed back when the
        // tag is tapped.
        llTag.setOnClickListener(new TagClickListener(this, labelItem));


        // Tags of type 1 hide the left icon; any other type shows it.
        if (labelItem.getTagType() == 1) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
        }

        layout.addView(customView);
    }


    /**
     * 将标签从已选移到待选
     * @param   item 标签bean
     */
    final void moveToRecommend(TagListBean item) {
        TagListBean move = null;
        Iterator<TagListBean> iterator = null;
        // Matches on content, id and timestamp joined into one string: for content "A", id 3 and
        // timestamp 100 both sides become "A3100". Every match is removed, and move points to the
        // passed item, not to the list element.
        iterator = selectedTags.iterator();
        while (iterator.hasNext()) {
            TagListBean tempItem = iterator.next();
            String temp = tempItem.getTagContent() + tempItem.getTagId() + tempItem.getTimeStamp();
            String itemStr = item.getTagContent() + item.getTagId() + item.getTimeStamp();
            if (temp.equals(itemStr)) {
                iterator.remove();
                move = item;
            }
        }


        if (selectedTags != null) {
            // The whole selected layout is rebuilt from the list instead of one child being
            // removed, so the views stay in list order.
            selectedLayout.removeAllViews();
            for (int i = 0; i < selectedTags.size(); i++) {
                selectedTags.get(i).setFlag(0);
                addLabelView(selectedLayout, selectedTags.get(i));
            }
            tvSubTitle1.setText(selectedTags.size() + "");
        }

        // A type-2 tag leaves the selection but is not added to the recommended list, so it
        // disappears from both. Other types are appended to the recommended list and its layout.
        if (item.getTagType() != 2 && move != null) {
            move.setFlag(1);
            recommendTags.add(move);
            addLabelView(recommendLayout, move);
        }

    }


    /**
     * 将标签从待选移到已选
     * @param   item 标签bean
     */
    final void moveToSelected(TagListBean item) {
        TagListBean move = null;
        Iterator<TagListBean> iterator = null;
        // Uses the same string match as moveToRecommend, this time against the recommended list.
        iterator = recommendTags.iterator();
        while (iterator.hasNext()) {
            TagListBean tempItem = iterator.next();
            String temp = tempItem.getTagContent() + tempItem.getTagId() + tempItem.getTimeStamp();
            String itemStr = item.getTagContent() + item.getTagId() + item.getTimeStamp();
            if (temp.equals(itemStr)) {
                iterator.remove();
                move = item;
            }
        }

        if (recommendTags != null) {
            recommendLayout.removeAllViews();
            for (int i = 0; i < recommendTags.size(); i++) {
                recommendTags.get(i).setFlag(1);
                addLabelView(recommendLayout, recommendTags.get(i));
            }
        }


        // If no recommended tag matched, nothing is added, so the selected list and its count stay
        // as they were.
        if (move != null) {
            move.setFlag(0);
            selectedTags.add(move);
            addLabelView(selectedLayout, move);
            tvSubTitle1.setText(selectedTags.size() + "");
        }
    }

    /**
     * 开启标签线程
     */
    final void startLabelThread() {
        // Each call starts a new thread named processLabel and posts message 1 to a handler on
        // that thread's looper, so the handler's work runs off the main thread.
        labelThread = new HandlerThread("processLabel");
        labelThread.start();
        LabelProcessHandler labelProcessHandler = new LabelProcessHandler(this, labelThread.getLooper());
        labelProcessHandler.sendEmptyMessage(1);

    }

    /**
     * 初始化标签视图
     */
    final void initLabels() {
        // Both lists are taken directly from labelData and drawn in order: selected tags get flag
        // 0 and recommended tags get flag 1.
        selectedTags = labelData.getSelectedTags();
        recommendTags = labelData.getRecommendTags();

        if (selectedTags != null) {
            for (int i = 0; i < selectedTags.size(); i++) {
                selectedTags.get(i).setFlag(0);
                addLabelView(selectedLayout, selectedTags.get(i));
            }
            tvSubTitle1.setText(selectedTags.size() + "");
        } else {
            // A null selection becomes an empty list so that later adds and saves have a list. A
            // null recommended list also becomes an empty list.
            selectedTags = new ArrayList<TagListBean>();
        }

        if (recommendTags != null) {
            for (int i = 0; i < recommendTags.size(); i++) {
                recommendTags.get(i).setFlag(1);
                addLabelView(recommendLayout, recommendTags.get(i));
            }
        } else {
            recommendTags = new ArrayList<TagListBean>();
        }
    }
}
