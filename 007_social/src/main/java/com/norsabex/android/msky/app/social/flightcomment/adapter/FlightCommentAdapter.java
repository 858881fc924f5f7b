/*
 * Binds each OtherComment into an item_comment_home row of a BaseQuickAdapter list. convert hands
 * each item to bindItem, which fills the text, rating, tags, avatar, thumbnails, praise state,
 * browse count and history link, and wires the click targets. Screen-specific behaviour comes from
 * setters that should be called before rows are bound: the badge settings, container width, avatar
 * click mode and history parameter. The listed row areas open FlightCommentDetailActivity, a
 * thumbnail opens FlightCommentViewPagerActivity, and the praise area flips the praise state
 * locally and queues a request through AsyncRequestManager. Each bind also calls
 * ScanCountManager.recordScan for the topic.
 */
package com.norsabex.android.msky.app.social.flightcomment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.entity.CommentFragmentMode;
import com.braranor.android.lib.common.entity.FlightCommentParam;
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
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler.OtherComment;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentPraise;
import com.norsabex.android.msky.app.social.usercenter.PersonalCenterActivity;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.social.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点评列表
 * 
 */
public class FlightCommentAdapter extends BaseQuickAdapter<OtherComment,BaseViewHolder> {

	private final Context context;
	/**
	 * Passed unchanged to FlightCommentDetailActivity under "CommentFragmentMode".
	 */
	private CommentFragmentMode fragmentMode; 

	/**
	 * Width of the list area in pixels. It stays 0 until setContainerWidth is called and drives
	 * the thumbnail size computed in bindItem.
	 */
	private int containerWidth;
	/**
	 * The high-quality badge appears only when this is 1 and the comment's highqualityFlag is also
	 * 1.
	 */
	private int highQualityMode;
	private String highQualityImageUrl;

	/**
	 * Only 1 lets the avatar open PersonalCenterActivity; any other value leaves the tap without
	 * effect.
	 */
	private int userClickMode;

	/**
	 * Forwarded to FlightCommentHistoryActivity under "FlightCommentParam"; null until
	 * setCommentParam is called.
	 */
	private FlightCommentParam commentParam;
	
	@Override
	protected void convert(BaseViewHolder helper,OtherComment item){
		bindItem(helper, item);
	}

	public FlightCommentAdapter(List<OtherComment> data,Context context, CommentFragmentMode mode) {
		super(R.layout.item_comment_home, data);
		this.context = context;
		this.fragmentMode = mode;
	}

	public void setHighQualityParams(int mode, String imageUrl){
		highQualityMode = mode;
		highQualityImageUrl = imageUrl;
	}
	public void setContainerWidth(int width) {
		containerWidth = width;
	}
	public void setUserClickMode(int mode){
		userClickMode = mode;
	}
	public void setCommentParam(FlightCommentParam param){
		commentParam = param;
	}
	
	protected void bindItem(BaseViewHolder helper,final OtherComment comment) {
		ImageView moreImg = helper.getView(R.id.ic_more);
		// The more icon is hidden for every row of this adapter.
		moreImg.setVisibility(View.GONE);
		
		TextView simpleContentTV = helper.getView(R.id.simple_content);
        ImageView flagImageView = helper.getView(R.id.flight_comment_flag_iv);
		// Each listed view gets a listener that opens the same detail page for this comment.
		bindClickListeners(comment, helper, R.id.ll_jump_commentID,R.id.ll_tag,R.id.ll_head,R.id.simple_content,R.id.rootview,R.id.iv_comment);
		
		simpleContentTV.setVisibility(View.VISIBLE);
        simpleContentTV.setText(comment.content);
        if (comment.highqualityFlag == 1 && highQualityMode == 1) { //高评标签
            ImageLoaderUtil.loadeImage(highQualityImageUrl, flagImageView);
            flagImageView.setVisibility(View.VISIBLE);
        } else {
            flagImageView.setVisibility(View.GONE);
        }
		((MyGridView)helper.getView(R.id.gv_flightcomment_detail)).setVisibility(View.GONE);
		
		RatingBar mRatingBar = helper.getView(R.id.rb_flightcomment_overall);
		// Only the first rating item is shown. A null or empty list, or a null first item, hides
		// the rating bar.
		if (comment.items != null&&!comment.items.isEmpty()&&comment.items.get(0) != null) {
			S2cCommentDisplayRuler.Items items = comment.items.get(0);
			mRatingBar.setVisibility(View.VISIBLE);
			mRatingBar.setStar(items.starScore);
		} else {
			mRatingBar.setVisibility(View.GONE);
		}
		
		//计算评论图片需要显示的大小
 		int spaceDP = Tools.px2dip(context, 20);//间距dp
 		int containerWidthDPI = Tools.px2dip(context, containerWidth);
 		// 20 pixels and the container width are both converted to dp, then three thumbnails share
 		// what is left after a 70 dp margin and six gaps. If the gap converts to 10 dp and the
 		// width to 360 dp, that gives (360 - 70 - 60) / 3 = 76 dp, rounded down by integer
 		// division.
 		int imageSmallSizeDP = (containerWidthDPI - 70 - spaceDP*2*3)/3 ;
 		//评论标签
 		StringBuilder strB = new StringBuilder("");
		// Joins the labels with commas and no trailing comma, so ["food", "seat"] becomes
		// "food,seat". No labels gives an empty string, which hides the tag row below.
		for (int i = 0; i < comment.labels.size(); i++) {
			if(i<comment.labels.size()-1){
				strB.append(comment.labels.get(i)+",");
			}else{
				strB.append(comment.labels.get(i));
			}
		}
		if (comment.userSocialInfo != null) {
			helper.setText(R.id.tv_user_name, comment.userSocialInfo.nickName);
		}
		helper.setText(R.id.tv_comment_time, comment.createTime)
			  .setText(R.id.comment_flight_no_tv, comment.flightNo)			
			  .setText(R.id.tv_praise, comment.pCount + "")//点赞数
			  .setText(R.id.tv_flight_date, comment.flightDate)
			  .setText(R.id.tv_tag, strB.toString()).setText(R.id.tv_commentcount, comment.cCount);
		//没有评论标签的时候隐藏占位
		if(TextUtils.isEmpty(strB.toString())){
			helper.getView(R.id.ll_tag).setVisibility(View.GONE);
		}else{
			helper.getView(R.id.ll_tag).setVisibility(View.VISIBLE);
		}
		if (comment.userSocialInfo != null) {
			ImageLoader.getInstance().displayImage(comment.userSocialInfo.headImg,
					(ImageView) helper.getView(R.id.iv_userhead),
					Globar.getHeadOpitons(), null);
		}
		// Thumbnails are rebuilt on each bind as type 1 images, so the viewer loads their display
		// path as given. Each small entry is paired with the bigImgs entry at the same index,
		// which requires bigImgs to have at least as many entries as smallImgs.
		if (comment.smallImgs != null) {
			helper.getView(R.id.gv_flightcomment_pic).setVisibility(View.VISIBLE);
			List<CommentImage> imgs = new ArrayList<CommentImage>();
			for (int j = 0; j < comment.smallImgs.size(); j++) {
				CommentImage img = new CommentImage();
				img.setDisplayImagePath(comment.smallImgs.get(j));
				img.setImageSmallKey(comment.smallImgs.get(j));
				img.setImageBigKey(comment.bigImgs.get(j));
				img.setType(1);
				imgs.add(img);
			}
			MyGridView images_gv = helper.getView(R.id.gv_flightcomment_pic);
			CommentImageGridAdapter adapter = new CommentImageGridAdapter(context, imgs, imageSmallSizeDP);
			images_gv.setAdapter(adapter);
			// The list is kept as the grid's tag so the shared itemClickListener can read it back
			// from the clicked AdapterView.
			images_gv.setTag(imgs);
			images_gv.setOnItemClickListener(itemClickListener);
		}else{
			helper.getView(R.id.gv_flightcomment_pic).setVisibility(View.GONE);
		}
		// Sets the praise icon from pFlag: 1 shows the praised drawable and 0 the plain one.
		if (comment.pFlag == 1) {
			((ImageView)helper.getView(R.id.iv_praise)).
			setImageDrawable(context.getResources().getDrawable(R.drawable.ic_praised));
		} else if (comment.pFlag==0) {
			((ImageView)helper.getView(R.id.iv_praise)).
			setImageDrawable(context.getResources().getDrawable(R.drawable.ic_praise));
		}
		// The listener is set again on every bind so it refers to the comment now shown in this
		// row.
		helper.getView(R.id.praise_ll).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				praiseComment(comment.topicId, comment);
			}
		});
		
			
		helper.getView(R.id.iv_userhead).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Also requires social info, because the user id is read from it and parsed to a
				// long.
				if(userClickMode == 1 && comment.userSocialInfo != null){ //跳转至个人中心
					Intent intent = new Intent();
					intent.setClass(context, PersonalCenterActivity.class);
					intent.putExtra("type",1);
					intent.putExtra("userId", Long.parseLong(comment.userSocialInfo.userId));
					context.startActivity(intent);
				}
			}
		});
		
		// setGone takes a visibility flag here: false hides the count when its text is empty, and
		// true shows it with the text.
		if (TextUtils.isEmpty(comment.scanCount)) {
			helper.setGone(R.id.flight_comment_browse_count_tv, false);
		} else {
			helper.setGone(R.id.flight_comment_browse_count_tv, true);
			helper.setText(R.id.flight_comment_browse_count_tv, comment.scanCount);
		}
		// Only 1 shows the underlined link to FlightCommentHistoryActivity, which receives
		// commentParam and the comment author's user id.
		if (comment.moreCommentFlag == 1) {
			helper.getView(R.id.tv_comment_history).setVisibility(View.VISIBLE);
			((TextView)helper.getView(R.id.tv_comment_history)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			((TextView)helper.getView(R.id.tv_comment_history)).getPaint().setAntiAlias(true);
			helper.getView(R.id.tv_comment_history).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, FlightCommentHistoryActivity.class);
					intent.putExtra("FlightCommentParam", commentParam);
					intent.putExtra("userId", comment.userSocialInfo.userId);
					context.startActivity(intent);
				}
			});
		}else{
			helper.getView(R.id.tv_comment_history).setVisibility(View.GONE);
		}
	
		// Runs on every bind, so scrolling a row back into view or a notifyDataSetChanged calls
		// recordScan again for the same topic.
		ScanCountManager.getInstance().recordScan(comment.topicId);
	}

	/**
	 * Updates the local state before sending: pFlag toggles between 1 and 0 and pCount moves by
	 * one to match. For example, an unpraised comment with 5 praises becomes praised with 6.
	 * notifyDataSetChanged redraws the rows, then the request is added to AsyncRequestManager and
	 * the manager is started.
	 */
	private void praiseComment(long topicId, OtherComment otherComment) {
		C2sFlightCommentPraise request = new C2sFlightCommentPraise();
		request.topicId = topicId;
		request.needPraiseUsersFlag = 0;
		request.timeStamp = System.currentTimeMillis();
		RequestData requestData = new RequestData(
				"1800010", request,
				new S2cFlightCommentPraise());
		// A pFlag other than 1 counts as unpraised here and becomes 1.
		if(otherComment.pFlag==1){
			otherComment.pFlag = 0;
			otherComment.pCount -=1;
		}else{
			otherComment.pFlag =1;
			otherComment.pCount +=1;
		}
		notifyDataSetChanged();
		AsyncRequestManager.getInstance().addRequest(context, requestData);
		AsyncRequestManager.getInstance().start(context);
	}

	/**
	 * Does nothing when no ids are given or the comment is null. Otherwise each id gets a listener
	 * bound to this comment.
	 */
	private void bindClickListeners(final OtherComment comment,BaseViewHolder helper,int...ids){
		if(ids == null || ids.length == 0){
			return;
		}
		if(comment == null){
			return;
		}
		for(int id:ids){
			helper.getView(id).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openCommentDetail(comment);
				}
			});
		}
	}

	private void openCommentDetail(OtherComment comment) {
		Intent intent = new Intent();
		intent.putExtra("topic_id", comment.topicId);
		intent.putExtra("CommentFragmentMode", fragmentMode);
		intent.setClass(context, FlightCommentDetailActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Shared by every row's grid. flag 0 opens the viewer without its delete action, and because
	 * the activity is started with startActivity, the "imgDataResult" it returns is not read here.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(context,
					FlightCommentViewPagerActivity.class);
			@SuppressWarnings("unchecked")
			List<CommentImage> imgs = (List<CommentImage>) parent.getTag();
			intent.putExtra("imgData", (Serializable) imgs);
			intent.putExtra("imgIndex", position);
			intent.putExtra("flag", 0);
			context.startActivity(intent);
		}
	};
	
	
	
}
