/*
 * Shows a bottom-sheet dialog that lists share channels for a ShareRequest and sends the request
 * to ShareSender for the channel the user taps. setShareData stores the request and fetches its
 * channel codes from ShareHelper. bindView then builds a horizontal list of those codes, inserts
 * an optional top view and creates the ShareCallback that reports the outcome. Tapping a code
 * writes it into shareData.sharedWay, runs dispatchShare and dismisses the dialog. Codes 5 and 6
 * first pass a SEND_SMS permission check, and request codes 1004 and 1005 carry the choice through
 * onRequestPermissionsResult. setShareData and any route-map or layout settings must come before
 * show(), because binding reads them.
 */
package me.shaohui.shareutil;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.share.ShareHelper;

import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.umeutils.CollectionUtils;
import com.norsabex.android.umeutils.PermissionUtils2;
import com.norsabex.android.umeutils.StringUtils;

import listener.ShareStatusListener;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;
import me.shaohui.shareutil.callback.ShareCallback;

import share.data.ShareRequest;

import view.LinearLayoutManagerWrapper;

public class ShareBottomDialog extends BottomDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayout topHolder;
    private ShareRequest shareData;
    /**
     * Channel codes returned by ShareHelper for the request's activity and pageId. Stays null
     * until a non-null request is set, and buildAdapter filters it into the visible list.
     */
    private int[] shareWays;
    /**
     * Created in bindView and passed to every ShareSender.send call. It reports status 0 on
     * success, 1 on cancel and 2 on failure, together with the request's current sharedWay and
     * shareId.
     */
    private ShareCallback callback;
    /**
     * When set, it supplies the layout and receives the bound view, overriding both built-in
     * layouts.
     */
    private DialogLayoutListener layoutListener;
    /**
     * Optional view moved into top_holder_ll when the dialog binds its views.
     */
    private View topView;

    private ShareStatusListener statusListener;
    // 是否航线图转发
    private boolean isRouteMap = false;

    /**
     * The chosen code overwrites sharedWay on the shared request before dispatch, so later status
     * reports carry that code. dismiss runs after dispatchShare even when dispatch returns early.
     */
    private ShareWayAdapter.OnWayClickListener wayClickListener = new ShareWayAdapter.OnWayClickListener() {
        @Override
        public void onWayClicked(int way) {
            shareData.sharedWay = way;
            dispatchShare(shareData);
            dismiss();
        }
    };

    /**
     * 设置分享数据
     *
     * @param shareData
     */
    public void setShareData(ShareRequest shareData) {
        // A null request sets shareData to null but leaves shareWays from an earlier call
        // unchanged.
        this.shareData = shareData;
        if (this.shareData != null) {
            shareWays = ShareHelper.getShareChannels(shareData.activity, shareData.pageId);
        }
    }

    /**
     * 设置请求返回结果监听
     *
     * @param listener
     */
    public void setStatusListener(ShareStatusListener listener) {
        this.statusListener = listener;
    }


    @Override
    public void show(FragmentManager fragmentManager) {
        // The isAdded guard keeps repeated calls from adding the same dialog fragment twice.
        if (!isAdded()) {
            super.show(fragmentManager);
        }
    }

    @Override
    public BaseBottomDialog show() {
        // Does nothing unless a request with an activity has been set, and returns this in every
        // case. The activity is cast to AppCompatActivity, so the request must carry one.
        if (shareData != null && shareData.activity != null) {
            if (!isAdded()) {
                super.show(((AppCompatActivity) shareData.activity).getSupportFragmentManager());
            }

        }
        return this;
    }

    @Override
    public int getLayoutRes() {
        // The layout is chosen in this order: the listener's layout, then the route-map layout if
        // isRouteMap is set, then the default layout.
        if (layoutListener == null) {
            if (isRouteMap) {
                return R.layout.layout_bottom_share_map_land;
            }
            return R.layout.layout_bottom_share;
        } else {
            return layoutListener.getLayoutId();
        }
    }

    @Override
    public void bindView(final View view) {
        // setupViews runs first, so onViewReady receives a view whose list and top holder are
        // already filled.
        setupViews(view);
        if (layoutListener != null) {
            layoutListener.onViewReady(view);
        }

        // Each handler shows a toast and, if a status listener is set, reports the share with its
        // own status code.
        callback = new ShareCallback() {
            @Override
            public void onShareSuccess() {
                Toast.makeText(view.getContext().getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                if (statusListener != null) {
                    statusListener.notifyServerShareStatus(shareData.activity,
                            shareData.pageId,
                            shareData.sharedWay,
                            shareData.shareId, 0);
                }
            }

            @Override
            public void onShareFailure(Exception e) {
                Toast.makeText(view.getContext().getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                if (statusListener != null) {
                    statusListener.notifyServerShareStatus(shareData.activity,
                            shareData.pageId,
                            shareData.sharedWay,
                            shareData.shareId, 2);
                }
            }

            @Override
            public void onShareCancel() {
                Toast.makeText(view.getContext(), "取消分享", Toast.LENGTH_SHORT).show();
                if (statusListener != null) {
                    statusListener.notifyServerShareStatus(shareData.activity,
                            shareData.pageId,
                            shareData.sharedWay,
                            shareData.shareId, 1);
                }
            }
        };
    }

    @Override
    public void onClick(View view) {

    }

    private void setupViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        topHolder = (LinearLayout) view.findViewById(R.id.top_holder_ll);
        // The wrapper manager is set horizontal, so channel items lay out in one row.
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        ShareWayAdapter adapter = buildAdapter();
        recyclerView.setAdapter(adapter);
        // This runs after topHolder has been looked up, because attachTopView returns early when
        // topHolder is null.
        attachTopView();
        setDimAmount(0.6f);
    }

    private ShareWayAdapter buildAdapter() {

        ArrayList<Integer> waysList = new ArrayList<>();
        // A null or empty shareWays gives an empty list. Example: shareWays {1, 4, 5} with a
        // restricted activity gives {1, 5}. With no attached activity, code 4 is kept.
        if (shareWays != null && shareWays.length > 0) {

            for (int i : shareWays) {
                // 方式 4 在 ActivityUtils.isRestricted 为真时不展示
                if ((i != 4)
                        || getActivity() == null
                        || (!ActivityUtils.isRestricted(getActivity()))) {
                    waysList.add(i);
                }

            }
        }

        // Only the route-map constructor passes the flag, and it selects the route-map item layout
        // and icon helper.
        if (isRouteMap) {
            return new ShareWayAdapter(waysList, wayClickListener, getActivity(), isRouteMap);
        }
        return new ShareWayAdapter(waysList, wayClickListener, getActivity());
    }


    /**
     * 分发分享信息
     *
     * @param shareData
     */
    private void dispatchShare(ShareRequest shareData) {

        // prepareParams runs before the check, so isShareAllowed reads the request as it stands
        // after preparation.
        shareData.prepareParams();

        if (!isShareAllowed(shareData)) {
            return;
        }

        // Code 1 goes to channel five, code 2 to the applet or channel three, code 3 to channel
        // four, code 4 to channel one, and codes 5 and 6 to SMS handling. Any other code is
        // ignored.
        switch (shareData.sharedWay) {
            case 1:
                shareToChannelFive(shareData);
                break;

            case 2:

                // shared is set by ShareManager.initData for page ids 106002 and 101101, which
                // sends those pages down the applet path.
                if (shareData.shared) {
                    shareToWxApplet(shareData);
                } else {
                    shareToChannelThree(shareData);
                }

                break;

            case 3:
                shareToChannelFour(shareData);
                break;

            case 4:
                shareToChannelOne(shareData);
                break;

            case 5:
                // If permission is already granted, the SMS share runs at once. Otherwise the
                // request uses code 1004, and onRequestPermissionsResult resumes with way 5.
                if (PermissionUtils2.isPermissionGranted(shareData.activity, Manifest.permission.SEND_SMS)) {
                    handleSmsShare(5);
                } else {
                    PermissionUtils2.requestPermission(shareData.activity, Manifest.permission.SEND_SMS, 1004);
                }

                break;
            case 6:
                if (PermissionUtils2.isPermissionGranted(shareData.activity, Manifest.permission.SEND_SMS)) {
                    handleSmsShare(6);
                } else {
                    PermissionUtils2.requestPermission(shareData.activity, Manifest.permission.SEND_SMS, 1005);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the two SMS request codes are handled. The permission is checked again rather than
        // read from grantResults, and a denial opens a settings dialog.
        if (requestCode == 1004 || requestCode == 1005) {
            if (PermissionUtils2.isPermissionGranted(shareData.activity, Manifest.permission.SEND_SMS)) {
                if (requestCode == 1004) {
                    handleSmsShare(5);
                } else {
                    handleSmsShare(6);
                }
            } else {
                PermissionUtils2.showSettingsDialog(shareData.activity, Manifest.permission.SEND_SMS, "请到设置中为云途出行开启短信权限！");
            }
        }

    }

    private void handleSmsShare(int way) {
    }


    private void shareToWxApplet(ShareRequest shareData) {
        // Sends with code 6, passing the whole request and its picBitmap.
        ShareSender.send(shareData.activity, 6, shareData, shareData.picBitmap, callback);
    }

    private void shareToChannelFive(ShareRequest shareData) {
        // The branch depends on shareId. A shareId not listed here sends nothing, and the callback
        // is not invoked.
        switch (shareData.shareId) {
            case 1:
                ShareSender.send(shareData.activity, 5, shareData.shareTitle,
                        shareData.pageTitle, "", shareData.icon, callback);
                break;
            case 2:
                if (TextUtils.isEmpty(shareData.shareUrl)) {
                    ShareSender.send(shareData.activity, 5, shareData.picUrl,
                            shareData.shareTitle, shareData.pageTitle, shareData.picBitmap, callback);
                } else {
                    ShareSender.send(shareData.activity, 5, shareData.picUrl,
                            shareData.shareTitle, shareData.pageTitle, shareData.shareUrl, callback);
                }

                break;
            case 5:
                // For shareId 5, the page title and description are passed as empty strings,
                // leaving only shareTitle and shareUrl.
                ShareSender.send(shareData.activity, 5, shareData.shareTitle,
                        "", "", shareData.shareUrl, callback);
                break;
            case 7:
                ShareSender.send(shareData.activity, 5, shareData.icon, callback);
                break;
            case 3:
                ShareSender.send(shareData.activity, 5, shareData.icon, callback);
                break;
            case 4:
                ShareSender.send(shareData.activity, 5, shareData.shareTitle, callback);
                break;
        }
    }

    private void shareToChannelThree(ShareRequest shareData) {
        // Uses the same branches as channel five but with code 3. Here shareId 1 sends only the
        // icon, and shareId 5 includes picUrl.
        switch (shareData.shareId) {
            case 1:
                ShareSender.send(shareData.activity, 3, shareData.icon, callback);
                break;
            case 2:
                if (TextUtils.isEmpty(shareData.shareUrl)) {
                    ShareSender.send(shareData.activity, 3, shareData.picUrl,
                            shareData.shareTitle, shareData.pageTitle, shareData.picBitmap, callback);
                } else {
                    ShareSender.send(shareData.activity, 3, shareData.picUrl,
                            shareData.shareTitle, shareData.pageTitle, shareData.shareUrl, callback);
                }

                break;
            case 5:
                ShareSender.send(shareData.activity, 3, shareData.picUrl,
                        shareData.shareTitle, "", shareData.shareUrl, callback);
                break;
            case 7:
                ShareSender.send(shareData.activity, 3, shareData.icon, callback);
                break;
            case 3:
                ShareSender.send(shareData.activity, 3, shareData.icon, callback);
                break;
            case 4:
                ShareSender.send(shareData.activity, 3, shareData.shareTitle, callback);
                break;
        }
    }

    private void shareToChannelFour(ShareRequest shareData) {
        // Same branching with code 4. For shareIds 7, 3 and 4, the dialog's context is passed
        // instead of the request's activity.
        switch (shareData.shareId) {
            case 1:
                ShareSender.send(shareData.activity, 4, shareData.icon, callback);
                break;
            case 2:
                if (TextUtils.isEmpty(shareData.shareUrl)) {
                    ShareSender.send(shareData.activity, 4, shareData.picUrl,
                            shareData.shareTitle, shareData.pageTitle, shareData.picBitmap, callback);
                } else {
                    ShareSender.send(shareData.activity, 4, shareData.picUrl,
                            shareData.shareTitle, shareData.pageTitle, shareData.shareUrl, callback);
                }
                break;
            case 5:
                ShareSender.send(shareData.activity, 4, shareData.picUrl,
                        shareData.shareTitle, "", shareData.shareUrl, callback);
                break;
            case 7:
                ShareSender.send(getContext(), 4, shareData.icon, callback);
                break;
            case 3:
                ShareSender.send(getContext(), 4, shareData.icon, callback);
                break;
            case 4:
                ShareSender.send(getContext(), 4, shareData.shareTitle, callback);
                break;
        }
    }

    private void shareToChannelOne(ShareRequest shareData) {
        // Same branching with code 1. For shareIds 1, 7 and 3, the dialog's context is passed
        // instead of the request's activity.
        switch (shareData.shareId) {
            case 2:
                if (TextUtils.isEmpty(shareData.shareUrl)) {
                    ShareSender.send(shareData.activity, 1, shareData.picUrl,
                            shareData.shareTitle, shareData.pageTitle, shareData.picBitmap, callback);
                } else {
                    ShareSender.send(shareData.activity, 1, shareData.picUrl,
                            shareData.shareTitle, shareData.pageTitle, shareData.shareUrl, callback);
                }
                break;
            case 1:
                ShareSender.send(getContext(), 1, shareData.icon, callback);
                break;
            case 5:
                ShareSender.send(shareData.activity, 1, shareData.picUrl,
                        shareData.shareTitle, "", shareData.shareUrl, callback);
                break;
            case 7:
                ShareSender.send(getContext(), 1, shareData.icon, callback);
                break;
            case 3:
                ShareSender.send(getContext(), 1, shareData.icon, callback);
                break;
            case 4:
                ShareSender.send(shareData.activity, 1, shareData.shareTitle, callback);
                break;
        }
    }

    private boolean isShareAllowed(ShareRequest shareData) {

        // Fails when the request or its activity is judged empty by CollectionUtils.
        if (CollectionUtils.isEmpty(shareData) || CollectionUtils.isEmpty(shareData.activity)) {
            return false;
        }

        // Image/link shares (shareId 2) also need a non-empty pageTitle. Example: shareId 2 with
        // pageTitle "" returns false, and nothing is sent.
        if (shareData.shareId == 2 && StringUtils.isEmpty(shareData.pageTitle)) {
            return false;
        }

        return true;
    }

    public void setLayoutListener(DialogLayoutListener listener) {
        // Must be set before binding, since getLayoutRes and bindView read it then.
        this.layoutListener = listener;
    }

    public interface DialogLayoutListener {
        int getLayoutId();

        void onViewReady(View view);
    }

    public void setTopView(View topView) {
        // Must be set before binding, because attachTopView reads it only inside setupViews.
        this.topView = topView;
    }

    private void attachTopView() {
        if (this.topView == null || this.topHolder == null) {
            return;
        }
        // Detaching clears every child of the current parent, not just topView. topHolder is then
        // emptied so it holds topView alone.
        ViewGroup p = (ViewGroup) topView.getParent();
        if (p != null) {
            p.removeAllViews();
        }
        topHolder.removeAllViews();
        topHolder.addView(this.topView);
    }

    public void setRouteMap(boolean routeMap) {
        // Must be set before showing, because getLayoutRes and buildAdapter read it during
        // binding.
        isRouteMap = routeMap;
    }
}
