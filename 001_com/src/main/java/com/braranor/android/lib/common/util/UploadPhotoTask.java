/*
 * Uploads a photo with one HTTP POST on its own thread and reports the outcome to a Handler. A
 * constructor builds the request URI from the URL, fixed client query fields and the caller's
 * parameters. run then sends the file, the buffered bytes, or no body, and posts
 * UPLOAD_PHOTO_SUCCESS with the response text under "data", or one of the failure codes.
 * uploadedAnswer lets the handler side turn a success message back into an object.
 */
package com.braranor.android.lib.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.http.APNManager;
import com.braranor.android.lib.common.storage.PreferenceData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class UploadPhotoTask extends Thread {
    private File photoFile;
    private ByteArrayOutputStream bos;
    private Context context;
    private Handler handler;
    private URI uri;
    /**
     * Handler message codes: SUCCESS for HTTP 200 with the body, FAIL for any other status, FAIL2
     * when no URI could be built, FAIL3 for an exception during the request.
     */
    public final static int UPLOAD_PHOTO_SUCCESS = 1932;

    /**
     * The uploaded file's answer in a handler's message: the "data" text read as the given type when the
     * message is UPLOAD_PHOTO_SUCCESS, else (or when the text is missing or unreadable) null.
     */
    public static <T> T uploadedAnswer(Message msg, Class<T> type) {
        if (msg.what != UPLOAD_PHOTO_SUCCESS) {
            return null;
        }
        try {
            String data = msg.getData().getString("data");
            // Gson gives null for empty text. Malformed text throws JsonSyntaxException, a
            // RuntimeException, so it also ends as null.
            return data == null ? null : new com.google.gson.Gson().fromJson(data, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
    public final static int UPLOAD_PHOTO_FAIL = 1933;
    public final static int UPLOAD_PHOTO_FAIL2 = 1934;
    public final static int UPLOAD_PHOTO_FAIL3 = 1935;


    public UploadPhotoTask(String url, File photoFile, Map<String, String> params, Context ctx, Handler handler) {
        this.photoFile = photoFile;
        this.context = ctx;
        this.handler = handler;
        // initURI reads a string resource through context, so context has to be assigned before
        // this call; every constructor keeps that order.
        this.uri = this.initURI(url, params);
    }

    /**
     * run copies the stream's bytes with toByteArray when it starts, so only data written before
     * then is sent.
     */
    public UploadPhotoTask(String url, ByteArrayOutputStream bos, Map<String, String> params, Context ctx, Handler handler) {
        this.bos = bos;
        this.context = ctx;
        this.handler = handler;
        this.uri = this.initURI(url, params);
    }

    /**
     * No body is set, so only the query fields are posted.
     */
    public UploadPhotoTask(String url, Map<String, String> params, Context ctx, Handler handler) {
        this.context = ctx;
        this.handler = handler;
        this.uri = this.initURI(url, params);
    }

    /**
     * Builds "url?rsid=...&rkey=<current ms>&..." with the client fields first, then each caller
     * parameter as key=value. Only values are URL-encoded; keys are appended as given. Any
     * failure, such as a null parameter value or a character URI rejects, is printed and gives
     * null, which run turns into UPLOAD_PHOTO_FAIL2.
     */
    private URI initURI(String url, Map<String, String> params) {
        String channelName = PreferenceData.getMQCString("channelId", "10000000");
        URI uri = null;
        try {
            StringBuffer sb = new StringBuffer(url);
            sb.append("?");
            sb.append("rsid=").append(UmeSystem.getSid())
                    .append("&rkey=").append(System.currentTimeMillis())
                    .append("&rchannel=").append(channelName)
                    .append("&rcver=").append(UmeSystem.getVersion())
                    .append("&rpver=").append(context.getString(R.string.pversion))
                    .append("&rcid=").append(UmeSystem.getClientId())
                    .append("&rcerttype=0");
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    sb.append("&").append(param.getKey()).append("=").append(URLEncoder.encode(param.getValue()));
                }
            }
            SystemLog.debug("UploadPhotoTask", "request_url:" + sb.toString());

            uri = new URI(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            if (uri != null) {
                HttpPost post = new HttpPost(uri);

                if (photoFile != null) {
                    // A file has a known length, so it is sent with a Content-Length header rather
                    // than chunked.
                    FileEntity reqEntity = new FileEntity(photoFile, "binary/octet-stream");
                    reqEntity.setContentType("binary/octet-stream");
                    reqEntity.setChunked(false);
                    post.setEntity(reqEntity);
                } else if (bos != null) {
                    ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
                    // Length -1 means unknown, which is why this body is sent chunked.
                    AbstractHttpEntity reqEntity = new InputStreamEntity(bais, -1);
                    reqEntity.setContentType("binary/octet-stream");
                    reqEntity.setChunked(true);
                    post.setEntity(reqEntity);
                }

                //设置超时时间
                BasicHttpParams params = new BasicHttpParams();
                // Connect and read timeouts are each 60 seconds; APNManager then applies its proxy
                // settings to the same params.
                HttpConnectionParams.setConnectionTimeout(params, 60000);
                HttpConnectionParams.setSoTimeout(params, 60000);
                APNManager.setProxy(params);
                HttpClient client = new DefaultHttpClient(params);
                // The handler runs before execute returns and sends one message: FAIL for any
                // non-200 status, or SUCCESS carrying the body read as UTF-8 under "data". If
                // reading the body throws, the exception reaches the catch below and FAIL3 is sent
                // instead.
                HttpResponse response = client.execute(post, new ResponseHandler<HttpResponse>() {
                    @Override
                    public HttpResponse handleResponse(HttpResponse response)
                            throws ClientProtocolException, IOException {
                        if (response.getStatusLine().getStatusCode() != 200) {
                            handler.sendEmptyMessage(UPLOAD_PHOTO_FAIL);
                        } else {
                            Message message = handler.obtainMessage(UPLOAD_PHOTO_SUCCESS);
                            String data = EntityUtils.toString(response.getEntity(), "UTF-8");
                            Bundle bundle = new Bundle();
                            bundle.putString("data", data);
                            message.setData(bundle);
                            message.sendToTarget();
                        }
                        return response;
                    }
                });
            } else {
                handler.sendEmptyMessage(UPLOAD_PHOTO_FAIL2);
            }
        } catch (Exception e) {
            // Network errors and timeouts end here; the handler gets FAIL3 with no further detail.
            handler.sendEmptyMessage(UPLOAD_PHOTO_FAIL3);
            e.printStackTrace();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

}
