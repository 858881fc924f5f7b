/*
 * Binds chat message beans to list rows. Each row picks the chat_in layout when the sender equals
 * the current login name and chat_out otherwise. It shows the sender's avatar from a PNG in the
 * default storage directory, the message text with face images spliced in, and a relative
 * timestamp. Text passes through replaceFaceCodes, which turns bracketed codes into f_ace names
 * using the reverse face table. splitFaces then alternates plain text with those names, and
 * buildEmoticonSpan turns each name into an image span through a reflective drawable lookup. The
 * constructor captures ChatUtils.getFaceCodes once, so ChatUtils.getFaces must already have run.
 */
package com.norsabex.android.msky.app.social.chat.emoticon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.braranor.android.lib.common.util.BitmapTool;
import com.braranor.android.lib.common.util.chat.BitmapCache;
import com.norsabex.android.msky.app.social.chat.ChatUtils;
import com.norsabex.android.msky.app.social.friend.FriendsOfPersonalInfoActivity;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.social.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatAdapter extends BaseAdapter {
    private Context context;
    private List<IMChatInfoBean> messages;
    private LayoutInflater inflater;
    /**
     * Full date-time pattern, used only for messages older than the three-day window in getView.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Local midnight at construction time; it is not refreshed, so day labels are relative to the
     * day the adapter was built.
     */
    private long todayStart;
	String loginName; //保存登录用户名
    String avatarPath; //保存头像路径
    ImageView avatarView; //头像view
	/**
	 * Keys are bracketed codes as they appear in message text; values are expected to be resource
	 * names matching f_ace plus three digits.
	 */
	private Map<String, String> faceMap = null;
    // 设置为静态变量
    static Bitmap avatarBitmap;

    // 头像的点击事件
    View.OnClickListener avatarClickListener = new View.OnClickListener() {

        // One listener serves all rows; the row is identified by the Integer position that getView
        // stored in the tag.
        public void onClick(View v) {

            Integer posistion = (Integer) v.getTag();

            int id = v.getId();

            // 我的头像被点击，只构建Intent，不跳转
            if (id == R.id.chat_in_iv_avatar) {

                Intent intent = new Intent(context,
                        FriendsOfPersonalInfoActivity.class);
                Bundle bundle = new Bundle();
                // The bundle for the user's own avatar comes from UmeSystem.userInfo, not from the
                // message list.
                bundle.putLong("friendid", UmeSystem.userInfo.getId());
                bundle.putString("userName",
                        UmeSystem.userInfo.getPnickname());
                bundle.putString("nickName",
                        UmeSystem.userInfo.getPnickname2());
                intent.putExtras(bundle);
            } else if (id == R.id.chat_out_iv_avatar) {

                try {
                    // A friendId that is not a decimal long makes parseLong throw; this failure,
                    // like any other here, ends in the toast instead of a crash.
                    Intent intent = new Intent(context,
                            FriendsOfPersonalInfoActivity.class);
                    intent.putExtra("startActivity", "ApplyFriendSettingActivity");
                    Bundle bundle = new Bundle();
                    bundle.putLong(
                            "friendid",
                            Long.parseLong(messages.get(posistion).getFriendId()));
                    bundle.putString("userName", messages.get(posistion).getChatFrom());
                    bundle.putString("nickName", messages.get(posistion).getNickName());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "对方版本过低,不能查看详情!!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * The drawable field named pkey is read by reflection, so pkey must equal a field of
     * R.drawable. If the lookup fails, code stays 0 and the bitmap is requested for 0.
     */
    private SpannableString buildEmoticonSpan(String pkey) {

        int code = 0;

        try {
            Field drawResCode = R.drawable.class.getDeclaredField(pkey);
            code = Integer.parseInt(drawResCode.get(null).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapCache.getInstance().getBitmap(
                code, context);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString spanString = new SpannableString(pkey);
        // The span covers characters 0 to 8, exactly the length of a name like f_ace012, which is
        // the only form splitFaces passes here.
        spanString.setSpan(imageSpan, 0, 8,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    /**
     * todayStart is derived by formatting now as yyyy-MM-dd and parsing it back, which truncates
     * to local midnight; for example, 15:30 on some day becomes 00:00 of that same day.
     */
    public ChatAdapter(final Context context, final List<IMChatInfoBean> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
        this.timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.loginName = User.getCurrentXMPPLoginName(context);
		this.faceMap = ChatUtils.getFaceCodes();		
		try {
			final SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
			final String reStr = simple.format(new Date());
			final Date date = simple.parse(reStr);
			this.todayStart = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(final int position) {
        return messages.get(position);
    }

    public long getItemId(final int position) {
        return position;
    }

    /**
     * A fresh row is inflated on each call, and the sender decides which of the two avatar views
     * receives the tag and the listener.
     */
    public View getView(final int position, final View convertView, final ViewGroup layout) {

        View view = null;

        if (messages.get(position).getChatFrom().equals(loginName)) {
            view = inflater.inflate(R.layout.chat_in, null);
            avatarView= (ImageView) view.findViewById(R.id.chat_in_iv_avatar);
        } else {
            view = inflater.inflate(R.layout.chat_out, null);
            avatarView= (ImageView) view.findViewById(R.id.chat_out_iv_avatar);
        }

        // 把position值存到tag中
        avatarView.setTag(position);

        TextView textView = (TextView) view.findViewById(R.id.chat_tv_message);
        TextView timeView = (TextView) view.findViewById(R.id.chat_tv_time);

        //设置头像的点击事件
        avatarView.setOnClickListener(avatarClickListener);

        //加载头像
        avatarPath = UmeStorageManager.getInstance().getDefaultDir()+messages.get(position).getChatFrom()+".png";
        if(UmeFiles.fileIsExist(avatarPath)){
            // 创建Bitmap时才使用static变量
            avatarBitmap = BitmapCache.getInstance().getBitmap(avatarPath, 2);
            avatarView.setImageDrawable(BitmapTool.bitmap2Drawable(avatarBitmap));
        }

        // content is null for a null or blank message, in which case both the text and the time
        // stay empty.
        String[] content = splitFaces(messages.get(position).getChatMessage());

        // 设置文本内容
        if( content != null ) {

            // Even slots hold trimmed text, and odd slots hold face names; the empty placeholders
            // added by splitFaces are skipped.
            for ( int i = 0; i < content.length; i++ ) {

                if( i % 2 == 0 ) {
                    textView.append(content[i].trim());
                }

                // 设置表情
                if( i % 2 == 1 && content[i]!=null && content[i].length()>0 ) {
                    SpannableString spanString = buildEmoticonSpan(content[i]);
                    textView.append(spanString);
                }
            }

            // CHAT_DATE must be epoch milliseconds as text; a non-numeric value throws, the catch
            // swallows it, and the time view stays blank.
            final String TIME = messages.get(position).getChatDate();
            try {
                final Date storeTime = new Date(Long.valueOf(TIME));
                final int days = dayOffset(Long.valueOf(TIME));
                final SimpleDateFormat hhmmss = new SimpleDateFormat("HH:mm:ss");
                String dateStr ;
                // 0, 1 and 2 come from dayOffset and get a day word plus the clock time; -1 falls
                // to the full date-time format.
                switch(days) {
                case 0:
                    dateStr = "今天 " + hhmmss.format(storeTime);
                    break;
                case 1:
                    dateStr = "昨天 " + hhmmss.format(storeTime);
                    break;
                case 2:
                    dateStr = "前天 " + hhmmss.format(storeTime);
                    break;
                default:
                    dateStr = timeFormat.format(storeTime);
                }
                timeView.setText(dateStr);
            } catch (final Exception e) {
            }
        }
        return view;
    }

	/*
	 * 根据传入的文本，分拣出表情代码
	 * 返回数组：偶数位为字符串，奇数位为表情代码
	 * 字符串|表情代码|字符串|表情代码
	 */
	public String[] splitFaces(String content) {
		String[] result = null;
		if (content != null && !("").equals(content.trim())) {
			content = replaceFaceCodes(content);
			// split 会去掉末尾的空串，下面补齐空串使文本与表情两个数组长度一致
			String[] strings = content.split("f\\_ace[0-9]{3}");
			List<String> faces = new ArrayList<String>();

			Pattern p = Pattern.compile("f\\_ace[0-9]{3}");
			Matcher m = p.matcher(content);
			while (m.find()) {
				faces.add(m.group());
			}
			// Text after the last face leaves one more text chunk than faces; empty faces even the
			// counts.
			if (faces.size() < strings.length) {
				for (int i = 0; i < (strings.length - faces.size()); i++) {
					faces.add("");
				}
			}
			String[] faceStrings = new String[faces.size()];
			faces.toArray(faceStrings);
			int stringCount = strings.length;
			// When a face ends the message, split drops the trailing empty chunks; for example,
			// "f_ace001" splits to an empty array. Empty text chunks are then added so each face
			// has a partner.
			if (stringCount < faceStrings.length) {
				List<String> array = new ArrayList<String>();
				for (String string : strings) {
					array.add(string);
				}
				strings = new String[faceStrings.length];
				for (int i = 0; i < faceStrings.length - stringCount; i++) {
					array.add("");
				}
				array.toArray(strings);
			}
			// Interleaves the two equal-length arrays as text, face, text, face.
			result = new String[strings.length * 2];
			for (int i = 0; i < strings.length; i++) {
				result[i * 2] = strings[i];
				result[i * 2 + 1] = faceStrings[i];
			}
		}
		return result;
	}

	/*
	 * 按照表情配置，把文本中的[表情代码]替换成表情资源名
	 */
	private String replaceFaceCodes(final String content) {
		String tmpStr = content;
		int start = 0;
		int end = 0;
		String result = null;
		while (tmpStr.contains("[") && tmpStr.contains("]")) {
			start = tmpStr.indexOf("[", end);
			end = tmpStr.indexOf("]", ++end);
			if (start == -1 || end == -1) {
				break;
			}
			if (start <= end) {
				String key = tmpStr.substring(start, end+1);
				if (faceMap.get(key) != null) {
					result = tmpStr.replace(key, faceMap.get(key));
					tmpStr = result;
				}
			}
		}
		return result == null ? content : result;
	}
    /**
     * Uses 86,400,000 ms per day. With midnight T, a time after T gives 0 (future times included),
     * T minus 1 ms gives 1, and T minus 90,000,000 ms gives 2; anything older than two days gives
     * -1.
     */
    private int dayOffset(final Long time) {
        if (time > todayStart) { // 今天
            return 0;
        } else if (time > todayStart - 24*3600000L) { // 昨天
        	return 1;
        } else if (time > todayStart - 2*24*3600000L) { // 前天
        	return 2;
        }
    	return -1;// 其他
    }
}
