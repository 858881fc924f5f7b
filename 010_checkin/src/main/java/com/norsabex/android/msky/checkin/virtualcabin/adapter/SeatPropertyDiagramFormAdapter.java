/*
 * Shows each SeatProfile as a picture loaded from its URL, with caption text under it. After
 * binding, the row's inner LinearLayout is aligned left for the first item, right for the last and
 * centered for all others. The position is found by searching the adapter's own data list, not
 * from the holder, so the alignment depends on which item the profile is in the list.
 */
package com.norsabex.android.msky.checkin.virtualcabin.adapter;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.SeatProfile;

import java.util.List;

public class SeatPropertyDiagramFormAdapter extends BaseQuickAdapter<SeatProfile, BaseViewHolder> {

    public SeatPropertyDiagramFormAdapter(List<SeatProfile> seatProfileList) {
        super(R.layout.seat_property_picture_desc_item, seatProfileList);
    }

    @Override
    protected void convert(BaseViewHolder holder, SeatProfile seatProfile) {
        LinearLayout gravityView = holder.getView(R.id.seat_property_picture_desc_item_gravity_view);
        holder.setText(R.id.seat_desc_picture_tips_tv,seatProfile.getText());
        ImageView pictureImageView = holder.getView(R.id.seat_desc_picture_iv);
        ImageLoaderUtil.loadeImage(seatProfile.getImgUrl(),pictureImageView);

        applyGravity(gravityView,seatProfile);
    }

    /**
     * 调整重心
     */
    private void applyGravity(LinearLayout linearLayout, SeatProfile seatProfile) {
        int gravity = Gravity.CENTER;
        if (isFirstPosition(seatProfile)) {
            gravity = Gravity.LEFT;
        } else if (isLastPosition(seatProfile)) {
            gravity = Gravity.RIGHT;
        }
        linearLayout.setGravity(gravity);
    }

    private boolean isLastPosition(SeatProfile seatProfile) {
        return isAtPosition(seatProfile, getItemCount() - 1);
    }

    private boolean isFirstPosition(SeatProfile seatProfile){
        return isAtPosition(seatProfile, 0);
    }

    /**
     * indexOf uses equals and returns the first match. If two profiles are equal, the later one
     * counts as being at the earlier index. A null data list makes every check false, which gives
     * CENTER. Each call scans the list.
     */
    private boolean isAtPosition(SeatProfile seatProfile, int position) {
        List<SeatProfile> dataList = this.getData();
        return dataList != null && dataList.indexOf(seatProfile) == position;
    }
}
