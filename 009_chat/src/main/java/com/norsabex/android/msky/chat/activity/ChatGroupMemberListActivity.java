/*
 * Lists every member of a group, passed in the launch intent under "userList", one row each with
 * the member's nickname and a rounded avatar. ChatGroupInfoActivity starts this screen with the
 * full member list. Tapping a row opens the personal center screen for that member.
 */
package com.norsabex.android.msky.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.messagelist.view.GlideRoundTransform;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_im.util.ChatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatGroupMemberListActivity extends AbstractActivity {
    private Context context;
    private RecyclerView memberRv;
    private List<UserEntity> userList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        context = this;
        // Unchecked cast of whatever list the caller serialized; a missing extra leaves userList
        // null.
        userList = (List<UserEntity>) getIntent().getSerializableExtra("userList");
        initView();
    }

    private void initView() {
        setTitleWithReturn("成员列表");
        memberRv = (RecyclerView) findView(R.id.rv_member_list);
        memberRv.setLayoutManager(new LinearLayoutManagerWrapper(this));
        memberRv.setAdapter(new BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.item_member_list, userList) {
            @Override
            protected void convert(BaseViewHolder helper, final UserEntity item) {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.getNickname());
                ImageView headIconImg = (ImageView) helper.getView(R.id.iv_avatar);
                // Loads through the application context rather than the activity and shows the
                // default head icon while the avatar loads.
                Glide.with(UmeSystem.getApp()).load(item.getAvatar())
                        .bitmapTransform(new GlideRoundTransform(mContext))
                        .placeholder(R.drawable.aurora_headicon_default).into(headIconImg);

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new IntentBuilder(context, UmeClass.PERSONAL_CENTER).getIntent();
                        // An id equal to the sid prefix gets no type or userId extras, so the
                        // personal center opens without a target user. Any other id must parse as
                        // a long or parseLong throws. This list reads getId, whereas the group
                        // info grid reads getUserId.
                        if (!item.getId().equals(ChatUtil.getSidPrefix())) {
                            intent.putExtra("type", 1);
                            intent.putExtra("userId", Long.parseLong(item.getId()));
                        }
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Returns a fixed page identifier for this screen.
     */
    public String getPageId() {
        return "210004";
    }

    /**
     * Always returns a new, empty map.
     */
    public static Map getParameters(){
        Map<String,String> parameters = new HashMap<>();
        return parameters;
    }
}
