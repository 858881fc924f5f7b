package com.norsabex.android.msky.app.entity.s2c.data;

/** The community picture upload's answer (uploadFile): data.tempId is the uploaded picture's key. */
public class S2cSimpleResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String tempId;

        public String getTempId() {
            return tempId;
        }

        public void setTempId(String tempId) {
            this.tempId = tempId;
        }
    }
}
