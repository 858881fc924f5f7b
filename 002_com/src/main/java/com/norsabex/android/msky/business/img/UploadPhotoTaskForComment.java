/*
 * Uploads one photo to a server on a background thread and reports the outcome to a Handler. Each
 * constructor stores the Context and Handler before calling initURI, because that method reads the
 * Context. The photo comes from a file, from an in-memory byte stream, or is left out. run sends
 * an HTTP POST with 15-second connect and read timeouts, then sends the Handler one of four
 * message codes; on success the response text goes under the "data" key. run uses the Handler on
 * every path.
 */
package com.norsabex.android.msky.business.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.http.APNManager;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.msky.business.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 照片上传线程
 */
public class UploadPhotoTaskForComment extends Thread {
    /**
     * Built once in the constructor and null when initURI failed, which run reports as
     * UPLOAD_PHOTO_FAIL2.
     */
    private URI uri;

    /**
     * Each constructor sets at most one of photoFile and bos. When both are null, run sends the
     * POST with no body.
     */
    private File photoFile;
    private ByteArrayOutputStream bos;

    private Context context;

    private Handler handler;

    /**
     * Sent when the status is 200, with the response text in the message Bundle.
     */
    public static final int UPLOAD_PHOTO_SUCCESS = 1932;

    /**
     * Sent when the server answers with any status other than 200, including other 2xx codes.
     */
    public static final int UPLOAD_PHOTO_FAIL = 1933;

    /**
     * Sent when uri is null, so no request was made.
     */
    public static final int UPLOAD_PHOTO_FAIL2 = 1934;

    /**
     * Sent when anything in run throws, such as a timeout or I/O error during execute or while
     * reading the body.
     */
    public static final int UPLOAD_PHOTO_FAIL3 = 1935;

    /**
     * The file is sent as a fixed-length body.
     */
    public UploadPhotoTaskForComment(final String path, File photoFile, final Map<String, String> args, Context context, Handler handler) {
        this.photoFile = photoFile;
        this.context = context;
        this.handler = handler;
        uri = initURI(path, args);
    }
    
    /**
     * run reads the buffer, not this constructor, so bytes written to bos before run copies it are
     * included.
     */
    public UploadPhotoTaskForComment(final String path, ByteArrayOutputStream bos, final Map<String, String> args, Context context, Handler handler) {
        this.bos = bos;
        this.context = context;
        this.handler = handler;
        uri = initURI(path, args);
    }

    /**
     * Sends only the query parameters, with no request body.
     */
    public UploadPhotoTaskForComment(final String path, final Map<String, String> args, Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        uri = initURI(path, args);
    }

    /*
     * 初始化请求uri
     */
    private URI initURI(String path, Map<String, String> args) {
        URI uri = null;
        // rkey is the current time in milliseconds as text, and the channel id is appended
        // directly after it.
        String rkey = System.currentTimeMillis() + "";
        // The channel id is read from preferences, with a default when none is stored.
        String channelId = PreferenceData.getMQCString("channelId", "10000000");
        try {
            StringBuffer buf = new StringBuffer(path);
            buf.append("?rsid=").append(UmeSystem.getSid()).append("&rkey=").append(rkey).append(channelId).append("&rcver=")
                    .append(UmeSystem.getVersion()).append("&rpver=").append(context.getString(R.string.pversion)).append("&rcid=")
                    .append(UmeSystem.getClientId()).append("&rcerttype=0");

            if (args != null) {// 添加其他参数数
                for (Map.Entry<String, String> entry : args.entrySet()) {
                    buf.append("&").append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue()));
                }
            }
            // Logs the full request URL, including every parameter.
            SystemLog.debug("UploadPhotoTask", "request_url:" + buf.toString());
            uri = new URI(buf.toString());

        } catch (Exception e) {

            e.printStackTrace();
        }

        return uri;
    }

    @Override
    public void run() {
        Bitmap srcBitmap = null;
        try {
            if (uri != null) {
                HttpPost request = new HttpPost(uri);
                AbstractHttpEntity entity;
                
                if (photoFile != null) {
                    // FileEntity sends the file length as Content-Length, and chunking is turned
                    // off to keep that header.
                    entity = new FileEntity(photoFile, "binary/octet-stream");

                    entity.setContentType("binary/octet-stream");

                    entity.setChunked(false);

                    request.setEntity(entity);
                } else if (bos != null) {
                    // Copies the buffer's current contents into a new array for the request.
                    ByteArrayInputStream is = new ByteArrayInputStream(bos.toByteArray());
                    
                    // A length of -1 means the size is unknown, so chunked transfer encoding is
                    // used.
                    entity = new InputStreamEntity(is, -1);

                    entity.setContentType("binary/octet-stream");

                    entity.setChunked(true);

                    request.setEntity(entity);
                }

                // 设置连接信息
                BasicHttpParams httpParams = new BasicHttpParams();

                int timeoutConnection = 15000;
                HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
                // Set the default socket timeout (SO_TIMEOUT)
                int timeoutSocket = 15000;
                HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
                // Proxy settings go into httpParams before the client is built from them.
                APNManager.setProxy(httpParams);
                HttpClient httpClient = new DefaultHttpClient(httpParams);

                // Blocks this thread until the response arrives or a timeout fires.
                HttpResponse response = httpClient.execute(request);
                int code = response.getStatusLine().getStatusCode();
                if (code == 200) {
                    Message msg = handler.obtainMessage(UPLOAD_PHOTO_SUCCESS);
                    // 返回json数据
                    String resultContent = EntityUtils.toString(response.getEntity(), "UTF-8");// 设置文本为UTF_8
                    // 把response的值传递到后面一个页面
                    Bundle bundle = new Bundle();
                    bundle.putString("data", resultContent);
                    msg.setData(bundle);
                    // Delivers the message on the Handler's own thread.
                    msg.sendToTarget();
                } else {
                    handler.sendEmptyMessage(UPLOAD_PHOTO_FAIL);
                }
            } else {
                handler.sendEmptyMessage(UPLOAD_PHOTO_FAIL2);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(UPLOAD_PHOTO_FAIL3);
            e.printStackTrace();
        } finally {
            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
        }
    }

}
