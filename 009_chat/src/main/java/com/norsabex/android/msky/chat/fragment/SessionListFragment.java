package com.norsabex.android.msky.chat.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.constant.ChatConstants;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.entity.SessionEntity;
import com.norsabex.android.msky.lib_im.service.ChatSessionReceiver;
import com.norsabex.android.msky.lib_im.service.MessageHandler;
import com.norsabex.android.msky.lib_im.service.MessageService;
import com.norsabex.android.msky.lib_im.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chat sessions kept by the IM service, newest first: name, last message, time and unread
 * count. A tap opens the chat (UmeClass.CHAT_MESSAGE_LIST) with the extras MessageListActivity
 * reads; the list reloads whenever the service reports a session change.
 */
public class SessionListFragment extends Fragment {

    private final List<SessionEntity> sessions = new ArrayList<>();
    private SessionAdapter adapter;
    private TextView emptyTv;
    private MessageHandler messageHandler;
    private boolean bound;

    private final ChatSessionReceiver sessionReceiver = new ChatSessionReceiver.Stub() {
        @Override
        public void onChatSessionReceive() {
            View view = getView();
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        loadSessions();
                    }
                });
            }
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            messageHandler = MessageHandler.Stub.asInterface(service);
            if (messageHandler != null) {
                try {
                    messageHandler.registerChatSessionListener(sessionReceiver);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            loadSessions();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            messageHandler = null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_session_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_session);
        emptyTv = (TextView) view.findViewById(R.id.tv_session_empty);
        adapter = new SessionAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyTv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openChat(sessions.get(position));
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Context app = getActivity().getApplicationContext();
        MessageService.setUpService(app, connection);
        bound = true;
    }

    @Override
    public void onStop() {
        if (messageHandler != null) {
            try {
                messageHandler.unregisterChatSessionListener(sessionReceiver);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            messageHandler = null;
        }
        if (bound) {
            getActivity().getApplicationContext().unbindService(connection);
            bound = false;
        }
        super.onStop();
    }

    private void loadSessions() {
        sessions.clear();
        if (messageHandler != null) {
            try {
                List<SessionEntity> all = messageHandler.getPrivateGroupSessionRelated();
                if (all != null) {
                    sessions.addAll(all);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(sessions, new Comparator<SessionEntity>() {
            @Override
            public int compare(SessionEntity a, SessionEntity b) {
                return Long.compare(b.getLastTimestamp(), a.getLastTimestamp());
            }
        });
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A private session's id starts with "pm##" (as MessageListActivity builds it); every other
     * session is a group.
     */
    static boolean isPrivate(SessionEntity session) {
        return session.getSessionId() != null && session.getSessionId().startsWith("pm##");
    }

    private void openChat(SessionEntity session) {
        Intent intent = new Intent();
        intent.setClassName(getActivity(), UmeClass.CHAT_MESSAGE_LIST);
        if (isPrivate(session)) {
            intent.putExtra("chatMode", ChatConstants.CHAT_MODE_PRIVATE);
            intent.putExtra("userId", session.getUserId());
        } else {
            intent.putExtra("chatMode", ChatConstants.CHAT_MODE_GROUP);
            intent.putExtra("roomId", session.getSessionId());
            intent.putExtra("roomTitle", session.getNickName());
            intent.putExtra("roomImgUrl", session.getHeadImgUrl());
            intent.putExtra("flightDate", session.getGroupDate());
            intent.putExtra("groupType", session.getGroupType());
        }
        startActivity(intent);
    }

    private class SessionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public SessionEntity getItem(int position) {
            return sessions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_session, parent, false);
            }
            SessionEntity session = getItem(position);
            ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_session_avatar);
            ((TextView) convertView.findViewById(R.id.tv_session_name)).setText(session.getNickName());
            ((TextView) convertView.findViewById(R.id.tv_session_content)).setText(session.getLastMsgContent());
            ((TextView) convertView.findViewById(R.id.tv_session_time)).setText(
                    session.getLastTimestamp() > 0 ? TimeFormatter.formatChatTime(session.getLastTimestamp()) : "");
            TextView unread = (TextView) convertView.findViewById(R.id.tv_session_unread);
            unread.setVisibility(session.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
            unread.setText(session.getUnreadNum() > 99 ? "99+" : String.valueOf(session.getUnreadNum()));
            avatar.setImageResource(R.drawable.aurora_headicon_default);
            if (!TextUtils.isEmpty(session.getHeadImgUrl())) {
                ImageLoaderUtil.loadeImage(session.getHeadImgUrl(), avatar, R.drawable.aurora_headicon_default);
            }
            return convertView;
        }
    }
}
