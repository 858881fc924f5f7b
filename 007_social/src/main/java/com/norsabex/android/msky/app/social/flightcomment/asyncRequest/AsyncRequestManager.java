/*
 * Stores outgoing requests in a file and later replays them as one batch. addRequest appends a
 * RequestData to the stored queue through RequestDataStore. start loads that queue, drops entries
 * already marked finished, and sends the rest right away when the network check passes, or waits
 * for a connectivity callback first. Each send ends in onRequestFinished, which counts
 * completions; once the count reaches the batch size, it drops the queue and clears the stored
 * file. The singleton's fields are shared by all these calls, and logger and appContext are only
 * assigned in start, so start has to run before any send, completion or reset.
 */
package com.norsabex.android.msky.app.social.flightcomment.asyncRequest;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.net.NetChangeInterface;
import com.braranor.android.lib.common.network.net.UmeNetListener;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.data.RequestData;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.data.RequestDataStore;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * @description 网络连接存在的情况下支持用queue串行化的方式做request 最终的使用者只需要关注添加request，生成request的data，并且启动请求
 */
public class AsyncRequestManager
{
    /**
     * In addRequest this is only a staging buffer that is emptied after each save; after start it
     * holds the loaded unfinished entries, and verified successes are removed from it.
     */
    private Queue<RequestData> requestQueue;

    /**
     * Batch size: the number of entries left after start filters out finished ones.
     */
    private int totalCount;

    /**
     * Completions counted by onRequestFinished, whether the request succeeded or not; start sets
     * it back to 0.
     */
    private int finishedCount;

    /**
     * Kept in a field so the netOk callback can unregister its own receiver.
     */
    private UmeNetListener netListener;

    /**
     * Created in start with toasts disabled.
     */
    private RequestLogger logger;

    private Context appContext;

    private AsyncRequestManager()
    {

    }

    public final static AsyncRequestManager getInstance()
    {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is built when this class is first loaded on the first getInstance
     * call, and the JVM's class initialization makes that thread safe.
     */
    private static class SingletonHolder
    {
        public final static AsyncRequestManager instance = new AsyncRequestManager();
    }

    // 判断所有的请求的状态，是否有未完成的
    private boolean hasPendingRequests()
    {
        // For example, totalCount 3 and finishedCount 2 means one request is still outstanding.
        return totalCount != finishedCount;
    }

    /**
     * 保存request data,分为一个存在内存的request中，和一个存入内存文件中
     * 
     * @param context
     */
    public void addRequest(Context context, RequestData requestData)
    {
        if (requestQueue == null)
        {
            requestQueue = new LinkedList<>();
        }
        requestQueue.add(requestData);
        // saveQueue appends this queue to what is already stored, so clearing it afterwards keeps
        // the next call from writing the same entry a second time.
        RequestDataStore.saveQueue(context, requestQueue);
        requestQueue.clear();
    }

    /**
     * 先从DataStore读取RequestData 同步/异步后，都清空storage
     * 
     * @param context
     */
    public void start(Context context)
    {
        logger = new RequestLogger(context, false);
        finishedCount = 0;
        appContext = context.getApplicationContext();
        // loadQueue returns an empty list rather than null when nothing is stored, and that case
        // returns below before totalCount is set.
        requestQueue = RequestDataStore.loadQueue(context);
        if (requestQueue == null || requestQueue.size() == 0)
        {
            return;
        }
        totalCount = requestQueue.size();
        if (totalCount > 0)
        {
            // The explicit Iterator lets it.remove drop finished entries without a
            // ConcurrentModificationException.
            for (Iterator<RequestData> it = requestQueue.iterator(); it.hasNext();)
            {
                if (it.next().isFinish())
                {
                    it.remove();
                }
            }
            // For example, 5 stored entries with 2 finished give totalCount 3, so the third
            // onRequestFinished call ends the batch.
            totalCount = requestQueue.size();
            if (isNetworkAvailable(context))
            {
                // 有网络，执行request
                sendAllSynchronously(context, requestQueue);
            }
            else
            {
                // 没网络，等网络
                registerNetListener(context, requestQueue);
            }
        }
    }

    /**
     * The callback sends the same queue object that start loaded and ignores offline events, so
     * waiting continues until a connected event arrives.
     */
    private void registerNetListener(final Context context, final Queue<RequestData> requestQueue)
    {
        netListener = new UmeNetListener(new NetChangeInterface()
        {

            @Override
            public void netOk()
            {
                logger.showMessage("Net OK");

                sendAllSynchronously(context, requestQueue);
                // Unregistering after the send keeps later connectivity changes from sending the
                // batch again.
                netListener.removeBroadcastReceiver(context);
            }

            @Override
            public void netOffline()
            {
            }
        });
        netListener.setNetChangeListener(context);
    }

    /**
     * 发送一个request
     */
    private void sendRequest(Context context, final Queue<RequestData> requestQueue, final RequestData data)
    {
        logger.showMessage(data.getPid() + "requesting...");
        // check fills in the default version and verifier; entries that fail it, including already
        // finished ones, skip the call but are still counted so the batch can complete.
        if (data != null && data.check())
        {
            UmeHttp.requestFor(3).pid(data.getPid()).version(data.getpVersion()).data(data.getC2sParamInf())
                    .request(new RequestCallback<Object>(context, false)
                    {
                        @Override
                        public void onRequestSuccess(Object result, boolean isCache)
                        {
                            // Only a response that the entry's verifier accepts marks it finished
                            // and removes it from the queue; a rejected one stays queued.
                            if (checkResponse(data, result))
                            {
                                data.setFinish(true);
                                requestQueue.remove(data);
                            }
                            else
                            {
                                data.setFinish(false);
                            }
                            // Success, rejection and both error callbacks all end in
                            // onRequestFinished, so finishedCount advances whatever the outcome.
                            onRequestFinished(data);
                        }

                        @Override
                        public void onRequestError(int errorCode, String errorMsg)
                        {
                            data.setFinish(false);
                            onRequestFinished(data);
                        }

                        public void onError(Response<CommonResponse<Object>> response)
                        {
                            data.setFinish(false);
                            onRequestFinished(data);
                        }
                    });
        }
        else
        {
            onRequestFinished(data);
        }
    }

    /**
     * Writing null to storage makes the next loadQueue return an empty list.
     */
    public void reset()
    {
        logger.showMessage("allRequestComplete");
        requestQueue = null;
        RequestDataStore.clearStorage(appContext);
    }

    /**
     * With totalCount 3, the third call finds no pending requests and triggers reset.
     */
    public void onRequestFinished(RequestData data)
    {
        logger.showRequestMessage(data);
        finishedCount++;
        if (!hasPendingRequests())
        {
            reset();
        }
    }

    /**
     * 前后请求同步发出去
     */
    private void sendAllSynchronously(Context context, Queue<RequestData> requestQueue)
    {
        // 所有的request都在requst里面
        logger.showMessage("syncAllRequest");
        // Sends in queue order; each entry's lock covers only the sendRequest call that issues it.
        for (RequestData data : requestQueue)
        {
            synchronized (data)
            {
                sendRequest(context, requestQueue, data);
            }

        }
    }

    private boolean checkResponse(RequestData data, Object result)
    {
        // Entries without their own verifier got AcceptAllVerifier in check, so every result
        // passes for them.
        return data.getAsycFlagInterface().verify(result, data.getPid());
    }

    /**
     * @desc 判断网络是否连接
     */
    private boolean isNetworkAvailable(Context context)
    {
        int netState = NetHelper.checkNetStatus(context);

        // Any status other than 2 from NetHelper counts as connected.
        return netState != 2;
    }

}
