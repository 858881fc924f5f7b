/*
 * Reads share templates, stored as one JSON list in MMKV under "SHARE_DATA", and turns the entries
 * for a page into a channel list, a title, a text and a picture path; it also wraps a ShareDialog
 * that sends a given text. Each reader decodes the whole stored list again and matches entries by
 * page id and channel number. Title and text templates hold ${a.b} placeholders. Each placeholder
 * is resolved by walking the fields of a caller's object through reflection, and TemplateFormatter
 * then fills it in. The readers find nothing until build has stored a list.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import share.log.ShareLog;

import share.template.TemplateFormatter;
import share.data.ShareTemplateData;

public class ShareHelper {

  /** The share menu of a screen's text (set by the (Context, String) constructor). */
  private com.norsabex.android.msky.util.ShareDialog dialog;

  public ShareHelper() {
  }

  /** Shares this text from the screen, through the program's share dialog (see share(int)). */
  public ShareHelper(Context context, String text) {
    // share, onActivityResult and release all work on this dialog; share needs this constructor,
    // because the no-argument one leaves dialog null.
    this.dialog = new com.norsabex.android.msky.util.ShareDialog(context, text);
  }

  /** Shares the text on the channel given (as ShareDialog.share). */
  public void share(int channel) {
    dialog.share(channel);
  }

  /** The answer of a share channel's screen (as ShareDialog.handleActivityResult). */
  public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    if (dialog != null) {
      dialog.handleActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * getShareDataByPageId writes the last decoded list here and reset clears it; the other readers
   * use local copies instead.
   */
  public static ArrayList<ShareTemplateData> shareDataList;

  /**
   * Returns null when the context is null, when nothing is stored, or when decoding throws; the
   * exception is logged and not rethrown.
   */
  public static ArrayList<ShareTemplateData> getShareDataList(Context context){
    ArrayList<ShareTemplateData> shareDataList = null;
    if (context == null){
      ShareLog.d("ShareLog", "context is null");
      return null;
    }
    try{
      String ss =
          MMKVWrapper.getMultiInstance().getString("SHARE_DATA", "");
      // An empty stored string means no list has been built yet, so decoding is skipped and null
      // is returned.
      if (!TextUtils.isEmpty(ss)){
        Gson gson = new Gson();
        Type type = new TypeToken<List<ShareTemplateData>>(){}.getType();
        shareDataList = gson.fromJson(ss, type);
      }
    }catch (Exception ex){
      ShareLog.d("ShareLog", "shareDataList read Exception");
      ex.printStackTrace();
    }
    return shareDataList;
  }

  public static int[] getShareChannels(Context context, String pageId){
    
    int[] shareChannels;
    ArrayList<Integer> shareChannelList = new ArrayList<Integer>();
    ArrayList<ShareTemplateData> shareDataList = getShareDataList(context);
    if (shareDataList == null || shareDataList.size() == 0){
    }else{
      for (int i = 0; i < shareDataList.size(); i++){
        // An entry adds its channel only if its page id matches and its isShared is exactly 1;
        // duplicate channels are kept.
        if (!shareDataList.get(i).getPageId().equals(pageId) ||
            shareDataList.get(i).getIsShared() != 1) continue;
        shareChannelList.add(new Integer(shareDataList.get(i).getSharedChannel()));
      }
    }
    shareChannels = new int[shareChannelList.size()];
    for (int i=0;i<shareChannelList.size();i++) {
      shareChannels[i] = shareChannelList.get(i);
    }
    // The array is sorted ascending, so channels 3, 1, 3 come back as [1, 3, 3]; a missing or
    // empty list gives an empty array, never null.
    Arrays.sort(shareChannels);
    System.out.println(shareChannelList);
    ShareLog.d("ShareLog", "getShareChannels "+shareChannelList.toString());
    return shareChannels;
  }

  public static boolean hasShareChannels(Context context, String pageId){
    int[] shareChannels = getShareChannels(context, pageId);
    // getShareChannels never returns null, so this is true exactly when the page has at least one
    // shared channel.
    if (shareChannels == null || shareChannels.length <= 0) return false;
    return true;
  }

  public static void setShareViewVisibility(Context context, String pageId, View v){
    if (hasShareChannels(context, pageId)) v.setVisibility(View.VISIBLE);
    else v.setVisibility(View.GONE);
  }

  /**
   * The first entry whose page id and sharedChannel both match wins, and later duplicates are
   * ignored; sharedWay is compared with the sharedChannel field, not with getSharedWay.
   */
  private static ShareTemplateData getShareDataByPageId(Context context, String pageId,
      int sharedWay){
    ShareTemplateData shareTemplateData = null;
    shareDataList = getShareDataList(context);
    if (shareDataList == null || shareDataList.size() == 0){
      ShareLog.d("ShareLog", "getShareDataByPageId NULL OR Size 0");
      return null;
    }
    for (int i = 0; i < shareDataList.size(); i++){
      if (shareDataList.get(i).getPageId().equals(pageId) &&
          shareDataList.get(i).getSharedChannel() == sharedWay){
        shareTemplateData = shareDataList.get(i);
        ShareLog.d("ShareLog", "getShareDataByPageId Success");
        return shareTemplateData;
      }
    }
    ShareLog.d("ShareLog", "getShareDataByPageId Other");
    return null;  
  }
  
  public static Field findField(Object object, String name) {
    // Only fields declared on the object's own runtime class are found; getDeclaredField does not
    // search superclasses, so an inherited field gives null.
    Class<?> clazz = object.getClass();
    Field tmpField = null;
    try {
      // 否则按getField的方式发现不了private的成员.
      tmpField= clazz.getDeclaredField(name);
      if (tmpField != null) {
        tmpField.setAccessible(true);
      }
    } catch (Exception ex) {
      // 当前类未声明该field，返回null
    }
    // This is null when the class declares no such field, because the lookup's exception is caught
    // above.
    return tmpField;
  }
  
    private static Map<String, String> getMapFromMessageTemplate(String msg, Object obj){
    Map<String, String> map = null;
    // An empty template gives null, which both callers turn into "".
    if (TextUtils.isEmpty(msg))   return map;
    else map = new HashMap<String, String>();
    // This captures each run of characters other than '(', ')', '$' and '{' that ends just before
    // a '}'; for "Hi ${user.name}!" the only key is "user.name".
    Pattern p =  Pattern.compile("([^(\\$\\{)]+)(?=\\})");
    Matcher m = p.matcher(msg);
    while(m.find()){
      String str = m.group(1);
      // The key is split on dots into a field path, so "user.name" reads obj.user and then its
      // name; the raw key maps to that String value or to "".
      map.put(str, resolveFieldPath(obj, str.split("\\.")));
      ShareLog.d("ShareLog", "getMapFromMessageTemplate " + str + " " + map.get(str));
    }
    return map;
  }
  
  public static String getShareWords(Context context, String pageId, int sharedWay, Object obj){
    String shareWords;
    ShareTemplateData shareTemplateData = getShareDataByPageId(context, pageId, sharedWay);
    if(shareTemplateData == null){
      ShareLog.d("ShareLog", "getShareWords shareTemplateData null");
      return "";
    }else{
      String msg = shareTemplateData.getSharedContent();
      Map<String, String> map = getMapFromMessageTemplate(msg,obj);
      // map is null only when msg is empty, so both tests reject the same case; a template without
      // placeholders is formatted with an empty map.
      if (map == null || TextUtils.isEmpty(msg)){
        return "";
      }else{
        shareWords = TemplateFormatter.from(shareTemplateData.getSharedContent()).format(map);
        return shareWords;
      }
    }
  }
  
  public static String getShareTitle(Context context, String pageId, int sharedWay, Object obj){
    ShareTemplateData shareTemplateData = getShareDataByPageId(context, pageId, sharedWay);
    String shareTitle;
    if(shareTemplateData == null){
      ShareLog.d("ShareLog", "getShareTitle shareTemplateData null");
      return "";
    }else{
      String msg = shareTemplateData.getSharedTitle();
      Map<String, String> map = getMapFromMessageTemplate(msg,obj);
      if (map == null || TextUtils.isEmpty(msg)){
        return "";
      }else{
        shareTitle = TemplateFormatter.from(shareTemplateData.getSharedTitle()).format(map);
        return shareTitle;
      }
    }
  }
  
  public static int getSharedWay(Context context, String pageId, int sharedWay){
    ShareTemplateData shareTemplateData = getShareDataByPageId(context, pageId, sharedWay);
    // Falls back to 1 when no template matches this page and channel.
    return shareTemplateData != null
        ? shareTemplateData.getSharedWay() : 1;
  }
  
  /**
   * Returns "" when no template matches this page and channel.
   */
  public static String getSharedPicPath(Context context, String pageId, int sharedWay){
    ShareTemplateData shareTemplateData = getShareDataByPageId(context, pageId, sharedWay);
    return shareTemplateData != null ? shareTemplateData.getSharedPicPath() : "";
  }

  /**
   * 获取多层级field对象的值
   * @param target  目标（第一级field转换成业务实体）
   * @param fields  多层级field数组
   * @return 最终值为String时返回该值，否则返回空串；参数无效时返回null
   */
  public static String resolveFieldPath(Object target, String... fields){
    // Returns null when the call is invalid: no target, no path, or any empty segment in the path.
    if(fields == null || fields.length == 0 || target == null){
      return null;
    }
    for(String field : fields){
      if(TextUtils.isEmpty(field)){
        return null;
      }
    }
    Object child = target;
    for(String field : fields){
      if(child == null){
        break;
      }
      // If the current object does not declare a segment, child stays the same and the next
      // segment is looked up on that same object; a failed read is skipped in the same way.
      Field specifieldField = findField(child, field);
      if(specifieldField != null){

        specifieldField.setAccessible(true);
        try{
          Object output = specifieldField.get(child);
          child = output;
        }catch(IllegalAccessException ex){
        }
      }
    }
    // Only a String end value comes back; null, a number or a nested object gives "". For example,
    // a path ["user","age"] that ends on an Integer yields "".
    return child instanceof String ? (String)child : "";
  }

  /**
   * The time stamp of the share templates stored last (what the start-up request sends so that the
   * server answers only newer ones); 0 before any.
   */
  /** Forgets the share templates read last (shareDataList); the next share reads the stored ones again. */
  public void reset(){
    shareDataList = null;
  }

  /**
   * Read from "LAST_SHARE_TIMESTAMP"; 0 when it was never written.
   */
  public static long getSharedTimeStamp(Context context){
    return MMKVWrapper.getMultiInstance().getLong("LAST_SHARE_TIMESTAMP", 0);
  }

  /**
   * Stores the server's share templates where the share readers above look for them ("SHARE_DATA")
   * and returns them as a list that can be written out whole.
   */
  public static ArrayList<ShareTemplateData> build(List<ShareTemplateData> templates, Context context){
    // The list is copied before it is serialized, so adding to or removing from templates later
    // changes neither the stored JSON nor the returned list.
    ArrayList<ShareTemplateData> list = new ArrayList<ShareTemplateData>(templates);
    MMKVWrapper.getMultiInstance().putString("SHARE_DATA", new Gson().toJson(list));
    return list;
  }

  /**
   * The value a share falls back to when its data holds none for this key: the one the server's
   * share settings stored under "SHARE_DEFAULT_<key>", else "".
   */
  public static String getDefaultValue(String key){
    return MMKVWrapper.getMultiInstance().getString("SHARE_DEFAULT_" + key, "");
  }

  /** The share menu is no longer needed (as ShareDialog.release). */
  public void release() {
    // Does nothing when the helper was built without text, because dialog is then null.
    if (dialog != null) {
      dialog.release();
    }
  }

}
