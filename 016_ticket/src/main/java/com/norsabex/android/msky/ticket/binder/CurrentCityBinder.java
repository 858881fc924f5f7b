/*
 * Draws the current-city row of a city picker and drives the steps needed to get a location.
 * bindViewHolder picks one of two states from the CurrentCityEntity. With no usable city, it shows
 * a layout whose click checks in order that GPS is on and location permission is granted, and only
 * then starts locating. With a known city, it shows the city name and forwards taps to the
 * listener. The Activity passed to the constructor is used for the GPS and permission checks, the
 * permission request and the settings dialog.
 */
package com.norsabex.android.msky.ticket.binder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeLocation;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.CurrentCityEntity;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;
import com.norsabex.android.umeutils.PermissionUtils2;

public class CurrentCityBinder extends ItemViewBinder<CurrentCityEntity, CurrentCityBinder.CurrentCityViewHolder> {
    /**
     * Needed for the system checks and for launching settings; the dialog callback checks it for
     * null before using it.
     */
    private Activity activity;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindViewHolder((CurrentCityViewHolder) viewHolder, (CurrentCityEntity) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public CurrentCityBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    protected CurrentCityViewHolder createHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_current_city, parent, false);
        return new CurrentCityViewHolder(root);
    }

    protected void bindViewHolder(@NonNull final CurrentCityViewHolder viewHolder, final CurrentCityEntity entity) {
        // A missing city, a city without a name, or codeType -1 all count as having no location
        // yet.
        if (entity.getCurrentCity() == null ||
                entity.getCurrentCity().getCityName() == null ||
                entity.getCurrentCity().getCodeType() == -1) {
            viewHolder.openGpsLayout.setVisibility(View.GONE);
            viewHolder.currentLayout.setVisibility(View.VISIBLE);
            viewHolder.currentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run at click time rather than at bind time, so turning GPS on or
                    // granting permission later takes effect on the next tap.
                    if (!UmeLocation.isGpsOpen(activity)) {
                        showLocationDialog();
                    } else if (!UmeLocation.isLocationGranted(activity)) {
                        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                        // Asks for both fine and coarse location with request code 0; the result
                        // is delivered to the Activity.
                        PermissionUtils2.requestPermissions(activity, permissions, 0);
                    } else {
                        // Start locating and show a placeholder until the city is known
                        UmeLocation.getLocation();
                        viewHolder.currentLayout.setVisibility(View.GONE);
                        viewHolder.openGpsLayout.setVisibility(View.VISIBLE);
                        viewHolder.currentText.setText("定位中…");
                    }
                }
            });
        } else {
            viewHolder.currentText.setText(entity.getCurrentCity().getCityName());
            viewHolder.openGpsLayout.setVisibility(View.VISIBLE);
            viewHolder.currentLayout.setVisibility(View.GONE);
            viewHolder.openGpsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no listener is set, when the entity has no city, or
                    // when the entity's city name equals the placeholder text.
                    if (listener != null && entity.getCurrentCity() != null && !"定位中…".equals(entity.getCurrentCity().getCityName())) {
                        listener.onCurrentCityClick(v, entity.getCurrentCity());
                    }
                }
            });
        }
    }

    private void showLocationDialog() {
        // Shown when GPS is off. The positive button opens the system location settings, and the
        // negative button has no callback.
        DialogUtil.showMaterialDialog(activity,
                null,
                "为了准确定位当前城市，请打开定位服务，并允许示例出行使用定位服务",
                "去打开",
                "不打开",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (activity != null) {
                            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Started for a result with request code 1000, so the Activity's
                            // onActivityResult receives that code when the user comes back.
                            activity.startActivityForResult(gpsIntent, 1000);
                        }
                    }
                },
                null);
    }

    static class CurrentCityViewHolder extends RecyclerView.ViewHolder {
        TextView currentText;
        LinearLayout openGpsLayout;
        LinearLayout currentLayout;

        CurrentCityViewHolder(View itemView) {
            super(itemView);
            // openGpsLayout holds the ll_item_current view and currentLayout holds the
            // ll_item_open_gps view. The visibility switches above are written against these field
            // names.
            currentText = itemView.findViewById(R.id.tv_current);
            openGpsLayout = itemView.findViewById(R.id.ll_item_current);
            currentLayout = itemView.findViewById(R.id.ll_item_open_gps);
        }
    }

    private OnCurrentCityClickListener listener;

    public void setListener(OnCurrentCityClickListener listener) {
        this.listener = listener;
    }

    public interface OnCurrentCityClickListener {
        void onCurrentCityClick(View view, S2cCitySelect.CityListOrderBean.CityBean cityBean);
    }

}
