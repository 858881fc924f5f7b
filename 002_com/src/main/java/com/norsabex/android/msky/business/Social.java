/*
 * Holds the social module's intent extra keys and static helpers that open its screens by class
 * name from UmeClass. init registers with UmePage the typed parameters that five page ids accept.
 * Each goTo helper builds an explicit Intent, adds any extra under a key defined here or in
 * Flight, and starts the target. The sub-list and home helpers start their target for a result.
 */
package com.norsabex.android.msky.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.s2c.S2cInitFlightCommentRuler;
import com.braranor.android.lib.common.s2c.S2cPersonalCenter;
import com.braranor.android.lib.common.s2c.S2cPublishCommentRuler;
import com.braranor.android.lib.common.util.UmeClass;

import java.util.HashMap;
import java.util.Map;

/**
 * 民航社交模块 跳转类
 * 
 * 
 */
public class Social
{
    /**
     * Extra key under which goToChat passes its station code.
     */
    public static final String SOCIAL_CHAT_NAME = "name";
    /**
     * Both from-activity keys resolve to the same extra name, fromActivity; since they are not
     * final, reassigning one changes what later calls send.
     */
    public static String FlightSubListParamFromActivity = "fromActivity";
    public static String HomeParamFromActivity = "fromActivity";
    /**
     * Extra key for the introduction text passed by editIntroduction.
     */
    public static String SOCIAL_EDIT_INTRO = "intro";

    public static void init()
    {
        // Each map pairs parameter names with the class expected for each. For example, page
        // 180007 takes a CommentImage, its Integer index and an Integer flag.
        Map map = new HashMap();
        map.put("type", Integer.class);
        map.put("userId", Long.class);
        UmePage.register("200500", map);
        
        Map personalCenter = new HashMap();
        personalCenter.put("hotmapData",
                S2cPersonalCenter.class);
        UmePage.register("200503", personalCenter);
        
        // 评论发布
        Map  publish = new HashMap();
        publish.put("S2cPublishCommentRuler",
                S2cPublishCommentRuler.class);
        UmePage.register("180002", publish);
        
        Map  publishs = new HashMap();
        publishs.put("data",
                S2cInitFlightCommentRuler.class);
        UmePage.register("180003", publishs);
        //评论图片
        Map  commentPictures = new HashMap();
        commentPictures.put("imgData",CommentImage.class);
        commentPictures.put("imgIndex" , Integer.class);
        commentPictures.put("flag",Integer.class);
        UmePage.register("180007",commentPictures);
       
    }

    /**
     * 统一跳转到登录页
     */
    public static void goToLogin(Context context, String fromActivity)
    {
        Intent intent = new Intent();
        // The extra key comes from Flight rather than from this class.
        intent.putExtra(Flight.LoginParamFromActivity, fromActivity);
        intent.setClassName(context, UmeClass.LOGIN);
        context.startActivity(intent);
    }

    /**
     * 统一跳转到登录页
     */
    public static void goToLogin(Context context)
    {
        // Same as the overload above, but without the from-activity extra.
        Intent intent = new Intent();
        intent.setClassName(context, UmeClass.LOGIN);
        context.startActivity(intent);
    }

    public static void goToFlightSubList(Context context, String FromActivity,
            int requestCode)
    {
        // context must be an Activity, because it is cast to start for a result; any other Context
        // throws ClassCastException.
        Intent intent = new Intent();
        intent.putExtra(FlightSubListParamFromActivity, FromActivity);
        intent.setClassName(context, UmeClass.FLIGHT_SUBLIST);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void goToHomeContainer(Context context, String FromActivity,
            int requestCode)
    {
        // Same Activity requirement as goToFlightSubList, since the context is cast before
        // starting for a result.
        Intent intent = new Intent();
        intent.putExtra(HomeParamFromActivity, FromActivity);
        intent.setClassName(context, UmeClass.HOME_CONTAINER);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 启动页跳转
     */
    public static void goToSplash(Context context)
    {
        Intent intent = new Intent();
        intent.setClassName(context, UmeClass.SPLASH);
        context.startActivity(intent);
    }

    /**
     * 个人信息
     */
    public static void goToSocialCard(Context context)
    {
        Intent intent = new Intent();
        intent.setClassName(context, UmeClass.SOCIAL_CARD);
        context.startActivity(intent);
    }

    /**
     * 个人信息
     */
    public static void editIntroduction(Context context, String introduceS)
    {
        Intent intent = new Intent();
        // The text travels under SOCIAL_EDIT_INTRO, the intro key.
        intent.putExtra(SOCIAL_EDIT_INTRO,introduceS);
        intent.setClassName(context, UmeClass.INTRODUCE);
        context.startActivity(intent);
    }



    /**
     * 跳转到聊天页
     */
    public static void goToChat(Context context, String stationCode){
        Intent intent = new Intent();
        // The station code travels under SOCIAL_CHAT_NAME, the name key.
        intent.putExtra(SOCIAL_CHAT_NAME, stationCode);
        intent.setClassName(context, UmeClass.CHAT);
        context.startActivity(intent);
    }

}
