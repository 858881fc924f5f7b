package com.braranor.android.lib.common.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.braranor.android.lib.common.s2c.S2cGetOneUserInfo;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A callback that declares the whole answer's type (DialogCallback) gets the answer parsed as that type;
 * one that declares the data's type (UmeJsonCallback) gets the answer with its data of that type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonCallbackTest {

    @Test
    public void aDialogCallbackGetsTheAnswerAsItsDeclaredType() throws Exception {
        DialogCallback<CommonResponse<S2cGetOneUserInfo>> callback = new DialogCallback<CommonResponse<S2cGetOneUserInfo>>(null, false) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<CommonResponse<S2cGetOneUserInfo>> response) {
            }
        };
        UmeJsonCallback<S2cGetOneUserInfo> umeCallback = new UmeJsonCallback<S2cGetOneUserInfo>(null, false) {
            @Override
            public void onRequestSuccess(S2cGetOneUserInfo data, boolean isFromCache) {
            }
        };

        assertEquals("小王", callback.convertResponse(answer()).presp.pdata.getNickName());
        assertEquals("小王", umeCallback.convertResponse(answer()).presp.pdata.getNickName());
    }

    private static Response answer() {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1:18080/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"),
                        "{\"pret\":1,\"presp\":{\"pdata\":{\"nickName\":\"小王\"}}}")).build();
    }
}
