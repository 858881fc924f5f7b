/*
 * Logs the network traffic of one fixed package, read from TrafficStats by its uid. init looks up
 * the uid and records a baseline. recordCurrentTraffic logs usage since that baseline, while
 * recordTrafficByTimer logs usage per interval on a Timer thread until cancelRecord stops it.
 * Every figure is the difference between two TrafficModel snapshots.
 */
package com.braranor.android.lib.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.braranor.android.lib.common.log.SystemLog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class TrafficMonitor {
  private static TrafficModel initTraffic; // 初始化流量信息
  private static TrafficModel startTraffic; // 某个时间段内流量使用情况（起始）
  private static TrafficModel endTraffic; // 某个时间段内流量使用情况（终止）

  private static Timer timer;

  private static int uid; // 包对应的uid
  private static String TAG = "TrafficMonitor";
  private static String packageName = "com.norsabex.android.msky.app";

  private Context context = null;

  /**
   * Must run before any other method: if the package is not found, the error is only printed and
   * the snapshot fields stay null, so later recording throws NullPointerException.
   */
  public static void init(Context context) {
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      uid = info.uid;

      recordInitTraffic();
      startTraffic = new TrafficModel();
      endTraffic = new TrafficModel();

    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 当前使用流量情况
   */
  public static void recordCurrentTraffic() {
    // Reuses the shared endTraffic snapshot, which the timer task also overwrites.
    endTraffic.record();

    TrafficModel currentTraffic = countTrafficDiff(endTraffic, initTraffic);
    SystemLog.debug(TAG, "当前应用已使用流量：\n" + currentTraffic.toString());
  }

  /**
   * 单次运行 等待时间（毫秒）
   * 
   * @param delay
   */
  public static void recordTrafficByTimer(long delay) {
    recordTrafficByTimer(delay, 0);
  }

  /**
   * 开始记录流量 等待时间（毫秒） 间隔时间（毫秒）
   * 
   * @param delay
   * @param period
   */
  public static void recordTrafficByTimer(long delay, long period) {
    startTraffic.record();

    timer = new Timer();
    // A period of zero or less runs the task once after delay; a positive period repeats it, e.g.
    // (0, 60000) logs now and then once a minute.
    if (period <= 0) {
      timer.schedule(new TrafficTimer(), delay);
    } else {
      timer.schedule(new TrafficTimer(), delay, period);
    }
  }

  /**
   * 停止记录流量
   */
  public static void cancelRecord() {
    if (timer != null) {
      timer.cancel();
      // Nulling the field lets a later recordTrafficByTimer create a new Timer, since a cancelled
      // Timer cannot schedule tasks.
      timer.purge();
      timer = null;
    }
  }

  /**
   * 记录初始流量信息
   */
  private static void recordInitTraffic() {
    initTraffic = new TrafficModel();
    initTraffic.record();

    SystemLog.debug(TAG, "初始流量信息：\n" + initTraffic.toString());
  }

  /**
   * 计算流量差
   * 
   * @param end 结束时流量信息
   * @param start 开始时流量信息
   * @return 统计流量信息
   */
  private static TrafficModel countTrafficDiff(TrafficModel end, TrafficModel start) {
    // Each counter is end minus start, e.g. rxBytes 5000 at end and 1200 at start gives 3800
    // received bytes.
    long rxBytes = end.rxBytes - start.rxBytes;
    long txBytes = end.txBytes - start.txBytes;
    long rxPackets = end.rxPackets - start.rxPackets;
    long txPackets = end.txPackets - start.txPackets;

    TrafficModel traffic = new TrafficModel(rxBytes, txBytes, rxPackets, txPackets);
    return traffic;
  }

  /**
   * 流量统计的数据类
   */
  private static class TrafficModel {
    public long rxBytes = 0; // 接收字节数
    public long txBytes = 0; // 发送字节数
    public long rxPackets = 0; // 接收包数
    public long txPackets = 0; // 发送包数
    public String date;

    public TrafficModel() {}

    public TrafficModel(long rxBytes, long txBytes, long rxPackets, long txPackets) {
      this.rxBytes = rxBytes;
      this.txBytes = txBytes;
      this.rxPackets = rxPackets;
      this.txPackets = txPackets;
    }

    public void record() {
      rxBytes = TrafficStats.getUidRxBytes(uid);
      txBytes = TrafficStats.getUidTxBytes(uid);
      rxPackets = TrafficStats.getUidRxPackets(uid);
      txPackets = TrafficStats.getUidTxPackets(uid);
      // Timestamp of the snapshot, shown in toString and in the timer's log line.
      date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    private String countTotalBytes() {
      DecimalFormat decimalFormat = new DecimalFormat();
      decimalFormat.setMaximumFractionDigits(2);
      String str = "";
      // Picks the largest unit whose threshold is passed: 2500 bytes gives 2500/1024 = 2.44140625,
      // shown as "2.44 kb"; exactly 1024 stays in bytes because the test is strict.
      double result = rxBytes + txBytes;
      if (result > 1024) {
        double k_Bytes = result / 1024;
        if (k_Bytes > 1024) {
          double m_Bytes = k_Bytes / 1024;
          str = decimalFormat.format(m_Bytes) + " mb";
        } else {
          str = decimalFormat.format(k_Bytes) + " kb";
        }
      } else {
        str = decimalFormat.format(result) + " b";
      }
      return str;
    }

    public String toString() {
      return "接收字节数：" + rxBytes + "\n发送字节数：" + txBytes + "\n总字节数：" + countTotalBytes()
          + "\n接收包数：" + rxPackets + "\n发送包数：" + txPackets + "\n总包数："
          + (rxPackets + txPackets) + "\n当前时间：" + date;
    }
  }

  /**
   * 定时内容
   */
  private static class TrafficTimer extends TimerTask {

    public TrafficTimer() {}

    @Override
    public void run() {
      endTraffic.record();
      TrafficModel timeTraffic = countTrafficDiff(endTraffic, startTraffic);
      SystemLog.debug(TAG, "时间段内使用流量：\n起始时间：" + startTraffic.date + "\n终止时间：" + endTraffic.date + "\n"
          + timeTraffic.toString());
      // Re-recording the start after each run makes every periodic log cover only the time since
      // the previous run, not since recordTrafficByTimer was called.
      startTraffic.record(); // 重置起始时间
    }
  }
}
