/*
 * Builds sample instant-messaging protobuf messages and queries, filling IDs and text from one
 * shared seeded Random. The higher-level builders call the lower ones. sessionList creates three
 * sessionEntity values, and each of those creates a session ID and a msgEntity to use as its last
 * message. newMsgList adds four msgEntity values that take their user and session IDs from a
 * query. All the ID and content helpers draw from the same generator, so the values produced
 * depend on the order and number of earlier calls.
 */
package com.braranor.android.lib.common.proto;

import com.norsabex.android.msky.lib_im.proto.IM;

import java.util.Date;
import java.util.Random;

public class IMParser {

  public static class Sample {
    /**
     * Seed 47 makes the sequence repeat from run to run. The field is static and shared, so every
     * helper call advances it, and concurrent callers get interleaved draws.
     */
    private static Random random = new Random(47);

    /**
     * Unlike the other message builders, this one sets no msgID. Its timestamp, like theirs, is
     * Date.toString() text in the default time zone rather than epoch milliseconds.
     */
    public static IM.MsgEntity baseMsgEntity(String userID, String sessionID, String content, int type ) {
      return IM.MsgEntity.newBuilder()
          .setUserID(userID)
          .setSessionID(sessionID)
          .setMsgType(type)
          .setContent(content)
          .setTimestamp(new Date().toString())
          .build();
    }

    /**
     * Type 0 and content are fixed, but each call still takes a fresh random msgID.
     */
    public static IM.MsgEntity testMsgEntity(String userID, String sessionID ) {
      return IM.MsgEntity.newBuilder()
          .setUserID(userID)
          .setSessionID(sessionID)
          .setMsgType(0)
          .setContent("hello world")
          .setTimestamp(new Date().toString())
          .setMsgID(mID())
          .build();
    }

    /**
     * Type 1, with random content and msgID. Each call consumes three random longs, two for
     * content and one for the ID.
     */
    public static IM.MsgEntity msgEntity(String userID, String sessionID) {
      return IM.MsgEntity.newBuilder()
          .setUserID(userID)
          .setSessionID(sessionID)
          .setMsgType(1)
          .setContent(con())
          .setTimestamp(new Date().toString())
          .setMsgID(mID())
          .build();
    }

    /**
     * Builds four separate entries, so each one gets its own content and ID. The list's user and
     * session IDs are copied from the query.
     */
    public static IM.IMMsgList newMsgList(IM.MsgListQuery query) {
      return IM.IMMsgList.newBuilder()
          .setSessionID(query.getSessionID())
          .setUserID(query.getUserID())
          .addMsgList(msgEntity(query.getUserID(), query.getSessionID()))
          .addMsgList(msgEntity(query.getUserID(), query.getSessionID()))
          .addMsgList(msgEntity(query.getUserID(), query.getSessionID()))
          .addMsgList(msgEntity(query.getUserID(), query.getSessionID()))
          .build();
    }

    /**
     * Prints the built query to standard output before returning it.
     */
    public static IM.SessionListQuery sessionListQuery(String userID, int region,
        int sessionType) {
      IM.SessionListQuery query = IM.SessionListQuery.newBuilder()
          .setUserID(userID)
          .setRegion(region)
          .setSessionType(sessionType)
          .build();
      System.out.println(query);
      return query;
    }

    /**
     * The region argument is stored as the query type. No region field is set on this query.
     */
    public static IM.MsgListQuery msgListQuery(String userID, String sessionID, int region) {
      return IM.MsgListQuery.newBuilder()
          .setUserID(userID)
          .setSessionID(sessionID)
          .setQueryType(region)
          .build();
    }

    public static IM.IMSessionList sessionList(IM.SessionListQuery query) {

      return IM.IMSessionList.newBuilder()
          .setUserID(query.getUserID())
          .addSessionList(sessionEntity(query.getUserID()))
          .addSessionList(sessionEntity(query.getUserID()))
          .addSessionList(sessionEntity(query.getUserID()))
          .build();

    }

    /**
     * The session ID is drawn first so the last message can reuse it. stype() is called twice, so
     * the unread count and the session type are independent values in 1..7.
     */
    public static IM.SessionEntity sessionEntity(String userID) {
      IM.SessionEntity.Builder builder = IM.SessionEntity.newBuilder();
      String sessionID = sID();
      return builder
          .setSessionID(sessionID)
          .setUnreadNum(stype())
          .setLastMsg(msgEntity(userID, sessionID))
          .setSessionType(stype())
          .build();
    }

    /**
     * Each ID helper prepends a fixed label to one random long. The long may be negative, giving
     * text such as clientID--5.
     */
    public static String cID() {
      return "clientID-" + random.nextLong();
    }

    public static String mID() {
      return "msgID-" + random.nextLong();
    }

    public static String con() {
      return "content:" + random.nextLong() + "-" + random.nextLong();
    }

    public static String sID() {
      return "sesID-" + random.nextLong();
    }

    public static String uID() {
      return "uID-" + random.nextLong();
    }

    public static String token() {
      return "token:" + random.nextLong() + "-" + random.nextLong();
    }

    public static String rID() {
      return "reqID-" + random.nextLong();
    }

    /**
     * nextInt(7) yields 0..6, and adding 1 shifts that to 1..7; a draw of 0 becomes 1.
     */
    public static int stype() {
      return random.nextInt(7) + 1;
    }

  }


}
