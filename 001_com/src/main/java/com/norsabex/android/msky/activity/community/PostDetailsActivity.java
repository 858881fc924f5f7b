/*
 * Displays one community post with its replies below it, and offers actions on the post: approve,
 * reply, copy, report, delete, share and open its image larger. onCreate takes the post passed in
 * the intent and shows it at once in a header view. It then asks the server for fresh post info
 * and for the first page of replies; both requests, and the approve request, deliver to the shared
 * dataHandler. A popup menu built in onCreate holds the copy, report, delete and close buttons.
 * When the reply screen finishes with RESULT_OK, paging is reset and the post and replies are
 * reloaded. The back key closes an open popup before it leaves the page.
 */
package com.norsabex.android.msky.activity.community;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sAddTopic;
import cn.hx.msky.mob.p1.c2s.param.C2sGetTopicInfo;
import cn.hx.msky.mob.p1.c2s.param.C2sGetTopicInfo1;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetTopicReplyList;
import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicReplyList;
import cn.hx.msky.mob.p1.s2c.data.TopicReply;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.img.ImageCompressor;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PostDetailsActivity extends AbstractActivity implements
        View.OnClickListener {

    /**
     * Parses the string Build.VERSION.SDK into an int. If parsing throws, it prints the stack
     * trace and returns 0.
     */
    public static int getSdkVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Copies a post into the header views. The agree icon is swapped and its click disabled only
     * when getAgree is 1; nothing here turns it back on, so a later bind with 0 leaves it as it
     * is. Avatar and post image are read through ImageCache from a local file under its directory,
     * with the remote URL and a callback object also passed in.
     */
    final void bindTopic(S2cGetTopicInfo topic) {
        if (topic.getAgree() == 1) {
            Drawable cancelDrawable = getResources().getDrawable(
                    R.drawable.bar_agreed);
            agreeButton.setImageDrawable(cancelDrawable);
            agreeButton.setClickable(false);
        }
        if (topic != null) {
            // If there is no face URL, or loadBitmap returns null, the default avatar is shown; a
            // loaded bitmap goes through ImageCompressor before display.
            if (topic.getUser().getFaceurl() != null
                    && !TextUtils.isEmpty(topic.getUser().getFaceurl())) {
                Bitmap bm = ImageCache.loadBitmap(
                        ImageCache.getAvatarDir().concat(
                                ImageCache.getFileName(topic.getUser().getFaceurl())),
                        CommonUtil.getImageUrl(this, topic.getUser().getFaceurl()),
                        new MiddleImageLoadCallback(this));
                if (bm == null) {
                    avatarView.setImageResource(R.drawable.default_avatar);
                } else {
                    avatarView.setImageBitmap(ImageCompressor.compress(bm));
                }
            } else {
                avatarView.setImageResource(R.drawable.default_avatar);
            }
            nicknameView.setText(topic.getUser().getNickname());

            // An empty level string hides the level view completely instead of showing blank text.
            if (TextUtils.isEmpty(topic.getUser().getLv())) {
                levelView.setVisibility(View.GONE);
            } else {
                levelView.setText(topic.getUser().getLv());
                levelView.setVisibility(View.VISIBLE);
            }

            // Date and time are both formatted from the same creation value, by two separate
            // CommonUtil formatters.
            dateView.setText(CommonUtil.formatDate(topic.getCtime()));
            timeView.setText(CommonUtil.formatTime(topic.getCtime()));
            contentView.setText(topic.getContent());

            if (TextUtils.isEmpty(topic.getMiddleimgurl())) {
                imageView.setVisibility(View.GONE);
            } else {

                // Kept in a field so that a click on the image can pass this local path on to
                // LargerMapActivity.
                imagePath = ImageCache.getImageDir().concat(
                        ImageCache.getFileName(topic.getMiddleimgurl()));
                Bitmap bitmap = ImageCache
                        .loadBitmap(imagePath, CommonUtil.getImageUrl(this,
                                topic.getMiddleimgurl()),
                                new AvatarLoadCallback(this, topic));
                // With no bitmap the image stays hidden. Otherwise its size comes from
                // getUrlImageSize: index 0 is the width, index 1 the height.
                if (bitmap == null) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    lp.height = CommonUtil.getUrlImageSize(this,
                            topic.getMiddleimgurl())[1];
                    lp.width = CommonUtil.getUrlImageSize(this,
                            topic.getMiddleimgurl())[0];
                    imageView.setLayoutParams(lp);
                }

            }

            // The location icon shows only when a location exists; the text itself is set from
            // getLocation either way.
            if (topic.getLocation() != null) {
                locationIcon.setVisibility(View.VISIBLE);
                locationView.setText(topic.getLocation());
            } else {
                locationIcon.setVisibility(View.GONE);
            }
            locationView.setText(topic.getLocation());

            // Appending to an empty string turns each counter into display text.
            viewCountView.setText(topic.getVcount() + "");
            replyCountView.setText(topic.getRcount() + "");
            approvalCountView.setText(topic.getApprovalcount() + "");

            // The post author sees Delete in the popup, and anyone else sees Report; exactly one
            // of the two is visible after each bind.
            if (topic.getUser().getId() == UserSession.currentUser.getId()) {
                reportButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                reportButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Type 3 runs sharing on a background ShareThread. Every other type builds a new ShareDialog
     * and keeps it in shareDialog, so onActivityResult can pass results on to it. The dialog
     * branch never sees 3 on input, so 0, 1 and 2 leave it as 0, 2 and 3.
     */
    static void share(PostDetailsActivity activity, int type) {
        if (type == 3) {
            // restart the worker if a previous one was asked to stop
            if (activity.cancelRequested) {
                activity.worker.interrupt();
                activity.worker = null;
                activity.cancelRequested = false;
            }
            activity.worker = new ShareThread(activity);
            activity.worker.start();
        } else {
            // item indices 1 and 2 map to share types 2 and 3
            if (type == 2) {
                type = 3;
            } else if (type == 1) {
                type = 2;
            }
            activity.shareDialog = new ShareDialog(activity, "机场实景，图片分享！");
            activity.shareDialog.share(type);
        }
    }

    /**
     * The PopupWindow is created only on the first call, from that call's layout; later calls
     * reuse it and ignore the layout argument. It fills the window and is centred in the anchor's
     * window; background, outside touch and focus are set again after each show.
     */
    static void showPopupWindow(PostDetailsActivity activity, View anchor,
            LinearLayout layout) {
        if (activity.popupWindow == null) {
            activity.popupWindow = new PopupWindow(layout,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            activity.popupWindow.setAnimationStyle(R.style.popup_window_animation);
        }
        activity.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.setFocusable(true);
    }

    /**
     * Requests page pageIndex, of pageSize replies, for the current post, and shows the list's
     * loading state first. It does not move pageIndex itself; onActivityResult resets it to 1
     * before reloading. The result is delivered to dataHandler with callback id 1.
     */
    final void loadReplies() {
        listView.startLoading();
        C2sGetTopicReplyList data = new C2sGetTopicReplyList();
        data.setTid(topicInfo.getId());
        data.setPagesize(pageSize);
        data.setIndex(pageIndex);
        doBusinessNoProgress(new BusinessRequest("query", "1701061", data,
                4),
                new BusinessCallback(1, null,
                        "cn.hx.msky.mob.p1.s2c.data.S2cGetTopicReplyList",
                        dataHandler));
    }

    /**
     * Safe to call before the popup has ever been created.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * True only when external storage is in the MEDIA_MOUNTED state; otherwise the larger-image
     * screen gets no local path.
     */
    static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Only raises the flag and always returns true; the interrupt happens the next time share runs
     * with type 3.
     */
    static boolean setCancelRequested(PostDetailsActivity activity) {
        activity.cancelRequested = true;
        return true;
    }

    View headerView;
    /**
     * Created lazily by showPopupWindow, so it stays null until the popup is first shown.
     */
    PopupWindow popupWindow;
    private Dialog itemsDialog;
    LinearLayout popupLayout;
    PullToRefreshListView listView;

    private LinearLayout contentLayout;

    /**
     * Starts as the post from the intent; its id and author id are used for every request and for
     * the reply screen.
     */
    S2cGetTopicInfo topicInfo;
    S2cGetTopicReplyList replyList;

    /**
     * Page numbers start at 1; the reply reload sets this back to 1.
     */
    int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Shared by the topic-info, reply-list and approval requests, which pass callback ids 0, 1 and
     * 2.
     */
    Handler dataHandler = new ReplyHandler(this);
    Handler actionHandler = new ActionHandler(this);

    ReplyAdapter adapter;
    Context context;
    List<TopicReply> replies;
    ImageView avatarView, imageView, agreeButton;
    private ImageView locationIcon;
    private Button closeButton;
    private Button copyButton;
    private Button reportButton;
    private Button deleteButton;
    private TextView titleText;
    private ImageView moreButton;
    private TextView nicknameView;
    private TextView levelView;
    private TextView dateView;
    private TextView timeView;
    private TextView contentView;
    private TextView locationView;
    private TextView viewCountView;
    private TextView replyCountView;
    TextView approvalCountView;
    private ImageView replyButton;
    ShareDialog shareDialog;
    String imagePath;
    /**
     * Set through setCancelRequested and read by share before it starts a new ShareThread in
     * worker.
     */
    boolean cancelRequested;
    Thread worker;
    /**
     * Records that a back key-down reached this activity, so a key-up arriving without its own
     * down is not treated as a back press.
     */
    boolean backPressed = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // back is handled on key up: it closes the popup first, else leaves the page
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Consuming the down event keeps the superclass from acting on it; all work happens on
            // the matching key-up.
            backPressed = true;
            return true;
        } else if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            backPressed = false;
            if (popupWindow != null && popupWindow.isShowing()) {
                dismissPopup();
            } else {
                onBack();
            }
        }
        // The key-up is still passed to the superclass after the popup or page has been handled.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Results go to shareDialog first, whatever their code, so share flows complete even when the
     * page itself ignores the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null) {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
        if (resultCode != RESULT_OK)
            return;
        // Request code 1 belongs to the reply screen started from bar_comment. After a successful
        // reply, the list is emptied and paging reset, and the post (without the view flag that
        // onCreate sets) and page 1 of replies are fetched again.
        if (requestCode == 1) {
            replies.removeAll(replies);
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            replyList = null;
            listView.resetLoading();
            C2sGetTopicInfo1 data1 = new C2sGetTopicInfo1();
            data1.setId(topicInfo.getId());
            doBusinessNoProgress(new BusinessRequest("query", "1701041",
                    data1, 4), new BusinessCallback(0, null,
                    "cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo", dataHandler));
            loadReplies();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click first closes a showing popup, so each menu action also dismisses the menu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        switch (v.getId()) {
            case R.id.popup_close_button:
                dismissPopup();
                break;
            case R.id.bar_more:
                // A new list dialog is built on each click, from the post_detail_more_items array;
                // the chosen item is handled by MoreItemsClickListener.
                itemsDialog = new AlertDialog.Builder(this).setItems(
                        R.array.post_detail_more_items,
                        new MoreItemsClickListener(this)).create();
                itemsDialog.show();
                break;
            case R.id.bar_good:
                // Approval request for this post id, expected back as S2cAppRovalTopic with
                // callback id 2.
                C2sGetTopicInfo topi = new C2sGetTopicInfo();
                topi.setId(topicInfo.getId());
                doBusinessNoProgress(new BusinessRequest("query", "1701071",
                        topi, 4), new BusinessCallback(2,
                        null,
                        "cn.hx.msky.mob.p1.s2c.data.S2cAppRovalTopic",
                        dataHandler));
                break;

            case R.id.bar_comment:
                // Opens PostActivity with request code 1. The C2sAddTopic carries the post id and
                // its author's id, so onActivityResult can reload once the reply is posted.
                Intent data = new Intent();
                data.setClass(this, PostActivity.class);
                C2sAddTopic topic = new C2sAddTopic();
                topic.setTid(topicInfo.getId());
                topic.setTuid(topicInfo.getUser().getId());
                data.putExtra("data", topic);
                startActivityForResult(data, 1);
                break;
            case R.id.topIcpopcopy:
                // This is the older android.text ClipboardManager, which holds plain text only;
                // the post content is copied as is.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(topicInfo.getContent());
                Toast.makeText(this.getApplicationContext(), "已复制到剪贴板!!",
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.topIcpopreport:
                // Report and delete both ask for confirmation first; the actual work lives in the
                // confirm and cancel listeners.
                new AlertDialog.Builder(PostDetailsActivity.this)
                        .setTitle("提示")
                        .setMessage("确定举报帖子?")
                        .setPositiveButton("确定",
                                new ReportConfirmListener(this))
                        .setNegativeButton("取消",
                                new ReportCancelListener(this)).show();
                break;
            case R.id.topIcpopDelete:
                new AlertDialog.Builder(PostDetailsActivity.this)
                        .setTitle("提示")
                        .setMessage("确定删除帖子?")
                        .setPositiveButton("确定",
                                new DeleteConfirmListener(this))
                        .setNegativeButton("取消",
                                new DeleteCancelListener(this)).show();
                break;
            case R.id.mood_img:
                // Opens the larger image with ismood set to 1. The local path is added only when
                // external storage is mounted, and the big image URL only when topicInfo is
                // present.
                Intent intent = new Intent();
                intent.setClass(PostDetailsActivity.this,
                        LargerMapActivity.class);
                Bundle bun = new Bundle();
                bun.putInt("ismood", 1);
                if (isSdCardMounted()) {
                    bun.putString("imagepath", imagePath);
                }
                if (topicInfo != null) {
                    bun.putString("imageurl", topicInfo.getBigimgurl());
                }
                intent.putExtras(bun);
                startActivity(intent);
                break;
            // Any other view that registered this listener just closes the popup.
            default:
                dismissPopup();
                break;
        }
    }

    /**
     * Order matters here: every header view is looked up before bindTopic writes to it. The intent
     * must carry an S2cGetTopicInfo under "data", because bindTopic reads it straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.post_details_activity);
        SystemTitle sys = (SystemTitle) findViewById(R.id.systemtitle);
        sys.init();
        sys.setBackListener(systemBack);
        sys.hideRightButton();
        sys.requestFocus();
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("帖子详情");
        titleText.setOnClickListener(new TitleClickListener(this));
        // The title's right button is shown again after hideRightButton and reused as the More
        // button.
        sys.rightButton.setText("更多");
        sys.rightButton.setVisibility(Button.VISIBLE);
        sys.rightButton.setOnClickListener(new MoreClickListener(this));

        // The popup layout is inflated once here but shown only later, through showPopupWindow.
        popupLayout = (LinearLayout) LinearLayout.inflate(
                PostDetailsActivity.this, R.layout.post_details_more_menu, null);
        popupLayout.setOnClickListener(this);
        copyButton = (Button) popupLayout.findViewById(R.id.topIcpopcopy);
        copyButton.setText("复制帖子");
        copyButton.setOnClickListener(this);
        // Copy starts hidden; bindTopic later decides whether Report or Delete is visible.
        copyButton.setVisibility(View.GONE);
        reportButton = (Button) popupLayout.findViewById(R.id.topIcpopreport);
        reportButton.setText("举报贴子");
        reportButton.setOnClickListener(this);
        deleteButton = (Button) popupLayout.findViewById(R.id.topIcpopDelete);
        deleteButton.setText("删除帖子");
        deleteButton.setOnClickListener(this);
        closeButton = (Button) popupLayout
                .findViewById(R.id.popup_close_button);
        closeButton.setOnClickListener(this);
        headerView = View.inflate(context, R.layout.post_header_item, null);
        avatarView = (ImageView) headerView.findViewById(R.id.user_avatar);
        nicknameView = (TextView) headerView.findViewById(R.id.user_nickname);
        levelView = (TextView) headerView.findViewById(R.id.user_level);
        dateView = (TextView) headerView.findViewById(R.id.post_date);
        timeView = (TextView) headerView.findViewById(R.id.post_time);
        contentView = (TextView) headerView.findViewById(R.id.post_content);
        imageView = (ImageView) headerView.findViewById(R.id.mood_img);
        imageView.setOnClickListener(this);
        locationIcon = (ImageView) headerView.findViewById(R.id.location_icon);
        locationView = (TextView) headerView.findViewById(R.id.location_text);
        viewCountView = (TextView) headerView.findViewById(R.id.post_view_count);
        replyCountView = (TextView) headerView
                .findViewById(R.id.post_reply_count);
        approvalCountView = (TextView) headerView
                .findViewById(R.id.post_approval_count);
        View footer = View.inflate(context, R.layout.post_footer, null);
        listView = (PullToRefreshListView) findViewById(R.id.reply_list);
        // Header and footer are added before the adapter is set on the list.
        listView.addHeader(headerView);
        listView.addFooter(footer);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        replyButton = (ImageView) findViewById(R.id.bar_comment);
        replyButton.setOnClickListener(this);
        agreeButton = (ImageView) findViewById(R.id.bar_good);
        agreeButton.setOnClickListener(this);
        moreButton = (ImageView) findViewById(R.id.bar_more);
        moreButton.setOnClickListener(this);
        // The passed post is shown immediately, then refreshed with view set to 1, and the result
        // arrives with callback id 0.
        topicInfo = (S2cGetTopicInfo) getIntent().getSerializableExtra("data");
        bindTopic(topicInfo);
        C2sGetTopicInfo topi = new C2sGetTopicInfo();
        topi.setId(topicInfo.getId());
        topi.setView(1);
        doBusinessNoProgress(new BusinessRequest("query", "1701041", topi,
                4), new BusinessCallback(0, null,
                "cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo", dataHandler));
        // The reply list and adapter are created before loadReplies, so the first page has a list
        // to fill.
        replies = new ArrayList<TopicReply>();
        adapter = new ReplyAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        loadReplies();
        // The refresh listener is attached last, after the first load has already started.
        listView.setRefreshListener(new RefreshListener(this));
    }
}
