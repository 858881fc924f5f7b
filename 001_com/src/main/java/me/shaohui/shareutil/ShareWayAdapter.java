/*
 * Adapts a list of integer share-way codes into rows that show the icon and title ShareWayHelper
 * gives for each code. Tapping a row posts a ShareWayClickEvent on the default EventBus and then
 * passes the code to OnWayClickListener. The two constructors pick the normal or route-map row
 * layout and helper.
 */
package me.shaohui.shareutil;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareWayAdapter extends BaseQuickAdapter {

    OnWayClickListener clickListener;
    ShareWayHelper iconHelper;

    // 是否是航线图
    boolean isRouteMap = false;

    public ShareWayAdapter(List<Integer> data, OnWayClickListener listener, Activity activity) {
        super(R.layout.share_way_item, data);

        this.clickListener = listener;
        this.iconHelper = new ShareWayHelper(activity);
    }

    public ShareWayAdapter(List<Integer> data, OnWayClickListener listener, Activity activity, boolean isRouteMap) {
        super(R.layout.share_way_item_route_map, data);

        this.clickListener = listener;
        this.iconHelper = new ShareWayHelper(activity, isRouteMap);
        this.isRouteMap = isRouteMap;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast to Integer, so the data list must hold only Integers.
        bindWayItem(helper, (Integer) item);
    }

    protected void bindWayItem(BaseViewHolder helper, Integer item) {
        ImageView iconView = helper.getView(R.id.share_icon);
        TextView descView = helper.getView(R.id.share_desc);

        iconView.setImageDrawable(iconHelper.getIcon(item));
        descView.setText(iconHelper.getTitle(item));

        // A fresh listener bound to this row's code is attached each time the row is bound,
        // replacing the earlier one.
        helper.getView(R.id.share_root_rl).setOnClickListener(new WayClickListener(item));
    }

    private class WayClickListener implements View.OnClickListener {

        /**
         * Holds the share-way code from the data list, not the adapter position.
         */
        int position;

        public WayClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no click listener, the event is not posted either.
            if (clickListener != null) {
                EventBus.getDefault().post(new ShareWayClickEvent());
                clickListener.onWayClicked(this.position);
            }
        }
    }

    public interface OnWayClickListener {
        void onWayClicked(int way);
    }


}
