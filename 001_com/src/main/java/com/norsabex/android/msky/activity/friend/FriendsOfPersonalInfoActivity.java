/*
 * Shows another user's profile. onCreate reads the friend id, user name and nick name from the
 * intent extras, wires the back, add-friend and message buttons, and chooses which buttons show
 * from the launching screen and the friendship state. It then sets the avatar from a cached local
 * image or a default, and sends a friend-detail request whose result goes to detailHandler.
 * showDetailInfo fills the gender icon, nick name, age, label, social icons and up to three info
 * rows from an S2cGetFriendDetailInfo, using formatCities for the frequent-city text.
 * showDetailInfo reads the row layouts from this activity's fields, so onCreate must assign them
 * before any result is shown.
 */
package com.norsabex.android.msky.activity.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.social.friend.c2s.C2sGetFriendDetailInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFriendDetailInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.dao.FriendDao;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.img.ImageCache;

/** 朋友个人信息界面 */
public class FriendsOfPersonalInfoActivity extends AbstractActivity
{
	private ImageView imageBack;// 返回
	private ImageView imageAvatar;
	/**
	 * Profession, company and city rows plus a fallback layout. onCreate finds them, and
	 * showDetailInfo shows, hides or restyles them through the activity it is given.
	 */
	LinearLayout layoutProfession;
	LinearLayout layoutCompany;
	LinearLayout layoutFallback;
	LinearLayout layoutCity;
	private Button buttonAddFriend;// 加朋友
	private Button buttonMessage;// 发消息
	String userName; // 用户名
	String nickName; // 昵称

	Context appContext;

	/**
	 * Stays 0 when the intent carries no extras, and 0 skips the detail request in onCreate. A
	 * bundle without the "friendid" key sets -1 instead.
	 */
	long friendId;

	/** 添加朋友点击监听 */
	private View.OnClickListener addFriendClickListener = new AddFriendClickListener(this);

	/** 发消息点击监听 */
	private View.OnClickListener messageClickListener = new SendMessageClickListener(this);

	/** 返回按钮点击监听 */
	private View.OnClickListener backClickListener = new PersonalInfoBackClickListener(this);

	/** 朋友详细信息处理器 */
	Handler detailHandler = new FriendDetailHandler(this);

	/**
	 * Splits a comma-separated list and looks up each non-empty item through
	 * AirlineNameHelper.getCityName. Items with no name are dropped, and each found name is
	 * followed by one space. Null or empty input returns null, and input where no item resolves
	 * returns an empty string. Example: "A,,B" with both items known gives "nameA nameB ", since
	 * the empty middle item is skipped.
	 */
	final String formatCities(String citys)
	{
		String ret = null;
		if (!CommonUtil.isEmpty(citys))
		{
			String[] array = citys.split(",");
			StringBuffer sb = new StringBuffer();
			for (String item : array)
			{
				if (!CommonUtil.isEmpty(item))
				{
					AirlineNameHelper.init(appContext);
					String name = AirlineNameHelper.getCityName(item);
					if (name != null)
					{
						sb.append(name);
						sb.append(" ");
					}
				}
			}
			if (sb.length() != 0)
			{
				if (sb.length() != 0)
				{
					if (sb.charAt(sb.length() - 1) == ',')
						sb = new StringBuffer(sb.substring(0, sb.length() - 1));
				}
			}
			ret = sb.toString();
		}
		return ret;
	}

	/** 显示朋友详细信息 */
	static void showDetailInfo(FriendsOfPersonalInfoActivity activity,
	        S2cGetFriendDetailInfo info)
	{
		// All views are looked up through the passed activity, so its content view must already be
		// set, as onCreate does before any request is sent.
		ImageView imageGender = (ImageView) activity.findViewById(R.id.personal_info_gender_image);
		TextView textNickName = (TextView) activity.findViewById(R.id.personal_info_nick_name_text);
		TextView textAge = (TextView) activity.findViewById(R.id.personal_info_age_text);
		TextView textLabel = (TextView) activity.findViewById(R.id.personal_info_label_text);
		LinearLayout layoutSocial = (LinearLayout) activity
		        .findViewById(R.id.personal_info_social_layout);
		// 按位记录已填写的项：1 行业，2 公司，4 常飞城市
		int filled;
		// A field counts as filled only when it is non-null and not blank after trim. Example:
		// profession "x", company "  " and cities "y" give filled = 1 + 4 = 5, which selects case
		// 5 below.
		if (info.getProfessional() != null
		        && !"".equals(info.getProfessional().trim()))
		{
			filled = 1;
		}
		else
		{
			filled = 0;
		}
		if (info.getCompany() != null && !"".equals(info.getCompany().trim()))
		{
			filled += 2;
		}
		if (info.getOfenFlyCity() != null
		        && !"".equals(info.getOfenFlyCity().trim()))
		{
			filled += 4;
		}
		// Values 0 and 1 show their icons, and 2 hides the icon while keeping its space. Any other
		// value leaves the image view as the layout set it.
		if (info.getGender() == 0)
		{
			imageGender.setVisibility(View.VISIBLE);
			imageGender.setImageResource(R.drawable.personal_info_gender0_icon);
		}
		else if (info.getGender() == 1)
		{
			imageGender.setVisibility(View.VISIBLE);
			imageGender.setImageResource(R.drawable.personal_info_gender1_icon);
		}
		else if (info.getGender() == 2)
		{
			imageGender.setVisibility(View.INVISIBLE);
		}
		// Nick name and age are checked only for null or exactly empty, without trim. INVISIBLE
		// keeps their space in the layout.
		if (info.getNickName() != null && !"".equals(info.getNickName()))
		{
			textNickName.setVisibility(View.VISIBLE);
			textNickName.setText(info.getNickName());
		}
		else
		{
			textNickName.setVisibility(View.INVISIBLE);
		}
		if (info.getAge() != null && !"".equals(info.getAge()))
		{
			textAge.setVisibility(View.VISIBLE);
			textAge.setText(info.getAge());
		}
		else
		{
			textAge.setVisibility(View.INVISIBLE);
		}
		LinearLayout layoutLabel = (LinearLayout) activity
		        .findViewById(R.id.personal_info_label_layout);
		// The label layout uses GONE, so it takes no space when the label is null or blank.
		if (info.getLable() != null && !"".equals(info.getLable().trim()))
		{
			layoutLabel.setVisibility(View.VISIBLE);
			textLabel.setText(info.getLable());
		}
		else
		{
			layoutLabel.setVisibility(View.GONE);
		}
		// 社交账号图标
		if (info.getSocial() != null && info.getSocial().length > 0)
		{
			// One params object (60 by 50 pixels with a 30 pixel left margin) is shared by every
			// icon. Codes 0, 1 and 2 each add one icon and any other code adds nothing. The social
			// layout stays visible even when no code matched, leaving it empty.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			        60, 50);
			params.leftMargin = 30;
			for (int index = 0; index < info.getSocial().length; index++)
			{
				ImageView imageSocial = new ImageView(activity.appContext);
				switch (info.getSocial()[index])
				{
					case 0:
						imageSocial.setImageResource(R.drawable.personal_info_social0_icon);
						layoutSocial.addView(imageSocial, params);
						break;
					case 1:
						imageSocial.setImageResource(R.drawable.personal_info_social1_icon);
						layoutSocial.addView(imageSocial, params);
						break;
					case 2:
						imageSocial.setImageResource(R.drawable.personal_info_social2_icon);
						layoutSocial.addView(imageSocial, params);
						break;
					default:
						break;
				}
			}
		}
		else
		{
			layoutSocial.setVisibility(View.GONE);
		}
		// One case for each combination of the bits, 0 to 7. A lone visible row gets the single
		// row background; with two rows, the first gets the top and the last the bottom one; with
		// three, the middle row gets the middle one.
		switch (filled)
		{
			// With no field filled, only the fallback layout is hidden. The three rows keep
			// whatever visibility they already had.
			case 0:
				activity.layoutFallback.setVisibility(View.GONE);
				break;
			case 1:
			{
				activity.layoutCompany.setVisibility(View.GONE);
				activity.layoutCity.setVisibility(View.GONE);
				activity.layoutProfession.setVisibility(View.VISIBLE);
				activity.layoutProfession.setBackgroundResource(R.drawable.personal_info_row_single_bg);
				TextView textTitle = (TextView) activity.findViewById(R.id.personal_info_profession_title_text);
				ImageView imageIcon = (ImageView) activity.findViewById(R.id.personal_info_profession_icon);
				TextView textValue = (TextView) activity.findViewById(R.id.personal_info_profession_text);
				textTitle.setText("\u884c        \u4e1a:");
				imageIcon.setImageResource(CommonUtil
				        .getProfessionIconRes(info.getProfessional()));
				AirlineNameHelper.init(activity.appContext);
				textValue.setText(AirlineNameHelper.getProfessionName(info
				        .getProfessional()));
				break;
			}
			case 2:
			{
				activity.layoutProfession.setVisibility(View.GONE);
				activity.layoutCity.setVisibility(View.GONE);
				activity.layoutCompany.setVisibility(View.VISIBLE);
				activity.layoutCompany.setBackgroundResource(R.drawable.personal_info_row_single_bg);
				TextView textTitle = (TextView) activity.findViewById(R.id.personal_info_company_title_text);
				TextView textValue = (TextView) activity.findViewById(R.id.personal_info_company_text);
				textTitle.setText("\u516c        \u53f8:");
				textValue.setText(info.getCompany());
				break;
			}
			case 3:
			{
				activity.layoutCity.setVisibility(View.GONE);
				activity.layoutCompany.setVisibility(View.VISIBLE);
				activity.layoutProfession.setVisibility(View.VISIBLE);
				activity.layoutProfession.setBackgroundResource(R.drawable.personal_info_row_top_bg);
				activity.layoutCompany.setBackgroundResource(R.drawable.personal_info_row_bottom_bg);
				TextView textProfessionTitle = (TextView) activity
				        .findViewById(R.id.personal_info_profession_title_text);
				ImageView imageProfession = (ImageView) activity
				        .findViewById(R.id.personal_info_profession_icon);
				TextView textProfession = (TextView) activity
				        .findViewById(R.id.personal_info_profession_text);
				textProfessionTitle.setText("\u884c        \u4e1a:");
				imageProfession.setImageResource(CommonUtil
				        .getProfessionIconRes(info.getProfessional()));
				AirlineNameHelper.init(activity.appContext);
				textProfession.setText(AirlineNameHelper
				        .getProfessionName(info.getProfessional()));
				TextView textCompanyTitle = (TextView) activity
				        .findViewById(R.id.personal_info_company_title_text);
				TextView textCompany = (TextView) activity
				        .findViewById(R.id.personal_info_company_text);
				textCompanyTitle.setText("\u516c        \u53f8:");
				textCompany.setText(info.getCompany());
				break;
			}
			// With only cities filled, the company row is reused: its title and text views receive
			// the city title and the formatConverted cities, while the dedicated city row stays
			// hidden.
			case 4:
			{
				activity.layoutProfession.setVisibility(View.GONE);
				activity.layoutCity.setVisibility(View.GONE);
				activity.layoutCompany.setVisibility(View.VISIBLE);
				activity.layoutCompany.setBackgroundResource(R.drawable.personal_info_row_single_bg);
				TextView textTitle = (TextView) activity.findViewById(R.id.personal_info_company_title_text);
				TextView textValue = (TextView) activity.findViewById(R.id.personal_info_company_text);
				textTitle.setText("\u5e38\u98de\u57ce\u5e02:");
				textValue.setText(activity.formatCities(info.getOfenFlyCity()));
				break;
			}
			case 5:
			{
				activity.layoutCity.setVisibility(View.GONE);
				activity.layoutProfession.setVisibility(View.VISIBLE);
				activity.layoutCompany.setVisibility(View.VISIBLE);
				activity.layoutProfession.setBackgroundResource(R.drawable.personal_info_row_top_bg);
				activity.layoutCompany.setBackgroundResource(R.drawable.personal_info_row_bottom_bg);
				TextView textProfessionTitle = (TextView) activity
				        .findViewById(R.id.personal_info_profession_title_text);
				ImageView imageProfession = (ImageView) activity
				        .findViewById(R.id.personal_info_profession_icon);
				TextView textProfession = (TextView) activity
				        .findViewById(R.id.personal_info_profession_text);
				textProfessionTitle.setText("\u884c        \u4e1a:");
				imageProfession.setImageResource(CommonUtil
				        .getProfessionIconRes(info.getProfessional()));
				AirlineNameHelper.init(activity.appContext);
				textProfession.setText(AirlineNameHelper
				        .getProfessionName(info.getProfessional()));
				// Case 5 also writes the cities into the company row, which sits under the
				// profession row with the bottom background.
				TextView textCityTitle = (TextView) activity
				        .findViewById(R.id.personal_info_company_title_text);
				TextView textCity = (TextView) activity.findViewById(R.id.personal_info_company_text);
				textCityTitle.setText("\u5e38\u98de\u57ce\u5e02:");
				textCity.setText(activity.formatCities(info.getOfenFlyCity()));
				break;
			}
			// Cases 6 and 7 put the cities into the dedicated city row, so company and city each
			// keep their own views.
			case 6:
			{
				activity.layoutProfession.setVisibility(View.GONE);
				activity.layoutCompany.setVisibility(View.VISIBLE);
				activity.layoutCity.setVisibility(View.VISIBLE);
				activity.layoutCompany.setBackgroundResource(R.drawable.personal_info_row_top_bg);
				activity.layoutCity.setBackgroundResource(R.drawable.personal_info_row_bottom_bg);
				TextView textCompanyTitle = (TextView) activity
				        .findViewById(R.id.personal_info_company_title_text);
				TextView textCompany = (TextView) activity
				        .findViewById(R.id.personal_info_company_text);
				textCompanyTitle.setText("\u516c        \u53f8:");
				textCompany.setText(info.getCompany());
				TextView textCityTitle = (TextView) activity
				        .findViewById(R.id.personal_info_city_title_text);
				TextView textCity = (TextView) activity.findViewById(R.id.personal_info_city_text);
				textCityTitle.setText("\u5e38\u98de\u57ce\u5e02:");
				textCity.setText(activity.formatCities(info.getOfenFlyCity()));
				break;
			}
			case 7:
			{
				activity.layoutProfession.setVisibility(View.VISIBLE);
				activity.layoutCompany.setVisibility(View.VISIBLE);
				activity.layoutCity.setVisibility(View.VISIBLE);
				activity.layoutProfession.setBackgroundResource(R.drawable.personal_info_row_top_bg);
				activity.layoutCompany.setBackgroundResource(R.drawable.personal_info_row_middle_bg);
				activity.layoutCity.setBackgroundResource(R.drawable.personal_info_row_bottom_bg);
				TextView textProfessionTitle = (TextView) activity
				        .findViewById(R.id.personal_info_profession_title_text);
				ImageView imageProfession = (ImageView) activity
				        .findViewById(R.id.personal_info_profession_icon);
				TextView textProfession = (TextView) activity
				        .findViewById(R.id.personal_info_profession_text);
				textProfessionTitle.setText("\u884c        \u4e1a:");
				imageProfession.setImageResource(CommonUtil
				        .getProfessionIconRes(info.getProfessional()));
				AirlineNameHelper.init(activity.appContext);
				textProfession.setText(AirlineNameHelper
				        .getProfessionName(info.getProfessional()));
				TextView textCompanyTitle = (TextView) activity
				        .findViewById(R.id.personal_info_company_title_text);
				TextView textCompany = (TextView) activity
				        .findViewById(R.id.personal_info_company_text);
				textCompanyTitle.setText("\u516c        \u53f8:");
				textCompany.setText(info.getCompany());
				TextView textCityTitle = (TextView) activity
				        .findViewById(R.id.personal_info_city_title_text);
				TextView textCity = (TextView) activity.findViewById(R.id.personal_info_city_text);
				textCityTitle.setText("\u5e38\u98de\u57ce\u5e02:");
				textCity.setText(activity.formatCities(info.getOfenFlyCity()));
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Any exception during setup is caught and only printed, so a failure leaves the screen
		// partly built instead of ending the activity.
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.msky_friend_of_friend_home);
			appContext = getApplicationContext();

			Bundle bundle = getIntent().getExtras();
			if (bundle != null)
			{
				// -1 marks a bundle without a friend id. The valid-id check further down compares
				// against it.
				friendId = bundle.getLong("friendid", -1);
				// 用户名和昵称
				userName = bundle.getString("userName");
				nickName = bundle.getString("nickName");
			}

			// 获取启动Activity名称
			String startActivity = getIntent().getStringExtra("startActivity");

			// These rows must be assigned here, before the detail result arrives, because
			// showDetailInfo reads them from the fields.
			layoutFallback = (LinearLayout) this
			        .findViewById(R.id.ly_friend_fallback);

			layoutProfession = (LinearLayout) this
			        .findViewById(R.id.ly_frend_professional);
			// 所在区域
			layoutCity = (LinearLayout) this
			        .findViewById(R.id.ly_freind_city_professional);
			layoutCompany = (LinearLayout) this
			        .findViewById(R.id.ly_friend_companay);

			imageBack = (ImageView) this.findViewById(R.id.logo_back);
			imageAvatar = (ImageView) this.findViewById(R.id.img_mysky_logo);

			// The listeners were created in field initializers with this activity, so they already
			// exist when they are attached here.
			buttonAddFriend = (Button) this.findViewById(R.id.title_add_friend);
			buttonAddFriend.setOnClickListener(addFriendClickListener);

			buttonMessage = (Button) this.findViewById(R.id.person_information);
			buttonMessage.setOnClickListener(messageClickListener);

			imageBack.setOnClickListener(backClickListener);

			// 判断启动类型显示按钮
			if (startActivity != null)
			{
				// 如果启动Activity是朋友设置界面，则加朋友和发消息都隐藏
				if ("ApplyFriendSettingActivity".equals(startActivity))
				{
					buttonAddFriend.setVisibility(View.INVISIBLE);
					buttonMessage.setVisibility(View.INVISIBLE);
				}
				// 如果启动Activity是朋友列表界面，则加朋友隐藏，发消息显示
				else if ("FriendListActivity".equals(startActivity))
				{
					buttonAddFriend.setVisibility(View.INVISIBLE);
					buttonMessage.setVisibility(View.VISIBLE);
				}
				// 如果启动Activity是朋友广场界面
				else if ("FriendSquareActivity".equals(startActivity))
				{

					// For the square screen, the add button follows FriendDao.isSquareFriend. This
					// is a separate check from the isFriend call further down, which can still
					// show the button again.
					FriendDao.init(appContext);
					// 如果已是朋友则隐藏加朋友按钮
					if (FriendDao.isSquareFriend(friendId))
					{
						buttonAddFriend.setVisibility(View.INVISIBLE);
					}
					else
					{
						buttonAddFriend.setVisibility(View.VISIBLE);
					}
					// 发消息显示
					buttonMessage.setVisibility(View.VISIBLE);
				}
			}

			// 设置用户头像，如果头像不存在，设置默认头像
			if (userName != null
			        && CommonUtil
			                .fileExists(StoragePaths.imageDir + "/" + userName
			                        + ".png"))
			{
				// The avatar is read from imageDir/userName.png through ImageCache, and only after
				// the file check. A null user name or a missing file falls back to the default
				// avatar.
				String imagePath = StoragePaths.imageDir + "/" + userName
				        + ".png";
				Bitmap bmFriendHead = ImageCache.getInstance().get(imagePath);
				imageAvatar.setImageDrawable(BitmapUtil.toDrawable(bmFriendHead));
			}
			else
			{
				imageAvatar.setImageResource(R.drawable.defaultavatar);
			}

			// 如果朋友ID有效
			if (friendId != -1 && !"ApplyFriendSettingActivity".equals(startActivity))
			{
				// This runs after the start-screen rules, so for a valid id that is not a friend
				// the add button is shown even where those rules hid it, except when opened from
				// the apply-friend settings screen.
				FriendDao.init(getApplicationContext());
				// 如果不是自己的朋友，则显示添加朋友按钮
				if (!FriendDao.isFriend(friendId))
				{
					buttonAddFriend.setVisibility(View.VISIBLE);
				}
			}

			// 如果朋友ID不为0，则获取朋友详细信息
			if (friendId != 0)
			{
				// Sent for any id other than 0. The response type is named by its class string,
				// and the parsed result is delivered to detailHandler while a waiting dialog shows
				// the message from resources.
				C2sGetFriendDetailInfo info = new C2sGetFriendDetailInfo();
				info.setFriendId(friendId);
				BusinessRequest businessRequest = new BusinessRequest(
				        "getfrienddetail", "200227", info, 2);
				doBusiness(
				        businessRequest,
				        new BusinessCallback(
				                227,
				                getString(R.string.get_friend_detail_waiting_dialog_msg),
				                "cn.hx.msky.mob.p1.s2c.data.S2cGetFriendDetailInfo",
				                detailHandler));
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
