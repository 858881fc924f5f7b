/*
 * Lists the user's frequent flyer cards, or in select mode lets the caller pick a card type and
 * number to return. onCreate picks the mode from the "type" extra, wires the list, reads the size
 * of one cached image and calls loadFfpList. handleFfpList stores the result in ffpList; if any
 * card has status 2, scheduleQuery posts a delayed QUERY_FFP_MESSAGE to handler, onPause removes
 * it and onResume posts it again. Every server call passes a BusinessCallback naming the result
 * class and handler. The verification-code, delete and status-display helpers are static, take the
 * activity as a parameter and work on its package-visible fields.
 */
package com.norsabex.android.msky.activity.checkin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sAdvdata;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sDeletefft;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import cn.hx.msky.mob.p1.s2c.data.S2cGetffplist;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.boarding.CheckinfoFrequentFlyerCardListActivity;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.ImageSize;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;
import com.braranor.android.lib.common.session.UserSession;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the title add button, the select-mode buttons and the buttons of both
 * dialogs, switching on the view id.
 */
public class FFCCardListActivity extends AbstractActivity implements View.OnClickListener
{
    /**
     * 常客卡列表
     */
    ListView                  listView;

    /**
     * 长按删除对话框
     */
    Dialog                    deleteDialog;

    /**
     * 验证码编辑
     */
    EditText                  vericodeEdit;

    /**
     * 验证码对话框中的按钮
     */
    Button                    vericodeConfirmButton;

    /**
     * 验证码图片
     */
    ImageView                 vericodeImage;

    /**
     * 验证码对话框
     */
    Dialog                    vericodeDialog;

    /**
     * 常客卡列表适配器
     */
    FfpListAdapter            adapter;

    /**
     * 缓存图片宽度
     */
    int                       imageWidth;

    /**
     * 缓存图片高度
     */
    int                       imageHeight;

    /**
     * 最大查询次数
     */
    private final int         maxQueryCount = 9;
    /**
     * 查询次数计数器
     */
    int                       queryCount;

    /**
     * 是否允许查询状态,防止重复
     */
    boolean                   isPolling;

    /**
     * 定时查询常客卡状态的消息
     */
    static final int          QUERY_FFP_MESSAGE = 95533;

    /**
     * Passed to every BusinessCallback in this class, and also the target of the delayed polling
     * message.
     */
    Handler                   handler       = new QueryHandler(this);

    /**
     * 常客卡列表
     */
    List<S2cGetFFP>           ffpList       = new ArrayList<S2cGetFFP>();

    /**
     * True when a "type" extra was passed, which is select mode; polling is then never scheduled
     * and detail views stay hidden.
     */
    boolean                   isReadOnly;

    private TextView          tipText;
    /**
     * cardTypeText and cardNumEdit are looked up only in select mode and stay null in list mode.
     * The 241 result, the confirm click and the delelabel click therefore depend on select mode.
     */
    private TextView          cardTypeText;
    EditText                  cardNumEdit;

    /**
     * 查询获取状态间隔
     */
    private static final long requestIntervalTime = 1000 * 10;

    /**
     * Posts one QUERY_FFP_MESSAGE while queryCount is below 9 and sets isPolling; at 9 or more it
     * only clears isPolling. queryCount is not changed here, and each call posts its own message.
     */
    final void scheduleQuery()
    {
        if (!isReadOnly) // 订票时候，不需要此处理
        {
            if (queryCount < maxQueryCount)
            {
                isPolling = true;
                // requestIntervalTime is 1000 * 10 ms, so the message arrives ten seconds later.
                handler.sendEmptyMessageDelayed(QUERY_FFP_MESSAGE, requestIntervalTime);
            }
            else
                isPolling = false;
        }
    }

    /**
     * 根据航空公司代码取得图标资源
     */
    static int getAirlineIcon(String airlineCode)
    {
        // Matches case-insensitively through toUpperCase: "mu" gives the MU icon, while "ZH",
        // empty or null gives the default icon.
        int icon = R.drawable.ffp_airline_default_icon;
        if (!TextUtils.isEmpty(airlineCode))
        {
            String code = airlineCode.toUpperCase();
            if (code.equals("CA"))
            {
                icon = R.drawable.ffp_airline_ca_icon;
            }
            else if (code.equals("MU"))
            {
                icon = R.drawable.ffp_airline_mu_icon;
            }
            else if (code.equals("CZ"))
            {
                icon = R.drawable.ffp_airline_cz_icon;
            }
            else if (code.equals("HU"))
            {
                icon = R.drawable.ffp_airline_hu_icon;
            }
        }
        return icon;
    }

    /**
     * 根据查询状态取得提示文字
     */
    static String getStatusText(int status)
    {
        // Turns a card's status into the hint shown in its row: 2 means a query is running, 4
        // labels the mileage, and 7 and 8 concern the verification code. Any unlisted value,
        // including 0 and 1025, gets the same retry text as 5.
        String text;
        switch (status)
        {
            case -1:
                text = "无密码";
                break;
            case 1:
                text = "点击查看里程";
                break;
            case 2:
                text = "查询中...";
                break;
            case 3:
                text = "卡号密码不符";
                break;
            case 4:
                text = "里程数";
                break;
            case 5:
                text = "查询失败，点击重新查询";
                break;
            case 6:
                text = "不支持里程查询";
                break;
            case 7:
                text = "需要输入验证码";
                break;
            case 8:
                text = "验证码错误";
                break;
            default:
                text = "查询失败，点击重新查询";
                break;
        }
        return text;
    }

    /**
     * 弹出软键盘，优先使用不检查焦点的隐藏方法
     */
    static void showSoftInput(View view, InputMethodManager manager)
    {
        // Tries the hidden method showSoftInputUnchecked through reflection; it takes only flags
        // and a receiver, not a view. Any exception, such as the method not existing, falls back
        // to the public showSoftInput on the given view.
        try
        {
            Method method = manager.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
            method.setAccessible(true);
            method.invoke(manager, 0, null);
        }
        catch (Exception e)
        {
            manager.showSoftInput(view, 0);
        }
    }

    /**
     * 根据查询状态显示提示文字或里程数
     */
    static void updateStatusView(FFCCardListActivity activity, int status, String statusText, String mileage,
            FfpViewHolder holder)
    {
        // Only statuses 4 and 1025 show the mileage text and the detail view: 4 writes statusText
        // into the mileage field, while 1025 writes the mileage argument. Statuses 1 to 3 and 5 to
        // 8 show statusText and hide both. Any other value, such as -1, leaves a reused holder's
        // views as they were.
        switch (status)
        {
            case 1:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.detailView.setVisibility(View.GONE);
                holder.statusText.setText(statusText);
                break;
            case 2:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.detailView.setVisibility(View.GONE);
                holder.statusText.setText(statusText);
                break;
            case 3:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.detailView.setVisibility(View.GONE);
                holder.statusText.setText(statusText);
                break;
            case 4:
                holder.statusText.setVisibility(View.GONE);
                holder.mileageText.setVisibility(View.VISIBLE);
                holder.detailView.setVisibility(View.VISIBLE);
                holder.mileageText.setText(statusText);
                break;
            case 5:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.detailView.setVisibility(View.GONE);
                holder.statusText.setText(statusText);
                break;
            case 6:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.detailView.setVisibility(View.GONE);
                holder.statusText.setText(statusText);
                break;
            case 7:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.detailView.setVisibility(View.GONE);
                holder.statusText.setText(statusText);
                break;
            case 8:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.detailView.setVisibility(View.GONE);
                holder.statusText.setText(statusText);
                break;
            case 1025:
                holder.statusText.setVisibility(View.GONE);
                holder.mileageText.setVisibility(View.VISIBLE);
                holder.detailView.setVisibility(View.VISIBLE);
                holder.mileageText.setText(mileage);
                break;
            default:
                break;
        }
        // Runs after the switch, so select mode hides the detail view even for 4 and 1025.
        if (activity.isReadOnly)
        {
            holder.detailView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示验证码对话框
     */
    static void showVericodeDialog(FFCCardListActivity activity, S2cGetFFP ffp, int position, Handler handler)
    {
        // Replaces the vericodeDialog reference with a new dialog each time; an earlier one is not
        // dismissed here.
        activity.vericodeDialog = new Dialog(activity, R.style.app_dialog);
        activity.vericodeDialog.setContentView(R.layout.dialog_ffp_vericode);
        activity.vericodeImage = (ImageView) activity.vericodeDialog.findViewById(R.id.vericode_dialog_code_image);
        activity.vericodeProgress = (ProgressBar) activity.vericodeDialog.findViewById(R.id.vericode_dialog_code_progress);
        // The progress bar shows and the image hides while requestVericode fetches the code image.
        activity.vericodeProgress.setVisibility(View.VISIBLE);
        activity.vericodeImage.setVisibility(View.GONE);
        activity.requestVericode(ffp.getFfpAirlineCode());
        activity.vericodeConfirmButton = (Button) activity.vericodeDialog.findViewById(R.id.vericode_dialog_confirm_button);
        // The confirm button gets the card; the submit button also gets its list position and the
        // handler, and the position is stored again as its Integer tag.
        activity.vericodeConfirmButton.setOnClickListener(new VericodeButtonListener(activity, ffp));
        activity.vericodeEdit = (EditText) activity.vericodeDialog.findViewById(R.id.vericode_dialog_code_edit);
        activity.vericodeDialog.setCancelable(true);
        ((Button) activity.vericodeDialog.findViewById(R.id.vericode_dialog_submit_button)).setOnClickListener(
                new VericodeSubmitListener(activity, position, ffp, handler));
        activity.vericodeDialog.findViewById(R.id.vericode_dialog_ignore).setOnClickListener(
                new VericodeIgnoreListener(activity));
        activity.vericodeDialog.findViewById(R.id.vericode_dialog_submit_button).setTag(Integer.valueOf(position));
        activity.vericodeDialog.show();
    }

    /**
     * Lets other types holding the activity reload the list; showProgress chooses doBusiness with
     * its wait message or doBusinessNoProgress.
     */
    static void refreshFfpList(FFCCardListActivity activity, boolean showProgress)
    {
        activity.loadFfpList(showProgress);
    }

    /**
     * 用户选择常客卡后，返回到订票界面，完成选择
     */
    final void finishWithCard(String cardType, String cardNo)
    {
        // 订票选择常客卡返回界面
        Intent returnIntent = new Intent();
        // The caller reads the choice under the keys "cardType" and "cardNo" together with
        // RESULT_OK.
        returnIntent.putExtra("cardType", cardType);
        returnIntent.putExtra("cardNo", cardNo);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * 获取适配器数据
     */
    private void loadFfpList(boolean showProgress)
    {
        // Sends request code "1101061" with haveFutureTrip 0 and the session's screen size; the
        // callback expects S2cGetffplist, uses first argument 0 and reports to handler.
        C2sAdvdata request = new C2sAdvdata();
        // 请求获取首页是否有行程数据
        request.setHaveFutureTrip(0);
        request.setScreenHeight(UserSession.screenHeight);
        request.setScreenWidth(UserSession.screenWidth);

        // 请求代码
        BusinessRequest req = new BusinessRequest("query", "1101061", request, 3);
        BusinessCallback cb = new BusinessCallback(0, getString(R.string.message_wait),
                "cn.hx.msky.mob.p1.s2c.data.S2cGetffplist", handler);
        if (showProgress)
            doBusiness(req, cb);
        else
            doBusinessNoProgress(req, cb);
    }

    /**
     * Stops at the first card with status 2; an empty list returns false.
     */
    private static boolean hasPendingStatus(List<S2cGetFFP> ffps)
    {
        for (S2cGetFFP ffp : ffps)
        {
            // 状态为 2 的记录需要自动刷新
            if (ffp.getStatus() == 2)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取指定航空代码的验证码
     */
    final void requestVericode(String airlineCode)
    {
        // Fetches one airline's verification image without a progress display; the callback uses
        // first argument 6, its own failure text and S2cFFPAirlineVericode.
        C2sAirlineCode request = new C2sAirlineCode();
        request.setAirlineCode(airlineCode);
        BusinessRequest req = new BusinessRequest("query", "1101011", request, 3);
        doBusinessNoProgress(req, new BusinessCallback(6, "获取验证码失败！",
                "com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode", handler));
    }

    /**
     * 显示获取到的验证码图片
     */
    static void showVericodeImage(FFCCardListActivity activity)
    {
        // Decodes the whole byte array in airlineVericode; vericodeImage must already have been
        // set by showVericodeDialog.
        byte[] vericodeImg = activity.airlineVericode.getVericodeImg();
        Bitmap bitmap = BitmapFactory.decodeByteArray(vericodeImg, 0, vericodeImg.length);
        activity.vericodeImage.setImageBitmap(bitmap);
    }

    /**
     * These three helpers each write one field and return the value written, so a caller can reset
     * state inside an expression: queryCount to 0, isPolling to false, vericodeDialog to null.
     */
    static int resetQueryCount(FFCCardListActivity activity)
    {
        activity.queryCount = 0;
        return 0;
    }

    static boolean stopPolling(FFCCardListActivity activity)
    {
        activity.isPolling = false;
        return false;
    }

    static Dialog clearVericodeDialog(FFCCardListActivity activity)
    {
        activity.vericodeDialog = null;
        return null;
    }

    String                cardType;
    /**
     * 验证码查询结果
     */
    S2cFFPAirlineVericode airlineVericode = new S2cFFPAirlineVericode();

    // 上次刷新时间戳
    long                  lastUpdateTime;

    /**
     * A non-empty result replaces ffpList with the server's list object, then either starts
     * polling or clears isPolling. A null or empty result empties the current list and leaves
     * isPolling unchanged.
     */
    protected final void handleFfpList(S2cGetffplist result)
    {
        if ((result.getList() != null) && (result.getList().size() > 0))
        {
            ffpList = result.getList();
            adapter.notifyDataSetChanged();

            // 判断是否有需要自动刷新的记录
            if (hasPendingStatus(ffpList))
            {
                scheduleQuery();
            }
            else
            {
                isPolling = false;
            }
        }
        else
        {
            ffpList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only RESULT_OK is handled. A request code divisible by 100, or 240 from FFCCardAddActivity,
     * resets queryCount and reloads with progress. 241 copies the "frequentFlyerCard" extra into
     * the card type view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            if (requestCode % 100 == 0)
            {
                queryCount = 0;
                loadFfpList(true);
            }
            else if (requestCode == 240)
            {// 新增/编辑常客卡信息
                queryCount = 0;
                loadFfpList(true);
            }
            else if (requestCode == 241)
            {// 选择常客卡类型
                cardTypeText.setText(data.getStringExtra("frequentFlyerCard"));
            }
        }
    }

    ProgressBar vericodeProgress;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.mileage_title_add:
                // 新增常客卡
                startActivityForResult(new Intent(this, FFCCardAddActivity.class), 240);
                break;
            // Reuses the incoming intent and its extras, retargeted to the card type list; the
            // reply comes back as 241.
            case R.id.mileage_change:// 选择常客卡
                Intent changeIntent = getIntent();
                changeIntent.setClass(this, CheckinfoFrequentFlyerCardListActivity.class);
                startActivityForResult(changeIntent, 241);
                break;
            // An empty type or number shows a toast and stops; otherwise both are returned through
            // finishWithCard.
            case android.R.id.button1:// 确定
                String cardtype = cardTypeText.getText().toString();
                if (TextUtils.isEmpty(cardtype))
                {
                    Toast.makeText(this, "请选择您的常客卡类型", Toast.LENGTH_LONG).show();
                    break;
                }

                String cardNo = cardNumEdit.getText().toString();
                if (TextUtils.isEmpty(cardNo))
                {
                    Toast.makeText(this, "请填写您的常客卡号", Toast.LENGTH_LONG).show();
                    break;
                }
                finishWithCard(cardtype, cardNo);
                break;
            // Drops the reference even when the dialog is not showing, so the next
            // showVericodeDialog always builds a fresh one.
            case R.id.vericode_dialog_ignore:
                if (vericodeDialog != null && vericodeDialog.isShowing())
                {
                    vericodeDialog.dismiss();
                }
                vericodeDialog = null;
                break;
            case R.id.dialog_cancel:
                if (deleteDialog != null && deleteDialog.isShowing())
                {
                    deleteDialog.dismiss();
                }
                break;
            case R.id.dialog_ok:
            {
                // No null check here: this button belongs to deleteDialog, whose OK button carries
                // the long-pressed position as an Integer tag.
                deleteDialog.dismiss();
                // 删除长按选择的常客卡
                int pos = ((Integer) v.getTag()).intValue();
                C2sDeletefft deleteRequest = new C2sDeletefft();
                deleteRequest.setFfpId(ffpList.get(pos).getFfpId());
                // Request "399002" deletes by ffpId. The callback's first argument is (pos + 1) *
                // 100, so position 0 gives 100 and position 2 gives 300.
                doBusiness(new BusinessRequest("query", "399002", deleteRequest, 3),
                        new BusinessCallback((pos + 1) * 100, "删除常客卡失败",
                                "com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem", handler));
            }
                break;
            // Makes the number field focusable and focused, then runs focusRunnable on a new
            // thread.
            case R.id.delelabel:
                cardNumEdit.setFocusable(true);
                cardNumEdit.requestFocus();
                new Thread(focusRunnable).start();
                break;
            default:
                break;
        }
    }

    private Runnable focusRunnable = new AutoFocusRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_ffp_list);

        SystemTitle title = (SystemTitle) findViewById(R.id.sys_title);
        title.showBackButton();
        title.setBackListener(systemBack);
        title.hideRightButton();
        title.requestFocus();

        ((TextView) findViewById(R.id.sys_title_name)).setText("常客卡");

        listView = (ListView) findViewById(R.id.ffp_list);
        tipText = (TextView) findViewById(R.id.mileage_list_tip);
        // A null "type" means list mode, with the add button, long-press and item clicks. Any
        // value, even an empty one, means select mode: isReadOnly is set and the fields are filled
        // from the "cardType" and "cardNum" extras.
        String type = getIntent().getStringExtra("type");
        if (null == type)
        {
            title.rightButton.setOnClickListener(this);
            title.rightButton.setVisibility(View.VISIBLE);
            
            title.rightButton.setText("添加");
            findViewById(R.id.mileage_item_title_tip).setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            
            ((ImageView)findViewById(android.R.id.empty)).setImageResource(R.drawable.mileag_empty_img);
            
            listView.setEmptyView(findViewById(R.id.mileage_empty_view));
            listView.setOnItemLongClickListener(new FfpLongClickListener(this));
            listView.setOnItemClickListener(new FfpItemClickListener(this));
        }
        else
        {
            isReadOnly = true;
            findViewById(R.id.mileage_empty_view).setVisibility(View.GONE);
            (findViewById(R.id.mileage_change)).setOnClickListener(this);
            cardTypeText = (TextView) findViewById(R.id.cardtype);
            cardNumEdit = (EditText) findViewById(R.id.cardNo);
            cardTypeText.setText(getIntent().getStringExtra("cardType"));
            cardNumEdit.setText(getIntent().getStringExtra("cardNum"));

            (findViewById(R.id.delelabel)).setOnClickListener(this);
            // 确定按钮
            (findViewById(android.R.id.button1)).setOnClickListener(this);
            listView.setOnItemClickListener(new FfpSelectListener(this));
        }

        // 先取一张缓存图片，得到图片尺寸
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            // Runs only if external storage is mounted and the cache directory holds a file. The
            // first listed file's size then fills imageWidth and imageHeight; otherwise both stay
            // 0.
            File dir = new File(ImageCache.getCachePath());
            if (dir.exists() && dir.list().length > 0)
            {
                ImageSize size = BitmapUtil.getImageSize(new File(dir, dir.list()[0]).getAbsolutePath());
                imageWidth = size.width;
                imageHeight = size.height;
            }
        }

        adapter = new FfpListAdapter(this);
        listView.setAdapter(adapter);
        loadFfpList(true);
    }

    @Override
    protected void onPause()
    {
        // Clearing isPolling and removing pending messages stops any query from firing while
        // paused.
        super.onPause();
        isPolling = false;
        handler.removeMessages(QUERY_FFP_MESSAGE);
    }

    @Override
    protected void onResume()
    {
        // Polling restarts from the current list, but queryCount keeps its value, so after 9
        // queries this only clears isPolling.
        super.onResume();
        if (hasPendingStatus(ffpList))
        {
            scheduleQuery();
        }
        else
        {
            isPolling = false;
        }
    }
}
