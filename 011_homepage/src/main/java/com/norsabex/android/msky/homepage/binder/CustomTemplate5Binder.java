/*
 * Binds a group bean to a greeting card with an identity prompt and a button. onCreateViewHolder
 * inflates the layout and keeps the parent's context. onBindViewHolder parses the bean's template
 * into one data object, loads or clears the card background, then fills the greeting, description
 * and button text. The greeting and the button each open the same routed page with the same
 * service id, group style, parameter, login flag and identity flag.
 */
package com.norsabex.android.msky.homepage.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norsabex.android.msky.homepage.jsondata.CustomTemplate5Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage.TemplateService.GroupListBean;

public class CustomTemplate5Binder extends ItemViewBinder<GroupListBean, CustomTemplate5Binder.CustomTemplate5Holder> {

    /**
     * Set from the parent when a holder is created and read later inside the click listeners to
     * start routing.
     */
    private Context context;


    /**
     * Holds only the most recent parse result across all rows this binder serves.
     */
    private CustomTemplate5Data cardData;

    @Override
    protected CustomTemplate5Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_verify, parent, false);
        context = parent.getContext();
        return new CustomTemplate5Holder(view);
    }

    @Override
    protected void onBindViewHolder(final CustomTemplate5Holder holder, GroupListBean bean) {
        // A parse exception hides the row and skips the rest of the bind.
        try {
            cardData = JsonDataParser.parseTemplate(bean, CustomTemplate5Data.class);
        } catch (Exception e) {
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("CustomTemplate5Binder", e);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // The image loads through an application-wide Glide request and is applied when ready; an
        // absent or empty image clears the background so a recycled holder does not keep the
        // previous card's image.
        if(bean.getBackgroundImg() != null && !"".equals(bean.getBackgroundImg()))
            Glide.with(UmeSystem.getApp()).load(bean.getBackgroundImg()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    holder.itemView.setBackground(resource);
                }
            });
        else
            holder.itemView.setBackground(null);
        // When parsing yields null, the row stays visible with its background updated, but its
        // texts and listeners are left unchanged.
        if (cardData != null) {
            // Both listeners capture this final copy, so each tap uses the data of the bind that
            // set it rather than a later overwrite of the field.
            final CustomTemplate5Data cardData = this.cardData;
            // The nick name follows the welcome word directly, with no separator added, e.g. "Hi,
            // " and "guest" give "Hi, guest"; a null nick name appends the text "null".
            holder.welcomeWord.setText(new StringBuilder(cardData.getWelcomeWord()).append(cardData.getNickName()));
            holder.welcomeWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmeRouter.getInstance().from(context)
                            .setServiceId(cardData.getServiceId())
                            .setGroupStyle(cardData.getGroupStyle())
                            .setPmJson(cardData.getParameter())
                            .setNeedIdentify(cardData.isNeedIdentify())
                            .setNeedLogin(cardData.isNeedLogin())
                            .open(cardData.getTargetPageId());
                }
            });
            holder.identifyDesc.setText(cardData.getIdentifyDesc());
            holder.identifyButton.setText(cardData.getIdentifyButton());
            // Uses the same route as the greeting, so both views lead to one page.
            holder.identifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmeRouter.getInstance().from(context)
                            .setServiceId(cardData.getServiceId())
                            .setGroupStyle(cardData.getGroupStyle())
                            .setPmJson(cardData.getParameter())
                            .setNeedIdentify(cardData.isNeedIdentify())
                            .setNeedLogin(cardData.isNeedLogin())
                            .open(cardData.getTargetPageId());
                }
            });
        }
    }



    static class CustomTemplate5Holder extends RecyclerView.ViewHolder {
        private TextView welcomeWord;
        private TextView identifyDesc;
        private TextView identifyButton;

        CustomTemplate5Holder(View itemView) {
            super(itemView);
            welcomeWord = (TextView) itemView.findViewById(R.id.custom5_welcomeWord);
            identifyDesc = (TextView) itemView.findViewById(R.id.custom5_identifyDesc);
            identifyButton = (TextView) itemView.findViewById(R.id.custom5_identifyButton);
        }
    }
}
