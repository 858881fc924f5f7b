/*
 * Binds a group bean to a card with a tappable title row and a tappable content row that shows an
 * abnormal flight status text. onCreateViewHolder inflates the layout and keeps the parent's
 * context. onBindViewHolder parses the bean's template into a data object, sets the background,
 * then fills and wires both rows. The title row routes with the bean's own group style, parameter
 * and target page, while the content row routes with the parsed data's service id, parameter
 * string, login flag and identity flag.
 */
package com.norsabex.android.msky.homepage.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.TravelDetailCancleData;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage.TemplateService.GroupListBean;

public class TravelDetailCancelBinder extends ItemViewBinder<GroupListBean, TravelDetailCancelBinder.TravelDetailCancelHolder> {
    /**
     * Taken from the parent on holder creation and read by both click listeners to start routing.
     */
    private Context context;
    /**
     * Last parse result across all rows; each bind copies it into a final local before the
     * listeners capture it.
     */
    private TravelDetailCancleData cancelData;

    @Override
    protected TravelDetailCancelHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_custom_template10, parent, false);
        context = parent.getContext();
        return new TravelDetailCancelHolder(view);
    }

    @Override
    protected void onBindViewHolder(final TravelDetailCancelHolder holder, final GroupListBean bean) {
        try {
            cancelData = JsonDataParser.parseTemplate(bean, TravelDetailCancleData.class);
            // A null result ends the bind before visibility, background or any text is touched.
            if (cancelData == null) {
                return;
            }
        } catch (Exception e) {
            // A parse exception hides the row and skips the rest of the bind.
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("TravelDetailCancelBinder", e);
            return;
        }
        // Restores a row that an earlier failed bind of the same holder hid.
        holder.itemView.setVisibility(View.VISIBLE);
        final TravelDetailCancleData cancelData = this.cancelData;
        // The image loads through an application-wide Glide request and is applied when ready; an
        // absent or empty image clears the background so a recycled holder does not keep an old
        // image.
        if(bean.getBackgroundImg() != null && !"".equals(bean.getBackgroundImg()))
            Glide.with(UmeSystem.getApp()).load(bean.getBackgroundImg()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    holder.itemView.setBackground(resource);
                }
            });
        else
            holder.itemView.setBackground(null);

        // A new listener replaces the previous one on every bind, so a recycled title row never
        // routes to an older bean.
        holder.titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmeRouter.getInstance().from(context).setGroupStyle(bean.getGroupStyle())
                        .setParameter(bean.getParameter()).open(bean.getTargetPageId());
            }
        });
        holder.titleName.setText(bean.getTitle());
        holder.titleStatus.setText(bean.getViceTitle());
        // GONE frees the arrow's space, so the title texts can take the width when there is no
        // arrow.
        holder.titleArrow.setVisibility(bean.isHasArrow() ? View.VISIBLE : View.GONE);
        // Routes with the parsed data rather than the bean, and passes its parameter through
        // setPmJson where the title row uses setParameter.
        holder.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UmeRouter.getInstance().from(context)
                        .setServiceId(cancelData.getServiceId())
                        .setGroupStyle(cancelData.getGroupStyle())
                        .setPmJson(cancelData.getParameter())
                        .setNeedIdentify(cancelData.isNeedIdentify())
                        .setNeedLogin(cancelData.isNeedLogin())
                        .open(cancelData.getTargetPageId());
            }
        });
        // The content text comes from the parsed data, while both title texts come from the bean.
        holder.contentText.setText(cancelData.getAbnormalFlightStatusDesc());
    }



    static class TravelDetailCancelHolder extends RecyclerView.ViewHolder {
        private LinearLayout titleContainer;
        private TextView titleName;
        private TextView titleStatus;
        private ImageView titleArrow;
        private LinearLayout contentContainer;
        private TextView contentText;

        TravelDetailCancelHolder(View itemView) {
            super(itemView);
            titleContainer = (LinearLayout) itemView.findViewById(R.id.custom10_title_container);
            titleName = (TextView) itemView.findViewById(R.id.custom10_title_name);
            titleStatus = (TextView) itemView.findViewById(R.id.custom10_title_status);
            titleArrow = (ImageView) itemView.findViewById(R.id.custom10_title_arrow);
            contentContainer = (LinearLayout) itemView.findViewById(R.id.custom10_content_container);
            contentText = (TextView) itemView.findViewById(R.id.custom10_content_text);
        }
    }
}
