/*
 * Screen for editing the user's personal labels, split into a selected section and a recommended
 * section of tag views. onCreate registers with EventBus and fetches the labels; the reply is kept
 * in personalLabel and turned into views on the main thread by populateTags, which also fills
 * selectedTags and recommendTags. Tapping a tag moves it between the two lists and rebuilds the
 * affected layout, with the selected list capped at 10. Labels from LabelAdd events are sent to
 * the server before being added locally, and the save button sends selectedTags and, on status 0,
 * posts LabelRefresh and closes.
 */
package com.norsabex.android.msky.app.social.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.event.SocialEvent;
import com.braranor.android.lib.common.s2c.S2cPersonalCenter.TagListBean;
import com.braranor.android.lib.common.s2c.S2cPersonalLabel;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.WarpLinearLayout;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的标签页面
 */
public class MyLabelActivity extends AbstractActivity
{

    WarpLinearLayout selectedLayout, optionalLayout;

    TextView selectedTitle, optionalTitle, countText;

    ImageView selectedIcon, optionalIcon;

    CommonTitleBar titleBar;

    S2cPersonalLabel personalLabel;

    /**
     * Tags with flag 0; a tag's flag decides what a tap on it does.
     */
    List<TagListBean> selectedTags;

    /**
     * Tags with flag 1, shown in optionalLayout.
     */
    List<TagListBean> recommendTags;

    Context context;

    /**
     * Created by initLabelData and quit in onDestroy.
     */
    private HandlerThread labelThread;

    /**
     * Built as a field initializer on the main thread, so it posts to the main looper;
     * populateTags goes through it because it changes views.
     */
    Handler mainHandler = new Handler();

    Runnable refreshRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            populateTags();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.label_edit_layout);
        // Registered for the activity's lifetime; onDestroy unregisters, so events posted after
        // that are not delivered here.
        EventBus.getDefault().register(this);
        initTitleBar();
        initLabelViews();
        loadPersonalLabel();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (labelThread != null)
            labelThread.quit();
    }

    @Subscribe
    public void onEventMainThread(SocialEvent.LabelAdd event)
    {
        // Null events and empty text are ignored, so no empty label is sent to the server.
        if (event != null && !TextUtils.isEmpty(event.labelText))
        {
            addLabel(event.labelText);
        }
    }

    private void initTitleBar()
    {
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.personal_my_label));
        titleBar.setRightText(getString(R.string.personal_label_save));
        // The title bar's right text acts as the save button.
        titleBar.findViewById(R.id.titlebar_tv_right).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveLabels();
            }
        });
    }

    private void initLabelViews()
    {
        // Both sections use the same sub-layout with the same ids, so each view is looked up
        // inside its own section rather than in the whole activity.
        View selectedLayoutView = findViewById(R.id.selected_label);
        View optionalLayoutView = findViewById(R.id.optional_lebel);
        selectedTitle = (TextView) selectedLayoutView.findViewById(R.id.tv_title);
        optionalTitle = (TextView) optionalLayoutView.findViewById(R.id.tv_title);
        selectedIcon = (ImageView) selectedLayoutView.findViewById(R.id.iv_label);
        optionalIcon = (ImageView) optionalLayoutView.findViewById(R.id.iv_label);
        countText = (TextView) selectedLayoutView.findViewById(R.id.tv_desc);
        optionalLayout = (WarpLinearLayout) optionalLayoutView.findViewById(R.id.warpLinearLayout);
        selectedLayout = (WarpLinearLayout) selectedLayoutView.findViewById(R.id.warpLinearLayout);
        selectedTitle.setText(getString(R.string.personal_selected_label));
        optionalTitle.setText(getString(R.string.personal_self_label));
        selectedIcon.setVisibility(View.GONE);
        optionalIcon.setVisibility(View.GONE);
        findViewById(R.id.iv_add_label).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openLabelEditor();
            }
        });
    }

    private void loadPersonalLabel()
    {
        // Empty anonymous payload: the request carries no fields of its own beyond its pid.
        C2sParamInf c2sparaminf = new C2sParamInf()
        {
        };
        UmeHttp.defaultRequest().pid("1107011").data(c2sparaminf).request(new RequestCallback<S2cPersonalLabel>(this, true)
        {
            @Override
            public void onRequestSuccess(S2cPersonalLabel object, boolean requestCache)
            {
                handleResult(object, requestCache);
            }

            public void handleResult(S2cPersonalLabel result, boolean requestCache)
            {
                personalLabel = result;
                // A null reply builds nothing; addLabel later creates selectedTags itself if
                // needed.
                if (personalLabel != null)
                    initLabelData();
            }
        });
    }

    private void addLabel(final String labelText)
    {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("tagContent", labelText);
        // Type 2 marks a typed label; deselectTag drops such tags instead of moving them to the
        // recommended list.
        reqMap.put("tagType", 2);
        UmeHttp.defaultRequest().pid("1107013").data(reqMap).request(new RequestCallback<S2cPersonalLabel>(this, false)
        {
            @Override
            public void onRequestSuccess(S2cPersonalLabel object, boolean requestCache)
            {
                handleResult(object, requestCache);
            }

            public void handleResult(S2cPersonalLabel result, boolean requestCache)
            {
                if (result != null)
                {
                    if (result.getStatus() == 0)
                    {
                        // selectedTags is still null when no label data has been populated yet.
                        if (selectedTags == null)
                            selectedTags = new ArrayList<TagListBean>();
                        // Even after the server accepts the label, the local cap of 10 holds: at
                        // 10 the label is not shown and a toast is raised instead.
                        if (selectedTags.size() < 10)
                        {
                            TagListBean tag = new TagListBean();

                            tag.setTagContent(labelText);
                            tag.setTagType(0x2);
                            // Id 0 and the current time, together with the text, form the key that
                            // deselectTag matches on.
                            tag.setTagId(0);
                            tag.setTimeStamp(System.currentTimeMillis());
                            tag.setFlag(0);
                            addTagView(selectedLayout, tag);
                            selectedTags.add(tag);
                            countText.setText(selectedTags.size() + "");
                        }
                        else
                        {
                            Toast.makeText(context.getApplicationContext(), "最多添加10个标签", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(context.getApplicationContext(), result.getDescription(), Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        });
    }

    /**
     * 
     * 描述：保存标签
     * 
     */
    private void saveLabels()
    {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        // The whole selected list is sent, including tags added locally with id 0.
        reqMap.put("tagList", selectedTags);
        UmeHttp.defaultRequest().pid("1107008").data(reqMap).request(new RequestCallback<S2cPersonalLabel>(this, true)
        {
            @Override
            public void onRequestSuccess(S2cPersonalLabel object, boolean requestCache)
            {
                handleResult(object, requestCache);
            }

            public void handleResult(S2cPersonalLabel result, boolean requestCache)
            {
                if (result != null)
                {
                    if (result.getStatus() == 0)
                    {
                        // Other screens are told the labels changed before this one closes; the
                        // page is only finished on status 0, and otherwise stays open showing the
                        // server's message.
                        EventBus.getDefault().post(new SocialEvent.LabelRefresh(0));

                        MyLabelActivity.this.finish();
                    }
                    else
                    {
                        Toast.makeText(context.getApplicationContext(), result.getDescription(), Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        });
    }

    /**
     * 
     * 描述：添加标签
     * 
     * @param layout
     * @param tag
     */
    private void addTagView(WarpLinearLayout layout, final TagListBean tag)
    {
        View tagView = LayoutInflater.from(getBaseContext()).inflate(R.layout.social_label_item, null);
        final TextView text = (TextView) tagView.findViewById(R.id.tv_text);
        ImageView leftIcon = (ImageView) tagView.findViewById(R.id.iv_left);
        LinearLayout ll = (LinearLayout) tagView.findViewById(R.id.ll_tag);

        text.setText(tag.getTagContent());
        ll.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Flag 0 means the tag sits in the selected list, so a tap removes it; any other
                // flag marks a recommendation, and a tap adds it unless 10 are already selected.
                if (tag.getFlag() == 0)
                {
                    deselectTag(tag);
                }
                else
                {
                    if (selectedTags.size() < 10)
                    {
                        selectTag(tag);
                    }
                    else
                    {
                        Toast.makeText(context.getApplicationContext(), "最多添加10个标签", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Type 1 tags hide the left icon; every other type shows it.
        if (tag.getTagType() == 1)
            leftIcon.setVisibility(View.GONE);
        else
            leftIcon.setVisibility(View.VISIBLE);
        layout.addView(tagView);
    }

    private void deselectTag(TagListBean tag)
    {
        TagListBean tObj = null;
        // Tags are matched by a string built from text, id and timestamp, not by reference; text
        // "run", id 5 and time 1000 give "run51000". Every match is removed, but tObj is set to
        // the tag passed in.
        Iterator<TagListBean> it = selectedTags.iterator();
        while (it.hasNext())
        {
            TagListBean tagListBean = it.next();
            if ((tagListBean.getTagContent() + tagListBean.getTagId() + tagListBean.getTimeStamp()).equals(tag
                    .getTagContent() + tag.getTagId() + tag.getTimeStamp()))
            {
                it.remove();
                tObj = tag;
            }
        }
        if (selectedTags != null)
        {
            // The selected section is cleared and redrawn from the list, so the removed view
            // disappears and every remaining flag is reset to 0.
            selectedLayout.removeAllViews();
            for (int i = 0; i < selectedTags.size(); i++)
            {
                selectedTags.get(i).setFlag(0);
                addTagView(selectedLayout, selectedTags.get(i));
            }
            countText.setText(selectedTags.size() + "");
        }
        // Only a tag actually found in the selected list and not of type 2 moves to the
        // recommendations; its view is appended without rebuilding the optional section.
        if (tag.getTagType() != 2 && tObj != null)
        {
            tObj.setFlag(1);
            if (recommendTags == null)
            {
                recommendTags = new ArrayList<TagListBean>();
            }
            recommendTags.add(tObj);
            addTagView(optionalLayout, tObj);
        }
    }

    private void selectTag(TagListBean tag)
    {
        TagListBean tObj = null;
        // The same text, id and timestamp key as in deselectTag finds the tag in the
        // recommendations.
        Iterator<TagListBean> it = recommendTags.iterator();
        while (it.hasNext())
        {
            TagListBean tagListBean = it.next();
            if ((tagListBean.getTagContent() + tagListBean.getTagId() + tagListBean.getTimeStamp()).equals(tag
                    .getTagContent() + tag.getTagId() + tag.getTimeStamp()))
            {
                it.remove();
                tObj = tag;
            }
        }
        if (recommendTags != null)
        {
            // The optional section is rebuilt from the remaining recommendations so the moved
            // tag's view disappears.
            optionalLayout.removeAllViews();
            for (int i = 0; i < recommendTags.size(); i++)
            {
                recommendTags.get(i).setFlag(1);
                addTagView(optionalLayout, recommendTags.get(i));
            }
        }
        // The tag joins the end of the selected list; the cap of 10 was checked by the caller in
        // addTagView.
        if (tObj != null)
        {
            tObj.setFlag(0);
            selectedTags.add(tObj);
            addTagView(selectedLayout, tObj);
            countText.setText(selectedTags.size() + "");
        }
    }

    private void initLabelData()
    {
        // The background thread only forwards the work: handleMessage posts refreshRunnable to
        // mainHandler, so populateTags still runs on the main thread after one hop. Each call
        // starts a new thread, and only the latest one is kept for onDestroy to quit.
        labelThread = new HandlerThread("processLabel");
        labelThread.start();
        Handler handler = new Handler(labelThread.getLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                try
                {
                    mainHandler.post(refreshRunnable);
                }
                catch (NoSuchElementException e)
                {
                    e.printStackTrace();
                }
            }
        };
        handler.sendEmptyMessage(1);
    }

    private void populateTags()
    {
        selectedTags = personalLabel.getSelectedTags();
        recommendTags = personalLabel.getRecommendTags();
        if (selectedTags != null)
        {
            for (int i = 0; i < selectedTags.size(); i++)
            {
                selectedTags.get(i).setFlag(0);
                // Each selected tag gets the current time, which becomes part of the key
                // deselectTag matches on.
                selectedTags.get(i).setTimeStamp(System.currentTimeMillis());
                addTagView(selectedLayout, selectedTags.get(i));
            }
            countText.setText(selectedTags.size() + "");
        }
        else
        {
            // An empty list rather than null, so the size check on tap and later adds work when
            // the server sent no selected tags.
            selectedTags = new ArrayList<TagListBean>();
        }
        if (recommendTags != null)
        {
            for (int i = 0; i < recommendTags.size(); i++)
            {
                // Recommended tags get flag 1 so a tap selects them.
                recommendTags.get(i).setFlag(1);
                addTagView(optionalLayout, recommendTags.get(i));
            }
        }
    }

    public void openLabelEditor()
    {
        Intent intent = new Intent();
        intent.setClass(this, SocialLabelEditActivity.class);
        startActivity(intent);
    }

    @Override
    public String getPageId()
    {
        return "200501";
    }
}
