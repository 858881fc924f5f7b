/*
 * Renders one home-page group as a card. The card's header shows the first two parsed services as
 * large clickable tiles, and a two-column grid lists the remaining services. onCreateViewHolder
 * creates the holder and stores the parent's context. bindGroup then parses the group into
 * CommonTemplate8Data, fills a freshly inflated header, and passes that header and the leftover
 * services to a new CommonTemplate8Adapter. Tapping a tile opens that service's target page
 * through UmeRouter, passing its id, style, parameters and login and identify flags.
 */
package com.norsabex.android.msky.homepage.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.CommonTemplate8Adapter;
import com.norsabex.android.msky.homepage.convert.JsonDataParser;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate8Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

import java.util.ArrayList;
import java.util.List;

public class CommonTemplate8Binder extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, CommonTemplate8Binder.CommonTemplate8ViewHolder> {

    /**
     * Replaced on every bind; the click listeners use the list captured when their card was bound.
     */
    private List<CommonTemplate8Data> services;

    /**
     * Taken from the parent in inflateViewHolder, so a holder must be created before any bind;
     * bindGroup uses it to inflate the header, build the grid layout manager and start routing.
     */
    private Context context;
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object o) {
        // Casts are safe only because this binder is registered for GroupListBean items and
        // creates its own holder type.
        bindGroup((CommonTemplate8ViewHolder) holder, (S2cHomePage.TemplateService.GroupListBean) o);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * Inflates the card layout without attaching it, since RecyclerView adds the item view to the
     * parent itself.
     */
    protected CommonTemplate8Binder.CommonTemplate8ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater,
                                                                                @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.layout_universal_card_eight, parent, false);
        context = parent.getContext();
        return new CommonTemplate8ViewHolder(root);
    }


    /**
     * Rebuilds the card on every bind with a new header view, layout manager and adapter, so a
     * recycled holder keeps nothing from its previous group.
     */
    protected void bindGroup(@NonNull CommonTemplate8Binder.CommonTemplate8ViewHolder holder,
                             @NonNull S2cHomePage.TemplateService.GroupListBean service) {
        // A parse failure hides the whole card and logs the error instead of showing partial data.
        try {
            services = JsonDataParser.parseList(service, CommonTemplate8Data.class);
        } catch (Exception e) {
            holder.itemView.setVisibility(View.GONE);
            SystemLog.error("CommonTemplate8Binder", e);
            return;
        }
        // Visibility is reset here because a recycled holder may have been hidden by an earlier
        // failed parse.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.cutlineView.setVisibility(service.isCutlineSymbol() ? View.VISIBLE : View.GONE);
        // Inflated with no parent, so the header is a detached view until the adapter attaches it
        // as its header row.
        final View view = View.inflate(context, R.layout.layout_universal_card_eight_header,null);
        if(view==null){
            return;
        }else{
            if(view.getParent()!=null){
                ((ViewGroup) view.getParent()).removeAllViews();
            }

            // Captured per bind so each card's listeners keep this card's services.
            final List<CommonTemplate8Data> services = this.services;
            // With fewer than two services the header is left unfilled but is still added to the
            // adapter below; for example, one service gives a blank header and an empty grid.
            if(services != null && services.size()>=2) {
                //两个大图的卡片
                TextView title=view.findViewById(R.id.universal_eight_header_name);
                title.setText(service.getTitle());

                final LinearLayout leftBtn=view.findViewById(R.id.universal_eight_header_left);
                TextView title1=view.findViewById(R.id.universal_eight_header_left_name);
                title1.setText(services.get(0).getServiceName());
                TextView subtitle=view.findViewById(R.id.universal_eight_header_left_subname);
                subtitle.setText(services.get(0).getServiceShortDesc());
                // The image is loaded into a SimpleTarget so the decoded drawable becomes the
                // tile's background when ready, since the tile is a LinearLayout and not an
                // ImageView.
                com.bumptech.glide.Glide.with(UmeSystem.getApp()).
                        load(services.get(0).getBackgroundImg()).
                        into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                            @Override
                            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                          com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                                leftBtn.setBackground(resource);
                            }
                        });
                leftBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(services.get(0)!=null){
                            // Opens the first service's target page, passing its id, group style,
                            // parameter JSON and whether identity check or login is required.
                            UmeRouter.getInstance()
                                    .from(context)
                                    .setServiceId(services.get(0).getServiceId())
                                    .setGroupStyle(services.get(0).getGroupStyle())
                                    .setPmJson(services.get(0).getParameter())
                                    .setNeedIdentify(services.get(0).isNeedIdentify())
                                    .setNeedLogin(services.get(0).isNeedLogin())
                                    .open(services.get(0).getTargetPageId());
                        }
                    }
                });
                final LinearLayout rightBtn=view.findViewById(R.id.universal_eight_header_right);
                com.bumptech.glide.Glide.with(UmeSystem.getApp()).
                        load(services.get(1).getBackgroundImg()).
                        into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                            @Override
                            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                          com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                                rightBtn.setBackground(resource);
                            }
                        });

                TextView title2=view.findViewById(R.id.universal_eight_header_right_name);
                title2.setText(services.get(1).getServiceName());
                TextView subtitle2=view.findViewById(R.id.universal_eight_header_right_subname);
                subtitle2.setText(services.get(1).getServiceShortDesc());

                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(services.get(1)!=null){
                            // Same routing as the left tile, driven by the second service.
                            UmeRouter.getInstance()
                                    .from(context)
                                    .setPmJson(services.get(1).getParameter())
                                    .setServiceId(services.get(1).getServiceId())
                                    .setGroupStyle(services.get(1).getGroupStyle())
                                    .setNeedIdentify(services.get(1).isNeedIdentify())
                                    .setNeedLogin(services.get(1).isNeedLogin())
                                    .open(services.get(1).getTargetPageId());
                        }
                    }
                });
            }
        }
        // Two columns, vertical orientation, not reversed.
        GridLayoutManager layoutManager= new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        // The first two services are shown in the header, the grid shows the rest
        List<CommonTemplate8Data> sList;
        // Example: seven services put indices 0 and 1 in the header and indices 2 to 6 (five
        // items) in the grid; exactly two services leave the grid empty. subList is a view backed
        // by the parsed list.
        if(services != null && services.size()>2){
            sList=services.subList(2,services.size());
        }else{
            sList=new ArrayList<>();
        }
        CommonTemplate8Adapter homeAdapter = new CommonTemplate8Adapter(sList);
        // The header row is added even when it was left unfilled, so the card always starts with
        // it.
        homeAdapter.addHeaderView(view);
        holder.recyclerView.setAdapter(homeAdapter);

    }

    /**
     * Holds the grid and the divider line; nested scrolling is turned off so the inner grid does
     * not scroll separately inside the home page list.
     */
    static class CommonTemplate8ViewHolder extends RecyclerView.ViewHolder {
        private TextView cutlineView;
        private RecyclerView recyclerView;
        CommonTemplate8ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.universal_five_rv);
            recyclerView.setNestedScrollingEnabled(false);
            cutlineView = itemView.findViewById(R.id.underline);
        }


    }
}
