/*
 * Shows the device address book split into contacts who already use the app and those who do not,
 * and keeps that split in step with the server. onCreate loads the SQLite copy into the shared
 * LocalContactCache.contacts map, keyed by name followed by phone. It then either imports device
 * and SIM contacts once and asks for upload permission, or, once permission is stored, uploads
 * unsent contacts in batches of up to 50 or fetches the friend list. Server replies mark matching
 * map entries as used, write them back to SQLite and rebuild the list through refreshList.
 * LocalContactCache.syncing and progressBar together show whether an upload is running.
 */
package com.norsabex.android.msky.app.social.friend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Contacts;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFriendsDetail;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cFriends;
import com.braranor.android.lib.common.s2c.S2cFriendsContact;
import com.braranor.android.lib.common.s2c.S2cFriendsDetail;
import com.braranor.android.lib.common.s2c.S2cFriendsStub;
import com.braranor.android.lib.common.s2c.S2cInviteFriends;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteContactsAdapter;
import com.braranor.android.lib.common.storage.bean.MyContactChild;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.friend.adapter.MyContactAdapter;
import com.norsabex.android.msky.app.social.friend.c2s.C2sContactList;
import com.norsabex.android.msky.app.social.friend.c2s.C2sContactStub;
import com.norsabex.android.msky.app.social.friend.entity.MyContactGroup;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyContactActivity	extends AbstractActivity
{
    String tag = "MyContactActivity";

    ExpandableListView	contactList;
    EditText			searchEdit;
    private CommonTitleBar titleBar;
    MyContactAdapter	adapter;
    LinearLayout		progressBar;
    
    /**
     * List positions of the contact an invite reply applies to; handleInviteResult reads the
     * contact back through adapter.getChild with them.
     */
    int					selectedGroup;
    int					selectedChild;
    
    Button mobileButton = null;
    /**
     * Starts true; refreshList sets it false once any cached contact has isUpdate 0, meaning not
     * yet uploaded, and onCreate then uploads instead of fetching the friend list.
     */
    boolean needUpdate = true;
    
    /**
     * Opens a dialog for the user's own number, prefilled from the current_mobile preference, and
     * on confirm saves it and shows it on mobileButton.
     */
    View.OnClickListener inputPhoneClickListener = new View.OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			
			LayoutInflater newInflater = LayoutInflater.from(MyContactActivity.this);
	    	View nickNameView = newInflater.inflate(R.layout.dialog_input_phone, null);
	    	final EditText phoneEdit = (EditText) nickNameView.findViewById(R.id.editPhone);
	    	phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
	    	phoneEdit.setText(PreferenceData.getMQCString("current_mobile", null));
	    	new AlertDialog.Builder(MyContactActivity.this).setTitle("请输入本机手机号").setView(nickNameView)
	    	.setPositiveButton("确定", 
	    	new	DialogInterface.OnClickListener()
	    	{
	    		public void onClick(DialogInterface dialog, int which)
	    		{
					String phoneNum = phoneEdit.getText().toString();
					// An empty entry closes the dialog with no change; a non-empty one must pass
					// isValidPhone before it is stored, otherwise only a toast is shown.
					if(phoneNum != null && !phoneNum.equals(""))
					{
						if(!isValidPhone(phoneNum))
						{
							Toast.makeText(MyContactActivity.this, "手机号码格式不对！", Toast.LENGTH_SHORT).show();
						}
						else
						{
							phoneEdit.setText(phoneNum);
			    	    	PreferenceData.putMQCString("current_mobile", phoneNum);
			    	    	mobileButton.setText(phoneNum);
							}
						}
					}
			    }
			    ).setNegativeButton("取消",
			    new DialogInterface.OnClickListener()
			    {
	    			public void onClick(DialogInterface dialog, int i)
	    			{
		    		}
		    	}).create().show();
			
		}
    };

    /**
     * Receives what=0 from loadLocalContacts when neither the phone nor the SIM query returns
     * rows, closing the progress indicator and telling the user the address book is empty.
     */
    private Handler emptyHandler = new Handler()
    {
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 0:
				SysProgress.closeProgress();
				Toast.makeText(MyContactActivity.this, "通讯录为空", Toast.LENGTH_SHORT).show();
				SysProgress.closeProgress();
				break;
			default:
				break;
			}
		}
    };    

    /**
     * Installed as LocalContactCache.handler in onCreate and passed to each MyContactAdapter, so
     * replies and sync-state messages posted there land in this activity.
     */
    private Handler resultHandler = new Handler()
    {
		@Override
		public void handleMessage(Message msg)
		{
			SysProgress.closeProgress();
			Bundle bundle = msg.getData();
			int requestId = bundle.getInt("requestid");
			switch(msg.what)
			{
			   // what=1 carries a reply whose requestid selects the handler: 78 goes to
			   // handleUploadResult, 79 to handleFriendListResult, 80 to openFriendDetail and 86
			   // to handleInviteResult.
			   case 1:
				   switch(requestId)
				   {
				   case 78:
					   handleUploadResult(bundle);					   	
					   break;
					   
				   case 79:
					   SystemLog.debug(tag, "ConstNet.REQ_GET_FRIENDS_LIST");
					   handleFriendListResult(bundle);
					   break;
					   
				   case 80:
					   openFriendDetail(bundle);
					   break;
					   
				   case 86:
					   handleInviteResult(bundle);
					   break;
					   
				   default:
					   break;
				   }
				   break;
				   
			   // Codes 2 and 99 only end the sync state and hide the bar; code 3 also opens the
			   // network settings through showNetSetting.
			   case 2:
				   LocalContactCache.syncing = false;
				   progressBar.setVisibility(View.GONE);
				   
				   break;
				   
			   case 3:
				   LocalContactCache.syncing = false;
				   progressBar.setVisibility(View.GONE);
				   showNetSetting();
				   
				   break;
				   
			   case 99:
				   LocalContactCache.syncing = false;
				   progressBar.setVisibility(View.GONE);
				   break;
				   
			   default:
				   break;
			}			
		}
	};


    /**
     * Given to the progress dialog of the friend-detail request; when that dialog is cancelled it
     * only logs.
     */
    private Handler cancelHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			SystemLog.debug("AcceptFriendInvite.acceptProgressHandler", "progress cancel");
		}
	};

    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.ui_my_contact);
		// Set before the initial load so that anything posting through the cache reaches this
		// instance's handler.
		LocalContactCache.handler = resultHandler;
		SystemLog.debug("MyContactActivity", "onCreate()------------------------------");
		initViews();
		// onCreate runs on the main thread, so runOnUiThread executes this block at once instead
		// of queueing it, and the first load finishes before onCreate returns.
		runOnUiThread(new Runnable()
		{			
			@Override
			public void run()
			{
				SysProgress.showProgress(MyContactActivity.this.getApplicationContext(), emptyHandler);
				// Every later step reads and updates this map, so it is filled from SQLite before
				// any branch runs.
				LocalContactCache.contacts = SqliteContactsAdapter.getAllContacts();

				if(PreferenceData.getMQCString("ALLOW_UPLOAD_CONTACT", "no").equals("yes"))
				{
					// refreshList runs first because it also sets needUpdate, which the branches
					// below consult.
					refreshList();
					
					long date = PreferenceData.getMQLong("last_upload_time", 0L);
					// 1000*60*60*24*7 is 604,800,000 ms, one week; a last upload eight days ago
					// gives 691,200,000 and uploads, and a missing preference reads as 0, so the
					// difference is the whole epoch time and also uploads.
					boolean shouldUpload = (new Date().getTime() - date) > 1000 * 60 * 60 * 24 * 7;

					if(shouldUpload)
					{
						// When new device contacts were merged they must be uploaded; otherwise
						// the same needUpdate choice as the recent-upload branch applies.
						if(mergeNewContacts())
						{
							uploadContacts2();
						}
						else
						{
							if(needUpdate)
							{
								getFriendList2();
							}
							else
							{
								uploadContacts2();
							}
						}
					}					
					else
					{
						if(needUpdate)
						{
							getFriendList2();
						}
						else
						{
							uploadContacts2();
						}
					}
				}
				else
				{
					// Without upload permission the device contacts are imported only once,
					// guarded by already_import_new, and permission is asked for only when the
					// cache ends up non-empty.
					if("no".equalsIgnoreCase(PreferenceData.getMQCString("already_import_new", "no")))
					{
						importLocalContacts();
						
					}
					
					refreshList();
					
					if((LocalContactCache.contacts != null && LocalContactCache.contacts.size() > 0))
					{
						showUploadPermissionDialog();
					}
				}
				SysProgress.closeProgress();
			}
		});
		
		
	}
	
	@Override
	protected void onDestroy()
	{
		SystemLog.i("MyContactActivity", "onDestroy()------------------------------");
		// Drops the shared reference to this activity's handler so later cache messages are not
		// sent to a destroyed screen.
		LocalContactCache.handler = null;
		adapter = null;
		super.onDestroy();
	}
	
	
	/**
	 * On confirm, stores the permission flag so later launches take the upload path in onCreate,
	 * and starts the first upload right away; cancel leaves the flag unset.
	 */
	private void showUploadPermissionDialog()
	{
		DialogUtil.showMaterialDialog(this, getString(R.string.tip), getString(R.string.contact_upload_tip_message), "确定", "取消",
				new MaterialDialog.SingleButtonCallback()
				{
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which)
					{
						PreferenceData.putMQCString("ALLOW_UPLOAD_CONTACT", "yes");
						uploadContacts2();
					}
				}, null);
	}
	

	/**
	 * Clears the sync state first, then requests the friend list with no payload; the reply is
	 * applied by handleFriendList, which refreshes the list.
	 */
	private void getFriendList2()
	{
		SystemLog.error(tag, "getFriendList()-------------------------");
		LocalContactCache.syncing = false;
		progressBar.setVisibility(View.GONE);
		
		UmeHttp.requestFor(2).pid("100080").version("1.0").data(null).request(new RequestCallback<S2cFriends>(MyContactActivity.this,false)
		{
			@Override public void onRequestSuccess(S2cFriends data,boolean isGwSuccess){onFriendsResult(data, isGwSuccess);}
			public void onFriendsResult(S2cFriends res,boolean isGwSuccess)
			{
				SysProgress.closeProgress();
				handleFriendList(res);				
			}
		});
		
	}
	
	/**
	 * Binds views and listeners; refreshList must run afterwards because the click and search
	 * listeners read adapter.
	 */
	private void initViews()
	{
		progressBar = (LinearLayout)findViewById(R.id.ui_mycontact_processbar);
		// Another instance may still be uploading, since syncing lives in LocalContactCache, so
		// the bar is shown again here.
		if(LocalContactCache.syncing)
		{
			progressBar.setVisibility(View.VISIBLE);
		}
		
		mobileButton = (Button)findViewById(R.id.btnCurrentMobile);
		mobileButton.setOnClickListener(inputPhoneClickListener);
		// The own-number button is shown only when neither a logged-in name nor a logged-in phone
		// number is stored and a current_mobile value exists.
		if(!PreferenceData.existMQString("logined_name", null) && !PreferenceData.existMQString("logined_phonenumber", null))
		{
			boolean existMobile = PreferenceData.existMQString("current_mobile", null);
			if(existMobile)
			{
				mobileButton.setText(PreferenceData.getMQCString("current_mobile", null));
				mobileButton.setVisibility(View.VISIBLE);
			}
			else
			{
				mobileButton.setVisibility(View.GONE);
			}
		}
		else
		{
			mobileButton.setVisibility(View.GONE);
		}
		
		
		contactList = (ExpandableListView)findViewById(R.id.lvContact);
		contactList.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				MyContactChild data = (MyContactChild)adapter.getChild(groupPosition, childPosition);
				// Contacts not marked used get an SMS invitation through an smsto: intent; used
				// contacts open the friend detail screen after a detail request.
				if(!data.isUsed())
				{
					String number = data.getPhone();
					Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+number));
					intent.putExtra("sms_body", "云途可以看我在小伙伴中的飞行排名啦，小伙伴多了，每天都有变化，赶快邀请小伙伴一起使用 @云途 吧，看看你能和多少个土豪做朋友 手机值机选座位、自动行程管理、实时航班延误信息及全程信息提醒请下载云途http://app.example/d\n");
					MyContactActivity.this.startActivity(intent);
				}
				else
				{
					SysProgress.showProgress(MyContactActivity.this, false, null, cancelHandler,1);
					C2sFriendsDetail req = new C2sFriendsDetail();
					// The contact id must parse as a long or Long.parseLong throws before any
					// request is sent.
					req.setRctcid(Long.parseLong(data.getId()));
					UmeHttp.requestFor(2).pid("100081").version("1.0")
					.data(req).request(new RequestCallback<S2cFriendsDetail>(MyContactActivity.this, false)
					{
						@Override public void onRequestSuccess(S2cFriendsDetail data,boolean isGwSuccess){onDetailResult(data, isGwSuccess);}
						public void onDetailResult(S2cFriendsDetail res,boolean isGwSuccess)
						{
							SysProgress.closeProgress();												
							Bundle bundle = new Bundle();
							bundle.putSerializable("data", res);
							Intent intent = new Intent();
							intent.setClass(MyContactActivity.this, UI_Friend_Detail.class);
							intent.putExtras(bundle);
							MyContactActivity.this.startActivity(intent);
						}
					});
				}
				// Returning false reports the click as unhandled to the ExpandableListView.
				return false;
			}
		});

		titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("云途友人");
		
		searchEdit = (EditText)findViewById(R.id.editSearch);
		// After each edit, selects the first contact whose name or phone starts with the typed
		// text, searching the used group before the unused one.
		searchEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				String key = searchEdit.getText().toString();
				
				// Needs adapter built by refreshList with both groups present; an empty key
				// matches the first child with a non-null name, since every string starts with "".
				MyContactGroup group = (MyContactGroup)adapter.getGroup(0);
				ArrayList<MyContactChild> childList = group.getList();
				boolean shouldSelected = false;
				int i = 0, mark = 0, markChild = 0;
				for(; i < childList.size(); i++)
				{
					MyContactChild child = childList.get(i);
					if(child.getName() != null)
					{
						// Typing "138" selects a child with phone "13800000000" when no earlier
						// child in the group matches by name or phone.
						if(child.getName().startsWith(key))
						{
							shouldSelected = true;
							mark = 0;
							break;
						}
					}

					if(child.getPhone() != null)
					{
						if(child.getPhone().startsWith(key))
						{
							shouldSelected = true;
							mark = 0;
							break;
						}
					}
				}
				// With no match in group 0, i equals that group's size here; markChild is then
				// replaced before any selection, because group 1 is selected only on a match.
				markChild = i;
				if(!shouldSelected)
				{
					group = (MyContactGroup)adapter.getGroup(1);
					childList = group.getList();
					for(i = 0; i < childList.size(); i++)
					{
						MyContactChild child = childList.get(i);
						if(child.getName() != null)
						{
							if(child.getName().startsWith(key))
							{
								shouldSelected = true;
								markChild = i;
								mark = 1;
								break;
							}
						}

						if(child.getPhone() != null)
						{
							if(child.getPhone().startsWith(key))
							{
								shouldSelected = true;
								markChild = i;
								mark = 1;
								break;
							}
						}
					}
					if(shouldSelected)
					{
						contactList.setSelectedChild(mark, markChild, true);
					}
				}
				else
				{
					contactList.setSelectedChild(mark, markChild, true);
				}
			}
		});
		
	}
	
	/**
	 * A null cursor counts as empty, so a provider that returns no cursor is treated like one with
	 * no rows.
	 */
	private boolean isCursorEmpty(Cursor cursor) 
    {
        return cursor == null || cursor.getCount() == 0;
    }

	/**
	 * Projection for the SIM query; the loops read only column 0 as the name and column 1 as the
	 * number.
	 */
	private static final String[] CONTACT_PROJECTION = new String[]
	{
			"display_name",
			"number", "_id", "number"
	};
	/**
	 * Reads names and numbers from the phone contacts table sorted by name and from the SIM card,
	 * and returns them as upload stubs; it returns null when both sources are empty.
	 */
	private C2sContactStub[] loadLocalContacts()
	{
		SystemLog.i(tag, "getContacts() phone start");
		C2sContactStub[] data = null;
		Cursor cursor = null;
		{
			String[] projection =
			{
					Contacts.Phones.NAME, Contacts.Phones.NUMBER
			};
			// 查询Phone表中用户的姓名和手机号码
			cursor = getContentResolver().query(Contacts.Phones.CONTENT_URI, projection, null, null, "name ASC");
			SystemLog.i(tag, "getContacts() phone cursor size=" + (cursor == null ? 0 : cursor.getCount()));
		}
		
		Cursor cursor2 = null;
		SystemLog.i(tag, "getContacts() sim start");
		{
			final String URI_ADN = "content://icc/adn";
			// SIM records come from the icc/adn content provider.
			cursor2 = getContentResolver().query(Uri.parse(URI_ADN), CONTACT_PROJECTION, null, null, null);
			SystemLog.i(tag, "getContacts() sim cursor size=" + (cursor == null ? 0 : cursor.getCount()));
		}
		// The four branches cover which of the two sources has rows; when both are empty,
		// emptyHandler is told and data stays null.
		if(isCursorEmpty(cursor) && isCursorEmpty(cursor2))
		{
			Message msg = new Message();
			msg.what = 0;
			emptyHandler.sendMessage(msg);
		}
		else if(isCursorEmpty(cursor) && !isCursorEmpty(cursor2))
		{
			// The array is sized to the row count, but rows with an empty name or number are
			// skipped without a stub, so trailing slots can stay null and callers skip null items.
			data = new C2sContactStub[cursor2.getCount()];
			int i = 0;
			while(cursor2.moveToNext())
			{
				if(cursor2.getString(0) != null && !cursor2.getString(0).equals(""))
				{
					String name = cursor2.getString(0);
					String phone = cursor2.getString(1);
					if(Tools.isEmptyString(name) || Tools.isEmptyString(phone))
					{
						continue;
					}
					data[i] = new C2sContactStub();
					data[i].setName(name);

					// Strips a leading +86 before Tools.getNum, so "+8613800000000" becomes
					// "13800000000".
					if(phone.startsWith("+86"))
					{
						phone = phone.substring(3);
					}
					phone = Tools.getNum(phone);
					data[i].setMobile(phone);
					i++;
				}
			}
		}
		else if(!isCursorEmpty(cursor) && isCursorEmpty(cursor2))
		{
			data = new C2sContactStub[cursor.getCount()];
			int i = 0;
			while(cursor.moveToNext())
			{
				if(cursor.getString(0) != null && !cursor.getString(0).equals(""))
				{
					String name = cursor.getString(0);
					String phone = cursor.getString(1);
					if(Tools.isEmptyString(name) || Tools.isEmptyString(phone))
					{
						continue;
					}
					data[i] = new C2sContactStub();
					data[i].setName(name);

					if(phone.startsWith("+86"))
					{
						phone = phone.substring(3);
					}
					phone = Tools.getNum(phone);
					data[i].setMobile(phone);
					i++;
				}
			}
		}
		else if(!isCursorEmpty(cursor) && !isCursorEmpty(cursor2))
		{
			// Both sources present: phone rows fill the array first, then SIM rows are appended
			// after a duplicate check.
			data = new C2sContactStub[cursor.getCount() + cursor2.getCount()];
			int i = 0;
			while(cursor.moveToNext())
			{
				if(cursor.getString(0) != null && !cursor.getString(0).equals(""))
				{
					String name = cursor.getString(0);
					String phone = cursor.getString(1);
					if(Tools.isEmptyString(name) || Tools.isEmptyString(phone))
					{
						continue;
					}
					data[i] = new C2sContactStub();
					data[i].setName(name);

					if(phone.startsWith("+86"))
					{
						phone = phone.substring(3);
					}
					phone = Tools.getNum(phone);
					data[i].setMobile(phone);
					i++;
				}
			}

			while(cursor2.moveToNext())
			{
				if(cursor2.getString(0) != null && !cursor2.getString(0).equals(""))
				{
					String name = cursor2.getString(0);
					String phone = cursor2.getString(1);
					if(Tools.isEmptyString(name) || Tools.isEmptyString(phone))
					{
						continue;
					}
					if(phone.startsWith("+86"))
					{
						phone = phone.substring(3);
					}

					// A SIM entry is dropped when an entry already stored has the same name and
					// number, so the same contact on phone and SIM appears once.
					boolean flag = true;
					for(int j = 0; j < i; j++)
					{
						if(data[j].getName().equals(name) && data[j].getMobile().equals(phone))
						{
							flag = false;
							break;
						}
					}
					if(flag)
					{
						data[i] = new C2sContactStub();
						data[i].setName(name);
						data[i].setMobile(Tools.getNum(phone));
						i++;
					}
				}
			}
		}
		try
		{
			cursor.close();
			cursor2.close();
		}
		catch(Exception e)
		{
			SystemLog.error("MyContactActivity", e.toString());
		}
		SystemLog.debug(tag, "getContacts() end");
		return data;
	}
	
	/**
	 * One-time import of device contacts into the cache and SQLite, each marked unused and not yet
	 * a user; sets already_import_new so onCreate skips it afterwards.
	 */
	private void importLocalContacts()
	{
		C2sContactStub[] data = loadLocalContacts();
		if(data == null || data.length == 0)
		{
			return;
		}
		for(C2sContactStub item : data)
		{
			if(item == null)
			{
				continue;
			}
			// The key is name followed by mobile, with a missing part counting as ""; name "Li"
			// and mobile "13800000000" give "Li13800000000", the same key used by every reply
			// handler.
			String unique = "";
			if(Tools.isEmptyString(item.getName()))
			{
				unique += "";
			}
			else
			{
				unique += item.getName();
			}
			
			if(Tools.isEmptyString(item.getMobile()))
			{
				unique += "";
			}
			else
			{
				unique += item.getMobile();
			}
			
			// Entries already in the cache keep their stored state, and an entry with neither name
			// nor number is skipped.
			if(Tools.isEmptyString(unique) || LocalContactCache.contacts.containsKey(unique))
			{
				continue;
			}
			MyContactChild contact = new MyContactChild();

			contact.setName(item.getName());
			contact.setPhone(item.getMobile());
			
			contact.setIsTwitterBind(0);
			contact.setIsuser(0);
			contact.setUsed(false);
			
			LocalContactCache.contacts.put(unique, contact);
		}
		if(LocalContactCache.contacts != null && LocalContactCache.contacts.size() > 0)
		{
			// After inserting, the cache is reloaded from SQLite so it holds exactly what the
			// store returns.
			SqliteContactsAdapter.insertContacts(LocalContactCache.contacts);
			LocalContactCache.contacts = SqliteContactsAdapter.getAllContacts();
		}
		PreferenceData.putMQCString("already_import_new", "yes");
		
	}
	
	/**
	 * Adds device contacts whose key is not yet cached, inserting each into SQLite, and returns
	 * true when at least one was added so onCreate uploads.
	 */
	private boolean mergeNewContacts()
	{
		boolean hasNew = false;
		C2sContactStub[] data = loadLocalContacts();
		if(data == null || data.length == 0)
		{
			return false;
		}
		// An empty cache returns false without merging; first-time filling is done by
		// importLocalContacts instead.
		if(LocalContactCache.contacts == null || LocalContactCache.contacts.size() == 0)
		{
			return false;
		}
		
		for(C2sContactStub item : data)
		{
			if(item == null)
			{
				continue;
			}
			String name = item.getName();
			String phone = item.getMobile();
			
			// An item is merged when at least one of name or phone is present; the missing part
			// becomes "" in the key.
			if(!Tools.isEmptyString(name) || !Tools.isEmptyString(phone))
			{
				if(Tools.isEmptyString(name))
				{
					name = "";
				}
				if(Tools.isEmptyString(phone))
				{
					phone = "";
				}
				String unique = name + phone;
				if(!LocalContactCache.contacts.containsKey(unique))
				{
					hasNew = true;
					MyContactChild contact = new MyContactChild();

					contact.setName(item.getName());
					contact.setPhone(item.getMobile());
					
					LocalContactCache.contacts.put(unique, contact);
					SqliteContactsAdapter.insertContacts(contact);	//更新入库
				}
			}
			
		}
		if(hasNew)
		{
			LocalContactCache.contacts = SqliteContactsAdapter.getAllContacts();
		}
		
		return hasNew;
	}

	@Override
	protected int getActivityId()
	{
		return 0;
	}

	@Override
	public String getPageId()
	{
		return "200590";
	}
	
	/**
	 * Pstatus "1" marks the contact at selectedGroup/selectedChild with flag 1, saves it and
	 * redraws; any other status only shows a failure toast.
	 */
	private void handleInviteResult(Bundle bundle)
	{
		S2cInviteFriends res = (S2cInviteFriends)bundle.getSerializable("data");
		String pstatus = res.getPstatus();
		if(pstatus.equals("1"))
		{
			MyContactChild contact = (MyContactChild)adapter.getChild(selectedGroup, selectedChild);
			contact.setFlag(1);
			SqliteContactsAdapter.updateContact(contact);
			adapter.notifyDataSetChanged();
			Toast.makeText(this, "邀请成功！", Toast.LENGTH_SHORT).show();
		}else
		{
			Toast.makeText(this, "邀请失败！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Passes the detail reply on to UI_Friend_Detail under the same "data" key.
	 */
	private void openFriendDetail(Bundle bundle)
	{
		S2cFriendsDetail data = (S2cFriendsDetail)bundle.getSerializable("data");
		Bundle bundle1 = new Bundle();
		bundle1.putSerializable("data", data);
		Intent intent = new Intent();
		intent.setClass(this, UI_Friend_Detail.class);
		intent.putExtras(bundle1);
		startActivity(intent);
	}
	
	/**
	 * Rebuilds both groups from the cache: group 0 holds used contacts, group 1 the rest, each in
	 * the order of their sorted keys.
	 */
	private void refreshList()
	{
		ArrayList<MyContactGroup> listGroup = new ArrayList<MyContactGroup>();	
		MyContactGroup itemGroup;

		itemGroup = new MyContactGroup();
		itemGroup.setStrTitle("已使用");
		ArrayList<MyContactChild> listChild = new ArrayList<MyContactChild>();	//已使用的列表

		MyContactGroup itemGroup2 = new MyContactGroup();
		itemGroup2.setStrTitle("未使用");
		ArrayList<MyContactChild> listChild2 = new ArrayList<MyContactChild>();	//未使用的
		
		
		
		Set<String> keys = LocalContactCache.contacts.keySet();
		String[] array = new String[keys.size()];
		keys.toArray(array);
		// Keys are sorted with a Chinese-locale Collator, so contacts are ordered by name first
		// and then by number.
		Arrays.sort(array, new Comparator<Object>()
		{
			@Override
			public int compare(Object object1, Object object2)
			{
				// 中文比较器
				Collator instance = Collator.getInstance(Locale.CHINA);
				if(instance.compare(object1,object2)<0) {
					return -1;
				}else if(instance.compare(object1,object2)>0) {
					return 1;
				}else {
					return 0;
				}

			}
		});
		
		for(int i = 0; i < array.length; i++)
		{
			MyContactChild entity = LocalContactCache.contacts.get(array[i]);
			if(entity != null)
			{
				if(entity.isUsed())
				{
					listChild.add(entity);
				}
				else
				{
					listChild2.add(entity);
				}
				// Any cached contact with isUpdate 0 still needs uploading, which makes onCreate
				// choose the upload path.
				if(entity.getIsUpdate() == 0)
				{
					needUpdate = false;
				}
			}
		}
		itemGroup.setList(listChild);
		listGroup.add(itemGroup);
		
		itemGroup2.setList(listChild2);
		listGroup.add(itemGroup2);
		
		// A fresh adapter replaces the old one on each call, and group 1, the unused contacts, is
		// expanded by default.
		adapter = new MyContactAdapter(this,listGroup,resultHandler);
		contactList.setAdapter(adapter);
		contactList.expandGroup(1);
		
		// The bar stays visible while an upload is still running.
		if(!LocalContactCache.syncing)
		{
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies a friend-list reply: each friend whose name+mobile key exists in the cache gets the
	 * server fields, is marked used and saved; friends without a cached entry are ignored, and the
	 * list is then rebuilt.
	 */
	private void handleFriendList(S2cFriends data)
	{
		//使用的人重新赋值
		S2cFriendsStub[] friends = data.getS2cFriendsStub();
		
		if(friends != null && friends.length > 0)
		{
			for(int i = 0; i < friends.length; i++)
			{
				S2cFriendsStub entity = friends[i];
				if(entity == null)
				{
					continue;
				}
				String name = entity.getName();
				if(Tools.isEmptyString(name))
				{
					name = "";
				}
				
				String mobile = entity.getMobile();
				if(Tools.isEmptyString(mobile))
				{
					mobile = "";
				}
				String contactName = name + mobile;
				MyContactChild contact = LocalContactCache.contacts.get(contactName);
				if(contact != null)
				{
					contact.setClientId(entity.getClientId());
					contact.setId(entity.getId());
					contact.setIsTwitterBind(entity.getIsTwitterBind());
					contact.setIsuser(entity.getIsuser());
					contact.setName(entity.getName());
					contact.setPhone(entity.getMobile());
					contact.setUsed(true);
					//直接更新数据库吧
					SqliteContactsAdapter.updateContact(contact);					
				}
			}
		}
		refreshList();
	}

	/**
	 * Same matching and update as handleFriendList, for a reply delivered through resultHandler
	 * inside a Bundle under "data".
	 */
	private void handleFriendListResult(Bundle bundle)
	{
		S2cFriends data = (S2cFriends)bundle.getSerializable("data");
		//使用的人重新赋值
		S2cFriendsStub[] friends = data.getS2cFriendsStub();
		
		if(friends != null && friends.length > 0)
		{
			for(int i = 0; i < friends.length; i++)
			{
				S2cFriendsStub entity = friends[i];
				if(entity == null)
				{
					continue;
				}
				String name = entity.getName();
				if(Tools.isEmptyString(name))
				{
					name = "";
				}
				
				String mobile = entity.getMobile();
				if(Tools.isEmptyString(mobile))
				{
					mobile = "";
				}
				String contactName = name + mobile;
				MyContactChild contact = LocalContactCache.contacts.get(contactName);
				if(contact != null)
				{
					contact.setClientId(entity.getClientId());
					contact.setId(entity.getId());
					contact.setIsTwitterBind(entity.getIsTwitterBind());
					contact.setIsuser(entity.getIsuser());
					contact.setName(entity.getName());
					contact.setPhone(entity.getMobile());
					contact.setUsed(true);
					//直接更新数据库吧
					SqliteContactsAdapter.updateContact(contact);					
				}
			}
		}
		refreshList();
	}
	
	/**
	 * Accepts exactly eleven digits: "13800138000" passes, while "+8613800138000" or
	 * "138-0013-8000" fail.
	 */
	public boolean isValidPhone(String phone)
	{
		String str = "^\\d{11}$";
		Pattern pub_patternPhone = Pattern.compile(str);
		Matcher matcher = pub_patternPhone.matcher(phone);
		return matcher.matches();
	}
	
	/**
	 * Marks the sync as running and starts the batch upload on a new thread;
	 * uploadContactsToServer clears the state when nothing is left.
	 */
	private void uploadContacts2()
	{
		SystemLog.debug(tag, "uploadContacts()-------------------------");
		
		LocalContactCache.syncing = true;
		progressBar.setVisibility(View.VISIBLE);
		
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Prepares a Looper for this worker thread so code that needs one there, such as a
				// Handler, can run; Looper.loop then keeps the thread processing its messages.
				Looper.prepare();
				uploadContactsToServer(null);
				Looper.loop();
			}
		}).start();
		
	}
	
	/**
	 * Sends one batch of up to 50 cached contacts with isUpdate 0; each successful reply marks
	 * that batch, applies the matches and calls this method again until no unsent contact remains.
	 */
	private void uploadContactsToServer(Bundle bundle)
	{	
		// This runs on the worker thread, so hiding the bar is posted to the UI thread.
		if(!checkNet())
		{
			LocalContactCache.syncing = false;
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					progressBar.setVisibility(View.GONE);
				}
			});
		}

		if(LocalContactCache.contacts == null || LocalContactCache.contacts.size() == 0)
		{
			return;
		}
		
		LocalContactCache.contactList = new ArrayList<MyContactChild>();
		ArrayList<MyContactChild> sublist = new ArrayList<MyContactChild>();
		int j = 0;
		Set<String> keys = LocalContactCache.contacts.keySet();
		// LocalContactCache.contactList records the batch so markContactsUpdated can flag exactly
		// these entries after the reply; 120 unsent contacts go out as 50, 50 and 20.
		for(String key : keys)
		{
			MyContactChild contact = LocalContactCache.contacts.get(key);
			if(contact == null || contact.getIsUpdate() != 0)
			{
				continue;
			}
			LocalContactCache.contactList.add(contact);
			sublist.add(contact);
			j++;
			// 每次最多上传50条
			if(j >= 50)
			{
				break;
			}
		}
		
		
		if(LocalContactCache.contactList.size() > 0)
		{
			C2sContactList data = new C2sContactList();
			data.setClientId(UmeSystem.getClientId() + "");
			// contactList and sublist hold the same contacts in the same order, so the stub array
			// size matches the loop.
			C2sContactStub[] stubs = new C2sContactStub[LocalContactCache.contactList.size()];
			int i = 0;
			for(MyContactChild item : sublist)
			{
				C2sContactStub stub = new C2sContactStub();
				stub.setName(item.getName());
				stub.setMobile(item.getPhone());
				stubs[i] = stub;
				i++;
			}
			data.setC2sContactStub(stubs);
			
			UmeHttp.defaultRequest().pid("300079").data(data).request(new RequestCallback<S2cFriendsContact>(MyContactActivity.this,false)
			{
				@Override public void onRequestSuccess(S2cFriendsContact data,boolean isGwSuccess){onContactSuccess(data, isGwSuccess);}
				public void onContactSuccess(S2cFriendsContact res,boolean isGwSuccess)
				{
					// Marking the batch before the next call matters: without it, the next pass
					// would select the same contacts again and resend them endlessly.
					markContactsUpdated();
					
					S2cFriendsStub[] data1 = res.getContacts();
					if(data1 != null && data1.length > 0)//不为空
					{
						for(int i = 0; i < data1.length; i++)
						{
							S2cFriendsStub item = data1[i];
							if(item == null)
							{
								continue;
							}
							
							String name = item.getName();
							if(Tools.isEmptyString(name))
							{
								name = "";
							}
							
							String mobile = item.getMobile();
							if(Tools.isEmptyString(mobile))
							{
								mobile = "";
							}
							String key = name + mobile;
							MyContactChild contact = LocalContactCache.contacts.get(key);
							if(contact == null)
							{
								continue;
							}
							contact.setClientId(item.getClientId());
							// The contact id comes from getFriendID here, while friend-list
							// replies use getId.
							contact.setId(item.getFriendID() + "");
							contact.setIsTwitterBind(item.getIsTwitterBind());
							contact.setIsuser(item.getIsuser());
							contact.setName(item.getName());
							contact.setPhone(item.getMobile());
							contact.setUsed(true);
							//服务端返回的联系人均标记为用户
							contact.setIsuser(1);
							if(UmeSystem.context != null)
							{
								SqliteContactsAdapter.updateContact(contact);
							}
						}
						
						//更新完毕了刷新列表...
					}
					
					//最后上传时间设置
					PreferenceData.putMQLong("last_upload_time", new Date().getTime());
					refreshList();
					// Continues with the next batch; the chain ends in the else branch below once
					// no contact with isUpdate 0 remains.
					uploadContactsToServer(null);
				
				}
			});
			
		}
		else
		{
			// Nothing left to send: the sync state ends and the bar is hidden on the UI thread.
			LocalContactCache.syncing = false;
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					progressBar.setVisibility(View.GONE);	//关闭转圈显示
				}
			});
		}
	}
	
	/**
	 * Same reply handling as the upload callback, for a reply delivered through resultHandler with
	 * requestid 78; it also continues with the next batch.
	 */
	private void handleUploadResult(Bundle bundle)
	{
		markContactsUpdated();
		S2cFriendsContact photoStrF = (S2cFriendsContact)bundle.getSerializable("data");
		S2cFriendsStub[] data = photoStrF.getContacts();
		if(data != null && data.length > 0)//不为空
		{
			for(int i = 0; i < data.length; i++)
			{
				S2cFriendsStub item = data[i];
				if(item == null)
				{
					continue;
				}
				
				String name = item.getName();
				if(Tools.isEmptyString(name))
				{
					name = "";
				}
				
				String mobile = item.getMobile();
				if(Tools.isEmptyString(mobile))
				{
					mobile = "";
				}
				
				String key = name + mobile;
				MyContactChild contact = LocalContactCache.contacts.get(key);
				if(contact == null)
				{
					continue;
				}
				contact.setClientId(item.getClientId());
				contact.setId(item.getFriendID() + "");
				contact.setIsTwitterBind(item.getIsTwitterBind());
				contact.setIsuser(item.getIsuser());
				contact.setName(item.getName());
				contact.setPhone(item.getMobile());
				contact.setUsed(true);
				//服务端返回的联系人均标记为用户
				contact.setIsuser(1);
				if(UmeSystem.context != null)
				{
					SqliteContactsAdapter.updateContact(contact);
				}				
			}
			
			//更新完毕了刷新列表...
		}
		
		//最后上传时间设置
		PreferenceData.putMQLong("last_upload_time", new Date().getTime());
		refreshList();
		uploadContactsToServer(null);		
	}
	
	/**
	 * Sets isUpdate to 1 on the cached entries of the last batch, found again by their name+phone
	 * key, and saves their local ids to SQLite in one call.
	 */
	private void markContactsUpdated()
	{
		ArrayList<Integer> idList = new ArrayList<Integer>();
		for(MyContactChild item : LocalContactCache.contactList)
		{
			String name = item.getName();
			if(Tools.isEmptyString(name))
			{
				name = "";
			}
			String phone = item.getPhone();
			if(Tools.isEmptyString(phone))
			{
				phone = "";
			}
			
			String key = name + phone;
			MyContactChild contact = LocalContactCache.contacts.get(key);
			if(contact != null)
			{
				idList.add(contact.getLocalContactId());
				contact.setIsUpdate(1);
			}
		}
		SqliteContactsAdapter.updateContact(idList);
	}
	
}
