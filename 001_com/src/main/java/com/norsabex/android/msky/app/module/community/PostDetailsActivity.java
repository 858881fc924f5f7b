/*
 * Shows one community post with its paged replies, and handles the actions on it: reply, like,
 * share, view the full picture, and report or delete through a pop-up menu. The post arrives as a
 * serialized intent extra named "data". showTopic draws it at once, and loadTopic then refreshes
 * it from the server. Replies are fetched page by page by loadReplies. Each network callback only
 * wraps its response in a Message and posts it to messageHandler, which picks the action by the
 * response's runtime type. The state these paths share is topicInfo, the replies list behind
 * ReplyAdapter, pageIndex and replyResponse.
 */
package com.norsabex.android.msky.app.module.community;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.StateRespListener;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.EncodeUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.constants.RequestParamConstants;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.img.ImageDirs;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.pulltorefresh.PullToRefreshListView;
import cn.hx.msky.mob.p1.c2s.param.C2sAddTopic;
import cn.hx.msky.mob.p1.c2s.param.C2sGetTopicInfo;
import cn.hx.msky.mob.p1.c2s.param.C2sGetTopicInfo1;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetTopicReplyList;
import cn.hx.msky.mob.p1.s2c.data.S2cAppRovalTopic;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCommunityV10;
import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicReplyList;
import cn.hx.msky.mob.p1.s2c.data.TopicReply;
import com.braranor.android.lib.common.base.AbstractActivity;
import app.share.ShareHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详细界面
 */
public class PostDetailsActivity extends AbstractActivity implements OnClickListener {

    Context context;
    LinearLayout moreMenuView;
    /**
     * Local path of the post's middle image, computed in showTopic and passed to LargerMapActivity
     * when external storage is mounted.
     */
    String imagePath;
    private Button copyButton;
    private Button reportButton;
    private Button deleteButton;
    private Button cancelButton;
    private View headerView;
    private CommonTitleBar titleBar;
    private TextView titleRightText;
    
    ImageView headImage;
    private TextView userName;
    private TextView userRank;
    private TextView postDate;
    private TextView postTime;
    private TextView contentText;
    ImageView image;


    private ImageView locationIcon;
    private TextView addressText;
    private TextView viewCountText;
    private TextView replyCountText;
    private LinearLayout bottomLayout;
    private ImageView commentIcon;
    ImageView likeIcon;
    private ImageView shareIcon;
    TextView likeCountText;

    PullToRefreshListView listView;
    /**
     * The post being shown. It is replaced each time an S2cGetTopicInfo response reaches
     * messageHandler, and its id is sent with every request this screen makes.
     */
    S2cGetTopicInfo topicInfo;
    /**
     * Backing list of ReplyAdapter. It is emptied when page one arrives or after a new reply is
     * posted, and appendReplies adds to it.
     */
    List<TopicReply> replies;
    private ReplyAdapter adapter;
    /**
     * Next reply page to request, starting at 1. It grows only when a non-empty page is appended,
     * and onActivityResult resets it to 1.
     */
    int pageIndex = 1;
    /**
     * Checked by share before it starts a new capture thread; when true, the previous thread is
     * interrupted and dropped first.
     */
    boolean shareThreadRunning;
    ShareHelper shareHelper;
    private Thread shareThread;
    private PopupWindow popupWindow;
    private Dialog shareDialog;
    /**
     * 删除帖子
     */
    DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            OkHttpWrapper request = new OkHttpWrapper(PostDetailsActivity.this);
            C2sGetTopicInfo c2sDeleteTopic = new C2sGetTopicInfo();
            c2sDeleteTopic.setId(topicInfo.getId());
            StateRespListener<S2cCommunityV10> listener = new StateRespListener<S2cCommunityV10>() {

                @Override
                public void onSuc(final S2cCommunityV10 response) {
                    // finish only schedules the teardown, so the message posted right after is
                    // still handled and its toast shown.
                    PostDetailsActivity.this.finish();
                    Message msg = Message.obtain();
                    msg.obj = response;
                    messageHandler.sendMessage(msg);
                }
            };
            request.setCallBack(listener);
            request.request(S2cCommunityV10.class, RequestParamConstants.deleteTopic, false, c2sDeleteTopic, 4);
        }
    };
    /**
     * 举报帖子
     */
    DialogInterface.OnClickListener reportListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            OkHttpWrapper request = new OkHttpWrapper(PostDetailsActivity.this);
            C2sGetTopicInfo c2sDeleteTopic = new C2sGetTopicInfo();
            c2sDeleteTopic.setId(topicInfo.getId());
            StateRespListener<S2cCommunityV10> listener = new StateRespListener<S2cCommunityV10>() {

                @Override
                public void onSuc(final S2cCommunityV10 response) {
                    Message msg = Message.obtain();
                    msg.obj = response;
                    messageHandler.sendMessage(msg);
                }
            };
            request.setCallBack(listener);
            request.request(S2cCommunityV10.class, RequestParamConstants.report, false, c2sDeleteTopic, 4);
        }
    };

    /**
     * Set when the back key goes down and cleared when it comes up, so dispatchKeyEvent acts only
     * on a full press whose down event it saw.
     */
    boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = PostDetailsActivity.this;
        setContentView(R.layout.post_details);
        // Must come after setContentView, because initViews looks up views in the activity layout.
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // 加载titlebar
        initTitleBar();
        // The menu view is inflated once and reused by every popup shown. Clicks on its background
        // reach onClick, which first dismisses any open popup, so tapping outside the buttons
        // closes the menu.
        moreMenuView = (LinearLayout) LinearLayout.inflate(this, R.layout.post_deyail_pop, null);
        moreMenuView.setOnClickListener(this);

        copyButton = (Button) moreMenuView.findViewById(R.id.post_detail_copy);
        copyButton.setText("复制帖子");
        copyButton.setOnClickListener(this);
        // The copy entry stays hidden. Of report and delete, showTopic later shows just one,
        // depending on who wrote the post.
        copyButton.setVisibility(View.GONE);

        reportButton = (Button) moreMenuView.findViewById(R.id.post_detail_jubao);
        reportButton.setText("举报贴子");
        reportButton.setOnClickListener(this);

        deleteButton = (Button) moreMenuView.findViewById(R.id.post_detail_delete);
        deleteButton.setText("删除帖子");
        deleteButton.setOnClickListener(this);

        cancelButton = (Button) moreMenuView.findViewById(R.id.post_detail_cancel);
        cancelButton.setOnClickListener(this);
        // The post fields live in a list header, so they scroll with the replies.
        // ShareBitmapThread draws this same view to make the share image.
        headerView = View.inflate(context, R.layout.post_details_header, null);
        headImage = (ImageView) headerView.findViewById(R.id.iv_user_head);
        userName = (TextView) headerView.findViewById(R.id.tv_user_name);
        userRank = (TextView) headerView.findViewById(R.id.tv_user_rank);
        postDate = (TextView) headerView.findViewById(R.id.tv_post_date);
        postTime = (TextView) headerView.findViewById(R.id.tv_post_time);
        contentText = (TextView) headerView.findViewById(R.id.tv_user_write_about);
        image = (ImageView) headerView.findViewById(R.id.imag);
        image.setOnClickListener(this);

        locationIcon = (ImageView) headerView.findViewById(R.id.tv1);
        addressText = (TextView) headerView.findViewById(R.id.tv_address);
        viewCountText = (TextView) headerView.findViewById(R.id.tv_liulan);
        replyCountText = (TextView) headerView.findViewById(R.id.tv_pinglun);
        likeCountText = (TextView) headerView.findViewById(R.id.tv_zanyige);
        View footerView = View.inflate(context, R.layout.post_details_food, null);
        // 把布局压上去
        listView = (PullToRefreshListView) findViewById(R.id.lv_comment_detail);
        listView.addHeader(headerView);
        listView.addFooter(footerView);

        bottomLayout = (LinearLayout) findViewById(R.id.llbuttom);
        commentIcon = (ImageView) findViewById(R.id.iv_pinglun);
        commentIcon.setOnClickListener(this);
        likeIcon = (ImageView) findViewById(R.id.iv_zanyige);
        likeIcon.setOnClickListener(this);
        shareIcon = (ImageView) findViewById(R.id.iv_fenxiang);
        shareIcon.setOnClickListener(this);
        // loadData has to run before loadReplies: it sets topicInfo, whose id loadReplies sends,
        // and it creates the replies list and adapter that the reply response fills.
        loadData();
        loadReplies();
        // A pull requests the page at pageIndex, so it appends rather than reloads. For example,
        // after pages 1 and 2 have arrived, pageIndex is 3, and a pull asks for page 3.
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadReplies();
            }
        });
    }

    /**
     * 初始化Titlebar
     */
    private void initTitleBar() {
        // Both the whole title bar and its right-hand "更多" text open the same pop-up menu.
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("帖子详情");
        titleBar.setRightText("更多");
        titleBar.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                showPopup(titleBar, moreMenuView);
            }
        });
        titleRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(titleBar, moreMenuView);
            }
        });
    }

    /**
     * 加载页面所需要的数据
     */
    private void loadData() {
        // 加载帖子内容和回复
        Intent intent = getIntent();
        // The extra must hold an S2cGetTopicInfo, because it is drawn straight away and its id is
        // read by loadTopic and loadReplies.
        topicInfo = (S2cGetTopicInfo) intent.getSerializableExtra("data");
        showTopic(topicInfo);
        loadTopic(); // 请求接口，得到帖子详情
        replies = new ArrayList<TopicReply>();
        adapter = new ReplyAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 展示topic 内容
     *
     * @param s2cGetTopicInfo 需要展示的topic
     */
    private void showTopic(S2cGetTopicInfo s2cGetTopicInfo) {
        // When agree is 1, the like icon switches to its liked drawable and stops taking clicks,
        // so a second like request cannot be sent from it.
        if (s2cGetTopicInfo.getAgree() == 1) {// 已经赞过
            Drawable drawable = getResources().getDrawable(R.drawable.zanyige2);
            likeIcon.setImageDrawable(drawable);
            likeIcon.setClickable(false);
        }
        if (s2cGetTopicInfo != null) {
            if (s2cGetTopicInfo.getUser().getFaceurl() != null && !TextUtils.isEmpty(s2cGetTopicInfo.getUser().getFaceurl())) {
                // The avatar's local path is the avatar directory plus a file name taken from the
                // URL. When loadAvatar returns null, the default head is shown. The save callback
                // is empty, so the head changes only on a later showTopic call.
                String imagePath = ImageDirs.getAvatarDir().concat(ImageDirs.getFileName(s2cGetTopicInfo.getUser().getFaceurl()));
                String imageUrl = AppUtils.getImageUrl(this, s2cGetTopicInfo.getUser().getFaceurl());
                Bitmap bitmap = ImageDirs.loadAvatar(imagePath, imageUrl, new ImageDirs.OnBitmapSaveListener() {

                    @Override
                    public void onBitmapSaved(String path) {
                    }
                });

                if (bitmap == null) {
                    headImage.setImageResource(R.drawable.user_head);
                } else {
                    headImage.setImageBitmap(CameraUtil.toRoundBitmap(bitmap));
                }

            } else {
                headImage.setImageResource(R.drawable.user_head);
            }

            userName.setText(s2cGetTopicInfo.getUser().getNickname());
            if (TextUtils.isEmpty(s2cGetTopicInfo.getUser().getLv())) {
                userRank.setVisibility(View.GONE);
            } else {
                userRank.setText(s2cGetTopicInfo.getUser().getLv());
                userRank.setVisibility(View.VISIBLE);
            }
            postDate.setText(AppUtils.formatDate(s2cGetTopicInfo.getCtime()));
            postTime.setText(AppUtils.formatTime(s2cGetTopicInfo.getCtime()));
            contentText.setText(s2cGetTopicInfo.getContent());
            if (!TextUtils.isEmpty(s2cGetTopicInfo.getMiddleimgurl())) {
                // 算本地路径
                imagePath = ImageDirs.getPictureDir().concat(ImageDirs.getFileName(s2cGetTopicInfo.getMiddleimgurl()));
                // 算URL
                String imageUrl = AppUtils.getImageUrl(this, s2cGetTopicInfo.getMiddleimgurl());
                Bitmap bitmap = ImageDirs.loadPicture(imagePath, imageUrl, new ImageDirs.OnBitmapSaveListener() {

                    @Override
                    public void onBitmapSaved(String path) {
                    }
                });

                if (bitmap == null) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    image.setImageBitmap(bitmap);
                    ViewGroup.LayoutParams param = image.getLayoutParams();
                    // The image view is sized from getUrlImageSize, which is called twice: element
                    // 1 gives the height and element 0 the width.
                    param.height = AppUtils.getUrlImageSize(this, s2cGetTopicInfo.getMiddleimgurl())[1];
                    param.width = AppUtils.getUrlImageSize(this, s2cGetTopicInfo.getMiddleimgurl())[0];
                    image.setLayoutParams(param);
                }
            } else {
                image.setVisibility(View.GONE);
            }
            // 地址
            if (s2cGetTopicInfo.getLocation() != null) {
                locationIcon.setVisibility(View.VISIBLE);
                addressText.setText(s2cGetTopicInfo.getLocation());
            } else {
                locationIcon.setVisibility(View.GONE);
            }
            addressText.setText(s2cGetTopicInfo.getLocation());
            viewCountText.setText(s2cGetTopicInfo.getVcount() + "");
            replyCountText.setText(s2cGetTopicInfo.getRcount() + "");
            likeCountText.setText(s2cGetTopicInfo.getApprovalcount() + "");
            // The author sees the delete entry and everyone else sees the report entry, both
            // inside the menu built in initViews.
            if (s2cGetTopicInfo.getUser().getId() == UserSession.instance.getUserId()) {
                reportButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                reportButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求回复信息
     */
    final void loadReplies() {
        listView.hideFooter();
        C2sGetTopicReplyList request = new C2sGetTopicReplyList();
        request.setTid(topicInfo.getId());
        request.setPagesize(pageSize);
        request.setIndex(pageIndex);
        StateRespListener<S2cGetTopicReplyList> listener = new StateRespListener<S2cGetTopicReplyList>() {

            @Override
            public void onSuc(final S2cGetTopicReplyList response) {
                Message msg = Message.obtain();
                msg.obj = response;
                messageHandler.sendMessage(msg);
            }
        };
        OkHttpWrapper oRequest = new OkHttpWrapper(this);
        oRequest.setCallBack(listener);
        oRequest.request(S2cGetTopicReplyList.class, "1701061", false, request, 4);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to shareHelper first, so a share flow it started can finish
        // whatever the request code is.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }

        // Request code 1 comes from the PostActivity launches for a comment on the post and for a
        // reply to a reply. On success, the list is emptied and paging restarts from page 1. The
        // post is fetched again with C2sGetTopicInfo1, and page one of the replies is requested.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // removeAll with the list itself as argument empties it.
            replies.removeAll(replies);
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            replyResponse = null;
            listView.showFooter();
            C2sGetTopicInfo1 request = new C2sGetTopicInfo1();
            request.setId(topicInfo.getId());
            StateRespListener<S2cGetTopicInfo> listener = new StateRespListener<S2cGetTopicInfo>() {

                @Override
                public void onSuc(S2cGetTopicInfo response) {
                    Message msg = Message.obtain();
                    msg.obj = response;
                    messageHandler.sendMessage(msg);
                }
            };
            OkHttpWrapper oRequest = new OkHttpWrapper(this);
            oRequest.setCallBack(listener);
            oRequest.request(S2cGetTopicInfo.class, "1701041", false, request, 4);
            loadReplies();
        }
    }

    /**
     * 请求帖子详情
     */
    private void loadTopic() {
        // Unlike the reload in onActivityResult, which sends C2sGetTopicInfo1 with only the id,
        // this request also sets view to 1.
        C2sGetTopicInfo c2sTopic = new C2sGetTopicInfo();
        c2sTopic.setId(topicInfo.getId());
        c2sTopic.setView(1);
        StateRespListener<S2cGetTopicInfo> listener = new StateRespListener<S2cGetTopicInfo>() {

            @Override
            public void onSuc(S2cGetTopicInfo response) {
                Message msg = Message.obtain();
                msg.obj = response;
                messageHandler.sendMessage(msg);
            }
        };
        OkHttpWrapper oHttpWrapper = new OkHttpWrapper(PostDetailsActivity.this);
        oHttpWrapper.setCallBack(listener);
        oHttpWrapper.request(S2cGetTopicInfo.class, "1701041", false, c2sTopic, 4);
    }

    /*
	 * 点击事件
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
    @Override
    public void onClick(View v) {
        // Any open menu is closed before the click is handled, so a menu choice closes the menu
        // and then acts.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
        switch (v.getId()) {
            case R.id.iv_pinglun: {
                Intent intent = new Intent();
                intent.setClass(PostDetailsActivity.this, PostActivity.class);
                // The reply targets the post and its author. It starts with request code 1, so
                // onActivityResult reloads the screen once a reply is posted.
                C2sAddTopic c2sAddTopic = new C2sAddTopic();
                c2sAddTopic.setTid(topicInfo.getId());
                c2sAddTopic.setTuid(topicInfo.getUser().getId());
                intent.putExtra("data", c2sAddTopic);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.iv_zanyige: {
                // The like request carries only the topic id. The icon and count change only when
                // the handler sees agree equal to 1 in the response.
                C2sGetTopicInfo index = new C2sGetTopicInfo();
                index.setId(topicInfo.getId());
                StateRespListener<S2cAppRovalTopic> listener = new StateRespListener<S2cAppRovalTopic>() {

                    public void onSuc(final S2cAppRovalTopic response) {
                        Message msg = Message.obtain();
                        msg.obj = response;
                        messageHandler.sendMessage(msg);
                    }
                };
                OkHttpWrapper oHttpWrapper = new OkHttpWrapper(PostDetailsActivity.this);
                oHttpWrapper.setCallBack(listener);
                oHttpWrapper.request(S2cAppRovalTopic.class, "1701071", false, index, 4);
                break;
            }
            case R.id.iv_fenxiang: {
                DialogInterface.OnClickListener dialogDeleteClick = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialog rows 0, 1 and 2 become actions 1, 2 and 3, which share then
                        // remaps.
                        int action = which + 1; // 0,1,2->1,2,3
                        share(action);
                    }
                };
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                shareDialog = dialogBuilder.setItems(R.array.flight_operator3, dialogDeleteClick).create();
                shareDialog.show();
                break;
            }
            case R.id.imag: {
                Intent inten = new Intent();
                inten.setClass(PostDetailsActivity.this, LargerMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ismood", 1);
                // The local path is passed only when external storage is mounted; the big image
                // URL is passed whenever topicInfo is set.
                if (isExternalStorageMounted()) {
                    bundle.putString("imagepath", imagePath);
                }
                if (topicInfo != null) {
                    bundle.putString("imageurl", topicInfo.getBigimgurl());
                }
                inten.putExtras(bundle);
                startActivity(inten);
                break;
            }
            case R.id.post_detail_copy: {
                // 复制到剪贴板
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Uses the old android.text.ClipboardManager, which sets plain text through
                // setText.
                cbm.setText(topicInfo.getContent());
                Toast.makeText(getApplicationContext(), "已复制到剪贴板!!", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.post_detail_jubao: {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定举报帖子?").setPositiveButton("确定", reportListener).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                break;
            }
            case R.id.post_detail_delete: {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除帖子?").setPositiveButton("确定", deleteListener).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                // 删除帖子
                break;
            }
            case R.id.post_detail_cancel: {
                // 取消popupwindow
                dismissPopup();
                break;
            }
            default:
                dismissPopup();
                break;
        }
    }

    /**
     * 接受回复
     */
    S2cGetTopicReplyList replyResponse;

    /**
     * 追加回复
     */
    final void appendReplies() {
        if (replyResponse != null && replyResponse.getList() != null && replyResponse.getList().size() > 0) {
            replies.addAll(replyResponse.getList());
            adapter.notifyDataSetChanged();
            pageIndex++;
        }
        listView.showFooter();
        if (replyResponse.getNext() == 0) {
            listView.hideFooter();
        }
        listView.onRefreshComplete();
    }

    /**
     * show popupwindow
     */
    final void showPopup(View v, LinearLayout contentView) {
        if (popupWindow == null) {
            createPopup(contentView);
        }
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    private void createPopup(LinearLayout contentView) {
        // MATCH_PARENT for both sizes lets the menu view fill the screen behind its buttons.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 分享
     */
    private void share(int flag) {
        if (flag == 3) {
            if (shareThreadRunning) {
                shareThread.interrupt();
                shareThread = null;
                shareThreadRunning = false;
            }
            createShareThread();
            shareThread.start();
        } else {
            if (flag == 2) {
                flag = 3;
            } else if (flag == 1) {
                flag = 2;
            }
            shareHelper = new ShareHelper(this, "机场实景，图片分享！");
            shareHelper.share(flag);
        }
    }

    /**
     * 创建线程，保存view当前的视图
     */
    private void createShareThread() {
        // The value 4 comes back as msg.what in shareHandler, and share then sends it to
        // ShareHelper unchanged.
        shareThread = new ShareBitmapThread(4);
    }

    /**
     * share的Handler
     */
    private Handler shareHandler = new Handler() {

        // Runs on the handler's thread, so ShareHelper is started outside the capture thread.
        public void handleMessage(Message msg) {
            share(msg.what);
        }
    };

    /**
     * 生成分享图片线程
     */
    class ShareBitmapThread extends Thread {

        private int messageWhat;

        public ShareBitmapThread(int messageWhat) {
            this.messageWhat = messageWhat;
        }

        @Override
        public void run() {
            super.run();
            ByteArrayOutputStream bos = null;
            try {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                Bitmap bitmap = Bitmap.createBitmap(width, headerView.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                headerView.draw(canvas);
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bitmap.recycle();
                PreferenceUtils.putString("share_image", EncodeUtils.encode(bos.toByteArray()));
                shareHandler.sendEmptyMessage(messageWhat);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Parses the string Build.VERSION.SDK and returns 0 when parsing fails.
     */
    public int getSdkVersion() {
        int sdkVer = 0;
        try {
            sdkVer = Integer.valueOf(Build.VERSION.SDK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkVer;
    }

    /**
     * 判断sdcard是否还存在
     */
    final boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 适配器
     */
    class ReplyAdapter extends BaseAdapter {

        /**
         * The garbage collector may clear the referents, so each lookup checks both the reference
         * and its bitmap.
         */
        Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

        /**
         * Maps a local avatar path to the positions waiting for it. The first position for a path
         * starts the download, and later ones only join the list. The load callback removes the
         * entry.
         */
        Map<String, ArrayList<Integer>> map = new HashMap<String, ArrayList<Integer>>();

        ArrayList<Integer> list = new ArrayList<Integer>();

        private boolean needLoad;

        /**
         * Holds the last local picture path that getView computed; getView copies it into
         * picturePath for the row's click listener.
         */
        private String currentUrl;

        @Override
        public int getCount() {
            return replies.size();
        }

        @Override
        public Object getItem(int position) {
            return replies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Bitmap bm = null;
            ReplyViewHolder mHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(PostDetailsActivity.this).inflate(R.layout.postdetail_activity_item, null);
                mHolder = new ReplyViewHolder();
                mHolder.headImage = (ImageView) convertView.findViewById(R.id.iv_user_head1);
                mHolder.nameText = (TextView) convertView.findViewById(R.id.tv_user_name1);
                mHolder.rankText = (TextView) convertView.findViewById(R.id.tv_user_rank1);
                mHolder.dateText = (TextView) convertView.findViewById(R.id.tv_post_date1);
                mHolder.contentText = (TextView) convertView.findViewById(R.id.tv_user_write_about1);
                mHolder.picture = (ImageView) convertView.findViewById(R.id.image1);
                mHolder.replyText = (TextView) convertView.findViewById(R.id.huifu);
                // The holder is stored under a keyed tag, because the plain tag is set to the row
                // position just below.
                convertView.setTag(R.id.tv_user_rank1, mHolder);
            } else {
                mHolder = (ReplyViewHolder) convertView.getTag(R.id.tv_user_rank1);
            }
            // The plain tag lets the avatar callback find the row now showing a position through
            // findViewWithTag. A recycled view takes its new position, so it is matched only under
            // that one.
            convertView.setTag(Integer.valueOf(position));
            // 设置控件的数据
            if (TextUtils.isEmpty(replies.get(position).getUser().getFaceurl())) {
                mHolder.headImage.setImageResource(R.drawable.user_head);
            } else {
                String imagePath = ImageDirs.getAvatarDir().concat(ImageDirs.getFileName(replies.get(position).getUser().getFaceurl()));
                if ((bitmapCache.get(imagePath) != null) && (bitmapCache.get(imagePath).get() != null)) {
                    bm = bitmapCache.get(imagePath).get();
                    mHolder.headImage.setImageBitmap(bm);
                } else {
                    // For example, rows 3 and 7 share an avatar that is not cached. Row 3 creates
                    // the list [3] and starts the load; row 7 only makes it [3, 7]. When the load
                    // finishes, both rows are updated.
                    if (map.containsKey(imagePath)) {
                        list = map.get(imagePath);
                        list.add(Integer.valueOf(position));
                        map.put(imagePath, list);
                        needLoad = false;
                    } else {
                        list = new ArrayList<Integer>();
                        list.clear();
                        needLoad = true;
                        list.add(Integer.valueOf(position));
                        map.put(imagePath, list);
                    }
                    if (needLoad) {
                        // A non-null return is used at once and cached. On null, the default head
                        // is shown until the callback sets the loaded bitmap.
                        bm = ImageDirs.loadAvatarAt(imagePath, AppUtils.getImageUrl(PostDetailsActivity.this, replies.get(position).getUser().getFaceurl()), position, new ImageDirs.OnBitmapLoadedListener() {
                            @Override
                            public void onBitmapLoaded(String path, Bitmap bitmap, int... positions) {
                                // The loaded bitmap is cached. A list that is no longer on
                                // screen gets no update.
                                if (bitmap != null) {
                                    bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
                                }
                                // When the list is not on screen, the waiting positions are
                                // dropped and no view is touched; any loaded bitmap is already
                                // cached.
                                if (!listView.isShown()) {
                                    map.remove(path);
                                    return;
                                } else {
                                    // 在此处更新UI
                                    ArrayList<Integer> tempList = new ArrayList<Integer>();
                                    // remove returns the list of waiting positions and clears the
                                    // entry in one step.
                                    tempList = map.remove(path);
                                    for (Integer integer : tempList) {
                                        View view = listView.findViewWithTag(integer);
                                        if (view != null) {
                                            ImageView iv = (ImageView) view.findViewById(R.id.iv_user_head1);
                                            iv.setImageBitmap(bitmap);
                                            view = null;
                                        }
                                    }
                                    tempList = null;
                                }
                            }
                        });
                    }
                    if (bm == null) {
                        mHolder.headImage.setImageResource(R.drawable.user_head);
                    } else {
                        bitmapCache.put(imagePath, new SoftReference<Bitmap>(bm));
                        mHolder.headImage.setImageBitmap(bm);
                    }
                }
            }

            mHolder.nameText.setText(replies.get(position).getUser().getNickname());
            mHolder.rankText.setText(replies.get(position).getUser().getLv());
            mHolder.dateText.setText(AppUtils.formatReplyTime(replies.get(position).getCtime()));
            if (replies.get(position).getReply() != null) {
                // A reply to another reply is shown as "回复~", that reply's author's nickname, a
                // colon, and the content.
                mHolder.contentText.setText("回复~" + replies.get(position).getReply().getUser().getNickname() + ":" + replies.get(position).getContent());
            } else {
                mHolder.contentText.setText(replies.get(position).getContent());
            }

            if (!TextUtils.isEmpty(replies.get(position).getSmallimgurl())) {
                // 算本地路径
                currentUrl = ImageDirs.getPictureDir().concat(ImageDirs.getFileName(replies.get(position).getSmallimgurl()));
                if ((bitmapCache.get(currentUrl) != null) && (bitmapCache.get(currentUrl).get() != null)) {
                    mHolder.picture.setVisibility(View.VISIBLE);
                    mHolder.picture.setImageBitmap(bitmapCache.get(currentUrl).get());
                } else {
                    // The load callback is empty. When loadPictureAt returns null, the picture
                    // stays hidden until getView runs again for this row.
                    Bitmap bitmap = ImageDirs.loadPictureAt(currentUrl, AppUtils.getImageUrl(PostDetailsActivity.this, replies.get(position).getSmallimgurl()), position, new ImageDirs.OnBitmapLoadedListener() {

                        @Override
                        public void onBitmapLoaded(String path, Bitmap bitmap, int... position) {
                        }
                    });

                    if (bitmap == null) {
                        mHolder.picture.setVisibility(View.GONE);
                    } else {
                        bitmapCache.put(currentUrl, new SoftReference<Bitmap>(bitmap));
                        mHolder.picture.setVisibility(View.VISIBLE);
                        mHolder.picture.setImageBitmap(bitmap);
                    }
                }
            } else {
                mHolder.picture.setVisibility(View.GONE);
            }

            final String picturePath = currentUrl;
            mHolder.picture.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(PostDetailsActivity.this, LargerMapActivity.class);
                    Bundle b = new Bundle();
                    // The row picture is opened with ismood 0 and isincom true, whereas the post
                    // picture uses ismood 1.
                    b.putInt("ismood", 0);
                    b.putBoolean("isincom", true);
                    if (isExternalStorageMounted()) {
                        b.putString("imagepath", picturePath);
                    }
                    if (replies.get(position) != null) {
                        b.putString("imageurl", replies.get(position).getBigimgurl());
                    }
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });

            // The position is read back from the tag on click, so a recycled view replies to the
            // entry it shows now.
            mHolder.replyText.setTag(Integer.valueOf(position));
            mHolder.replyText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int number = ((Integer) v.getTag()).intValue();
                    Intent intent = new Intent();
                    intent.setClass(PostDetailsActivity.this, PostActivity.class);
                    C2sAddTopic c2sAddTopic = new C2sAddTopic();
                    c2sAddTopic.setTid(topicInfo.getId());
                    c2sAddTopic.setTuid(replies.get(number).getUser().getId());
                    // Replying to a reply also sets preplyid to that reply's id and makes its
                    // author the target. It starts with request code 1, like a comment on the
                    // post.
                    c2sAddTopic.setPreplyid(replies.get(number).getId());
                    intent.putExtra("data", c2sAddTopic);
                    startActivityForResult(intent, 1);
                }
            });

            return convertView;
        }

        class ReplyViewHolder {

            ImageView headImage;
            TextView nameText;
            TextView rankText;
            TextView dateText;
            TextView contentText;
            ImageView picture;
            TextView replyText;
        }

    }

    /**
     * Replies asked for per page. It is set when the activity is constructed, so it is already 20
     * when onCreate calls loadReplies.
     */
    private int pageSize = 20;

    /**
     * 消息handler
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Object message = msg.obj;
            if (message instanceof S2cGetTopicInfo) {
                S2cGetTopicInfo response = (S2cGetTopicInfo) message;
                topicInfo = response;
                showTopic(topicInfo);
            } else if (message instanceof S2cGetTopicReplyList) {
                if (pageIndex == 1) {
                    replies.removeAll(replies);
                    adapter.notifyDataSetChanged();
                }
                replyResponse = (S2cGetTopicReplyList) message;
                appendReplies();
            } else if (message instanceof S2cAppRovalTopic) {
                S2cAppRovalTopic response = (S2cAppRovalTopic) message;
                if (response.getAgree() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.zanyige2);
                    likeIcon.setClickable(false);
                    likeIcon.setImageDrawable(drawable);
                    likeCountText.setText(response.getApprovalcount() + "");
                }else {
                    Toast.makeText(PostDetailsActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else if (message instanceof S2cCommunityV10) {
                S2cCommunityV10 response = (S2cCommunityV10) message;
                if (response.getStatus() == 0) {
                    Toast.makeText(PostDetailsActivity.this, "删帖成功!!", Toast.LENGTH_SHORT).show();
                    // 成功
                } else {
                    Toast.makeText(PostDetailsActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 按返回键时处理弹出框
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {// 此处处理返回键
        boolean handled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backPressed = true;
        } else {
            if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                backPressed = false;
                if (popupWindow != null && popupWindow.isShowing()) {
                    dismissPopup();
                } else {
                    onBack();
                }

            }
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

}
