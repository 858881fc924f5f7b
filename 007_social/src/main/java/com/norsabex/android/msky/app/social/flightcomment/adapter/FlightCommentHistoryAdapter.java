/*
 * Binds one list row per comment: text, star score, joined labels, author head image, a nested
 * image grid, praise state and view count. Every bind also records a scan for the comment's topic
 * id, including rebinds after notifyDataSetChanged. Several areas of the row open the comment
 * detail screen. Other controls open the image pager, the author's personal center or the comment
 * history screen. Tapping praise flips the comment's praise flag and count in place, redraws, and
 * then queues and starts an asynchronous praise request. setBadge, setColumnWidth and
 * setUserClickMode should be called before rows bind, because convertComment reads those fields
 * each time.
 */
package com.norsabex.android.msky.app.social.flightcomment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.entity.CommentFragmentMode;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.MyGridView;
import com.braranor.android.lib.common.view.RatingBar;
import com.norsabex.android.msky.app.social.scan.ScanCountManager;
import com.norsabex.android.msky.app.social.flightcomment.FlightCommentDetailActivity;
import com.norsabex.android.msky.app.social.flightcomment.FlightCommentHistoryActivity;
import com.norsabex.android.msky.app.social.flightcomment.FlightCommentViewPagerActivity;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.AsyncRequestManager;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.data.RequestData;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sFlightCommentPraise;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentPraise;
import com.norsabex.android.msky.app.social.usercenter.PersonalCenterActivity;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.social.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightCommentHistoryAdapter extends BaseQuickAdapter<S2cCommentDisplayRuler.OtherComment, BaseViewHolder> {

    private final Context context;
    /**
     * Together with badgeImageUrl, controls the quality badge: it appears only when this is 1 and
     * the comment's highqualityFlag is also 1.
     */
    private int badgeMode;
    private String badgeImageUrl;
    private CommentFragmentMode commentFragmentMode;
    /**
     * Width in pixels of the area the row fills. It is used only to size the nested image grid
     * cells, and stays 0 until setColumnWidth is called.
     */
    private int columnWidth;
    /**
     * Profile navigation from the head image happens only when this is 1. The default of 0 makes
     * head taps do nothing.
     */
    private int userClickMode;

    /**
     * The base adapter calls this for each visible row. It delegates to convertComment, which
     * subclasses can override.
     */
    @Override
    protected void convert(BaseViewHolder helper, S2cCommentDisplayRuler.OtherComment item) {
        convertComment(helper, item);
    }


    public FlightCommentHistoryAdapter(List<S2cCommentDisplayRuler.OtherComment> data, Context context, CommentFragmentMode commentFragmentMode) {
        super(R.layout.item_comment_home, data);
        this.context = context;
        this.commentFragmentMode = commentFragmentMode;
    }

    public void setBadge(int badgeMode, String badgeImageUrl) {
        this.badgeMode = badgeMode;
        this.badgeImageUrl = badgeImageUrl;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setUserClickMode(int userClickMode) {
        this.userClickMode = userClickMode;
    }

    /**
     * Every visibility is set explicitly on each bind, because rows are recycled and would
     * otherwise keep the previous comment's state.
     */
    protected void convertComment(BaseViewHolder holder, final S2cCommentDisplayRuler.OtherComment comment) {
        ImageView moreIcon = (ImageView) holder.getView(R.id.ic_more);
        moreIcon.setVisibility(View.GONE);
        TextView flightCommentTv = (TextView) holder.getView(R.id.simple_content);
        ImageView flightCommentFlagIv = (ImageView) holder.getView(R.id.flight_comment_flag_iv);
        // The jump area, the label row, the header, the content text, the row root and the comment
        // icon all open the same detail screen.
        bindClickListeners(comment, holder, R.id.ll_jump_commentID, R.id.ll_tag, R.id.ll_head, R.id.simple_content, R.id.rootview, R.id.iv_comment);
        flightCommentTv.setVisibility(View.VISIBLE);
        flightCommentTv.setText(comment.content);
        if (comment.highqualityFlag == 1 && badgeMode == 1) {
            ImageLoaderUtil.loadeImage(badgeImageUrl, flightCommentFlagIv);
            flightCommentFlagIv.setVisibility(View.VISIBLE);
        } else {
            flightCommentFlagIv.setVisibility(View.GONE);
        }
        MyGridView gv_flightcomment_detail = (MyGridView) holder.getView(R.id.gv_flightcomment_detail);
        gv_flightcomment_detail.setVisibility(View.GONE);
        final RatingBar rb_flightcomment_overall = (RatingBar) holder.getView(R.id.rb_flightcomment_overall);
        // The overall rating comes from the first entry of items only. The bar is hidden when the
        // list is null or empty, or when its first entry is null.
        if (comment.items != null && !comment.items.isEmpty() && comment.items.get(0) != null) {
            S2cCommentDisplayRuler.Items items = comment.items.get(0);
            rb_flightcomment_overall.setVisibility(View.VISIBLE);
            rb_flightcomment_overall.setStar(items.starScore);
        } else {
            rb_flightcomment_overall.setVisibility(View.GONE);
        }

        // Converts pixel measures to dp and splits the rest among three columns. For example, if
        // the column converts to 360 dp and the 20 px padding converts to 10 dp, the width is (360
        // - 70 - 60) / 3 = 76 dp. CommentImageGridAdapter converts that back to pixels.
        int padding = Tools.px2dip(context, 20);
        int dp = Tools.px2dip(context, columnWidth);
        int width = (dp - 70 - padding * 6) / 3;
        StringBuilder label = new StringBuilder("");
        // Joins labels with commas and no trailing comma, so A, B, C becomes "A,B,C". labels must
        // not be null, since its size is read directly.
        for (int i = 0; i < comment.labels.size(); i++) {
            if (i < comment.labels.size() - 1) {
                label.append(comment.labels.get(i) + ",");
            } else {
                label.append(comment.labels.get(i));
            }
        }

        holder.setText(R.id.tv_user_name, comment.userSocialInfo.nickName)
                .setText(R.id.tv_comment_time, comment.createTime)
                .setText(R.id.comment_flight_no_tv, comment.flightNo)
                .setText(R.id.tv_praise, comment.pCount + "")
                .setText(R.id.tv_flight_date, comment.flightDate)
                .setText(R.id.tv_tag, label.toString())
                .setText(R.id.tv_commentcount, comment.cCount);

        // The label row is hidden when the joined text is empty, which covers an empty labels
        // list.
        if (TextUtils.isEmpty(label.toString())) {
            holder.getView(R.id.ll_tag).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_tag).setVisibility(View.VISIBLE);
        }

        ImageLoader.getInstance().displayImage(comment.userSocialInfo.headImg, (ImageView) holder.getView(R.id.iv_userhead), Globar.getHeadOpitons(), null);
        // Only a null smallImgs hides the grid. An empty list still shows it, with no cells.
        if (comment.smallImgs != null) {
            holder.getView(R.id.gv_flightcomment_pic).setVisibility(View.VISIBLE);
            List<CommentImage> imgData = new ArrayList<>();
            for (int i = 0; i < comment.smallImgs.size(); i++) {
                CommentImage commentImage = new CommentImage();
                commentImage.setDisplayImagePath(comment.smallImgs.get(i));
                commentImage.setImageSmallKey(comment.smallImgs.get(i));
                // bigImgs is read with the same index, so it needs at least as many entries as
                // smallImgs.
                commentImage.setImageBigKey(comment.bigImgs.get(i));
                commentImage.setType(1);
                imgData.add(commentImage);
            }
            MyGridView myGridView = (MyGridView) holder.getView(R.id.gv_flightcomment_pic);
            CommentImageGridAdapter adapter = new CommentImageGridAdapter(context, imgData, width);
            myGridView.setAdapter(adapter);
            // The list is stored as the grid's tag so the shared click listener can read it from
            // the parent view. A new grid adapter is created on every bind.
            myGridView.setTag(imgData);
            myGridView.setOnItemClickListener(imageClickListener);
        } else {
            holder.getView(R.id.gv_flightcomment_pic).setVisibility(View.GONE);
        }

        // Only flags 0 and 1 change the icon. Any other value leaves whatever icon the recycled
        // view already had.
        if (comment.pFlag == 1) {
            ((ImageView) holder.getView(R.id.iv_praise)).setImageDrawable(context.getResources().getDrawable(R.drawable.ic_praised));
        } else if (comment.pFlag == 0) {
            ((ImageView) holder.getView(R.id.iv_praise)).setImageDrawable(context.getResources().getDrawable(R.drawable.ic_praise));
        }

        holder.getView(R.id.praise_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseComment(comment.topicId, comment);
            }
        });

        holder.getView(R.id.iv_userhead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Long.parseLong throws NumberFormatException if userId is not a decimal number.
                if (userClickMode == 1) {
                    Intent intent = new Intent();
                    intent.setClass(context, PersonalCenterActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("userId", Long.parseLong(comment.userSocialInfo.userId));
                    context.startActivity(intent);
                }
            }
        });

        // In this view holder, the boolean passed to setGone means visible. An empty or null count
        // therefore hides the view, and any other value shows it.
        if (TextUtils.isEmpty(comment.scanCount)) {
            holder.setGone(R.id.flight_comment_browse_count_tv, false);
        } else {
            holder.setGone(R.id.flight_comment_browse_count_tv, true);
            holder.setText(R.id.flight_comment_browse_count_tv, comment.scanCount);
        }

        // When the flag is 1, an underlined, anti-aliased link to the history screen is shown. Any
        // other value hides it.
        if (comment.moreCommentFlag == 1) {
            holder.getView(R.id.tv_comment_history).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_comment_history)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            ((TextView) holder.getView(R.id.tv_comment_history)).getPaint().setAntiAlias(true);
            holder.getView(R.id.tv_comment_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, FlightCommentHistoryActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.getView(R.id.tv_comment_history).setVisibility(View.GONE);
        }
        //记录访问次数
        ScanCountManager.getInstance().recordScan(comment.topicId);
    }

    /**
     * Shared by all nested image grids. It opens the pager with the tapped cell's index and the
     * list stored on the grid's tag, which is why that tag must hold a serializable list.
     */
    private final AdapterView.OnItemClickListener imageClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(context, FlightCommentViewPagerActivity.class);
            intent.putExtra("imgData", (Serializable) parent.getTag());
            intent.putExtra("imgIndex", position);
            intent.putExtra("flag", 0);
            context.startActivity(intent);
        }
    };

    /**
     * Flips the local praise state before the request is sent, so the row updates at once. Flag 1
     * becomes 0 with count minus one, and any other flag becomes 1 with count plus one. The server
     * reply does not feed back here.
     */
    private void praiseComment(long topicId, S2cCommentDisplayRuler.OtherComment comment) {
        C2sFlightCommentPraise c2sFlightCommentPraise = new C2sFlightCommentPraise();
        c2sFlightCommentPraise.topicId = topicId;
        c2sFlightCommentPraise.needPraiseUsersFlag = 0;
        c2sFlightCommentPraise.timeStamp = System.currentTimeMillis();
        // The request code, the request body and an empty response object are bundled for the
        // async manager.
        RequestData data = new RequestData("1800010", c2sFlightCommentPraise, new S2cFlightCommentPraise());
        if (comment.pFlag == 1) {
            comment.pFlag = 0;
            comment.pCount -= 1;
        } else {
            comment.pFlag = 1;
            comment.pCount += 1;
        }

        // The rebind redraws the praise icon and count from the changed comment object.
        notifyDataSetChanged();
        AsyncRequestManager.getInstance().addRequest(context, data);
        // start is called after each add so the queued request runs even if the manager was idle.
        AsyncRequestManager.getInstance().start(context);
    }

    /**
     * Does nothing when no ids are given or the comment is null. Otherwise each listed view gets
     * its own listener that holds the comment bound to this row.
     */
    private void bindClickListeners(final S2cCommentDisplayRuler.OtherComment comment, BaseViewHolder holder, int... ids) {
        if (null == ids || ids.length == 0 || comment == null) {
            return;
        }
        for (int j : ids) {
            holder.getView(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommentDetail(comment);
                }
            });
        }
    }

    /**
     * Passes the topic id and the fragment mode given at construction to the detail screen.
     */
    private void openCommentDetail(S2cCommentDisplayRuler.OtherComment comment) {
        Intent intent = new Intent();
        intent.putExtra("topic_id", comment.topicId);
        intent.putExtra("CommentFragmentMode", commentFragmentMode);
        intent.setClass(context, FlightCommentDetailActivity.class);
        context.startActivity(intent);
    }
}
