package com.braranor.android.lib.common.view.messagelist.messages;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.view.messagelist.commons.ImageLoader;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.entity.chat.IMessage;
import com.norsabex.android.msky.lib_im.entity.chat.IUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat, newest first (position 0 is shown at the bottom): texts and pictures,
 * sent (on the right, with their sending state) or received (on the left, with the sender's
 * avatar and, in groups, name), and events (a line in the middle). Taps on a message, its avatar
 * or its failed-state mark go to the listeners the screen sets.
 */
public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MsgListAdapter.MessageViewHolder> {

    /** The kinds of message rows; the screen takes the default set. */
    public static class HoldersConfig {
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    static final int TYPE_SEND_TEXT = 0;
    static final int TYPE_RECEIVE_TEXT = 1;
    static final int TYPE_SEND_IMAGE = 2;
    static final int TYPE_RECEIVE_IMAGE = 3;
    static final int TYPE_EVENT = 4;
    static final int TYPE_RECEIVE_CKI_TEXT = 5;

    private final ImageLoader imageLoader;
    private final List<MESSAGE> items = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private boolean showReceiverDisplayName;
    private OnMsgClickListener<MESSAGE> msgClickListener;
    private OnMsgLongClickListener<MESSAGE> msgLongClickListener;
    private OnAvatarClickListener<MESSAGE> avatarClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> statusViewClickListener;

    /** senderId is the id under which the user's own messages are sent. */
    public MsgListAdapter(String senderId, HoldersConfig holdersConfig, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        msgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        msgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        avatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        statusViewClickListener = listener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    void setShowReceiverDisplayName(boolean show) {
        showReceiverDisplayName = show;
    }

    /** The messages shown, newest first. */
    public List<MESSAGE> getMessageList() {
        return items;
    }

    /** Shows these messages (newest first) in place of the ones shown. */
    public void setNewData(List<MESSAGE> messages) {
        List<MESSAGE> copy = messages == null ? new ArrayList<MESSAGE>() : new ArrayList<>(messages);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    /** Adds a new message at the bottom (position 0); scroll shows it. */
    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /** Adds older messages above the ones shown. */
    public void addToEnd(List<MESSAGE> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    /** Redraws the shown message with this message's id, as it is now. */
    public void updateMessage(MESSAGE message) {
        int position = getMessagePositionById(message.getMsgId());
        if (position >= 0) {
            items.set(position, message);
            notifyItemChanged(position);
        }
    }

    /** Removes the shown message with this message's id. */
    public void delete(MESSAGE message) {
        int position = getMessagePositionById(message.getMsgId());
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** The position of the message with this id, -1 when none is shown (or the id is empty). */
    public int getMessagePositionById(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (id.equals(items.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = items.get(position).getType();
        if (type == IMessage.MessageType.SEND_TEXT.ordinal()) {
            return TYPE_SEND_TEXT;
        } else if (type == IMessage.MessageType.SEND_IMAGE.ordinal()) {
            return TYPE_SEND_IMAGE;
        } else if (type == IMessage.MessageType.RECEIVE_IMAGE.ordinal()) {
            return TYPE_RECEIVE_IMAGE;
        } else if (type == IMessage.MessageType.EVENT.ordinal()) {
            return TYPE_EVENT;
        } else if (type == IMessage.MessageType.RECEIVE_CKI_TEXT.ordinal()) {
            return TYPE_RECEIVE_CKI_TEXT;
        }
        return TYPE_RECEIVE_TEXT;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_EVENT:
                return new EventViewHolder(inflater.inflate(R.layout.aurora_item_event, parent, false));
            case TYPE_SEND_IMAGE:
                return new PhotoViewHolder(inflater.inflate(R.layout.aurora_item_send, parent, false), true);
            case TYPE_RECEIVE_IMAGE:
                return new PhotoViewHolder(inflater.inflate(R.layout.aurora_item_receive, parent, false), false);
            case TYPE_SEND_TEXT:
                return new MessageViewHolder(inflater.inflate(R.layout.aurora_item_send, parent, false), true);
            case TYPE_RECEIVE_CKI_TEXT:
                return new TxtCkiViewHolder(inflater.inflate(R.layout.aurora_item_receive, parent, false));
            default:
                return new MessageViewHolder(inflater.inflate(R.layout.aurora_item_receive, parent, false), false);
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.bind(this, items.get(position));
    }

    @SuppressWarnings("unchecked")
    void messageClicked(IMessage message) {
        if (msgClickListener != null) {
            msgClickListener.onMessageClick((MESSAGE) message);
        }
    }

    @SuppressWarnings("unchecked")
    void messageLongClicked(IMessage message) {
        if (msgLongClickListener != null) {
            msgLongClickListener.onMessageLongClick((MESSAGE) message);
        }
    }

    @SuppressWarnings("unchecked")
    void avatarClicked(IMessage message) {
        if (avatarClickListener != null) {
            avatarClickListener.onAvatarClick((MESSAGE) message);
        }
    }

    @SuppressWarnings("unchecked")
    void statusViewClicked(IMessage message) {
        if (statusViewClickListener != null) {
            statusViewClickListener.onStatusViewClick((MESSAGE) message);
        }
    }

    /** A text message row; the base of the other message rows. */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        final boolean isSender;
        final TextView date;
        final ImageView avatar;
        final TextView displayName;
        final TextView text;
        final View sending;
        final View resend;

        MessageViewHolder(View itemView, boolean isSender) {
            super(itemView);
            this.isSender = isSender;
            date = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_date);
            avatar = (ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
            displayName = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_display_name);
            text = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_message);
            sending = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            resend = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        }

        void bind(final MsgListAdapter<?> adapter, final IMessage message) {
            String time = message.getTimeString();
            date.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
            date.setText(time);
            if (text != null) {
                text.setVisibility(View.VISIBLE);
                text.setText(message.getText());
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.messageClicked(message);
                    }
                });
                text.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        adapter.messageLongClicked(message);
                        return true;
                    }
                });
            }
            View photo = itemView.findViewById(R.id.aurora_iv_msgitem_photo);
            if (photo != null && !(this instanceof PhotoViewHolder)) {
                photo.setVisibility(View.GONE);
            }
            IUser user = message.getFromUser();
            if (adapter.getImageLoader() != null && user != null) {
                adapter.getImageLoader().loadAvatarImage(avatar, user.getAvatarFilePath());
            }
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.avatarClicked(message);
                }
            });
            if (isSender) {
                IMessage.MessageStatus status = message.getMessageStatus();
                sending.setVisibility(status == IMessage.MessageStatus.SEND_GOING ? View.VISIBLE : View.GONE);
                resend.setVisibility(status == IMessage.MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
                resend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.statusViewClicked(message);
                    }
                });
            } else {
                boolean showName = adapter.showReceiverDisplayName && user != null;
                displayName.setVisibility(showName ? View.VISIBLE : View.GONE);
                displayName.setText(showName ? user.getDisplayName() : null);
            }
        }
    }

    /** An event of the chat (someone joined, the time), a line of text in the middle. */
    static class EventViewHolder extends MessageViewHolder {
        final TextView event;

        EventViewHolder(View itemView) {
            super(itemView, false);
            event = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_event);
        }

        @Override
        void bind(MsgListAdapter<?> adapter, IMessage message) {
            event.setText(message.getText());
        }
    }
}
