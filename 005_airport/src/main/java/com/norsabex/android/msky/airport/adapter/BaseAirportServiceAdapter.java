/*
 * Binds AirportService entries into list rows for a BaseQuickAdapter, leaving subclasses to choose
 * which view ids in the row layout receive the title, description and icon. convert delegates to
 * bindService, which fills each view whose id is non-zero and installs a row click handler. A
 * click does nothing when no listener was supplied. Otherwise it records a tagged event for two
 * particular property labels, then passes the service's Pm and jump page to the listener.
 */
package com.norsabex.android.msky.airport.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.norsabex.android.msky.airport.s2c.AirportService;

import java.util.List;

public abstract class BaseAirportServiceAdapter extends BaseQuickAdapter<AirportService, BaseViewHolder> {

    /**
     * Receives row clicks; when it is null the click handler does nothing at all, including the
     * event recording.
     */
    private OnServiceClickListener listener;

    public BaseAirportServiceAdapter(int layoutResId, List<AirportService> data, BaseAirportServiceAdapter.OnServiceClickListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, AirportService item) {
        bindService(holder, item);
    }

    /**
     * A resource id of 0 from any getter means the row layout has no such view, so that step is
     * skipped; subclasses may override this and call super first.
     */
    protected void bindService(BaseViewHolder holder, final AirportService service) {
        if (getTitleResId() != 0) {
            holder.setText(getTitleResId(), service.getProperty());
        }

        if (getDescResId() != 0) {
            holder.setText(getDescResId(), service.getValue());
        }

        if (getIconResId() != 0) {
            // The image loads through Glide using the object from UmeSystem.getApp() rather than
            // the row's own context, center-cropped into the icon view.
            Glide.with(UmeSystem.getApp()).load(service.getIcon()).centerCrop().into((ImageView) holder.getView(getIconResId()));
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The event tag is the label followed by the app version in parentheses, and
                    // it is recorded before the listener runs.
                    if (!TextUtils.isEmpty(service.getProperty()) && "机场大屏".equals(service.getProperty())) {
                        CountlyHelper.recordEventWithTag("机场首页", "机场大屏(" + UmeSystem.getAppVersion() + ")");
                    }
                    if (!TextUtils.isEmpty(service.getProperty()) && "出港排队".equals(service.getProperty())) {
                        CountlyHelper.recordEventWithTag("机场首页", "出港排队(" + UmeSystem.getAppVersion() + ")");
                    }

                    listener.onServiceClick(service.getPm(), service.getJumpPage());
                }
            }
        });
    }

    /**
     * Return the view id for the property text, the value text and the icon respectively, or 0 to
     * leave that view unbound.
     */
    abstract int getTitleResId();

    abstract int getDescResId();

    abstract int getIconResId();


    public interface OnServiceClickListener {
        void onServiceClick(AirportService.Pm pm, String jumpPage);
    }
}
