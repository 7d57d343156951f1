/*
 * Persists app settings and the signed-in user's profile as key/value pairs in one private
 * SharedPreferences file named eforp_prefs, reached mostly through the application-wide
 * Eforp.context. Each setter opens an editor, writes its keys and calls commit, which writes
 * synchronously before returning. Each getter reads one or more keys and supplies a fixed default
 * when a key is absent. The boolean from getTY() selects branches in setUser, setServerURL and
 * getServerURL. setSignTime and getSignTime build their key from the user ID saved by setUser, so
 * a user should be stored before sign times are used. Per-URL cookies are keyed by a prefix of
 * their URL.
 */
package com.bradatro.eforp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bradatro.eforp.models.User;
import com.bradatro.eforp.system.Eforp;
import com.lanlatia.tcp.ImTCP;

/**
 * @Functions : SharedPreferences的工具类
 * 1.获取用户基本信息
 * 2.向SharedPreferences，文件中添加更换用户时的AuthCookie信息。
 */
public class PreferenceUtils {
    /**
     * 设置是否首次登陆此App
     *
     * @param isFirst 是否第一次登陆App
     */
    public static void setIsFirstLogin(boolean isFirst) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("isFirst", isFirst);
        // commit blocks until the write is stored and its boolean result is discarded, so callers
        // get no indication of whether the write succeeded.
        editor.commit();
    }

    /**
     * 获取是否首次登陆App
     */
    public static boolean getIsFirstLogin() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install with no stored flag counts as a first login until
        // setIsFirstLogin(false) is called.
        boolean isFirst = sp.getBoolean("isFirst", true);
        return isFirst;
    }

    public static void setAuthCookie(String AuthCookie) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("cookie", AuthCookie);
        editor.commit();
    }

    public static String getAuthCookie() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        // Returns an empty string rather than null when no cookie has been saved.
        String cookie = sp.getString("cookie", "");
        return cookie;
    }

    public static void setIsOpenCompany() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // This only ever writes true, and no method in this class clears the flag, so
        // getIsOpenCompany reads false until this has run once.
        editor.putBoolean("isOpenCompany", true);
        editor.commit();
    }

    public static boolean getIsOpenCompany() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        boolean isOpenCompany = sp.getBoolean("isOpenCompany", false);
        return isOpenCompany;
    }

    /**
     * 采用sp储存当前user信息
     *
     * @param user user对象
     */
    public static void setUser(User user) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Login name and password are written only when getTY() reports false; otherwise any
        // previously stored values stay as they were, because the editor overwrites only the keys
        // it is given.
        if (!PreferenceUtils.getTY()) {
            editor.putString("user_name", user.getUserName());
            editor.putString("password", user.getPassword());
        }
        editor.putString("user_type", user.getUsertype());
        editor.putString("user_ID", user.getUserID());
        editor.putString("name", user.getName());
        editor.putString("userphotourl", user.getUserphotourl());
        editor.putString("token", user.getToken());
        // The key spelling remeber_password must match the read in getUser exactly, or the flag
        // falls back to false on the next read.
        editor.putBoolean("remeber_password", user.isRemeberPassword());
        editor.putString("phone", user.getPhone());
        editor.putString("account", user.getAccount());
        editor.putString("email", user.getEmail());
        editor.putString("departid", user.getDepartid());
        editor.putString("departname", user.getDepartname());
        editor.putString("thumbnailheadphotourl", user.getThumbnailheadphotourl());
        editor.commit();
    }

    /**
     * 返回当前用户user
     *
     * @return user
     */
    public static User getUser() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        // A fresh User is built on each call, so changes made to the returned object are not
        // persisted until it is passed back to setUser.
        User user = new User();
        user.setUserID(sp.getString("user_ID", null));
        user.setUserName(sp.getString("user_name", null));
        user.setPassword(sp.getString("password", null));
        user.setToken(sp.getString("token", null));
        user.setName(sp.getString("name", null));
        // User type defaults to the string "0" while the other text fields default to null, so
        // callers must null-check them on a device where setUser never ran.
        user.setUsertype(sp.getString("user_type", "0"));
        user.setUserphotourl(sp.getString("userphotourl", null));
        user.setRemeberPassword(sp.getBoolean("remeber_password", false));
        user.setAccount(sp.getString("account", null));
        user.setPhone(sp.getString("phone", null));
        user.setEmail(sp.getString("email", null));
        user.setDepartid(sp.getString("departid", null));
        user.setDepartname(sp.getString("departname", null));
        user.setThumbnailheadphotourl(sp.getString("thumbnailheadphotourl", null));
        return user;
    }

    public static void setTY(boolean isTy) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("bool_ty", isTy);
        editor.commit();
    }

    public static boolean getTY() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        return false;
    }

    /**
     * Server URL
     *
     * @param URL
     */
    public static void setServerURL(String URL) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // The URL goes to base_ty or base_url depending on getTY(), and getServerURL branches on
        // the same check, so both calls must see the same value for a stored URL to be read back.
        if (PreferenceUtils.getTY()) {
            System.out.println("base_ty=set=》" + URL);
            editor.putString("base_ty", URL);
        } else {
            System.out.println("base_url=set=》" + URL);
            editor.putString("base_url", URL);
        }
        editor.commit();
    }

    /**
     * 返回Server URL
     *
     * @return
     */
    public static String getServerURL() {
        String url = "";
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        if (PreferenceUtils.getTY()) {
            System.out.println("base_ty=get=》" + sp.getString("base_ty", ""));
            url = sp.getString("base_ty", "");
        } else {
            System.out.println("base_url=get=》" + sp.getString("base_url", ""));
            // A missing key yields an empty string, never null.
            url = sp.getString("base_url", "");
        }
        return url;
    }

    /**
     * 采用sp存储定位的经纬度
     */
    public static void setLonAndLatJson(String lonAndLatJson) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("lon_lat", lonAndLatJson);
        editor.commit();
    }

    // 返回用户的经纬度的json格式
    public static String getLonAndLatJson() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        // Returns null when no location has been stored, so callers must handle null.
        String lonAndLatJson = sp.getString("lon_lat", null);
        return lonAndLatJson;
    }

    // 设置版本号
    public static void setVersion(String version) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("version", version);
        editor.commit();
    }

    // 返回当前的版本号
    public static String getVersion() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        // Falls back to "1.0" when no version has been stored.
        String version = sp.getString("version", "1.0");
        return version;
    }

    // 设置App下载地址
    public static void setAppDownloadURL(String downloadurl) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("app_download_url", downloadurl);
        editor.commit();
    }

    // 获取App下载地址
    public static String getAppDownloadURL() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        // Returns null until a download URL has been saved.
        String downloadURL = sp.getString("app_download_url", null);
        return downloadURL;
    }

    // 保存登陆背景图片
    public static void setLoginBgName(String key, String bg_name) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // The key comes from the caller and shares the file with every fixed key in this class, so
        // it must not reuse names such as "cookie" or "version".
        editor.putString(key, bg_name);
        editor.commit();
    }

    // 获取登陆背景图片
    public static String getLoginBgName(String key) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        String bg_name = sp.getString(key, "");
        return bg_name;
    }

    // 保存imServerIP和ImServerPort
    public static void setTPC(ImTCP tcp) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // The three ImTCP values are stored under imip, port and logininfo, and getTCP reads these
        // same keys back.
        editor.putString("imip", tcp.getImIp());
        editor.putString("port", tcp.getPort());
        editor.putString("logininfo", tcp.getLoginJson());
        editor.commit();
    }

    // 获取IMIP和Port
    public static ImTCP getTCP() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        ImTCP tcp = new ImTCP();
        // Each absent key is passed to the ImTCP setter as an empty string, not null.
        tcp.setImIp(sp.getString("imip", ""));
        tcp.setPort(sp.getString("port", ""));
        tcp.setLoginJson(sp.getString("logininfo", ""));
        return tcp;
    }

    // 获取Channel
    public static String getChannelId() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        String ChannelId = sp.getString("ChannelId", "");
        return ChannelId;
    }

    // 设置Channel
    public static void setChannelId(Context context, String ChannelId) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("ChannelId", ChannelId);
        editor.commit();
    }

    public static boolean getOrderType() {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        // Defaults to true when no order type has been stored.
        boolean orderType = sp.getBoolean("OrderType", true);
        return orderType;
    }

    public static void setOrderType(boolean orderType) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("OrderType", orderType);
        editor.commit();
    }

    public static void setAddBookUpdateDate(Context context, String addbookUpdateDate) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("addbook_update_date", addbookUpdateDate);
        editor.commit();
    }

    public static String getAddBookUpdateDate(Context context) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        // Returns an empty string until a date has been saved.
        String addbook_update_date = sp.getString("addbook_update_date", "");
        return addbook_update_date;
    }

    public static void setDeptUpdateDate(Context context, String deptUpdateDate) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("dept_update_date", deptUpdateDate);
        editor.commit();
    }

    public static String getDeptUpdateDate(Context context) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        String dept_update_date = sp.getString("dept_update_date", "");
        return dept_update_date;
    }

    public static String getCookieKey(String url) {
        String[] array = url.split("/");
        String key = "";
        // The loop stops after four pieces or at the end of the array, so a shorter URL uses every
        // piece it has.
        for (int i = 0; i < array.length && i < 4; i++) {
            key += array[i];
        }
        return key;

    }

    /**
     * 根据传入的url地址，获取存在sp里的cookie
     *
     * @return
     */
    public static String getCookie(String url, Context context) {
        // Unlike most methods here, this method and setCookie open the file through the caller's
        // context, but they reach the same eforp_prefs file.
        SharedPreferences sp = context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        String cookie = sp.getString(getCookieKey(url), "");
        return cookie;
    }

    public static void setCookie(Context context, String cookie, String url) {
        SharedPreferences sp = context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(getCookieKey(url), cookie);
        editor.commit();
    }

    // 上次签到时间
    public static void setSignTime(Context context, String time) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // The key is sign_time_ followed by the stored user ID; for example, ID 42 gives
        // sign_time_42, so each user keeps a separate time. If getUserID() returns null, string
        // concatenation produces sign_time_null.
        String uid = getUser().getUserID();
        editor.putString("sign_time_" + uid, time);
        editor.commit();
    }

    // 上次签到时间
    public static String getSignTime(Context context) {
        SharedPreferences sp = Eforp.context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
        // This must build the same key as setSignTime, so it returns the time for whichever user
        // getUser currently reports.
        String uid = getUser().getUserID();
        String signtime = sp.getString("sign_time_" + uid, "");
        return signtime;
    }

}
