/*
 * Holds app-wide settings as statics: fixed request codes, image keys, timeouts and relative API
 * paths, plus URL, version and cache-path fields that stay null until init runs. init reads the
 * bundled config.properties asset and fills those fields from it. The server address is an
 * exception, because a value saved in preferences takes precedence over the asset. Callers must
 * run init before reading any of the loaded fields.
 */
package com.bradatro.eforp.service;

import android.content.Context;
import android.text.TextUtils;

import com.bradatro.eforp.utils.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
	public static final int GROUP_NAME_MAX_LENGTH = 10;

	public static final int REQUEST_CODE_BASE = 0;
	public static final int RESULT_CODE_BASE = 0;
	/**
	 * Evaluates to 1, since REQUEST_CODE_BASE is 0.
	 */
	public static final int REQUEST_CODE_LOGIN_CAPTURE = REQUEST_CODE_BASE + 1;

	public static final String IMAGE_ICON_MENU_NORMAL = "icon_menu_normal";
	public static final String IMAGE_ICON_MENU_SELECTED = "icon_menu_selected";
	public static final String IMAGE_BG_MENU = "bg_menu";
	public static final String IMAGE_BG_LOGIN = "bg_login";

	/**
	 * Holds the parsed config.properties asset after init and is null before then.
	 */
	public static Properties props;

	// 服务器地址
	public static String URL_API_SERVER;

	// 缓存
	public static String PATH_SYSTEM_CACHE;
	public static String PATH_DATA;
	public static String PATH_TEMP;

	// API接口地址
	public static String URL_GET_RELEASE;
	public static String URL_GET_LOGIN_BG;
	public static String URL_GET_MENU_BG;
	public static String URL_GET_MENUS;
	public static String URL_GET_MESSAGE_INFO;
	public static String URL_LOGIN;
	public static String URL_UPDATA_PSD;
	// 数据库名称与版本
	public static String DATABASE_NAME = "eforp";
	public static int DATABASE_VERSION = 1;

	// API版本号
	public static String API_VERSION;

	// App版本号
	public static String APP_VERSION;

	// 连接超时，毫秒
	public static final int TIME_OUT = 20000;

	// 网络连接请求状态
	public final static int HTTP_REQUEST_OK = 1;
	public final static int HTTP_REQUEST_FAIL = 0;

	// 聊天相关协议
	public static String URL_IPHONEPUSHREG = "/mid/api/iphonepushreg";

	// 部门联系人相关协议---接口路径
	public static final String URL_GEN_DEPARTLIST = "/Api/Resource/Dept/GetDatas";
	public static final String URL_GET_DEPART_DETAIL = "/Api/Resource/Dept/GetData";
	public static final String URL_GEN_GROUP_LIST = "/Api/Groups/Group/GetDatas";
	public static final String URL_GET_GROUP_DETAIL = "/Api/Groups/Group/GetData";
	public static final String URL_GEN_GROUP_MEMBERS = "/Api/Groups/Group/GetMember";
	public static final String URL_upDateHeadPhoto = "/Api/UserCenter/User/UpdateHeadPhoto";
	public static final String URL_CREATE_GROUP = "/Api/Groups/Group/Save";
	public static final String URL_DEL_GROUP = "/Api/Groups/Group/Delete";
	public static final String URL_GEN_TONGXUNLU = "/Api/MailList/MailList/GetAllDatas";
	/**
	 * Uses the same path as URL_CREATE_GROUP, so renaming a group goes through the group save
	 * endpoint.
	 */
	public static final String URL_UPDATE_GROUP_NAME = "/Api/Groups/Group/Save";

	/**
	 * An IOException from opening the asset reaches the caller. A key missing from the file makes
	 * trim() throw NullPointerException, because getProperty returns null for it.
	 */
	public static void init(Context context) throws IOException {
		InputStream inStream = context.getAssets().open("config.properties");
		props = new Properties();
		try {
			props.load(inStream);
		} finally {
			// Closing in finally releases the asset stream even when load throws.
			inStream.close();
		}
		API_VERSION = props.getProperty("api_version").trim();
		APP_VERSION = props.getProperty("app_version").trim();
		PreferenceUtils.setTY(false);
		URL_API_SERVER = PreferenceUtils.getServerURL();
		// A server address stored in preferences wins, and the asset's url_api_server is used only
		// when that value is null or empty.
		if (TextUtils.isEmpty(URL_API_SERVER)) {
			URL_API_SERVER = props.getProperty("url_api_server").trim();
		}
		URL_GET_LOGIN_BG = props.getProperty("url_get_login_bg").trim();
		URL_LOGIN = props.getProperty("url_login").trim();
		URL_GET_MENUS = props.getProperty("url_get_menus").trim();
		URL_GET_MENU_BG = props.getProperty("url_get_menu_bg").trim();
		URL_GET_MESSAGE_INFO = props.getProperty("url_get_messageinfo").trim();
		URL_GET_RELEASE = props.getProperty("url_get_relese").trim();
		URL_UPDATA_PSD = props.getProperty("url_updata_psd").trim();

		// Both directories are built from PATH_SYSTEM_CACHE as it stands when init runs. mkdirs
		// also creates missing parents, and its result is ignored, so a directory that already
		// exists is fine.
		PATH_TEMP = PATH_SYSTEM_CACHE + "/temp/";
		File temp = new File(PATH_TEMP);
		temp.mkdirs();

		PATH_DATA = PATH_SYSTEM_CACHE + "/data/";
		File data = new File(PATH_DATA);
		data.mkdirs();

	}

}
