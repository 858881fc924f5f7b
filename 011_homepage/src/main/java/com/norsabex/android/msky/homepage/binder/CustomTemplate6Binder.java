/*
 * Renders a login-prompt card in the home-page list from a group bean whose template JSON is
 * parsed into CustomTemplate6Data. onCreateViewHolder inflates the login layout and records the
 * parent's context, which the click handlers later pass to UmeRouter. bindHolder parses the bean,
 * sets visibility, loads an optional background with Glide, fills the welcome, description and
 * button texts, and wires two listeners that open the same target page. The parsed data lives in
 * one field shared by all holders, so each bind copies it to a final local before any listener
 * captures it.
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
import com.norsabex.android.msky.homepage.jsondata.CustomTemplate6Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

public class CustomTemplate6Binder
        extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, CustomTemplate6Binder.CustomTemplate6Holder> {
    /**
     * Set from the parent on every inflate and shared by all holders. RecyclerView creates a
     * holder before binding it, so the field is filled before any click can read it.
     */
    private Context             context;
    /**
     * Shared by every holder and overwritten by each bind. Each bind copies it to a local, so the
     * click listeners route with the data parsed for their own card.
     */
    private CustomTemplate6Data templateData;


    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((CustomTemplate6Holder) holder, (S2cHomePage.TemplateService.GroupListBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }


    /**
     * Finds the three text views once per inflated view, so a rebind never repeats findViewById.
     */
    static class CustomTemplate6Holder extends RecyclerView.ViewHolder {
        private TextView welcomeWordView;
        private TextView loginDescView;
        private TextView loginButtonView;

        CustomTemplate6Holder(View itemView) {
            super(itemView);
            welcomeWordView = (TextView) itemView.findViewById(R.id.custom6_welcomeWord);
            loginDescView = (TextView) itemView.findViewById(R.id.custom5_loginDesc);
            loginButtonView = (TextView) itemView.findViewById(R.id.custom5_loginButton);
        }
    }

    protected CustomTemplate6Holder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.layout_login, parent, false);
        context = parent.getContext();
        return new CustomTemplate6Holder(mView);
    }

    /**
     * Parsing comes first because every later step reads the parsed data. The background, texts
     * and listeners are then reset on each call, so a recycled holder shows only this bean.
     */
    protected void bindHolder(final CustomTemplate6Holder holder, final S2cHomePage.TemplateService.GroupListBean bean) {
        try {
            templateData = JsonDataParser.parseTemplate(bean, CustomTemplate6Data.class);
            // A null result returns before any view is touched, leaving visibility, texts and
            // listeners as this holder last had them. Only a thrown exception hides the row.
            if (templateData == null) return;
        } catch (Exception e) {
            // Hides the whole card so the views do not show values from a previous bind next to a
            // failed parse.
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("CustomTemplate6Binder", e);
            return;
        }
        // The local shadows the field. The listeners below capture this card's data instead of the
        // field, which a later bind of another card would overwrite.
        final CustomTemplate6Data templateData = this.templateData;
        // Needed because a recycled holder may have been set to GONE by an earlier failed bind.
        holder.itemView.setVisibility(View.VISIBLE);

        // Only a non-null, non-empty URL starts a load, and anything else falls to the else
        // branch.
        if (bean.getBackgroundImg() != null && !"".equals(bean.getBackgroundImg())) {
            // Loads through the application context, so the request is not tied to the hosting
            // screen. The drawable becomes the card background only once onResourceReady delivers
            // it.
            Glide.with(UmeSystem.getApp())
                    .load(bean.getBackgroundImg())
                    .into(new SimpleTarget<GlideDrawable>() {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            holder.itemView.setBackground(resource);
                        }
                    });
        } else {
            // Clears the background so a recycled holder does not keep the image of a card it
            // showed before.
            holder.itemView.setBackground(null);
        }

        //设置欢迎词
        holder.welcomeWordView.setText(new StringBuilder(templateData.getWelcomeWord()).append(templateData.getNickName()));
        // The text above is the welcome word with the nickname appended and no separator added.
        // Tapping it opens the route below.
        holder.welcomeWordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the route from the parsed data (service id, group style, parameter JSON,
                // identify and login flags) and opens its target page, using the context recorded
                // at the last inflate.
                UmeRouter.getInstance().from(context)
                        .setServiceId(templateData.getServiceId())
                        .setGroupStyle(templateData.getGroupStyle())
                        .setPmJson(templateData.getParameter())
                        .setNeedIdentify(templateData.isNeedIdentify())
                        .setNeedLogin(templateData.isNeedLogin())
                        .open(templateData.getTargetPageId());
            }
        });

        //设置登录描述
        holder.loginDescView.setText(templateData.getLoginDesc());


        //设置登录按钮
        holder.loginButtonView.setText(templateData.getLoginButton());
        // Same route as the welcome text, so either tap lands on the same page.
        holder.loginButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmeRouter.getInstance().from(context)
                        .setServiceId(templateData.getServiceId())
                        .setGroupStyle(templateData.getGroupStyle())
                        .setPmJson(templateData.getParameter())
                        .setNeedIdentify(templateData.isNeedIdentify())
                        .setNeedLogin(templateData.isNeedLogin())
                        .open(templateData.getTargetPageId());
            }
        });


    }
}
