/*
 * Collects a supplementary travel claim: up to four flight segments, an identity document and an
 * evidence photo, then validates it with one request and submits it with a second. Segment edits
 * from the adapter and picker screens arrive as EventBus events; each handler changes the shared
 * checkList, refreshes the adapter where it needs to, and recolours the commit button through
 * isInputValid. The photo goes from showPhotoChooser to onActivityResult, then through
 * PhotoUploader and UploadPhotoTask into UploadHandler, which stores the returned key in
 * uploadKey. The commit button runs checkTravel; a check result of "1" opens a confirm dialog
 * whose confirm runs commitTravel, and a positive hint type closes the screen.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.chat.util.PhotoUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.imagecompress.CompressHelper;
import com.braranor.android.lib.common.imagecompress.ImageUtil;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cAddTravelRecord;
import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.chatinput.model.FileItem;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.SupplementInfoAdapter;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sSupplementTravelCheck;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sSupplementTravelCommit;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;
import com.norsabex.android.msky.journey.myjourney.s2c.JourneyConfirmBean;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cSupplementInfoCheck;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cSupplementTravelCheck;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cSupplementTravelCommit;
import com.norsabex.android.msky.journey.myjourney.view.JourneyConfirmDialog;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加补登行程信息
 */
public class AddTravelSupplementInfoActivity extends AbstractActivity implements View.OnClickListener {

    // 标题栏
    CommonTitleBar titleBar;
    // 图片上传区域图片提示
    ImageView picView;
    // 机票标识文字描述
    TextView flightIdentityText;
    // 点击选择机票标识布局
    LinearLayout flightIdentityLayout;
    // 行程列表视图
    RecyclerView recyclerView;
    // 添加行程按钮
    LinearLayout addItemLayout;
    // 添加行程提示文字
    TextView addTipsText;
    // 添加图标
    ImageView addIcon;
    // 提交按钮
    Button commitButton;

    /**
     * Set to this activity in initViews; used as the host for dialogs and the progress view,
     * including from UploadHandler and PhotoUploader.
     */
    private Context context;

    // 补登上传图片的uploadKey,如果传空字符串的话，表示需要用户先选图片后，接口调用成功返回值流入此字段存放，然后后续提交接口时会带上此字段
    private String uploadKey;
    // 票号，提交时带上
    private String tktNo;
    /**
     * Label under the photo thumbnail; switched from the upload prompt to the re-upload prompt
     * once a key exists.
     */
    private TextView picStatusText;
    /**
     * Record passed in under "recordData". When its status is "2" it pre-fills the first segment
     * and the document fields; together with makeUpId and a single segment it also decides whether
     * commitTravel attaches makeUpId and whether a Reserved event is posted after success.
     */
    private S2cAddTravelRecord.AddTravelRecordList recordList;
    // 存放补登数据列表
    private List<S2cSupplementInfoCheck.CheckListBean> checkList;
    // 补登列表适配器
    private SupplementInfoAdapter adapter;
    // 证件类型
    private String certType;
    // 证件号码
    private String certNo;
    // 证件id
    private String certId;
    // 证件姓名
    private String certName;
    // 补登单号
    private String makeUpId;
    /**
     * Footer with the add-segment button; it is attached to the adapter only in initViews, and
     * only when uploadKey was already non-empty on entry.
     */
    private View footerView;
    private View headerView;
    // 储存补登单信息数据
    private List<S2cSupplementInfoCheck.CheckListBean> cachedList = new ArrayList<>();
    // 图片上传接口回调
    private UploadCallback uploadCallback;
    // 上传图片原始地址
    private String localPath;
    // 上传图片压缩地址
    private String compressedPath;
    // 补登上传图片uploadHandler
    private UploadHandler uploadHandler = new UploadHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because initData writes to the adapter and header
        // views that initViews creates.
        setContentView(R.layout.addtravel_supplement_info_activity);
        // Registration lasts until onDestroy, so picker screens opened on top can still deliver
        // segment, city and document events here.
        EventBus.getDefault().register(this);
        initViews();
        initTitleBar();
        initData();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Sets the status bar colour again on every start, including when the user comes back from
        // a picker screen.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any upload result still queued, so no dialog or callback runs after the screen is
        // gone.
        uploadHandler.removeCallbacksAndMessages(null);
        localPath = "";
        compressedPath = "";
    }

    /**
     * 获取界面传递的变量 & 加载普通UI
     */
    private void initViews() {
        // An empty or missing key means no evidence photo has been uploaded yet; isInputValid
        // rejects the form until one is.
        uploadKey = getIntent().getStringExtra("uploadKey");
        tktNo = getIntent().getStringExtra("tktno");
        recordList = (S2cAddTravelRecord.AddTravelRecordList) getIntent().getSerializableExtra("recordData");
        checkList = new ArrayList<>();
        context = this;
        // Every selected or retried photo goes through this callback, which starts the upload and
        // later handles the returned key.
        uploadCallback = new PhotoUploader();

        headerView = View.inflate(this, R.layout.addtravel_supplement_list_header, null);
        footerView = View.inflate(this, R.layout.addtravel_supplement_list_footer, null);

        flightIdentityText = headerView.findViewById(R.id.tv_flight_identity);
        flightIdentityLayout = headerView.findViewById(R.id.ll_flight_identity);
        addItemLayout = footerView.findViewById(R.id.ll_add_travel_item);
        addTipsText = footerView.findViewById(R.id.tv_add_tips);
        addIcon = footerView.findViewById(R.id.iv_add_icon);
        commitButton = (Button) findViewById(R.id.btn_commit);
        picStatusText = headerView.findViewById(R.id.tv_pic_status);
        picView = headerView.findViewById(R.id.iv_pic_upload);
        recyclerView = (RecyclerView) findViewById(R.id.rv_air_lines);
        // The adapter gets the same checkList instance, so later changes to the list show up once
        // setNewData is called.
        adapter = new SupplementInfoAdapter(this, context, checkList);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        recyclerView.setAdapter(adapter);

        adapter.addHeaderView(headerView);

        flightIdentityLayout.setOnClickListener(this);
        addItemLayout.setOnClickListener(this);
        picView.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // uploadKey为空的话图片展示还没上传的提示小图，这时候不需要添加行程按钮
        if (!TextUtils.isEmpty(uploadKey)) {
            picView.setImageResource(R.drawable.addtravel_upload_success_pic);
            adapter.addFooterView(footerView);
            picStatusText.setText("点击重新上传照片");
        } else {
            // 首次进入，等待用户上传照片
            picView.setImageResource(R.drawable.addtravel_upload_pic);
            picStatusText.setText("点击上传照片");
        }
    }

    /**
     * 加载toobar UI
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("补充行程信息");
        titleBar.setTitleBarWhiteStyle();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Only the first-entry path uses recordList; the other path starts with one blank segment
        // and leaves the button colour unchanged.
        if (TextUtils.isEmpty(uploadKey)) {
            S2cSupplementInfoCheck.CheckListBean checkListBean = new S2cSupplementInfoCheck.CheckListBean();
            // Type "0" segments need only a flight number and a departure date to pass
            // isInputValid.
            checkListBean.setType("0");
            if ("2".equals(recordList.getStatus())) {
                // 把记录中的航班号、起飞日期、补登单号和证件信息回填过来
                checkListBean.setFlightNo(recordList.getFlightNo());
                checkListBean.setDeptFlightDate(recordList.getDeptFlightDate());
                makeUpId = recordList.getMakeUpId();
                certType = recordList.getCertType();
                certNo = recordList.getCertNo();
                certId = recordList.getCertId();
                certName = recordList.getCertName();
                flightIdentityText.setText(recordList.getCertName() + " / " + recordList.getCertNo());
                flightIdentityText.setTextColor(getResources().getColor(R.color.index_font_color));
            }

            checkList.add(checkListBean);
            // Recomputed here because the pre-filled record may already fill every field except
            // the photo key.
            setCommitEnabled(isInputValid());
        } else {
            S2cSupplementInfoCheck.CheckListBean checkListBean = new S2cSupplementInfoCheck.CheckListBean();
            checkListBean.setType("0");
            checkList.add(checkListBean);
        }
        adapter.setNewData(checkList);
    }

    /**
     * 更新证件信息
     *
     * @param type     证件类型
     * @param label    证件类型为1时显示的名称
     * @param certName 证件姓名
     * @param certNo   证件号
     */
    private void updateFlightIdentity(int type, String label, String certName, String certNo) {
        // The text is "name / number". Type 1 shows the label instead of the name; for example
        // type 1, label "L" and number "9" give "L / 9". Type 0 and every other type show
        // certName.
        StringBuilder flightIden = new StringBuilder();
        if (type == 0) {
            flightIden.append(certName).append(" / ").append(certNo);
        } else if (type == 1) {
            flightIden.append(label).append(" / ").append(certNo);
        } else {
            flightIden.append(certName).append(" / ").append(certNo);
        }
        flightIdentityText.setText(flightIden.toString());
        flightIdentityText.setTextColor(getResources().getColor(R.color.index_font_color));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_flight_identity) {
            // 跳转选择机票标识界面
            Intent intent = new Intent();
            intent.setClass(this, AddTripChooseCertActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_add_travel_item) {
            // 添加行程数据选择项
            if (checkList.size() < 4) {
                S2cSupplementInfoCheck.CheckListBean checkListBean = new S2cSupplementInfoCheck.CheckListBean();
                checkListBean.setType("0");
                checkList.add(checkListBean);
                adapter.setNewData(checkList);
                setCommitEnabled(isInputValid());
                if (checkList.size() >= 4) {
                    addTipsText.setText("最多只能添加四段行程");
                    addIcon.setImageResource(R.drawable.addtravel_disable_append);
                }
            }
        } else if (id == R.id.iv_pic_upload) {
            showPhotoChooser();
        } else if (id == R.id.btn_commit && isInputValid()) {
            // 本地校验通过后调用检测接口
            checkTravel();
        }
    }


    @Subscribe
    public void onEventMainThread(MyJourneyData.TripRecord tripRecord) {// 更改证件信息
        if (tripRecord == null) {
            return;
        }
        // The status is stored as the certificate type. Status 1 stores the label as the name and
        // every other status stores the detail, matching what updateFlightIdentity shows.
        certType = tripRecord.status + "";
        certNo = tripRecord.code;
        certId = tripRecord.id + "";
        if (tripRecord.status == 1) {
            certName = tripRecord.label;
        } else {
            certName = tripRecord.detail;
        }
        updateFlightIdentity(tripRecord.status, tripRecord.label, tripRecord.detail, tripRecord.code);
        setCommitEnabled(isInputValid());
    }

    @Subscribe
    public void onEventMainThread(MyJourneyData.NamedString namedString) {// 修改选用航班
        if (namedString == null) {
            return;
        }

        // count is the index of the segment being edited; only the flight number changes and the
        // adapter is not refreshed here.
        checkList.get(namedString.count).setFlightNo(namedString.name);
        setCommitEnabled(isInputValid());
    }

    @Subscribe
    public void onEventMainThread(S2cSupplementInfoCheck.FlightSegmentBean flightSegmentBean) {// 修改起降地
        if (flightSegmentBean == null) {
            return;
        }

        // getDataPosition selects the segment; departure and destination names and codes are
        // replaced together, then the list is redrawn.
        checkList.get(flightSegmentBean.getDataPosition()).setDeptName(flightSegmentBean.getDeptName());
        checkList.get(flightSegmentBean.getDataPosition()).setDestName(flightSegmentBean.getDestName());
        checkList.get(flightSegmentBean.getDataPosition()).setDeptCode(flightSegmentBean.getDept());
        checkList.get(flightSegmentBean.getDataPosition()).setDestCode(flightSegmentBean.getDest());
        adapter.setNewData(checkList);
        setCommitEnabled(isInputValid());
    }

    @Subscribe
    public void onEventMainThread(CityData cityData) {
        if (cityData == null) {
            return;
        }

        // Type 0 sets the departure airport and any other type sets the destination of the segment
        // at getPosition.
        if (cityData.getType() == 0) {
            checkList.get(cityData.getPosition()).setDeptCode(cityData.getCityCode());
            checkList.get(cityData.getPosition()).setDeptName(cityData.getAirport());
        } else {
            checkList.get(cityData.getPosition()).setDestCode(cityData.getCityCode());
            checkList.get(cityData.getPosition()).setDestName(cityData.getAirport());
        }

        adapter.setNewData(checkList);
        setCommitEnabled(isInputValid());
    }

    @Subscribe
    public void onEventMainThread(List<S2cSupplementInfoCheck.CheckListBean> data) { // 更新行程数据
        if (data == null) {
            return;
        }

        // Copying through cachedList before clearing keeps the entries even if the posted list is
        // the same object as checkList; clearing checkList first would then empty both.
        cachedList.clear();
        cachedList.addAll(data);
        checkList.clear();
        checkList.addAll(cachedList);
        adapter.setNewData(checkList);
        setCommitEnabled(isInputValid());
    }

    @Subscribe
    public void onEventMainThread(final MyJourneyData.IdHolder id) { // 删除行程数据
        if (id == null) {
            return;
        }

        // The segment is removed only when the user confirms; the footer is then reset because the
        // count may have dropped below four.
        MaterialDialog.SingleButtonCallback dialogEvent = new MaterialDialog.SingleButtonCallback() {
            public void onClick(MaterialDialog dialog, DialogAction which) {
                checkList.remove(id.value);
                adapter.setNewData(checkList);
                if (checkList.size() < 4) {
                    addTipsText.setText("再加一段行程");
                    addIcon.setImageResource(R.drawable.addtravel_append_travel);
                } else {
                    addTipsText.setText("最多只能添加四段行程");
                    addIcon.setImageResource(R.drawable.addtravel_disable_append);
                }
                setCommitEnabled(isInputValid());
            }
        };
        DialogUtil.showMaterialDialog(context, getResources().getString(R.string.tip), "确定要删除吗", getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancel), dialogEvent, null);
    }

    /**
     * 检测提交数据接口
     */
    private void checkTravel() {
        // Sends the whole current segment list for a server check; the response replaces checkList
        // in both branches.
        C2sSupplementTravelCheck data = new C2sSupplementTravelCheck();
        data.setMakeUpList(checkList);
        UmeHttp.defaultRequest().pid("1011107").data(data).request(new RequestCallback<S2cSupplementTravelCheck>(this, true) {

            public void onRequestSuccess(S2cSupplementTravelCheck data, boolean isRedirect) {
                onCheckResult(data, isRedirect);
            }

            public void onCheckResult(S2cSupplementTravelCheck s2c, boolean isRedirect) {
                if (s2c == null) {
                    return;
                }

                // 接口有返回数据的话处理
                if ("1".equals(s2c.getCheckResult())) {
                    // 弹出行程确认框
                    JourneyConfirmBean journeyBean = new JourneyConfirmBean();
                    journeyBean.setJourneyList(s2c.getCheckList());
                    journeyBean.setCertName(certName);
                    journeyBean.setCertNo(certNo);
                    journeyBean.setCertType(certType);
                    JourneyConfirmDialog journeyConfirmDialog = new JourneyConfirmDialog(context, journeyBean, new JourneyConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 提交数据
                            commitTravel();
                        }
                    });
                    journeyConfirmDialog.show();

                    checkList.clear();
                    checkList.addAll(s2c.getCheckList());
                } else {
                    checkList.clear();
                    checkList.addAll(s2c.getCheckList());
                    // 保留所有已选时间
                    SparseArray<String> selectedTimes = adapter.getSelectedTimes();
                    if (selectedTimes != null) {
                        for (int i = 0; i < checkList.size(); i++) {
                            String selectedTime = selectedTimes.get(i);
                            if (selectedTime != null) {
                                checkList.get(i).setUserSelectedDeptTime(selectedTime);
                            }
                        }
                    }
                    adapter.setNewData(checkList);
                }
                // Recomputed because the server's list may fill or clear fields that decide
                // validity.
                setCommitEnabled(isInputValid());
            }
        });
    }

    /**
     * 检测通过，点确定调用提交接口
     */
    private void commitTravel() {
        C2sSupplementTravelCommit c2s = new C2sSupplementTravelCommit();
        // 只有一段行程时带上补登单号
        if (recordList != null && !TextUtils.isEmpty(makeUpId) && checkList.size() == 1) {
            checkList.get(0).setMakeUpId(makeUpId);
        }
        c2s.setMakeUpList(checkList);
        c2s.setCertType(certType);
        c2s.setCertNo(certId);
        c2s.setCertName(certName);
        // Key returned by the last successful photo upload; isInputValid has already required it
        // to be non-empty.
        c2s.setImageKey(uploadKey);
        // 有的话补上tktNo
        if (!TextUtils.isEmpty(tktNo)) {
            c2s.setTktNum(tktNo);
        }

        UmeHttp.defaultRequest().pid("1011104").data(c2s).request(new RequestCallback<S2cSupplementTravelCommit>(this, true) {

            public void onRequestSuccess(S2cSupplementTravelCommit data, boolean isRedirect) {
                onCommitResult(data, isRedirect);
            }

            public void onCommitResult(S2cSupplementTravelCommit s2c, boolean isRedirect) {
                if (s2c == null) {
                    return;
                }
                handleCommitResult(s2c);
            }
        });
    }

    private void handleCommitResult(S2cSupplementTravelCommit s2c) {

        // The server hint is shown as a toast whatever the outcome.
        ToastUtil.showLongToast(UmeSystem.getApp(), s2c.getHintContent());
        int handleResult = 0;
        try {
            // A non-numeric hint type is logged and leaves handleResult at 0, so the screen stays
            // open. For example "1" closes it, while "0" or "-1" keep the form for another try.
            handleResult = Integer.valueOf(s2c.getHintType());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            SystemLog.upload(context, "ServerException", "1011104 NumberFormatException error value is" + s2c.getHintType(), e);
        }

        if (handleResult > 0) {//大于0代表操作成功
            if (recordList != null && !TextUtils.isEmpty(makeUpId) && checkList.size() == 1) {
                // Posted only when a pre-existing single-segment claim was completed, so other
                // screens can react to it.
                EventBus.getDefault().post(new MyJourneyData.Reserved());
            }
            finish();
        }
    }

    /**
     * 校验输入提交数据是否合法
     *
     * @return 输入合法？
     */
    private boolean isInputValid() {

        // Each segment is checked against the field set its type needs: "0" needs flight and date,
        // "1" adds both codes, and "2" adds arrival date, both times and both names. Any other
        // type is not checked, and an empty list passes this loop.
        if (checkList == null) {
            return false;
        }

        for (int i = 0; i < checkList.size(); i++) {
            S2cSupplementInfoCheck.CheckListBean checkListBean = checkList.get(i);
            if ("0".equals(checkListBean.getType())) {
                if (TextUtils.isEmpty(checkListBean.getFlightNo()) || TextUtils.isEmpty(checkListBean.getDeptFlightDate())) {
                    return false;
                }
            } else if ("1".equals(checkListBean.getType())) {
                if (TextUtils.isEmpty(checkListBean.getFlightNo()) || TextUtils.isEmpty(checkListBean.getDeptFlightDate()) ||
                        TextUtils.isEmpty(checkListBean.getDeptCode()) || TextUtils.isEmpty(checkListBean.getDestCode())) {
                    return false;
                }
            } else if ("2".equals(checkListBean.getType())) {
                if (TextUtils.isEmpty(checkListBean.getFlightNo()) || TextUtils.isEmpty(checkListBean.getDeptFlightDate()) ||
                        TextUtils.isEmpty(checkListBean.getDestFlightDate()) || TextUtils.isEmpty(checkListBean.getDeptCode()) ||
                        TextUtils.isEmpty(checkListBean.getDestCode()) || TextUtils.isEmpty(checkListBean.getDeptTime()) ||
                        TextUtils.isEmpty(checkListBean.getDestTime()) || TextUtils.isEmpty(checkListBean.getDeptName()) ||
                        TextUtils.isEmpty(checkListBean.getDestName())) {
                    return false;
                }
            }
        }

        // The document type, id and name and the photo key must all be non-empty; certNo is not
        // required.
        if (!TextUtils.isEmpty(certType) && !TextUtils.isEmpty(certId) && !TextUtils.isEmpty(certName) && !TextUtils.isEmpty(uploadKey)) {
            return true;
        }

        return false;
    }

    /**
     * 设置提交按钮颜色
     */
    private void setCommitEnabled(boolean isInputValid) {
        // Only the text colour changes; the button stays clickable and onClick decides whether to
        // act.
        if (isInputValid) {
            commitButton.setTextColor(getResources().getColor(R.color.green_39));
        } else {
            commitButton.setTextColor(getResources().getColor(R.color.auth_null_management_tip_desc));
        }
    }

    // 图片选择列表
    private void showPhotoChooser() {
        // Position 0 takes a photo, 1 opens the gallery, and 2 ("cancel") matches neither branch,
        // so it starts nothing.
        List<String> choices = new ArrayList<String>();
        choices.add("拍照");
        choices.add("从手机相册选择");
        choices.add("取消");
        new MaterialDialog.Builder(context).content(getString(R.string.add_travel_evidence_content)).items(choices).title(getString(R.string.add_travel_evidence_tips)).itemsCallback(new MaterialDialog.ListCallback() {
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                if (which == 0) {
                    if (PermissionUtils2.isPermissionGranted(AddTravelSupplementInfoActivity.this, Manifest.permission.CAMERA)) {
                        // Request code 0 is the camera request, which onActivityResult reads back
                        // through PhotoUtil.getFileDataFromCapture.
                        PhotoUtil.snapPhoto(AddTravelSupplementInfoActivity.this, 0);
                    } else {
                        // Without camera permission it asks for it; onRequestPermissionsResult
                        // then starts the camera or points to settings.
                        PermissionUtils2.requestPermission(AddTravelSupplementInfoActivity.this, Manifest.permission.CAMERA, 1006);
                    }
                } else if (which == 1) {
                    // Request code 1 is the gallery request; onActivityResult reads the picked
                    // image's path from the returned Uri.
                    PhotoUtil.choosePhotoFromAlbum(AddTravelSupplementInfoActivity.this, 1);
                }
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; any permission result leads to a fresh camera
        // permission check.
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)) {
            PhotoUtil.snapPhoto(this, 0);
        } else {
            PermissionUtils2.showSettingsDialog(this, Manifest.permission.CAMERA, "请到设置中为云途出行开启相机权限！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns with no upload and no change to the paths.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                FileItem fileData = PhotoUtil.getFileDataFromCapture();
                if (fileData != null) {
                    localPath = fileData.getFilePath();
                    // Large images are compressed into a temp file named from the current time in
                    // milliseconds; that file is deleted after a successful upload, while
                    // localPath always keeps the original for retries.
                    if (CompressHelper.needCompress(localPath)) {
                        compressedPath = CompressHelper.getCompressFilePath("" + System.currentTimeMillis(), fileData.getFilePath());
                        uploadCallback.onFileSelected(compressedPath);
                    } else {
                        uploadCallback.onFileSelected(localPath);
                    }
                }
                break;
            case 1:
                if (data == null) {
                    return;
                }
                localPath = PhotoUtil.getImageAbsolutePath(this, data.getData());
                if (CompressHelper.needCompress(localPath)) {
                    // The Uri is resolved a second time to get the source path for compression;
                    // the result is the same as localPath.
                    compressedPath = CompressHelper.getCompressFilePath("" + System.currentTimeMillis(), PhotoUtil.getImageAbsolutePath(this, data.getData()));
                    uploadCallback.onFileSelected(compressedPath);
                } else {
                    uploadCallback.onFileSelected(localPath);
                }
                break;
        }
    }

    /**
     * 图片上传
     */
    private void uploadPhoto(File file) {

        // Multipart upload to the community base URL plus "uploadFile". UploadPhotoTask reports
        // its outcome as messages to uploadHandler.
        Map<String, String> parameters = buildUploadParams();
        String requestUrl = getString(R.string.base_url_community_upload);
        String uploadPhotoUrl = requestUrl + "uploadFile";
        new UploadPhotoTask(uploadPhotoUrl, file, parameters, getApplicationContext(), uploadHandler).start();
    }

    /**
     * 构造图片上传接口组装参数
     *
     */
    private Map<String, String> buildUploadParams() {

        // Fixed parameters: the request id and the "makeuptravel" module, with no per-user values.
        Map<String, String> data = new HashMap<>();
        data.put("rpid", "1701191");
        data.put("module", "makeuptravel");

        return data;
    }

    /**
     * Constant page identifier returned to the base activity.
     */
    public String getPageId() {
        return "101302";
    }

    /**
     * handler 静态内部类，防止内存泄漏
     */
    static class UploadHandler extends Handler {
        /**
         * A weak reference, so queued upload messages do not keep a finished activity alive.
         */
        WeakReference<AddTravelSupplementInfoActivity> activityRef;

        UploadHandler(AddTravelSupplementInfoActivity activity) {
            this.activityRef = new WeakReference<AddTravelSupplementInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message first closes the progress view that PhotoUploader.onFileSelected
            // opened, whatever the result.
            super.handleMessage(msg);
            // 关闭进度条
            SysProgress.closeProgress();
            switch (msg.what) {
                // 图片上传成功
                case 1932:
                    Bundle bundle = msg.getData();
                    String responseStr = bundle.getString("data");
                    // The response body in the "data" bundle entry is parsed with Gson. Success is
                    // handed on only if parsing gave an object and the activity still exists.
                    S2cUploadFile result = new GsonBuilder().create().fromJson(responseStr, S2cUploadFile.class);
                    AddTravelSupplementInfoActivity activity = activityRef.get();
                    if (result != null && activity != null) {
                        activity.uploadCallback.onUploadSuccess(result);
                    }
                    break;
                // 图片上传失败，弹出提示框
                case 1933:
                case 1934:
                case 1935:
                    try {
                        // On any of the three failure codes the user may retry: OK uploads the
                        // same photo again, choosing the compressed copy when the original still
                        // needs compression.
                        DialogUtil.showMaterialDialog(activityRef.get().context, activityRef.get().getResources().getString(R.string.tip), "图片上传失败，请重新上传", activityRef.get().getResources().getString(R.string.dialog_ok), activityRef.get().getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                activityRef.get().uploadCallback.onFileSelected(CompressHelper.needCompress(activityRef.get().localPath) ? activityRef.get().compressedPath : activityRef.get().localPath);
                            }
                        }, null);
                    } catch (Exception e) {
                        // Any exception while building the dialog, such as the weak reference
                        // already being cleared, falls back to a toast and a log entry.
                        UmeSystem.showToast("图片上传失败，请重新上传");
                        com.braranor.android.lib.common.log.SystemLog.e(e);
                    }
                    break;
            }
        }
    }

    /**
     * 图片上传回调接口
     */
    private interface UploadCallback {

        /**
         * Called from UploadHandler with the parsed upload response; it stores the key and updates
         * the photo area.
         */
        void onUploadSuccess(S2cUploadFile result);

        /**
         * Called with an original or compressed file path to start an upload, both for new picks
         * and for retries.
         */
        void onFileSelected(String path);
    }

    /**
     * 图片上传回调业务实现
     */
    private class PhotoUploader implements UploadCallback {

        private String fileKey;

        @Override
        public void onFileSelected(String path) {
            // The progress view opened here is closed by UploadHandler when any result message
            // arrives.
            SysProgress.showProgress(context, null);
            uploadPhoto(new File(path));
        }

        @Override
        public void onUploadSuccess(S2cUploadFile result) {

            // Deletes the temporary compressed copy and clears compressedPath, so a later retry
            // cannot point to a deleted file.
            if (!TextUtils.isEmpty(compressedPath)) {
                ImageUtil.deleteTempFile(compressedPath);
                compressedPath = "";
            }

            fileKey = result.getFilekey();
            // set uploadKey
            uploadKey = fileKey;

            SystemLog.debug("uploadKey", fileKey);
            // 显示上传成功小图
            picView.setImageResource(R.drawable.addtravel_upload_success_pic);

            picStatusText.setText("点击重新上传照片");

            // Recomputed because a photo key may be the last missing requirement for the form to
            // become valid.
            setCommitEnabled(isInputValid());
        }
    }
}
