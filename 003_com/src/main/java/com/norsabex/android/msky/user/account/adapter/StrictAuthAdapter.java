/*
 * Shows strict-authentication options as rows with a Glide-loaded logo, title, description and
 * status. A tap is routed by the item's targetPageId. The id "-1" goes to the presenter, and other
 * non-empty ids are resolved to an activity class name through UmeRouter and started with the
 * item's parameter as text. Null or empty ids, and ids with no routed class, make the tap do
 * nothing.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.StrictAuthContract;
import com.norsabex.android.msky.user.account.s2c.S2cStrictAuth;

import java.util.List;

public class StrictAuthAdapter extends BaseQuickAdapter<S2cStrictAuth.StrictAuthBean, BaseViewHolder> {
    private StrictAuthContract.Presenter presenter;

    protected void convert(BaseViewHolder baseViewHolder, S2cStrictAuth.StrictAuthBean o) {
        bindItem(baseViewHolder, o);
    }

    public StrictAuthAdapter(List<S2cStrictAuth.StrictAuthBean> data, StrictAuthContract.Presenter presenter) {
        super(R.layout.layout_auth_select_item, data);
        this.presenter = presenter;
    }

    protected void bindItem(BaseViewHolder helper, final S2cStrictAuth.StrictAuthBean entity) {
        // Loading with the application context ties the image request to the app's lifecycle
        // rather than to the hosting Activity.
        Glide.with(UmeSystem.getApp()).load(entity.getLogo()).into((ImageView) helper.getView(R.id.auth_select_item_logo));
        helper.setText(R.id.auth_select_item_title, entity.getTitle());
        helper.setText(R.id.auth_select_item_desc, entity.getDesc());
        helper.setText(R.id.auth_select_item_statusString, entity.getStatusString());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                String targetPageId = entity.getTargetPageId();
                // Null and empty ids both mean no target, so the tap is ignored.
                if (targetPageId == null || "".equals(targetPageId)) {
                    return;
                }
                if ("-1".equals(targetPageId)) {
                    // "-1" is handled by the presenter instead of a routed page
                    presenter.loadWeChatPath();
                } else {
                    // The id is turned into a string for the lookup; a null class name means the
                    // id has no route, and the tap does nothing.
                    String className = UmeRouter.getInstance().getClassName("" + entity.getTargetPageId());
                    if (className != null) {
                        // The row view's own context starts the activity, so the adapter needs no
                        // Context field.
                        intent.setClassName(helper.itemView.getContext(), className);
                        // The parameter is sent as its toString() text under "Parameter", so the
                        // target screen receives a string rather than the object.
                        intent.putExtra("Parameter", entity.getParameter().toString());
                        helper.itemView.getContext().startActivity(intent);
                    }
                }
            }
        });
    }
}
