/*
 * Shows one boarding pass that arrives as a serialized PassbookBean in the "data" extra. When the
 * "refresh" extra is 1 the bean is shown as it is; otherwise the server is first asked for the
 * pass using the bean's ticket number and coupon. Showing the pass fills the text views, gives the
 * ticket and coupon to the shared BoardingPassHelper together with the bean's refresh interval and
 * the status image, and starts a PassbookRequestThread that reports to this activity's handler.
 * The helper is stopped in onPause and started again in onRestart, and a NetHelper is built on
 * every resume and unregistered on every pause. PassbookLoadTask turns a server reply into a bean
 * on a background thread and shows it when done.
 */
package com.norsabex.android.msky.checkin.passbook;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cGetPkPass;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.BoardingCard_ShowActivity;
import com.norsabex.android.msky.checkin.boarding.BoardingPassHelper;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetPassbook;
import com.norsabex.android.msky.checkin.passbook.thread.PassbookRequestThread;

import java.io.ByteArrayOutputStream;

public class PassbookActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Recycled and cleared in onDestroy; tapping the code image does nothing while this is null.
     */
    Bitmap qrBitmap;

    /**
     * Ticket number and coupon of the pass on screen; requestPassbook and refreshPassbook write
     * them, and PassbookLoadTask reads them when it builds the stored bean.
     */
    private String tkNo;

    private String coupon;

    private TextView departView;

    private TextView arriveView;

    private TextView nameView;

    private TextView seatNumView;

    private TextView cabinView;

    private TextView flightDateView;

    private TextView boardingTimeView;

    private TextView ffpCardView;

    private TextView ffpClassView;

    private TextView flightNumView;

    private TextView flightPortView;

    private ImageView imageView;

    ImageView statusImage;

    private TextView watchInfoView;

    /**
     * Created during construction on the main thread, so the messages it receives are handled
     * there; PassbookRequestThread is given this handler.
     */
    Handler handler = new PassbookHandler(this);

    private TextView departTerminalView;

    private TextView arriveTerminalView;

    /**
     * Current pass; PassbookLoadTask replaces it with a newly built bean, and it is forwarded to
     * PassbookBackActivity as that screen's "data" extra.
     */
    PassbookBean passbook;

    private TextView boardingOrderView;

    private BoardingPassHelper boardingHelper;

    private NetHelper netHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passbook_activity);
        statusImage = (ImageView) findViewById(R.id.qr_code_status);
        bindViews();
        // bindViews must run before initData, because initData may call showPassbook, which writes
        // to the bound views.
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with start in onRestart, so the helper only runs while this screen is in the
        // foreground.
        if (boardingHelper != null) {
            boardingHelper.stop();
        }
        // netHelper is assigned in onResume, which always runs before onPause, so it is set here.
        netHelper.removeBroadcastReceiver(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (boardingHelper != null) {
            boardingHelper.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from a child screen becomes this screen's own result before it closes, so
        // the caller sees the same code; PassbookListActivity reacts to 1 by removing its selected
        // entry.
        if (resultCode == 1) {
            setResult(1);
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        ActivityUtil.onResume(this, 200);
        super.onResume();
        this.initNetHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap's pixel memory, and clearing the field keeps later code from touching a
        // recycled bitmap.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    private void initData() {
        boardingHelper = BoardingPassHelper.getInstance();
        passbook = (PassbookBean) getIntent().getSerializableExtra("data");
        // Any value other than 1, including a missing extra (default 0), leads to a fresh server
        // request instead of showing the bean as received.
        int isUpdate = getIntent().getIntExtra("refresh", 0);
        // With no bean nothing is shown or requested, and the views keep their layout defaults.
        if (passbook != null) {
            if (isUpdate == 1) {
                showPassbook();
            } else {
                this.requestPassbook(passbook);
            }
        }
    }

    /**
     * 替换二维码
     */
    private void refreshPassbook(PassbookBean passbook) {
        if (boardingHelper != null && passbook != null) {
            // Stopping first ends any refresh still running for an earlier ticket before the
            // helper is set up with the new ticket, coupon and interval.
            boardingHelper.stop();
            tkNo = passbook.getTknum();
            coupon = passbook.getCoupon();
            boardingHelper.setup(this, tkNo, coupon, null, passbook.getRefreshInterval());
            // The image is registered under this key after setup and before start.
            boardingHelper.putImageView("SecurityChapterIv", statusImage);
            boardingHelper.start();
        }
    }

    private void bindViews() {
        departView = (TextView) findViewById(R.id.tv_depart);//出发地
        arriveView = (TextView) findViewById(R.id.tv_arrive);//目的地
        nameView = (TextView) findViewById(R.id.tv_name);//姓名
        seatNumView = (TextView) findViewById(R.id.tv_seatnum);//座位
        cabinView = (TextView) findViewById(R.id.tv_cabin);//舱位
        boardingTimeView = (TextView) findViewById(R.id.tv_boardingtime);//登机时间
        flightDateView = (TextView) findViewById(R.id.tv_flightdate);//航班日期
        ffpCardView = (TextView) findViewById(R.id.tv_ffp_card);//常旅卡号
        ffpClassView = (TextView) findViewById(R.id.tv_ffp_class);//常旅卡等级
        flightNumView = (TextView) findViewById(R.id.tv_flightNum);//航班号
        flightPortView = (TextView) findViewById(R.id.tv_flightPort);//登机口
        imageView = (ImageView) findViewById(R.id.iv_image);//二维码
        watchInfoView = (TextView) findViewById(R.id.tv_watchinfo);//详细信息
        departTerminalView = (TextView) findViewById(R.id.tv_departTerminal);//离港航站楼
        arriveTerminalView = (TextView) findViewById(R.id.tv_arriveTerminal);//到港航站楼
        ImageButton rightBtn = (ImageButton) findViewById(R.id.system_title_right);//删除
        ImageButton leftBtn = (ImageButton) findViewById(R.id.system_title_left);//返回
        boardingOrderView = (TextView) findViewById(R.id.boarding_order_tv);//登机序列号
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        watchInfoView.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    /**
     * 显示电子登机牌
     */
    private void showPassbook() {
        if (passbook == null) {
            Toast.makeText(getApplicationContext(), "数据读取错误", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            String depart = passbook.getDepart();
            String arrive = passbook.getArrive();
            // Two-character names get one space on each side, e.g. "AB" becomes " AB "; other
            // lengths and null are shown unchanged.
            if (depart != null && depart.length() == 2) {
                depart = " " + depart + " ";
            }
            if (arrive != null && arrive.length() == 2) {
                arrive = " " + arrive + " ";
            }
            departView.setText(depart);
            arriveView.setText(arrive);
            // A terminal is written only when it is non-empty and does not contain the text
            // "null"; otherwise the view keeps its layout text.
            if (!TextUtils.isEmpty(passbook.getDepartTerminal())
                    && !passbook.getDepartTerminal().contains("null")) {
                departTerminalView.setText(passbook.getDeptCodeWithTerminal());
            }
            if (!TextUtils.isEmpty(passbook.getArriveTerminal())
                    && !passbook.getArriveTerminal().contains("null")) {
                arriveTerminalView.setText(passbook.getDestCodeWithTerminal());
            }
            setTextOrDash(boardingTimeView, passbook.getBoardingTime());
            setTextOrDash(flightNumView, passbook.getFlightnum());
            setTextOrDash(flightPortView, passbook.getGate());
            setTextOrDash(seatNumView, passbook.getSeatnum());
            setTextOrDash(nameView, passbook.getName());
            setTextOrDash(flightDateView, passbook.getStarttime());
            setTextOrDash(ffpCardView, passbook.getFfpNo());
            setTextOrDash(cabinView, passbook.getCabin());
            setTextOrDash(ffpClassView, passbook.getFfpClass());
            setTextOrDash(boardingOrderView, passbook.getBoardingNo());
            // The helper is set up only after the text fields, using the ticket and coupon of the
            // bean just shown.
            this.refreshPassbook(passbook);

            // The bean's message goes to a worker thread together with the charset name "utf-8"
            // and this activity's handler.
            PassbookRequestThread passbookRequestThread = new PassbookRequestThread(handler,
                    passbook.getMessage(), "utf-8");
            passbookRequestThread.start();
        }
    }

    /**
     * Null or empty text is shown as "--" rather than leaving the layout's text in place.
     */
    private void setTextOrDash(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        } else {
            view.setText("--");
        }
    }

    /**
     * Ticket and coupon are stored in fields before the request is sent, because PassbookLoadTask
     * reads those fields when it builds the bean; the reply goes to PassbookRequestCallback.
     */
    final void requestPassbook(final PassbookBean bean) {
        if (bean != null) {
            tkNo = bean.getTknum();
            coupon = bean.getCoupon();
            C2sGetPassbook c2s = new C2sGetPassbook();
            c2s.setTktNo(tkNo);
            c2s.setCoupon(coupon);
            c2s.setSource("AndWallet");
            OkHttpWrapper request = new OkHttpWrapper(this);
            request.setCallBack(new PassbookRequestCallback(this));
            request.request(S2cGetPkPass.class, "1401002", true, c2s, 3, "2.0");
        }
    }

    @Override
    public void onClick(View v) {
        // Deleting asks for confirmation first; this dialog can be dismissed with back, and only
        // the positive button runs DeleteConfirmListener.
        if (v.getId() == R.id.system_title_right) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("删除");
            builder.setMessage("确定删除?");
            builder.setPositiveButton(getString(R.string.dialog_ok),
                    new DeleteConfirmListener(this));
            builder.setNegativeButton("取消", null);
            builder.setCancelable(true);
            DialogUtil2.showDialog(this, builder.create());
        } else if (v.getId() == R.id.system_title_left) {
            this.finish();
        } else if (v.getId() == R.id.tv_watchinfo) {
            Intent intent = new Intent(this, PassbookBackActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", passbook);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.iv_image) {
            // The code image is passed to the full-screen view as PNG bytes in the "bitmap" extra,
            // not as a Bitmap object.
            if (qrBitmap != null) {
                byte[] bitmapByte = bitmapToPng(qrBitmap);
                Intent intent = new Intent(this, BoardingCard_ShowActivity.class);
                intent.putExtra("bitmap", bitmapByte);
                startActivity(intent);
            }
        }
    }

    /**
     * bitmap 转化成byte[]
     */
    public static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    private void initNetHelper() {
        // A new NetHelper is built on every resume, replacing the one that onPause unregistered.
        netHelper = new NetHelper(new NetChangeCallback(this));
        netHelper.setNetChangeListener(this);
    }

    /**
     * Builds a PassbookBean from a server reply on a background thread, then shows it on the main
     * thread.
     */
    class PassbookLoadTask extends AsyncTask<S2cGetPkPass, Integer, PassbookBean> {

        @Override
        protected PassbookBean doInBackground(S2cGetPkPass... params) {
            return loadPassbook(params);
        }

        @Override
        protected void onPostExecute(PassbookBean result) {
            applyPassbook(result);
        }

        protected PassbookBean loadPassbook(S2cGetPkPass... params) {
            // Only the first argument is used, so at least one reply must be passed.
            S2cGetPkPass base = params[0];
            SqliteActivityAdapter sqlite = SqliteActivityAdapter.getInstance();
            // The timestamp stored for the current user's nickname goes to the builder along with
            // this screen's ticket and coupon fields.
            long stamp = sqlite.getPassbookStamp(AppContext.currentUser.getPnickname());
            PassbookBean bean = PassbookFetcher.buildPassbook(AppContext.currentUser.getPnickname(),
                    PassbookActivity.this.tkNo, coupon, stamp, base,
                    PassbookActivity.this.getApplicationContext());
            return bean;
        }

        protected void applyPassbook(PassbookBean bean) {
            // A null result leaves the current pass and the views unchanged.
            if (bean != null) {
                passbook = bean;
                showPassbook();
            }
        }
    }

}
