/*
 * Shows the device's phone and SIM contacts in an expandable list with a "used" group and an
 * "unused" group, backed by the shared ContactCache.contactMap and the SqliteContactsAdapter
 * database. getContacts2 reads both address books, and importContacts or importNewContacts merge
 * the results into the cache and database, keyed by name followed by mobile. Uploads go in batches
 * of at most 50 contacts not yet uploaded: handleUploadRequest sends a batch, and
 * handleContactsUploaded marks it uploaded, applies the server's matches, refreshes the list and
 * asks for the next batch. ContactCache.uploading is static state that decides whether the
 * progress bar stays visible, even across new instances of this activity. Friend-list and invite
 * responses update matching cache entries, and refreshContactList rebuilds the list from the
 * cache.
 */
package com.norsabex.android.msky.app.social.friend;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Contacts;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.SqliteContactsAdapter;
import com.braranor.android.lib.common.storage.bean.MyContactChild;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.friend.adapter.ContactGroupAdapter;
import com.norsabex.android.msky.app.social.friend.c2s.C2sContactList;
import com.norsabex.android.msky.app.social.friend.c2s.C2sContactStub;
import com.norsabex.android.msky.app.social.friend.entity.MyContactGroup;
import com.norsabex.android.msky.app.social.friend.s2c.S2cFriends;
import com.norsabex.android.msky.app.social.friend.s2c.S2cFriendsContact;
import com.norsabex.android.msky.app.social.friend.s2c.S2cFriendsDetail;
import com.norsabex.android.msky.app.social.friend.s2c.S2cFriendsStub;
import com.norsabex.android.msky.app.social.friend.s2c.S2cInviteFriends;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.social.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 我的联系人界面，以分组的形式展示我的联系人
 */
public class MyContactActivity extends AbstractActivity {
	/**
	 * Columns requested from the SIM provider; getContacts2 reads index 0 as the name and index 1
	 * as the number.
	 */
	private static final String[] simProjection = { 
		"display_name",
		"number", 
		"_id",
		"number"
	};
    String logTag = "MyContactActivity";
	/**
	 * 检索联系人
	 */
	EditText searchEdit;
	ExpandableListView contactList;
	ContactGroupAdapter adapter;
	LinearLayout progressBar;
	
	//当前点击的联系人位置
	int groupPosition;
	/**
	 * With groupPosition, read by handleInviteResult to find the invited child in the adapter, so
	 * both must still point at that child when the invite response arrives.
	 */
	int childPosition;
	
	/**
	 * Shown only when no login name or login phone is stored and a "current_mobile" value exists;
	 * see initViews.
	 */
	Button currentMobileButton = null;
	
	//是否所有联系人都已上传
	boolean isAllUpdated = true;
	
	/**
	 * contactsHandler receives a message with what=0 from getContacts2 when neither the phone nor
	 * the SIM has any rows.
	 */
	Handler contactsHandler = new ContactsHandler(this);
	Handler responseHandler = new ResponseHandler(this);
	
	private CommonTitleBar titleBar;			//顶部标题栏

	/**
	 * setContentView must run before initViews, because initViews looks up views by id; contacts
	 * are then loaded by ContactsLoadTask posted through runOnUiThread.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_contact);
        // adapterHandler is declared lower down, but field initializers run when the object is
        // constructed, so it is already non-null here when the shared cache is handed this
        // handler.
        ContactCache.adapterHandler = adapterHandler;
		Logger.d(logTag, "onCreate()------------------------------");
		//初始化views
		initViews();

		//装载联系人
		this.runOnUiThread(new ContactsLoadTask(MyContactActivity.this));

    }

    @Override
    protected void onDestroy() {
		Logger.info(logTag, "onDestroy()------------------------------");
		// Clears the static reference so ContactCache no longer holds a handler bound to this
		// finished activity.
		ContactCache.adapterHandler = null;
		adapter = null;
		super.onDestroy();
	}
    
	/**
	 * 提示上传联系人
	 */
	final void showTipDialog(){
		// Confirming runs TipDialogListener; the cancel button is given no listener.
		DialogUtil2.showConfirmDialog
		(
			this, 
			getString(R.string.tip), 
			getString(R.string.tip_message), 
			"确定", 
			"取消", 
			new TipDialogListener(this),
			null
		);
	}
	
    View.OnClickListener currentMobileClickListener = new CurrentMobileClickListener(this);

	/**
	 * A null cursor (query failed) and a cursor with zero rows are both treated as an empty
	 * source.
	 */
	private boolean isCursorEmpty(Cursor cursor) {
		boolean flag = cursor == null || cursor.getCount() == 0 ? true : false;
		return flag;
	}



	/**
	 * 获取纵横好友
	 */
	final void getFriendList2(){
		Logger.warn(logTag, "getFriendList()-------------------------");
		// Resets the static upload flag and hides the bar before requesting the friend list.
		ContactCache.uploading = false;

		progressBar.setVisibility(View.GONE);

		FriendListCallback friendCallback = new FriendListCallback(this);
		
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(MyContactActivity.this);
		okHttpWrapper.setCallBack(friendCallback);
		// The response is typed as S2cFriends, the class handleFriendsResponse later casts the
		// bundle's "data" to.
		okHttpWrapper.request(S2cFriends.class, "100080",false, null,2,"1.0");
	}
	
	private void initViews() {
		//进度条
		progressBar = (LinearLayout)findViewById(R.id.ui_mycontact_processbar);
		// The flag is static, so an upload started by an earlier instance keeps the bar visible
		// when this screen is recreated.
		if(ContactCache.uploading){
			progressBar.setVisibility(View.VISIBLE);
		}
		currentMobileButton = (Button)findViewById(R.id.btnCurrentMobile);
		currentMobileButton.setOnClickListener(currentMobileClickListener);
		// Example: with nothing stored for either login key and current_mobile stored, the button
		// shows that value; any stored login key hides it.
		if(!PreferenceStorage.hasValue("logined_name", null)
				&& !PreferenceStorage.hasValue("logined_phonenumber", null)){
			if(PreferenceStorage.hasValue("current_mobile", null)){
				currentMobileButton.setText(PreferenceStorage.getString("current_mobile", null));
				currentMobileButton.setVisibility(View.VISIBLE);
			}else{
				currentMobileButton.setVisibility(View.GONE);
			}	
		}else{
			currentMobileButton.setVisibility(View.GONE);
		}
		//联系人列表
		contactList = (ExpandableListView)findViewById(R.id.lvContact);
		contactList.setOnChildClickListener(new ChildClickListener(this));
		
		titleBar=(CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("纵横友人");
		
		searchEdit = (EditText)findViewById(R.id.editSearch);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

    /**
     * Returns null when both sources are empty; otherwise the array is sized to the total row
     * count and holds entries only up to the rows actually kept, leaving trailing null slots.
     * Example: 3 phone rows, one with a blank name, gives length 3 with slot 2 null. Callers
     * therefore skip null entries.
     */
    private C2sContactStub[] getContacts2() {
        C2sContactStub[] phoneStubs = null;
        Logger.info(logTag, "getContacts() phone start");
        String[] cols = new String[] {"name", "number"};
        // Reads name and number from the Contacts.Phones provider, sorted by name ascending.
        Cursor phoneCursor = getContentResolver().query(Contacts.Phones.CONTENT_URI, cols, null, null, "name ASC");
        Logger.info(logTag, "getContacts() phone cursor size=" + (phoneCursor == null ? 0 : phoneCursor.getCount()));

        Logger.info(logTag, "getContacts() sim start");
        Cursor simCursor = getContentResolver().query(Uri.parse("content://icc/adn"), simProjection, null, null, null);
        Logger.info(logTag, "getContacts() sim cursor size=" + (phoneCursor == null ? 0 : phoneCursor.getCount()));
        if (isCursorEmpty(phoneCursor) && isCursorEmpty(simCursor)) {
            // 手机和sim中都没有联系人
            Message msg = new Message();
            // phoneStubs stays null in this branch, which the callers treat as "no contacts".
            msg.what = 0;
            contactsHandler.sendMessage(msg);
        } else if (isCursorEmpty(phoneCursor) && !isCursorEmpty(simCursor)) {
            // 只有sim卡中有联系人
            phoneStubs = new C2sContactStub[simCursor.getCount()];
            // pos counts filled slots, so rows that are skipped leave no gaps before the filled
            // entries.
            int pos = 0;
            while (simCursor.moveToNext()) {
                // Rows with a null or empty name are dropped before the number is read.
                if (simCursor.getString(0) == null || simCursor.getString(0).equals("")) {
                    continue;
                }
                String name = simCursor.getString(0);
                String phone = simCursor.getString(1);
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(phone)) {
                    phoneStubs[pos] = new C2sContactStub();
                    phoneStubs[pos].setName(name);
                    // A leading "+86" is stripped before StringUtils.normalizePhone. Example:
                    // "+86123" becomes "123".
                    if (phone.startsWith("+86")) {
                        phone = phone.substring(3);
                    }
                    phoneStubs[pos].setMobile(StringUtils.normalizePhone(phone));
                    pos++;
                }
            }
        } else if (!isCursorEmpty(phoneCursor) && isCursorEmpty(simCursor)) {
            // 只有手机中有联系人
            phoneStubs = new C2sContactStub[phoneCursor.getCount()];
            int pos = 0;
            while (phoneCursor.moveToNext()) {
                if (phoneCursor.getString(0) == null || phoneCursor.getString(0).equals("")) {
                    continue;
                }
                String name = phoneCursor.getString(0);
                String phone = phoneCursor.getString(1);
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(phone)) {
                    phoneStubs[pos] = new C2sContactStub();
                    phoneStubs[pos].setName(name);
                    if (phone.startsWith("+86")) {
                        phone = phone.substring(3);
                    }
                    phoneStubs[pos].setMobile(StringUtils.normalizePhone(phone));
                    pos++;
                }
            }
        } else if (!isCursorEmpty(phoneCursor) && !isCursorEmpty(simCursor)) {
            // 手机和sim中都有联系人
            phoneStubs = new C2sContactStub[phoneCursor.getCount() + simCursor.getCount()];
            // Phone rows are copied first, then SIM rows are appended into the same array after
            // them.
            int pos = 0;
            while (phoneCursor.moveToNext()) {
                if (phoneCursor.getString(0) == null || phoneCursor.getString(0).equals("")) {
                    continue;
                }
                String name = phoneCursor.getString(0);
                String phone = phoneCursor.getString(1);
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(phone)) {
                    phoneStubs[pos] = new C2sContactStub();
                    phoneStubs[pos].setName(name);
                    if (phone.startsWith("+86")) {
                        phone = phone.substring(3);
                    }
                    phoneStubs[pos].setMobile(StringUtils.normalizePhone(phone));
                    pos++;
                }
            }

            // A SIM row is skipped when an earlier entry has the same name and a mobile equal to
            // this row's number after the prefix is stripped.
            while (simCursor.moveToNext()) {
                if (simCursor.getString(0) == null || simCursor.getString(0).equals("")) {
                    continue;
                }
                String name = simCursor.getString(0);
                String phone = simCursor.getString(1);
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(phone)) {
                    if (phone.startsWith("+86")) {
                        phone = phone.substring(3);
                    }

                    boolean isAdd = true;
                    // Only the filled slots 0..pos-1 are scanned, so the null slots after them are
                    // never dereferenced.
                    for (int i = 0; i < pos; i++) {
                        if (phoneStubs[i].getName().equals(name) && phoneStubs[i].getMobile().equals(phone)) {
                            isAdd = false;
                            break;
                        }
                    }
                    if (isAdd) {
                        phoneStubs[pos] = new C2sContactStub();
                        phoneStubs[pos].setName(name);
                        phoneStubs[pos].setMobile(StringUtils.normalizePhone(phone));
                        pos++;
                    }
                }
            }
        }

        // A failure while closing is logged and not rethrown, so the contacts already collected
        // are still returned.
        try {
            phoneCursor.close();
            simCursor.close();
        } catch (Exception e) {
            Logger.error("MyContactActivity", e.toString());
        }
        Logger.d(logTag, "getContacts() end");
        return phoneStubs;
    }
	
	/**
	 * 引入手机通讯录，保存到sqllite，然后从sqlite去获取到
	 */
	final void importContacts(){
		// Stops early without setting the "already_import_new" preference when no device contacts
		// are found; otherwise that preference is set to "yes" even if every key already existed.
		C2sContactStub[] allContacts = getContacts2();
		if(allContacts==null||allContacts.length==0) return;
		for(C2sContactStub contactStub:allContacts){
		    if (contactStub == null){
		        continue;
		    }
			// The key is the name followed by the mobile, with an empty part as "". Example: name
			// "Li" and mobile "123" give "Li123". The same key is rebuilt everywhere contacts are
			// matched.
			String keyString = "";
			if(StringUtils.isEmpty(contactStub.getName())){
				keyString = keyString+"";
			}else{
				keyString = keyString+contactStub.getName();
			}
			if(StringUtils.isEmpty(contactStub.getMobile())){
				keyString = keyString+"";
			}else{
				keyString = keyString+contactStub.getMobile();
			}
			
			// Keys already in the cache keep their existing entry; only new, non-empty keys add a
			// contact marked not bound, not a user and not used.
			if(!StringUtils.isEmpty(keyString) && !ContactCache.contactMap.containsKey(keyString)){
				MyContactChild contact = new MyContactChild();
				contact.setName(contactStub.getName());
				contact.setPhone(contactStub.getMobile());
				contact.setIsTwitterBind(0);         //未绑定
				contact.setIsuser(0);                    //非本系统用户
				contact.setUsed(false);               //默认为未使用
				ContactCache.contactMap.put(keyString, contact);
			}
		}
		
		//插入
		if(ContactCache.contactMap !=null && ContactCache.contactMap.size()>0){
			// Writes the whole map and then replaces the cache with the database contents, so
			// later lookups use the objects the database returns.
			SqliteContactsAdapter.insertContacts(ContactCache.contactMap);
			ContactCache.contactMap  =SqliteContactsAdapter.getAllContacts();
		}
		
		//记录已经导入过通讯录
		PreferenceStorage.putString("already_import_new", "yes");
	}
	
	
	/**
	 * 引入新的联系人的信息 
	 */
	final boolean importNewContacts(){
		// Returns true only if at least one contact key was not already cached. It returns false
		// right away when the device has no contacts or the cache is empty.
		boolean flag = false;
		C2sContactStub[] allContacts = getContacts2();
		//如果为null，直接返回false
		if(allContacts == null || allContacts.length == 0) return flag;
		//判断本地是否有联系人信息
		if(ContactCache.contactMap == null || ContactCache.contactMap.size() == 0) return flag;
		for(C2sContactStub contactStub:allContacts){
		    if (contactStub == null) {
		        continue;
		    }
			//判断是否含有相同的
			String name = contactStub.getName();
			String mobile = contactStub.getMobile();
			if(StringUtils.isEmpty(name) && StringUtils.isEmpty(mobile)){
				continue;
			}else{
				if(StringUtils.isEmpty(name)){
					name = "";
				}
				if(StringUtils.isEmpty(mobile)){
					mobile = "";
				}
				// Uses the same name+mobile key as importContacts, so both methods detect
				// duplicates the same way.
				String pk = name + mobile;
				if(!ContactCache.contactMap.containsKey(pk)){
					//保存到本地数据库
					MyContactChild contact = new MyContactChild();
					contact.setName(contactStub.getName());
					contact.setPhone(contactStub.getMobile());
					ContactCache.contactMap.put(pk, contact);  //放入到内存中
					// Each new contact is inserted one by one; the cache is reloaded from the
					// database once at the end if anything was added.
					SqliteContactsAdapter.insertContacts(contact); //放入到数据库中
					
					//标志新增了数据
					flag = true;
				}
			}
		}
		
		if(flag){
			//重新获取所有的数据
			ContactCache.contactMap  =SqliteContactsAdapter.getAllContacts();
		}
		return flag;
	}


	/**
	 * pstatus "1" means success; the child at groupPosition/childPosition gets flag 1, is saved
	 * and redrawn.
	 */
	private void handleInviteResult(Bundle data) {
		S2cInviteFriends rspData = (S2cInviteFriends)data.getSerializable("data");
		String result = rspData.getPstatus();
		//1：成功；0：失败
		if(result.equals("1")){
			MyContactChild child = (MyContactChild)adapter.getChild(groupPosition, childPosition);
			//更新为已邀请
			child.setFlag(1);
			SqliteContactsAdapter.updateContact(child);
			//更新列表
			adapter.notifyDataSetChanged();
			
			Toast.makeText(MyContactActivity.this, "邀请成功！", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(MyContactActivity.this, "邀请失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 打开好友详情界面
	 */
	final void openFriendDetail(Bundle data) {
		// Passes the detail on under the same "data" key, which UI_Friend_Detail reads back.
		S2cFriendsDetail contact = (S2cFriendsDetail)data.getSerializable("data");
		Bundle temp = new Bundle();
		temp.putSerializable("data", contact);
		Intent intent = new Intent();
		intent.setClass(MyContactActivity.this, UI_Friend_Detail.class);
		intent.putExtras(temp);
		startActivity(intent);
	}

	/**
	 * Handed to both ContactCache and every ContactGroupAdapter built in refreshContactList.
	 */
	private Handler adapterHandler = new AdapterHandler(this);
	
	@Override
	protected int getActivityId() {
		return 0;
	}

	/**
	 * 刷新列表
	 */
	final void refreshContactList() {
		// Builds group 0 ("used") and group 1 ("unused") from the cache and replaces the adapter
		// each time, so the positions of any earlier adapter no longer apply. Requires
		// ContactCache.contactMap to be non-null.
		ArrayList<MyContactGroup> groups = new ArrayList<MyContactGroup>();
		
		//已使用分组
		MyContactGroup used = new MyContactGroup();
		used.setStrTitle("已使用");
		ArrayList<MyContactChild> usedChilds = new ArrayList<MyContactChild>();
		
		//未使用的分组
		MyContactGroup unUsed = new MyContactGroup();
		unUsed.setStrTitle("未使用");
		ArrayList<MyContactChild> unUsedChilds = new ArrayList<MyContactChild>();
		
		// Keys are copied to an array and sorted with NameComparator, so both groups keep that
		// order.
		Set<String> sets = ContactCache.contactMap.keySet();
		String[] keysArray = new String[sets.size()];   //key 的集合
		sets.toArray(keysArray);   //转换成数组
		
		//排序
		Arrays.sort(keysArray, new NameComparator(MyContactActivity.this));
		//遍历每一个联系人
		for(int i=0;i<keysArray.length;i++){
			MyContactChild child = ContactCache.contactMap.get(keysArray[i]);
			if(child != null){
				//分成2个部分：已使用和未使用的部分
				if(child.isUsed()){
					usedChilds.add(child);
				}else{
					unUsedChilds.add(child);
				}
				
				//判断是否已经上传
				if(child.getIsUpdate() == 0){
					// Any contact with isUpdate 0 sets isAllUpdated to false; this method never
					// sets it back to true.
					isAllUpdated = false;
				}
			}
		}
		
		//放入一个分组中
		used.setList(usedChilds);
		groups.add(used);
		unUsed.setList(unUsedChilds);
		groups.add(unUsed);
		//更新适配器
		adapter = new ContactGroupAdapter(MyContactActivity.this,groups, adapterHandler);
		// Only the second group, the unused contacts, is expanded by default.
		contactList.setAdapter(adapter);
		//展开第二个分组
		contactList.expandGroup(1);
		
		//如果上传结束后，隐藏进度条
		if(!ContactCache.uploading){
			// While an upload is running the bar stays visible, so refreshes between batches do
			// not hide it.
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新已使用
	 */
	private void updateFriendsFromServer(S2cFriends response){
		//取出唯一的主键ID
		S2cFriendsStub[] friends = response.getS2cFriendsStub();
		// Does the same work as handleFriendsResponse but takes the response object directly.
		// Server entries whose name+mobile key is not cached are ignored.
		if(null != friends && friends.length > 0){
			for(int i=0;i<friends.length;i++){
				S2cFriendsStub stub = friends[i];
				if(stub != null){
					String keyString = "";
					
					if(StringUtils.isEmpty(stub.getName())){
						keyString = keyString+"";
					}else{
						keyString = keyString + stub.getName();
					}
					if(StringUtils.isEmpty(stub.getMobile())){
						keyString = keyString+"";
					}else{
						keyString = keyString + stub.getMobile();
					}
					MyContactChild contact = ContactCache.contactMap.get(keyString);
					if(contact != null){
						contact.setClientId(stub.getClientId());
						contact.setId(stub.getId());
						contact.setIsTwitterBind(stub.getIsTwitterBind());
						contact.setIsuser(stub.getIsuser());
						contact.setName(stub.getName());
						contact.setPhone(stub.getMobile());
						// Matched contacts are marked used, so the next refresh moves them into
						// group 0.
						contact.setUsed(true);
						SqliteContactsAdapter.updateContact(contact);
					}
				}
			}
		}
		//刷新列表
		refreshContactList();
	}
	
	/**
	 * 处理返回的已使用数据
	 * @param data
	 */
	final void handleFriendsResponse(Bundle data){
		//取出唯一的主键ID
		S2cFriendsStub[] friends = ((S2cFriends) data.getSerializable("data")).getS2cFriendsStub();
		// A null or empty friend array changes nothing, but the list is still rebuilt.
		if(null != friends && friends.length > 0){
			for(int i=0;i<friends.length;i++){
				S2cFriendsStub stub = friends[i];
				if(stub != null){
					String keyString = "";
					
					if(StringUtils.isEmpty(stub.getName())){
						keyString = keyString+"";
					}else{
						keyString = keyString + stub.getName();
					}
					if(StringUtils.isEmpty(stub.getMobile())){
						keyString = keyString+"";
					}else{
						keyString = keyString + stub.getMobile();
					}
					// Matching depends on the server returning the same name and mobile text that
					// built the local key.
					MyContactChild contact = ContactCache.contactMap.get(keyString);
					if(contact != null){
						contact.setClientId(stub.getClientId());
						contact.setId(stub.getId());
						contact.setIsTwitterBind(stub.getIsTwitterBind());
						contact.setIsuser(stub.getIsuser());
						contact.setName(stub.getName());
						contact.setPhone(stub.getMobile());
						contact.setUsed(true);
						SqliteContactsAdapter.updateContact(contact);
					}
				}
			}
		}
		
		//刷新列表
		refreshContactList();
	}

	public boolean isValidPhone(String str) {
		// True only for exactly 11 ASCII digits. Example: "12345678901" matches, while
		// "+8612345678901" or a 10-digit string does not.
		return Pattern.compile("^\\d{11}$").matcher(str).matches();
	}

	/**
	 * 上传联系人
	 */
	final void uploadContacts2(){
		Logger.d(logTag, "uploadContacts()-------------------------");
		// The flag is set before the thread starts, so a screen created meanwhile shows the bar
		// from initViews.
		ContactCache.uploading = true;
		//打开上传窗口
		progressBar.setVisibility(View.VISIBLE);
		
		// UploadContactsTask runs on a background thread.
		new Thread(new UploadContactsTask(this)).start();
	}

	/**
	 * 发送上传请求，每次最多50条
	 */
	final void handleUploadRequest(Bundle data) {
		// When checkNet reports no network, the upload flag is cleared and the bar hidden.
		if(!checkNet()){  //无网络时
			ContactCache.uploading = false;
			progressBar.setVisibility(View.GONE);
		}
		
		// An empty or null cache ends the upload loop without touching the flag.
		if (ContactCache.contactMap == null || ContactCache.contactMap.size() == 0) {
			return;
		}
		// Replaced for every batch; markContactsUploaded uses it later to know which contacts were
		// sent.
		ContactCache.uploadList = new ArrayList<MyContactChild>();
		// 获取所有
		ArrayList<MyContactChild> tempList = new ArrayList<MyContactChild>();
		int count = 0;
		for (String key : ContactCache.contactMap.keySet()) {
			MyContactChild child = ContactCache.contactMap.get(key);
			if (child != null && child.getIsUpdate() == 0) {
                // 未更新
                ContactCache.uploadList.add(child);
                tempList.add(child);
                count++;
                // 每次上传50条
                if (count >= 50) {
                    // Caps a batch at 50 contacts. Example: 120 pending contacts go out as 50, 50
                    // and 20, and a final pass that finds none clears the upload flag.
                    break;
                }
			}
		}
		
		//如果有需要上传的数据
		if(ContactCache.uploadList.size() > 0){
			C2sContactList contactList = new C2sContactList();
			// The client id is sent as its string form.
			contactList.setClientId(""+AppContext.clientId);
			
			// tempList holds the same contacts in the same order as uploadList, so the array fills
			// exactly.
			C2sContactStub[] stubs = new C2sContactStub[ContactCache.uploadList.size()];
			
			//设置内容
			int i = 0;
			for(MyContactChild child : tempList){
				C2sContactStub stub = new C2sContactStub();
				stub.setName(child.getName());   //联系人名称
				stub.setMobile(child.getPhone()); //联系人使用的手机号
				//放入数组中
				stubs[i++] = stub;
			}
			
			
			contactList.setC2sContactStub(stubs);
			
			OkHttpWrapper okHttpWrapper = new OkHttpWrapper(MyContactActivity.this);
			
			okHttpWrapper.setCallBack(new UploadContactsCallback(this));
			
			// The response is typed as S2cFriendsContact, which handleContactsUploaded casts the
			// bundle's "data" to.
			okHttpWrapper.request(S2cFriendsContact.class,"300079",false,contactList);
		}else{
			// No contacts are left to upload, which ends the batch loop started by
			// uploadContacts2.
			ContactCache.uploading = false;
			// 关闭进度条
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理上传联系人的返回
	 * @param data
	 */
	final void handleContactsUploaded(Bundle data){
		// The batch is marked uploaded before anything else, so the handleUploadRequest call at
		// the end picks the next contacts and does not resend these ones. The method then saves
		// the upload time, refreshes the list and requests the next batch.
		markContactsUploaded();
		S2cFriendsContact response = (S2cFriendsContact) data.getSerializable("data");
		//取出返回的联系人
		S2cFriendsStub[] friends = response.getContacts();
		if(null != friends && friends.length > 0){
			for(int i=0;i<friends.length;i++){
				S2cFriendsStub stub = friends[i];
				if(stub != null){
						String keyString = "";
					
					if(StringUtils.isEmpty(stub.getName())){
						keyString = keyString+"";
					}else{
						keyString = keyString + stub.getName();
					}
					if(StringUtils.isEmpty(stub.getMobile())){
						keyString = keyString+"";
					}else{
						keyString = keyString + stub.getMobile();
					}
					
					MyContactChild contact = ContactCache.contactMap.get(keyString);
					if(contact != null){
						contact.setClientId(stub.getClientId());
						// The server's friend id is stored as a string.
						contact.setId(stub.getFriendID() + "");
						contact.setIsTwitterBind(stub.getIsTwitterBind());
						contact.setIsuser(stub.getIsuser());
						contact.setName(stub.getName());
						contact.setPhone(stub.getMobile());
						contact.setUsed(true);
						// isuser is set to 1 here, replacing the value just copied from the
						// server.
						contact.setIsuser(1);
						// The in-memory entry is always updated, but it is saved to the database
						// only when a session key exists.
						if(AppContext.sessionKey != null){   //如果登录状态
							SqliteContactsAdapter.updateContact(contact);
						}
					}
				}
			}
		}
		//记录最近一次上传的时间戳
		PreferenceStorage.putLong("last_upload_time", new Date().getTime());
		//通知刷新
		refreshContactList();
		
		//继续上传
		handleUploadRequest(null);
	}

	/**
	 * 标记已上传
	 */
	final void markContactsUploaded(){
		//临时数据集合
		ArrayList<Integer> indexs = new ArrayList<Integer>();
		// Needs uploadList to be set by handleUploadRequest. Each sent contact's key is rebuilt
		// from its name and phone; matches get isUpdate=1 in memory, and their local ids are
		// collected for one batch database update.
		for(MyContactChild child : ContactCache.uploadList){
			String keyString = "";
			if(StringUtils.isEmpty(child.getName())){
				keyString = keyString+"";
			}else{
				keyString = keyString + child.getName();
			}
			if(StringUtils.isEmpty(child.getPhone())){
				keyString = keyString+"";
			}else{
				keyString = keyString + child.getPhone();
			}
			MyContactChild temp = ContactCache.contactMap.get(keyString);
			if(temp != null){
				indexs.add(temp.getLocalContactId());
				//标记
				temp.setIsUpdate(1);
			}
		}
		
		//批量更新
		SqliteContactsAdapter.updateContact(indexs);
	}
}
