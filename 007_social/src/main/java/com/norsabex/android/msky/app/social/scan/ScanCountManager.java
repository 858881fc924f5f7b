/*
 * Collects the ids of viewed topics and reports them to the server in batches. recordScan adds an
 * id to pendingTopicIds unless it is already pending or was in the last successful batch. Once 50
 * ids are pending, or after forceFlush has set forceFlag, the pending ids move to
 * uploadingTopicIds and are sent with pid scanPid. On success the sent batch replaces
 * countedTopicIds; on error it goes back into uploadingTopicIds and is resent with the next
 * upload. getInstance returns the single shared instance.
 */
package com.norsabex.android.msky.app.social.scan;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sCommentAddScanCount;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentAddScanCount;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class ScanCountManager {
    /**
     * Ids waiting for the next flush, stored as decimal strings.
     */
    private List<String> pendingTopicIds = new ArrayList<>();
    /**
     * Ids handed to an upload, including failed batches put back for a retry.
     */
    private List<String> uploadingTopicIds = new ArrayList<>();
    /**
     * Ids from the most recent successful batch only, since each success replaces the whole list.
     */
    private List<String> countedTopicIds = new ArrayList<>();
    /**
     * Stays true after forceFlush until reset, so from then on every recordScan uploads at once.
     */
    private boolean forceFlag;
    private String scanPid = "1800015";

    public static final ScanCountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void uploadScanCounts() {
        if (!uploadingTopicIds.isEmpty()) {
            C2sCommentAddScanCount c2sCommentAddScanCount = new C2sCommentAddScanCount();
            // The batch is copied and the shared list emptied, so ids added while the request runs
            // are kept apart from the ones in flight.
            final List<String> batch = new ArrayList<>(uploadingTopicIds);
            uploadingTopicIds.clear();
            c2sCommentAddScanCount.setTopicIdList(batch);
            UmeHttp.defaultRequest().pid(scanPid).data(c2sCommentAddScanCount)
                    .request(new RequestCallback<S2cCommentAddScanCount>(UmeSystem.getApp(), false) {
                        @Override
                        public void onRequestSuccess(S2cCommentAddScanCount responseBean, boolean fromCache) {
                            handleResponse(responseBean, fromCache);
                        }

                        public void handleResponse(S2cCommentAddScanCount responseBean, boolean fromCache) {
                            String msg = "errCode:" + responseBean.getErrMsg();
                            SystemLog.debug("FlightComment", msg + "  errMsg:" + responseBean.getErrMsg());
                            // The counted list is replaced, not extended: after batch [1, 2] and
                            // then [3] succeed, topic 1 can be counted again.
                            transferIds(batch, countedTopicIds);
                        }

                        // The failed batch is only queued here; it is sent again the next time a
                        // flush uploads.
                        @Override
                        public void onRequestError(int errorCode, String errorMsg) {
                            // A failed batch goes back to be sent with the next flush.
                            uploadingTopicIds.addAll(batch);
                        }
                    });
        }
    }

    public void recordScan(long topicId) {
        if (isNewTopic(topicId)) {
            // The id is stored as its decimal string; for example, 42 becomes "42".
            pendingTopicIds.add("" + topicId);
        }
        // The flush check runs on every call, even when the id was a duplicate.
        flushPending();
    }

    private void transferIds(List<String> from, List<String> to) {
        if (from != null || to != null) {
            to.clear();
            for (String str : from) {
                to.add(str);
            }
            from.clear();
        }

    }

    private void flushPending() {
        if (shouldFlush()) {
            // Pending ids join any failed ids still waiting, so they are all sent together in one
            // request.
            uploadingTopicIds.addAll(pendingTopicIds);
            pendingTopicIds.clear();
            uploadScanCounts();
        }
    }

    private boolean isNewTopic(long topicId) {
        return !pendingTopicIds.contains("" + topicId) && !isCounted(topicId);
    }

    private boolean isCounted(long topicId) {
        return countedTopicIds.contains("" + topicId);
    }

    private boolean shouldFlush() {
        // With 49 ids pending there is no flush; the 50th pending id triggers one.
        if (pendingTopicIds.size() >= 50 || forceFlag) {
            return true;
        } else {
            return false;
        }
    }

    public void reset() {
        pendingTopicIds.clear();
        uploadingTopicIds.clear();
        countedTopicIds.clear();
        forceFlag = false;
    }

    public void forceFlush() {
        forceFlag = true;
        flushPending();
    }
    private static class SingletonHolder {
        /**
         * The holder class builds the instance on the first getInstance call.
         */
        private static final ScanCountManager INSTANCE = new ScanCountManager();
    }
}
