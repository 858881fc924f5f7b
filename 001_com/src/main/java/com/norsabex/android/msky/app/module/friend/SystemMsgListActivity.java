/*
 * Shows the system chat messages read through FriendDao and cancels the system-message
 * notification when the screen opens. onCreate builds the title bar and a first list, then
 * loadMessages reads the list again, installs the adapter that stays in use with the item click
 * listener, and sends up to five distinct non-zero friend ids to a ContactSyncTask that reports
 * back through the handler. VisibleFriendsLoader gathers ids for the rows currently on screen into
 * the same visibleFriendIds and loadedFriendIds lists that loadMessages fills. The adapter builds
 * each row from an avatar file on disk, the parsed message content and a formatted timestamp.
 */
package com.norsabex.android.msky.app.module.friend;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.util.FileUtil;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.chat.BitmapCache;
import com.norsabex.android.msky.app.common.util.im.ChatMessageParser;
import com.norsabex.android.msky.app.common.util.im.ContactSyncTask;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.FriendDao;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.norsabex.android.msky.app.entity.IMSysChatMessage;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemMsgListActivity extends AbstractActivity {

    Context context;
    ListView listView;
    SystemMsgAdapter adapter;
    private LayoutInflater inflater;
    /**
     * The adapter keeps this same list reference, and loadMessages replaces it on every call.
     */
    private ArrayList<IMChatInfoBean> messages;
    /*可见的好友*/
    private List<Long> visibleFriendIds;
    /*已加载联系人的好友*/
    private List<Long> loadedFriendIds;
    /*聊天对象*/
    IMChatInfoBean currentChat;
    /**
     * 通知管理器
     */
    private NotificationManager notificationManager;



    /**
     * 滚动事件
     */
    AbsListView.OnScrollListener scrollListener = new SystemMsgScrollListener(this);
    /**
     * 时间格式
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    /*获取好友联系信息任务*/
    private ContactSyncTask friendLoader = null;

    /**
     * 会话点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new SystemMsgItemClickListener(this);

    /**
     * 返回或刷新的点击动作事件
     */
    private View.OnClickListener returnOrRefreshClickListener = new SystemMsgReturnClickListener(this);


    /*好友信息加载的回调处理*/
    private Handler handler = new SystemMsgHandler(this);

    /**
     * 清空会话点击事件
     */
    private View.OnClickListener clearClickListener = new SystemMsgClearClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.systemmsglist);
        this.context = getApplicationContext();
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The cancel id is a string resource id, so it clears only a notification posted under
        // that same id.
        notificationManager.cancel(R.string.system_chat_message);
        initListView();

        // This must follow initListView, which assigns listView; the adapter set here replaces the
        // one set there.
        loadMessages();
    }

    final void loadMessages() {
        messages = FriendDao.getInstance(getApplicationContext()).getSystemChatList(
                this);
        // Both lists are new on each call, so duplicate checking covers only this call and any
        // later VisibleFriendsLoader runs.
        visibleFriendIds = new ArrayList<Long>();
        loadedFriendIds = new ArrayList<Long>();

        adapter = new SystemMsgAdapter(messages);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        Long friendId = 0L;
        visibleFriendIds.clear();
        // Example: friend ids "7", "x", "7", "0", "9" give [7, 9]. "x" fails to parse, the second
        // 7 is already loaded, and 0 is rejected. Null rows are skipped.
        if (messages != null && messages.size() > 0) {
            int max = 0;
            for (int k = 0; k < messages.size(); k++) {
                // At most five ids are collected; the loop still walks the remaining rows but adds
                // nothing once max reaches 5.
                if (max < 5) {
                    if (messages.get(k) != null) {
                        // An id that does not parse as a long is skipped and does not count toward
                        // max.
                        try {
                            friendId = Long.parseLong(messages.get(k).getFriendId());
                            // friendId is unboxed for the comparison with 0, while contains
                            // compares Long values with equals.
                            if (friendId != 0 && !loadedFriendIds.contains(friendId)) {
                                visibleFriendIds.add(friendId);
                                loadedFriendIds.add(friendId);
                                max++;
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
            if (!visibleFriendIds.isEmpty()) {
                // The collected ids and this activity's handler go to the sync task, so results
                // arrive through SystemMsgHandler.
                friendLoader = new ContactSyncTask(context, visibleFriendIds, handler, 1);
                friendLoader.start();
                // The field is cleared right after start, so the activity keeps no reference to
                // the running task.
                friendLoader = null;
            }
        }
    }


    /**
     * 初始化列表
     */
    private void initListView() {
        initTitleBar();
        listView = (ListView) this.findViewById(R.id.systemmsglist_lv_messagelist);
        // This local list shadows the field and comes from a separate FriendDao read; it is shown
        // until loadMessages installs its own adapter.
        ArrayList<IMChatInfoBean> messages = FriendDao.getInstance(
                getApplicationContext()).getSystemChatList(this);
        listView.setAdapter(new SystemMsgAdapter(messages));
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The clear action is attached to the title bar's right text view, which setRightText
        // labels below.
        TextView btn_clear = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(returnOrRefreshClickListener);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("系统消息");
        titleBar.setRightText("清空");
        btn_clear.setOnClickListener(clearClickListener);
    }

    /**
     * 系统消息列表适配器
     */
    class SystemMsgAdapter extends BaseAdapter {


        /**
         * getCount and getView read this list directly, so it must be non-null.
         */
        ArrayList<IMChatInfoBean> items;


        public SystemMsgAdapter(ArrayList<IMChatInfoBean> messages) {
            this.items = messages;
            // Sets the activity's shared inflater field, which getView uses to inflate rows.
            inflater = LayoutInflater.from(SystemMsgListActivity.this);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            //获取视图
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.systemmsglist_listview_item, null);
                viewHolder.avatar = (ImageView) convertView
                        .findViewById(R.id.systemmsglist_listview_item_iv_header);
                viewHolder.nickname = (TextView) convertView
                        .findViewById(R.id.systemmsglist_listview_item_tv_nickname);
                viewHolder.message = (TextView) convertView
                        .findViewById(R.id.systemmsglist_listview_item_tv_message);
                viewHolder.lastTime = (TextView) convertView
                        .findViewById(R.id.systemmsglist_listview_item_tv_lasttime);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //取出通知信息
            IMChatInfoBean chatInfoBean = items.get(position);
            // The displayed text is the content parsed out of the stored chat message string, not
            // the raw string.
            IMSysChatMessage chatMessage = ChatMessageParser
                    .parse(chatInfoBean.getChatMessage());


            // 取出头像文件
            String avatorFile = StoragePaths.avatarDir + "/" + chatInfoBean.getFriendId() + ".png";
            // For friend id 42 the path is avatarDir + "/42.png"; if that file is missing, the
            // default top_def image is shown instead.
            if (!FileUtil.exists(avatorFile)) {
                viewHolder.avatar.setImageResource(R.drawable.top_def);
            } else {
                // 从Cache中加载已缓存图片
                Bitmap bitmap = BitmapCache.getInstance().getBitmap(avatorFile, 2);
                Drawable drawable = BitmapUtil.toDrawable(bitmap);
                viewHolder.avatar.setImageDrawable(drawable);
            }

            viewHolder.nickname.setText(chatInfoBean.getNickName());
            viewHolder.message.setText(chatMessage.getContent());
            try {
                // chatDate is read as milliseconds since the epoch and formatted as yy-MM-dd
                // HH:mm:ss. If it is not a number, the time text is left as it was.
                long time = Long.valueOf(chatInfoBean.getChatDate());
                Date date = new Date(time);
                viewHolder.lastTime.setText(dateFormat.format(date));
            } catch (Exception e) {

            }
            return convertView;
        }
    }

    /**
     * 加载可见好友线程
     */
    class VisibleFriendsLoader implements Runnable {

        /**
         * Holds the id parsed for the row being examined, reused across loop iterations.
         */
        Long friendId = 0L;
        AbsListView listView;

        /**
         * Clears the shared visibleFriendIds when the loader is built, so run collects ids into an
         * empty list.
         */
        public VisibleFriendsLoader(AbsListView view) {
            this.listView = view;
            visibleFriendIds.clear();
        }

        @Override
        public void run() {
            // Looper.prepare throws if the current thread already has a looper, so run must
            // execute on a thread without one.
            Looper.prepare();
            // Both the first and last visible positions are included.
            for (int k = listView.getFirstVisiblePosition(); k <= listView.getLastVisiblePosition(); k++) {
                try {
                    // Rows that are not IMChatInfoBean, are null, or carry a non-numeric id are
                    // skipped by the continue.
                    friendId = Long.valueOf(((IMChatInfoBean) listView.getItemAtPosition(k)).getFriendId());
                } catch (Exception e) {
                    continue;
                }
                // Unlike loadMessages, there is no check against loadedFriendIds and no limit of
                // five ids.
                if (friendId > 0) {
                    // 加入更新队列
                    visibleFriendIds.add(friendId);
                    loadedFriendIds.add(friendId);
                }
            }

            // 拉取好友信息
            if (!visibleFriendIds.isEmpty()) {
                friendLoader = new ContactSyncTask(SystemMsgListActivity.this, visibleFriendIds, handler, 1);
                friendLoader.start();
                friendLoader = null;
            }
            // Looper.loop blocks this thread, processing its message queue until the looper quits.
            Looper.loop();
        }
    }

    /**
     * 列表项视图
     */
    static class ViewHolder {
        // 头像
        private ImageView avatar;
        // 昵称
        private TextView nickname;
        // 上一条消息
        private TextView message;
        // 上一条消息的时间
        private TextView lastTime;
    }
}
