/*
 * Shows a bottom sheet of share channels and carries out a share on the channel tapped.
 * setShareData stores the payload and looks up the allowed channels; when the view is bound,
 * initView fills a horizontal list through ShareWayAdapter and bindView creates the result
 * listener. A tap writes the channel into the payload, and shareByChannel checks the payload and
 * hands it to a per-channel method, which picks a ShareUtil call by dataType; then the dialog is
 * dismissed. setShareData and addViewOnTop must be called before the view is bound, since the
 * channel list and top view are read only then.
 */
package com.braranor.android.lib.common.util.share;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.app.AppSession;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.shareutil.R;
import me.shaohui.shareutil.ShareUtil;
import me.shaohui.shareutil.share.ShareListener;

import app.share.ShareHelper;
import mms.MmsShare;
import sms.SmsShare;
import share.util.ToastUtil2;
import share.data.ShareData;

public class ShareBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayout topViewHolderLl;
    private View topView;
    private ExtraView extraView;
    private ShareListener mShareListener;
    /**
     * Filled by setShareData; stays null when it is given null, which leaves the list empty.
     */
    private int[] shareChannels;
    /**
     * Shared by the click handler and the listener callbacks, which read its current activity,
     * shareWhere, channel and dataType.
     */
    private ShareData shareData;

    /**
     * Lets a caller replace the layout and then adjust the inflated view after the default lookups
     * have run.
     */
    public interface ExtraView {
        int onSetLayout();

        void onSetView(View v);
    }

    private ShareWayAdapter.ShareClick shareClick = new ShareWayAdapter.ShareClick() {
        @Override
        public void onWitchClick(int channel) {
            // The channel is written into the payload first because both shareByChannel and the
            // statistics calls in the listener read it from there.
            shareData.channel = channel;
            shareByChannel(shareData);
            // Dismisses right after dispatch; the share result arrives later through
            // mShareListener.
            ShareBottomDialog.this.dismiss();
        }
    };

    public void setExtraView(ExtraView extraView) {
        this.extraView = extraView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutRes() {
        // A custom layout must still contain recyclerView and top_holder_ll, because initView
        // looks both up and uses the list without a null check.
        return (extraView == null) ? R.layout.layout_bottom_share : extraView.onSetLayout();
    }

    /**
     * 设置可以分享的渠道
     */
    private ShareWayAdapter initShareWayAdapter() {
        // Keeps the order of shareChannels; a null or empty array gives an empty list.
        List<Integer> datas = new ArrayList<>();
        if (shareChannels != null && shareChannels.length > 0) {
            for (int i : shareChannels) {
                // 渠道4（QQ）被禁用时不显示
                if (!(i == 4 && ToastUtil2.isQqShareDisabled(AppSession.getAppContext()))) {
                    datas.add(i);
                }
            }
        }

        return new ShareWayAdapter(datas, shareClick);
    }

    private void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        topViewHolderLl = (LinearLayout) v.findViewById(R.id.top_holder_ll);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ShareWayAdapter pointAdapter = initShareWayAdapter();
        recyclerView.setAdapter(pointAdapter);
        // Runs after the holder is looked up; with no holder or no top view, nothing is added.
        setAddingViews();
    }

    @Override
    public void bindView(View v) {
        initView(v);
        if (extraView != null) {
            extraView.onSetView(v);
        }

        // Created here, so share calls made before the view is bound pass a null listener. Each
        // callback shows a toast and records statistics with status 0 for success, 1 for cancel
        // and 2 for failure.
        mShareListener = new ShareListener() {
            @Override
            public void shareSuccess() {
                ToastUtil2.showToast(v.getContext(), "分享成功");
                StaticsticsUtil.staticstics(shareData.activity, shareData.shareWhere, shareData.channel,shareData.dataType,0);
            }

            @Override
            public void shareFailure(Exception e) {
                ToastUtil2.showToast(v.getContext(), "分享失败");
                StaticsticsUtil.staticstics(shareData.activity, shareData.shareWhere, shareData.channel,shareData.dataType,2);
            }

            @Override
            public void shareCancel() {
                ToastUtil2.showToast(v.getContext(), "取消分享");
                StaticsticsUtil.staticstics(shareData.activity, shareData.shareWhere, shareData.channel,shareData.dataType,1);
            }
        };

    }

    @Override
    public void show(FragmentManager manager) {
        super.show(manager);
    }

    /**
     * 检查分享数据是否完整
     */
    private boolean isShareDataComplete(ShareData shareData) {
        // Incomplete means no payload, no activity, or dataType 2 with an empty url; other
        // dataTypes need no url here.
        if (ToastUtil2.isNull(shareData))
            return false;
        if (ToastUtil2.isAnyNull(new Object[]{shareData.activity}))
            return false;
        if (shareData.dataType == 2 && ToastUtil2.isAnyEmpty(new String[]{shareData.url}))
            return false;
        return true;
    }

    public void show() {
        if (shareData == null || shareData.activity == null)
            return;

        // The activity must be an AppCompatActivity, since the cast is unchecked; a missing
        // payload or activity makes show do nothing.
        show(((AppCompatActivity) shareData.activity).getSupportFragmentManager());
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
        if (shareData != null) {
            // Recomputed on each call, so a new payload with another shareWhere changes the
            // channels offered the next time the view is bound.
            shareChannels = ShareHelper.getShareChannels(shareData.activity, shareData.shareWhere);
        }

    }

    private void shareByChannel(ShareData shareData) {
        // prepare runs before the completeness check, so fields it fills count toward that check.
        shareData.prepare();
        if (isShareDataComplete(shareData)) {
            // A channel without a case here, or an unknown dataType in the chosen method, does
            // nothing and produces no listener callback.
            switch (shareData.channel) {
                case 2:
                    weChatShare(shareData);
                    break;
                case 5:
                    smsShare(shareData);
                    break;
                case 6:
                    mmsShare(shareData);
                    break;
                case 4:
                    qqShare(shareData);
                    break;
                case 3:
                    monentsShare(shareData);
                    break;
                case 1:
                    weiboShare(shareData);
                    break;
            }
        }
    }

    /**
     * The second ShareUtil argument is fixed per method (5 here; 4, 1 and 3 in the others) and
     * differs from the dialog's own channel number.
     */
    private void weiboShare(ShareData shareData) {
        switch (shareData.dataType) {
            case 1:
                ShareUtil.shareMedia(shareData.activity, 5, shareData.shareContent, shareData.url, "", shareData.imagePath, mShareListener);
                break;
            case 2:
                // In this and the other channel methods, dataType 2 passes imageUrl as the last
                // media argument when it is set, and jsTag otherwise.
                if (ToastUtil2.isEmpty(shareData.imageUrl))
                    ShareUtil.shareMedia(shareData.activity, 5, shareData.shareTitle, shareData.shareContent, shareData.url, shareData.jsTag, mShareListener);
                else
                    ShareUtil.shareMedia(shareData.activity, 5, shareData.shareTitle, shareData.shareContent, shareData.url, shareData.imageUrl, mShareListener);
                break;
            case 3:
                ShareUtil.shareImage(shareData.activity, 5, shareData.imagePath, mShareListener);
                break;
            case 4:
                ShareUtil.shareText(shareData.activity, 5, shareData.shareContent, mShareListener);
                break;
            case 5:
                ShareUtil.shareMedia(shareData.activity, 5, shareData.shareContent, "", "", shareData.imageUrl, mShareListener);
                break;
        }
    }


    private void monentsShare(ShareData shareData) {
        switch (shareData.dataType) {
            case 1:
                ShareUtil.shareImage(shareData.activity, 4, shareData.imagePath, mShareListener);
                break;
            case 2:
                if (ToastUtil2.isEmpty(shareData.imageUrl))
                    ShareUtil.shareMedia(shareData.activity, 4, shareData.shareTitle, shareData.shareContent, shareData.url, shareData.jsTag, mShareListener);
                else
                    ShareUtil.shareMedia(shareData.activity, 4, shareData.shareTitle, shareData.shareContent, shareData.url, shareData.imageUrl, mShareListener);
                break;
            case 3:
                ShareUtil.shareImage(getContext(), 4, shareData.imagePath, mShareListener);
                break;
            case 4:
                ShareUtil.shareText(getContext(), 4, shareData.shareContent, mShareListener);
                break;
            case 5:
                ShareUtil.shareMedia(shareData.activity, 4, shareData.shareTitle, shareData.shareContent, "", shareData.imageUrl, mShareListener);
                break;
        }
    }

    private void qqShare(ShareData shareData) {
        switch (shareData.dataType) {
            case 1:
                ShareUtil.shareImage(getContext(), 1, shareData.imagePath, mShareListener);
                break;
            case 2:
                if (ToastUtil2.isEmpty(shareData.imageUrl))
                    ShareUtil.shareMedia(shareData.activity, 1, shareData.shareTitle, shareData.shareContent, shareData.url, shareData.jsTag, mShareListener);
                else
                    ShareUtil.shareMedia(shareData.activity, 1, shareData.shareTitle, shareData.shareContent, shareData.url, shareData.imageUrl, mShareListener);
                break;
            case 3:
                ShareUtil.shareImage(getContext(), 1, shareData.imagePath, mShareListener);
                break;
            case 4:
                ShareUtil.shareText(shareData.activity, 1, shareData.shareContent, mShareListener);
                break;
            case 5:
                ShareUtil.shareMedia(shareData.activity, 1, shareData.shareTitle, shareData.shareContent, "", shareData.imageUrl, mShareListener);
                break;

        }
    }

    private void mmsShare(ShareData shareData) {
        // Success is reported as soon as the call returns, with no result taken from the messaging
        // step; smsShare does the same.
        new MmsShare(shareData).share("");
        mShareListener.shareSuccess();
    }

    private void smsShare(ShareData shareData) {
        SmsShare.share(shareData, "");
        mShareListener.shareSuccess();
    }

    private void weChatShare(ShareData shareData) {
        switch (shareData.dataType) {
            case 1:
                ShareUtil.shareImage(shareData.activity, 3, shareData.imagePath, mShareListener);
                break;
            case 2:
                if (ToastUtil2.isEmpty(shareData.imageUrl))
                    ShareUtil.shareMedia(shareData.activity, 3, shareData.shareTitle, shareData.shareContent, shareData.url, shareData.jsTag, mShareListener);
                else
                    ShareUtil.shareMedia(shareData.activity, 3, shareData.shareTitle, shareData.shareContent, shareData.url, shareData.imageUrl, mShareListener);
                break;
            case 3:
                ShareUtil.shareImage(shareData.activity, 3, shareData.imagePath, mShareListener);
                break;
            case 4:
                ShareUtil.shareText(shareData.activity, 3, shareData.shareContent, mShareListener);
                break;
            case 5:
                ShareUtil.shareMedia(shareData.activity, 3, shareData.shareTitle, shareData.shareContent, "", shareData.imageUrl, mShareListener);
                break;
        }

    }


    /**
     * 添加分享渠道以外的view，
     */
    public void addViewOnTop(View topView) {

        // Only stored here; it is placed when the view is bound, so it must be set before the
        // dialog is shown.
        this.topView = topView;
    }

    private void setAddingViews() {
        if (topView != null && topViewHolderLl != null) {
            // addView would throw if topView still had a parent, so the old parent is emptied
            // first; this removes all of its children, not only topView.
            ViewGroup mParent = (ViewGroup) topView.getParent();
            if (mParent != null) {
                mParent.removeAllViews();
            }
            // Clearing the holder keeps a single top view even if the view is bound again.
            topViewHolderLl.removeAllViews();
            topViewHolderLl.addView(topView);
        }
    }

}
