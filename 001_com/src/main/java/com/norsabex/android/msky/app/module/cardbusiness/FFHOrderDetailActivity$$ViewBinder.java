/*
 * Looks up each view of the order detail layout by resource id and stores it, cast to its field's
 * type, in the matching field of the target activity. bind also wires click handling on the call
 * button, and unbind clears the same eleven fields.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;

public class FFHOrderDetailActivity$$ViewBinder<T extends FFHOrderDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each lookup is required, so a missing id stops
        // binding with an error whose message carries the quoted field description.
        View view;
        view = finder.findRequiredView(source, R.id.ffp_detail_logo_iv, "field 'ffpDetailLogoIv'");
        // castView raises an error naming the field if the found view is not of the declared type.
        target.ffpDetailLogoIv = (ImageView) finder.castView(view, R.id.ffp_detail_logo_iv, "field 'ffpDetailLogoIv'");
        view = finder.findRequiredView(source, R.id.ffp_detail_arrow_iv, "field 'ffpDetailArrowIv'");
        target.ffpDetailArrowIv = (ImageView) finder.castView(view, R.id.ffp_detail_arrow_iv, "field 'ffpDetailArrowIv'");
        view = finder.findRequiredView(source, R.id.ffp_detail_name_tv, "field 'ffpDetailNameTv'");
        target.ffpDetailNameTv = (TextView) finder.castView(view, R.id.ffp_detail_name_tv, "field 'ffpDetailNameTv'");
        view = finder.findRequiredView(source, R.id.ffp_detail_info_rl, "field 'ffpDetailInfoRl'");
        target.ffpDetailInfoRl = (RelativeLayout) finder.castView(view, R.id.ffp_detail_info_rl, "field 'ffpDetailInfoRl'");
        view = finder.findRequiredView(source, R.id.ffp_detail_status_tv, "field 'ffpDetailStatusTv'");
        target.ffpDetailStatusTv = (TextView) finder.castView(view, R.id.ffp_detail_status_tv, "field 'ffpDetailStatusTv'");
        view = finder.findRequiredView(source, R.id.ffp_detail_price_tv, "field 'ffpDetailPriceTv'");
        target.ffpDetailPriceTv = (TextView) finder.castView(view, R.id.ffp_detail_price_tv, "field 'ffpDetailPriceTv'");
        view = finder.findRequiredView(source, R.id.ffp_detail_action_ll, "field 'ffpDetailActionLl'");
        target.ffpDetailActionLl = (LinearLayout) finder.castView(view, R.id.ffp_detail_action_ll, "field 'ffpDetailActionLl'");
        view = finder.findRequiredView(source, R.id.ffh_detail_despt_tv, "field 'ffhDetailDesptTv'");
        target.ffhDetailDesptTv = (TextView) finder.castView(view, R.id.ffh_detail_despt_tv, "field 'ffhDetailDesptTv'");
        // This description names both the field and the onViewClicked method because the same view
        // receives the field assignment and the click listener set below.
        view = finder.findRequiredView(source, R.id.ffh_detail_tell_bt, "field 'ffhDetailTellBt' and method 'onViewClicked'");
        target.ffhDetailTellBt = (Button) finder.castView(view, R.id.ffh_detail_tell_bt, "field 'ffhDetailTellBt'");
        // The listener is set on the raw view found above and is given this binder and the target
        // activity.
        view.setOnClickListener(
                new TellButtonClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
        target.commonToolbar = (CommonTitleBar) finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
        view = finder.findRequiredView(source, R.id.ffh_detail_mlv, "field 'ffhDetailMlv'");
        target.ffhDetailMlv = (MyListView) finder.castView(view, R.id.ffh_detail_mlv, "field 'ffhDetailMlv'");
    }

    /**
     * Clearing the fields drops the activity's references to the views; the click listener set in
     * bind stays on the call button view.
     */
    @Override
    public void unbind(T target) {
        target.ffpDetailLogoIv = null;
        target.ffpDetailArrowIv = null;
        target.ffpDetailNameTv = null;
        target.ffpDetailInfoRl = null;
        target.ffpDetailStatusTv = null;
        target.ffpDetailPriceTv = null;
        target.ffpDetailActionLl = null;
        target.ffhDetailDesptTv = null;
        target.ffhDetailTellBt = null;
        target.commonToolbar = null;
        target.ffhDetailMlv = null;
    }
}
