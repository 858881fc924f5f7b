/*
 * Builds sample protobuf IM messages filled with pseudo-random identifiers and content. All
 * helpers draw from one static Random seeded with 47, so within a process the generated sequence
 * repeats from run to run. Every call advances that shared sequence, so call order decides which
 * values each object receives. The higher-level builders compose the lower ones: a session list
 * holds session entities, each holding a generated last message, and a message list copies the
 * query's user and session IDs into its entries.
 */
package com.norsabex.android.msky.lib_im.proto;

import java.util.Date;
import java.util.Random;

public class IMParser {

    public static class Sample {

        private static Random random =new Random(47);

        public static String mID(){
            return "msgID-" + random.nextLong();
        }

        public static String rID(){
            return "reqID-" + random.nextLong();
        }

        public static String sID(){
            return "sesID-" +random.nextLong();
        }

        public static String cID(){
            return "clientID-" + random.nextLong();
        }

        public static String uID(){
            return "uID-" + random.nextLong();
        }

        public static String con(){
            // Takes two values from the shared Random, so it moves the sequence twice as far as
            // the single-ID helpers.
            return "content:" + random.nextLong() + "-" + random.nextLong();
        }

        public static String token(){
            return "token:" + random.nextLong() + "-" + random.nextLong();
        }

        public static int stype(){
            // nextInt(7) yields 0..6, so the result ranges from 1 to 7.
            return random.nextInt(7)+1;
        }


        public static IM.UserInfoEntity userInfoEntity(String uid , int landstatus){
            IM.UserInfoEntity userInfoEntity = IM.UserInfoEntity.newBuilder()
                    .setUserID(uid)
                    .setLandstatus(landstatus)
                    .build();
            return userInfoEntity;
        }

        public static IM.SessionListQuery sessionListQuery(String uid, int rid , int sesType){
            IM.SessionListQuery sessionListQuery = IM.SessionListQuery.newBuilder()
                    .setUserID(uid)
                    .setRegion(rid)
                    .setSessionType(sesType)
                    .build();
            // Prints the built query to standard output as a side effect before returning it.
            System.out.println(sessionListQuery);
            return sessionListQuery;
        }

        public static IM.MsgListQuery msgListQuery(String uid, String sid , int queryType){
            IM.MsgListQuery msgListQuery =IM.MsgListQuery.newBuilder()
                    .setUserID(uid)
                    .setSessionID(sid)
                    .setQueryType(queryType)
                    .build();
            return msgListQuery;
        }


        /**
         * Copies the query's session and user IDs into the list and into four generated messages;
         * the query type is not consulted.
         */
        public static IM.IMMsgList newMsgList(IM.MsgListQuery query){
            IM.IMMsgList imMsgListBuilder = IM.IMMsgList.newBuilder()
                    .setSessionID(query.getSessionID())
                    .setUserID(query.getUserID())
                    .addMsgList(msgEntity(query.getUserID(),query.getSessionID()))
                    .addMsgList(msgEntity(query.getUserID(),query.getSessionID()))
                    .addMsgList(msgEntity(query.getUserID(),query.getSessionID()))
                    .addMsgList(msgEntity(query.getUserID(),query.getSessionID()))
                    .build();

            return imMsgListBuilder;
        }

        /**
         * Returns three generated sessions for the query's user; the query's region and session
         * type are not used.
         */
        public static IM.IMSessionList sessionList(IM.SessionListQuery query){
            IM.IMSessionList imSessionList = IM.IMSessionList.newBuilder()
                    .setUserID(query.getUserID())
                    .addSessionList(sessionEntity(query.getUserID()))
                    .addSessionList(sessionEntity(query.getUserID()))
                    .addSessionList(sessionEntity(query.getUserID()))
                    .build();

            return imSessionList;
        }

        public static IM.SessionEntity sessionEntity(String uid){
            IM.SessionEntity.Builder builder = IM.SessionEntity.newBuilder();
            // The session ID is drawn once so that the session and its last message share it.
            String s = sID();
            IM.SessionEntity sessionEntity = builder
                    .setSessionID(s)
                    .setUnreadNum(stype())
                    .setLastMsg(msgEntity(uid,s))
                    .setSessionType(stype())
                    .build();
            return sessionEntity;
        }

        /**
         * Builds a message of type 1 with random content. The timestamp is the current Date in its
         * default string form, not a numeric epoch value.
         */
        public static IM.MsgEntity msgEntity(String uid,String sid){
            IM.MsgEntity msg = IM.MsgEntity.newBuilder()
                    .setUserID(uid)
                    .setSessionID(sid)
                    .setMsgType(1)
                    .setContent(con())
                    .setTimestamp(new Date().toString())
                    .setMsgID(mID())
                    .build();
            return msg;
        }
        /**
         * Same shape as msgEntity, but with type 0 and fixed text content.
         */
        public static IM.MsgEntity testMsgEntity(String uid,String sid){
            IM.MsgEntity msg = IM.MsgEntity.newBuilder()
                    .setUserID(uid)
                    .setSessionID(sid)
                    .setMsgType(0)
                    .setContent("hello world")
                    .setTimestamp(new Date().toString())
                    .setMsgID(mID())
                    .build();
            return msg;
        }

        /**
         * Unlike the other message builders, this one leaves the message ID unset.
         */
        public static IM.MsgEntity baseMsgEntity(String uid,String sid,String content ,int msgType){
            IM.MsgEntity msg = IM.MsgEntity.newBuilder()
                    .setUserID(uid)
                    .setSessionID(sid)
                    .setMsgType(msgType)
                    .setContent(content)
                    .setTimestamp(new Date().toString())
                    .build();
            return msg;
        }
    }
}
