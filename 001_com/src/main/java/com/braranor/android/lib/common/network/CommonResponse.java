/*
 * Generic envelope for server replies: protocol header fields, a presp body carrying an error
 * code, message and typed pdata, and a perror block with code and message. Gson fills it through
 * the parameterized type that JsonConvert builds.
 */
package com.braranor.android.lib.common.network;

import java.io.Serializable;

public class CommonResponse<T> implements Serializable {

    public String pver;

    public int pret;

    public String pname;

    public String pkey;

    public String ppid;

    public Presp<T> presp;

    public Perror perror;


    /**
     * Non-static inner classes need an outer CommonResponse to construct, as in response.new
     * Presp<Void>().
     */
    public class Presp<T> implements Serializable {
        public int perrcode;

        public T pdata;

        public String perrmsg;
    }


    public class Perror implements Serializable {
        public int pcode;

        public String pmessage;
    }

}
