/*
 * Shows the avatars of users who praised a comment, one cell per user. Cells at adapter positions
 * 0 through 12 load the user's head image, position 13 shows a fixed "more" icon, and later
 * positions set no image. Every avatar gets a click listener, but it opens that user's personal
 * center only when setClickMode was given 1.
 */
package com.norsabex.android.msky.app.social.flightcomment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.util.Globar;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler;
import com.norsabex.android.msky.app.social.usercenter.PersonalCenterActivity;
import com.norsabex.android.msky.social.R;

import java.util.List;

public class FlightCommentUserPraiseAdapter extends BaseQuickAdapter<S2cUserCommentDetailRuler.PraiseUsers, BaseViewHolder> {

    private Context context;
    private List<S2cUserCommentDetailRuler.PraiseUsers> praiseUsers;
    /**
     * 0 by default, so avatar taps do nothing until setClickMode(1) is called.
     */
    private int clickMode;

    @Override
    protected void convert(BaseViewHolder helper, S2cUserCommentDetailRuler.PraiseUsers item) {
        convertUser(helper, item);
    }

    public FlightCommentUserPraiseAdapter(List<S2cUserCommentDetailRuler.PraiseUsers> data, Context context) {
        super(R.layout.layout_flight_head, data);
        praiseUsers = data;
        this.context = context;
    }

    public void setClickMode(int clickMode) {
        this.clickMode = clickMode;
    }

    protected void convertUser(BaseViewHolder holder, final S2cUserCommentDetailRuler.PraiseUsers user) {
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        // The adapter position, not the user data, decides the picture. A user at position 13 is
        // therefore shown as the "more" icon instead of their own head image.
        if (holder.getAdapterPosition() < 13)
                ImageLoader.getInstance().displayImage(user.headImg, iv_head, Globar.getHeadOpitons(), null);
        else if (holder.getAdapterPosition() == 13)
            iv_head.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_head));
        // Long.parseLong throws NumberFormatException if userId is not a decimal number.
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickMode == 1) {
                    Intent intent = new Intent();
                    intent.setClass(context, PersonalCenterActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("userId", Long.parseLong(user.userId));
                    context.startActivity(intent);
                }
            }
        });
    }

}
