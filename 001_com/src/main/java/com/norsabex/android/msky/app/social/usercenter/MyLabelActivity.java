/*
 * Edits the user's personal tags, keeping a selected list and a recommended list that each mirror
 * a wrapping layout of tag views. onCreate registers for EventBus, builds the views and requests
 * the current labels. A TagAddEvent makes a request to create a custom tag, and saveTags sends the
 * selected list to the server. Tapping a tag moves it between the two lists through addSelectedTag
 * and removeSelectedTag, which match tags by content, id and timestamp and then rebuild the
 * affected layout. Flag 0 marks a selected tag and flag 1 a recommended one.
 */
package com.norsabex.android.msky.app.social.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.event.label.TagAddEvent;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.usercenter.view.WarpLinearLayout;
import com.norsabex.android.msky.business.s2c.S2cPersonalCenter;
import com.norsabex.android.msky.business.s2c.S2cPersonalLabel;
import com.norsabex.android.msky.social.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 标签编辑界面
 */
public class MyLabelActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    TextView selectedTitle,optionalTitle;
    ImageView selectedIcon;
    ImageView optionalIcon;
    TextView selectedDesc;
    WarpLinearLayout optionalLayout;
    WarpLinearLayout selectedLayout;
    /**
     * Server response that initTags reads, so it must be assigned before initTags runs.
     */
    S2cPersonalLabel personalLabel;
    List<S2cPersonalCenter.TagListBean> recommendTags;
    List<S2cPersonalCenter.TagListBean> selectedTags;
    Context context;
    private HandlerThread labelThread;
    /**
     * A Handler built with no looper binds to the thread that constructs the activity.
     */
    Handler handler = new Handler();
    Runnable labelRunnable = new LabelRunnable(this);

    /**
     * Forwards to the private removeSelectedTag so code outside this class can trigger the
     * removal.
     */
    static void access$4500(MyLabelActivity activity, S2cPersonalCenter.TagListBean bean) {
        activity.removeSelectedTag(bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.label_edit_layout);
        // The matching unregister in onDestroy is needed so EventBus does not keep calling, and
        // holding, a destroyed activity.
        EventBus.getDefault().register(this);
        initTitleBar();
        initViews();
        loadLabels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Null unless startLabelThread has run; quit stops that thread's looper.
        if (labelThread != null){
            labelThread.quit();
        }
    }


    /**
     * 监听添加标签事件
     * @param event
     */
    @Subscribe
    public void onEventMainThread(TagAddEvent event){
        // Null events and empty contents are ignored. Nothing here checks whether a tag with the
        // same content already exists.
        if (event != null && !TextUtils.isEmpty(event.content)){
            addCustomTag(event.content);
        }
    }

    private void initTitleBar(){
        // Stored here, so context is null until initTitleBar has run in onCreate.
        context = (Context) this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.personal_my_label));
        titleBar.setRightText(getString(R.string.personal_label_save));
        View tvRight = titleBar.findViewById(R.id.titlebar_tv_right);
        tvRight.setOnClickListener(new LabelSaveClickListener(this));
    }

    private void initViews() {
        View selected = findViewById(R.id.selected_label);
        // Both sections reuse the same child ids, so each view is looked up inside its own section
        // rather than through the activity, which would return only the first match.
        View optional = findViewById(R.id.optional_lebel);
        selectedTitle = (TextView) selected.findViewById(R.id.tv_title);
        optionalTitle = (TextView) optional.findViewById(R.id.tv_title);
        selectedIcon = (ImageView) selected.findViewById(R.id.iv_label);
        optionalIcon = (ImageView) optional.findViewById(R.id.iv_label);
        selectedDesc = (TextView) selected.findViewById(R.id.tv_desc);
        optionalLayout = (WarpLinearLayout) optional.findViewById(R.id.warpLinearLayout);
        selectedLayout = (WarpLinearLayout) selected.findViewById(R.id.warpLinearLayout);
        selectedTitle.setText(getString(R.string.personal_selected_label ));
        optionalTitle.setText(getString(R.string.personal_self_label));
        selectedIcon.setVisibility(View.GONE);
        optionalIcon.setVisibility(View.GONE);
        View addLabel = findViewById(R.id.iv_add_label);
        addLabel.setOnClickListener(new AddLabelClickListener(this));
    }
    private void loadLabels() {
        HomeCurTripFragmentPresenterImpl mCallBack = new HomeCurTripFragmentPresenterImpl(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(mCallBack);
        // The empty anonymous C2sParamInf sends no parameters. The response goes to mCallBack.
        okHttpWrapper.request(S2cPersonalLabel.class, "1107011", true, new C2sParamInf() {});

    }

    /**
     * 添加自定义标签
     * @param tagContent 要添加的标签内容
     */
    private void addCustomTag(final String tagContent){
        HashMap<String,Object> map = new HashMap<>();
        map.put("tagContent",tagContent);
        // Type 2 marks a custom tag. removeSelectedTag drops type-2 tags instead of returning them
        // to the recommended list.
        map.put("tagType",2);
        AddTagCallback addTagCallback = new AddTagCallback(this,tagContent);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(addTagCallback);
        okHttpWrapper.request(S2cPersonalLabel.class,"1107013",false,map);
    }

    final void saveTags() {
        HashMap<String,Object> map = new HashMap<>();
        // Sends the whole selected list under tagList, and SaveTagsCallback receives the result.
        map.put("tagList",selectedTags);
        SaveTagsCallback saveTagsCallback = new SaveTagsCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(saveTagsCallback);
        okHttpWrapper.request(S2cPersonalLabel.class,"1107008",true,map);
    }

    /**
     * 将标签内容添加到标签布局中来
     * @param targetLayout 目标布局
     * @param bean 标签的数据bean
     */
    final void addTagView(final WarpLinearLayout targetLayout, final S2cPersonalCenter.TagListBean bean) {

        // Inflated with a null parent, so the root's layout attributes are not applied, and
        // addView later gives it default layout params.
        final View tag = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.social_label_item,null);
        TextView tvText = (TextView) tag.findViewById(R.id.tv_text);
        ImageView ivLeft = (ImageView) tag.findViewById(R.id.iv_left);
        LinearLayout layoutText = (LinearLayout) tag.findViewById(R.id.ll_tag);
        tvText.setText(bean.getTagContent());
        // The listener keeps this bean, and the add and remove methods match on its content, id
        // and timestamp.
        layoutText.setOnClickListener(new TagClickListener(this,bean));

        // Only type 1 hides the left icon; every other type, including custom type 2, shows it.
        if (bean.getTagType() == 1){//系统标签
            ivLeft.setVisibility(View.GONE);
        }else{
            ivLeft.setVisibility(View.VISIBLE);
        }

        targetLayout.addView(tag);
    }


    private void removeSelectedTag(final S2cPersonalCenter.TagListBean bean){
        Iterator<S2cPersonalCenter.TagListBean> itr = selectedTags.iterator();
        S2cPersonalCenter.TagListBean temp = null;
        while (itr.hasNext()){
            S2cPersonalCenter.TagListBean tempBean = itr.next();
            // The key joins content, id and timestamp with no separator. For example, "abc", 5 and
            // 7 give "abc57". Every matching entry is removed, and temp becomes the passed bean,
            // not the list element.
            String a = tempBean.getTagContent() + tempBean.getTagId() + tempBean.getTimeStamp();
            String b = bean.getTagContent() + bean.getTagId() + bean.getTimeStamp();
            if (a.equals(b)){
                itr.remove();
                temp = bean;
            }
        }

        // Rebuilds the selected layout from scratch, resets each flag to 0 and shows the new
        // count.
        if (selectedTags != null){
            selectedLayout.removeAllViews();
            for (int i = 0; i < selectedTags.size(); i++) {
                selectedTags.get(i).setFlag(0);
                addTagView(selectedLayout,selectedTags.get(i));
            }
            selectedDesc.setText(""+selectedTags.size());
         }
         // 如果删除的不是自定义标签，则还应该放回去。
        if ((bean.getTagType() != 2)){
            if (temp != null){
                temp.setFlag(1);
                if (recommendTags == null){
                    recommendTags = new ArrayList<>();
                }
                recommendTags.add(temp);
                addTagView(optionalLayout,temp);
            }
         }
    }


    /**
     * 将选择的标签bean移到已选择的布局中。
     * @param bean 选中状态的bean对象
     */
    final void addSelectedTag(final S2cPersonalCenter.TagListBean bean) {
        // Uses the same content, id and timestamp key as removeSelectedTag.
        Iterator<S2cPersonalCenter.TagListBean> iterator = recommendTags.iterator();
        S2cPersonalCenter.TagListBean temp = null;
        while ( iterator.hasNext()){
            S2cPersonalCenter.TagListBean tempBean = iterator.next();
            String a = tempBean.getTagContent() + tempBean.getTagId() + tempBean.getTimeStamp();
            String b = bean.getTagContent() + bean.getTagId() + bean.getTimeStamp();
            if (a.equals(b)){
                iterator.remove();
                temp = bean;
            }
        }
        // The recommended layout is rebuilt even when no match was found.
        if (recommendTags != null){
            optionalLayout.removeAllViews();
            for (int i = 0; i < recommendTags.size(); i++) {
                recommendTags.get(i).setFlag(1);
                addTagView(optionalLayout,recommendTags.get(i));
            }
        }
        // 将移动过来的bean置为已选中状态
        if (temp != null){
            temp.setFlag(0);
            selectedTags.add(temp);
            addTagView(selectedLayout,temp);
            selectedDesc.setText(""+selectedTags.size());
        }
    }

    /**
     * Sends message 1 to ProcessLabelHandler on the new background looper. onDestroy quits the
     * thread stored in labelThread.
     */
    final void startLabelThread(){
        labelThread = new HandlerThread("processLabel");
        labelThread.start();
        Handler threadHandler = new ProcessLabelHandler(this,labelThread.getLooper());
        threadHandler.sendEmptyMessage(1);
    }


    final void initTags(){
        selectedTags = personalLabel.getSelectedTags();
        recommendTags = personalLabel.getRecommendTags();


        if (selectedTags != null){
            for (int i = 0; i < selectedTags.size(); i++) {
                selectedTags.get(i).setFlag(0);
                // Stamps each selected tag with the current time, which becomes part of its
                // matching key. Recommended tags keep whatever timestamp the response carried.
                selectedTags.get(i).setTimeStamp(System.currentTimeMillis());
                addTagView(selectedLayout,selectedTags.get(i));
            }
            selectedDesc.setText(""+selectedTags.size());
        } else {
            // Gives later add and remove calls a list to work on when the response has no selected
            // tags. recommendTags stays null in that case.
            selectedTags = new ArrayList<>();
        }

        if (recommendTags != null){
            for (int i = 0; i < recommendTags.size(); i++) {
                recommendTags.get(i).setFlag(1);
                addTagView(optionalLayout,recommendTags.get(i));
            }
        }
    }

    public void openEditActivity() {
        Intent intent = new Intent();
        intent.setClass(this, SocialLabelEditActivity.class);
        startActivity(intent);
    }
}
