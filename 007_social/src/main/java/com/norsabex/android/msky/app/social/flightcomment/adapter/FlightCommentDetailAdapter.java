/*
 * Binds each SubComments reply into a flight_comment_detail row. Each row's look also depends on
 * the S2cUserCommentDetailRuler held by the adapter. convert calls bindItem, which first sets the
 * gap and background through updateItemBackground, then fills the name, date, content, official
 * badge and avatar. setRuler swaps that object and redraws every row.
 */
package com.norsabex.android.msky.app.social.flightcomment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.util.Globar;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler.SubComments;
import com.norsabex.android.msky.social.R;

import java.util.List;

/**
 * 点评详情页面
 * 
 */
public class FlightCommentDetailAdapter extends BaseQuickAdapter<SubComments,BaseViewHolder> {
	private final Context context;
	/**
	 * Only its praiseUsers list is read here; a null ruler counts as having no praise users.
	 */
	private S2cUserCommentDetailRuler ruler;

	@Override
	protected void convert(BaseViewHolder helper,SubComments item){
		bindItem(helper, item);
	}
	public FlightCommentDetailAdapter(List<SubComments> data,Context context,S2cUserCommentDetailRuler ruler){
		super(R.layout.flight_comment_detail, data);
		this.context = context;
		this.ruler = ruler;
	}

	public void setRuler(S2cUserCommentDetailRuler ruler){
		this.ruler = ruler;
		notifyDataSetChanged();
	}
	
	
	protected void bindItem(BaseViewHolder viewHolder,final SubComments item) {
		// Must run before the check below, which only ever turns the gap on. Position 1 shows the
		// gap only when praise users exist, positions above 1 always show it, and position 0 hides
		// it.
		updateItemBackground(viewHolder);
		if((viewHolder.getLayoutPosition())>1){
			viewHolder.getView(R.id.gap_view).setVisibility(View.VISIBLE);
		}
		viewHolder.setText(R.id.tv_user_name, item.userSocialInfo.nickName)
					.setText(R.id.date, item.createTime)
					.setText(R.id.tv_content, item.content);
		// vipFlag 1 shows the official icon; any other value hides it.
		if(item.userSocialInfo.vipFlag==1){
			viewHolder.getView(R.id.iv_official).setVisibility(View.VISIBLE);
		}else{
			viewHolder.getView(R.id.iv_official).setVisibility(View.GONE);
		}
	
		ImageLoader.getInstance()
		.displayImage(item.userSocialInfo.headImg, (ImageView) viewHolder.getView(R.id.iv_userhead),
				Globar.getHeadOpitons(), null);
		
	}


	private void updateItemBackground(BaseViewHolder viewHolder) {
		if(viewHolder.getLayoutPosition()==1&&hasPraiseUsers(ruler)){
			viewHolder.getView(R.id.gap_view).setVisibility(View.VISIBLE);
		}else{
			viewHolder.getView(R.id.gap_view).setVisibility(View.GONE);
		}
		// Rows get a bottom-rounded background when praise users exist, otherwise a fully rounded
		// one.
		if(hasPraiseUsers(ruler)){
			viewHolder.getView(R.id.root_view).setBackground(context.getResources().getDrawable(R.drawable.gray_bottom_round_conner_bg));
		}else{
			viewHolder.getView(R.id.root_view).setBackground(context.getResources().getDrawable(R.drawable.gray_all_round_conner_bg));
		}
	}
	
	/**
	 * True only for a non-null ruler with a non-null, non-empty praiseUsers list.
	 */
	private boolean hasPraiseUsers(S2cUserCommentDetailRuler ruler){
		if (ruler!=null&&ruler.praiseUsers!=null&&ruler.praiseUsers.size()>=1) {
			return true;
		}else{
			return false;
		}
	}

	
	
	
}
