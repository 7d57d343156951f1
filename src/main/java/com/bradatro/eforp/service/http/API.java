/*
 * Builds and sends the app's HTTP calls. Each public static method turns its arguments into a
 * RequestParams form and picks a URL under Config.URL_API_SERVER, or one the caller passes, then
 * hands both to getClient with the caller's TextHttpResponseHandler, which alone receives the
 * reply. Most methods first call haveInternet, which either shows a toast and stops the call or
 * can open a loading dialog that this class closes only in some catch blocks. Many calls share the
 * path Config.URL_GET_RELEASE and differ only in a form field p, a JSON object with the stored
 * user's token and a function name, plus an optional JSON field b holding arguments. getClient
 * lazily creates one shared AsyncHttpClient, attaches any stored cookie for the URL and sends a
 * GET or a POST, while the upload methods report their outcome as Messages to a caller's Handler.
 */
package com.bradatro.eforp.service.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bradatro.board.R;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state, the shared client and constants. Request methods return nothing, so
 * results reach the caller only through callbacks or Handler messages.
 */
public class API {
	public static final int HTTP_RESPONESE_SUCCESS = 200;
	public static final int HTTP_REQUEST_SUCCESS = 1;
	public static final int HTTP_REQUEST_FAIL = 0;

	private static final int GET = 1;
	private final static int POST = 2;
	private final static int PUT = 3;
	/**
	 * Stays null until the first getClient call and is never reset or replaced here. The timeouts
	 * and logging switch chosen at that moment therefore hold for every later call in the process.
	 */
	private static AsyncHttpClient mAsyncHttpClient = null;
	/**
	 * Page size sent with most paged requests, as pagination.pagesize, page.pagesize or a pagesize
	 * key inside b. A few methods send their own literal instead, such as 10, 1 or 1000, and
	 * changing this value does not affect those.
	 */
	public static final int pageSize = 10;

	/**
	 * Central send step used by every request method here. mContext is read only for the cookie
	 * lookup, and the client itself is given a null Context, so requests are not tied to any
	 * caller's Context. url must already be complete, including any query string the caller built.
	 * The outcome reaches responseHandler asynchronously, so returning from this method says
	 * nothing about success.
	 */
	public static void getClient(Context mContext, final String url,
			RequestParams requestParams,
			TextHttpResponseHandler responseHandler, String Tag,
			int requestWay) {
		// One client is created on first use and then shared by every caller. The timeouts set on
		// it therefore apply to all later requests.
		if (mAsyncHttpClient == null) {
			mAsyncHttpClient = new AsyncHttpClient();
			mAsyncHttpClient.setConnectTimeout(7000);
			mAsyncHttpClient.setTimeout(30000);
			mAsyncHttpClient.setResponseTimeout(30000);
			mAsyncHttpClient.setLoggingEnabled(false);// 关闭请求日志
		}
		// The cookie is looked up for this url and attached to this request only, not to the
		// shared instance.
		Header[] headers = null;
		String cookie = PreferenceUtils.getCookie(url, mContext);
		if (!Utils.isEmpty(cookie)) {
			headers = new Header[] { new BasicHeader("Cookie", cookie) };
		}
		// The handler's tag changes only when Tag is non-empty by Utils.isEmpty. Every call in
		// this class passes null for Tag, and getGroupDetail and requestGetDepartInfoForIM set
		// their tag on the handler directly before calling in.
		if (!Utils.isEmpty(Tag)) {
			responseHandler.setTag(Tag);
		}
		// Writes each full URL to standard output before sending. For GET calls the client appends
		// the form fields later, so they do not appear in this line.
		System.out.println("url:--->" + url);
		// requestWay selects the method by literal. 1 is GET, whose params AsyncHttpClient appends
		// to the URL as a query string. 2 is POST with a null content type, so the library builds
		// the body from requestParams, as a URL-encoded form or as multipart when files were put
		// in.
		switch (requestWay) {
		case 1:
			mAsyncHttpClient.get(null, url, headers, requestParams, responseHandler);
			break;
		case 2:
			mAsyncHttpClient.post(null, url, headers, requestParams, null, responseHandler);
			break;
		// Any other requestWay value sends nothing, and responseHandler gets no callback for that
		// call.
		default:
			break;
		}

	}

	/**
	 * Gate used at the top of most request methods. When Utils.haveInternet reports no connection,
	 * it shows the network-error toast and returns false. Otherwise it returns true, first opening
	 * a loading dialog with msg when isShowLoading is set. The dialog is not closed here: on the
	 * normal path the response handler or its owner has to hide it.
	 */
	public static boolean haveInternet(Context mContext,
			boolean isShowLoading, String msg) {
		if (!Utils.haveInternet(mContext)) {
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
			return false;
		} else {
			if (isShowLoading) {
				// The cast means mContext must be an Activity whenever isShowLoading is true; any
				// other Context throws ClassCastException here before a request is built. With
				// isShowLoading false, any Context works.
				PublicViewTools.showLoadingDialog((Activity) mContext, msg);
			}
			return true;
		}
	}

	/**
	 * @功能描述 请求验证账号是否存在
	 */
	public static void requestExistAccount(Context mContext, String account,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		// Stops here when offline, so no request is sent and responseHandler never hears of the
		// call; the toast from haveInternet is the only feedback. The try below guards only the
		// building of the request, because the reply comes back later through responseHandler.
		if (!haveInternet(mContext, isShowLoading, "账号验证中...")) {
			return;
		}
		try {
			Utils.print("账号：" + account);
			RequestParams requestParams = new RequestParams();
			requestParams.put("account", account);
			// A POST with the single form field account. The reply is left entirely to the
			// handler.
			String url = Config.URL_API_SERVER + "/Api/Usercenter/User/findPwd";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}

	}

	/**
	 * @功能描述 查询是否可发送短信验证码
	 */
	public static void requestCanSendSms(Context mContext,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "网络数据加载中...")) {
			return;
		}
		try {
			// Posts an empty form. Apart from this, only any stored cookie for the URL is sent.
			RequestParams requestParams = new RequestParams();
			String url = Config.URL_API_SERVER
					+ "/Api/Resource/Common/CanSendSms";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 发送密码验证码
	 * @param mContext
	 * @param type
	 *            ture:手机发送，false:邮箱发送
	 * @param phoneOrMail
	 *            手机号或邮箱号
	 */
	public static void requestSendChangePwdCheckCode(Context mContext,
			boolean type, String phoneOrMail,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "验证码发送中...")) {
			return;
		}
		try {
			RequestParams requestParams = new RequestParams();
			// type picks both the field and the path. true sends phone to the Sms path, and false
			// sends Email to the Email path. For type false and phoneOrMail x, the request carries
			// Email=x. The two branches spell their keys with different capitalisation, and each
			// is sent exactly as written.
			if (type) {
				Utils.print("phone:" + phoneOrMail);
				requestParams.put("phone", phoneOrMail);
			} else {
				Utils.print("Email:" + phoneOrMail);
				requestParams.put("Email", phoneOrMail);
			}
			String url = Config.URL_API_SERVER
					+ (type ? "/Api/Resource/Sms/Send"
							: "/Api/Resource/Email/Send");
			// Uses requestWay 1, so the chosen field travels in the query string of a GET rather
			// than in a form body.
			getClient(mContext, url, requestParams, responseHandler, null, 1);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}

	}

	/**
	 * @功能描述 登陆
	 * @param mContext
	 * @param account
	 * @param pwd
	 * @param responseHandler
	 */
	public static void requestLoginWork(Activity mContext, String account,
			String pwd, String CID, final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		// requestLoginWork takes an Activity, so the cast inside haveInternet always holds here,
		// even when the loading dialog is requested.
		if (!haveInternet(mContext, isShowLoading, "正在登录，请稍等...")) {
			return;
		}
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.put("account", account);
			requestParams.put("password", pwd);
			// DeviceType is the fixed string "0" and Devicetoken carries CID unchanged. Both go
			// with account and password in one POST to Config.URL_LOGIN.
			requestParams.put("DeviceType", "0");
			requestParams.put("Devicetoken", CID);
			Utils.print("CID=======" + CID);
			String url = Config.URL_API_SERVER + Config.URL_LOGIN;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}

	}

	/**
	 * @功能描述 请求服务器地址
	 */
	public static void requestCheckServerUrl(Context mContext,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_LOGIN_BG;
		// A GET to Config.URL_GET_LOGIN_BG with no fields. There is no try block, and the handler
		// alone interprets the reply.
		getClient(mContext, url, new RequestParams(), responseHandler, null, 1);
	}

	/**
	 * @功能描述 获取公司列表
	 */
	public static void requestCompsForIM(Context mContext,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "")) {
			return;
		}
		// p is the JSON form used by the shared endpoint: the stored user's token and a function
		// name, serialised with toString. For token t it becomes
		// {"token":"t","function":"getcompsforim"}, with key order left to JSONObject.
		JSONObject jsonObject = new JSONObject();
		RequestParams requestParams = new RequestParams();
		try {
			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getcompsforim");
			String p = jsonObject.toString();
			requestParams.put("p", p);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
		// The request is sent even when the try block failed. In that case requestParams may lack
		// p, and the toast is shown alongside the call.
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		getClient(mContext, url, requestParams, responseHandler, null, 2);

	}

	/**
	 * @功能描述 获取公司名
	 */
	public static void requestGetCompanyName(Context mContext,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "")) {
			return;
		}
		JSONObject jsonObject = new JSONObject();
		RequestParams requestParams = new RequestParams();
		try {
			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getCompanyName");
			String p = jsonObject.toString();
			requestParams.put("p", p);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
		// Same p format as the shared endpoint, but posted to its own fixed path.
		String url = Config.URL_API_SERVER + "/Mid/Api/GetCompanyName";
		getClient(mContext, url, requestParams, responseHandler, null, 2);

	}

	/**
	 * @功能描述 获取部门列表
	 */
	public static void requestDeptsForIM(Context mContext,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "")) {
			return;
		}
		try {
			RequestParams requestParams = new RequestParams();
			// IsAll is sent as the string "True", not a boolean. No token is added, so the form
			// carries only this field plus any stored cookie for the URL.
			requestParams.put("IsAll", "True");
			String url = Config.URL_API_SERVER
					+ "/Api/Resource/Dept/GetDatas";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 请求全部任务数据
	 */
	public static void requestAllTaskWork(Context mContext, String isSure,
			int pageNum, final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		// There is no haveInternet call here. isShowLoading is not read, no dialog opens, and the
		// request is attempted even without a connection, with any failure reported through the
		// handler's failure callback.
		RequestParams requestParams = new RequestParams();
		try {
			// Paging uses the pagination.* keys with pageSize rows per page. pageNum is sent as
			// given, so the caller decides how pages are numbered.
			requestParams.put("pagination.pageindex", pageNum);
			requestParams.put("pagination.pagesize", pageSize);
			requestParams.put("workState", isSure);
			// A failure while reading the stored user is caught below. It shows the toast and
			// sends nothing, because getClient sits inside the try.
			requestParams.put("usertype", PreferenceUtils.getUser()
					.getUsertype());
			Utils.print("pagination.pagesize:" + pageSize);
			Utils.print("pagination.pageindex:" + pageNum);
			Utils.print("isconfirm:" + isSure);
			Utils.print("usertype:"
					+ PreferenceUtils.getUser().getUsertype());
			// 全部任务
			String url = Config.URL_API_SERVER + "/Api/WorkTask/WorkTask/GetDatas";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}

	}

	/**
	 * @功能描述 请求搜索任务数据
	 */
	public static void requestAllTaskWorkSearch(Context mContext,
			String taskTitle, int pageNum,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "网络数据加载中...")) {
			return;
		}

		RequestParams requestParams = new RequestParams();
		try {
			requestParams.put("pagination.pageindex", pageNum);
			requestParams.put("pagination.pagesize", pageSize);
			// Same path and paging as requestAllTaskWork, but it filters by TaskTitle instead of
			// workState. Unlike that method, it checks connectivity first.
			requestParams.put("TaskTitle", taskTitle);
			requestParams.put("usertype", PreferenceUtils.getUser()
					.getUsertype());
			// 全部任务
			String url = Config.URL_API_SERVER + "/Api/WorkTask/WorkTask/GetDatas";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 添加任务
	 */
	public static void requestWorkTaskSave(Context mContext, String taskId,
			String typeId, String taskTitle, String sendDate,
			String taskRecipientJson, String taskContent,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		try {
			// Usertype "0" selects the branch that sends typeId and taskRecipientJson. Any other
			// usertype sends IsTiming "true" instead and leaves those two values out. A null
			// usertype or sendDate throws inside the try, which shows the toast and sends nothing.
			boolean dudao =  PreferenceUtils.getUser().getUsertype()
					.equals("0");
			// taskId is included only when non-empty, so the same call works both with and without
			// an existing id.
			if (!Utils.isEmpty(taskId)) {
				requestParams.put("taskId", taskId);
			}
			if (dudao) {
				requestParams.put("typeId", typeId);
				requestParams.put("taskRecipientJson", taskRecipientJson);
			} else {
				requestParams.put("IsTiming", "true");
			}
			requestParams.put("taskContent", taskContent);
			requestParams.put("taskTitle", taskTitle);
			// The fixed label compared here maps to an empty sendDate, and any other text is sent
			// unchanged. When sendDate equals that label, the form has sendDate="", and when it
			// holds a date string, that string is sent.
			requestParams.put("sendDate", sendDate
					.equals("立即发送") ? "" : sendDate);
			String url = Config.URL_API_SERVER + "/Api/WorkTask/WorkTask/Save";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 请求任务类型
	 */
	public static void requestWorkTaskType(Context mContext, int pageNum,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		// No connectivity check is made, and isShowLoading is ignored.
		RequestParams requestParams = new RequestParams();
		try {
			// This endpoint uses page.pageindex and page.pagesize, not the pagination.* keys the
			// other paged task calls send.
			requestParams.put("page.pageindex", pageNum);
			requestParams.put("page.pagesize", pageSize);
			String url = Config.URL_API_SERVER + "/Api/WorkTask/TaskType/GetDatas";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 任务详情
	 */
	public static void requestWorkTaskGetData(Context mContext, String taskId,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		try {
			Utils.print("任务ID" + taskId);
			requestParams.put("taskId", taskId);
			String url = Config.URL_API_SERVER + "/Api/WorkTask/WorkTask/GetData";
			// A GET, so taskId is sent in the query string.
			getClient(mContext, url, requestParams, responseHandler, null, 1);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 任务回复列表
	 */
	public static void requestWorkTaskGetReply(Context mContext, String taskId,
			int pageNum, final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		try {
			// Paged with pagination.* keys like the task list, and limited to one taskId.
			requestParams.put("pagination.pageindex", pageNum);
			requestParams.put("pagination.pagesize", pageSize);
			requestParams.put("taskId", taskId);
			String url = Config.URL_API_SERVER + "/Api/WorkTask/WorkTask/GetReply";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 添加回复
	 */
	public static void requestWorkTaskSaveReply(Context mContext,
			String taskId, String recipientAccount, String senderAccount,
			String replyContent, final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "")) {
			return;
		}
		// There is no try block, because put with String values declares no checked exception, so
		// every step runs straight through to getClient. SenderAccount starts with a capital while
		// the other keys do not, and the server sees each exactly as written.
		RequestParams requestParams = new RequestParams();
		requestParams.put("SenderAccount", senderAccount);
		requestParams.put("recipientAccount", recipientAccount);
		requestParams.put("taskId", taskId);
		requestParams.put("replyContent", replyContent);
		String url = Config.URL_API_SERVER + "/Api/WorkTask/WorkTask/SaveReply";
		getClient(mContext, url, requestParams, responseHandler, null, 2);
	}

	/**
	 * @功能描述 确认任务
	 */
	public static void requestWorkTaskSetWorkTaskConfirm(Context mContext,
			String taskId, final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		// A GET with the key TaskId, while the close call below sends its id under Ids.
		requestParams.put("TaskId", taskId);
		Utils.print("TaskId==>" + taskId);
		String url = Config.URL_API_SERVER
				+ "/Api/WorkTask/WorkTask/SetWorkTaskConfirm";
		getClient(mContext, url, requestParams, responseHandler, null, 1);
	}

	/**
	 * @功能描述 关闭任务
	 */
	public static void requestWorkTaskSetWorkTaskClose(Context mContext,
			String taskId, final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "任务关闭中....")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		// taskId goes under the key Ids and is sent verbatim in a GET query string.
		requestParams.put("Ids", taskId);
		Utils.print("Ids==>" + taskId);
		String url = Config.URL_API_SERVER + "/Api/WorkTask/WorkTask/SetWorkTaskClose";
		getClient(mContext, url, requestParams, responseHandler, null, 1);
	}

	/**
	 * @功能描述 获取任务接收人列表
	 */
	public static void requestGetTaskRecipient(Context mContext, String taskId,
			String isSure, int pageNum, boolean allRecipient,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		RequestParams requestParams = new RequestParams();
		try {
			// When allRecipient is true, both pagination keys are left out, so the request carries
			// only taskId and isconfirm; when false, pageNum and pageSize are added. The log lines
			// print pageNum even when it is not sent.
			if (!allRecipient) {
				requestParams.put("pagination.pageindex", pageNum);
				requestParams.put("pagination.pagesize", pageSize);
			}
			requestParams.put("taskId", taskId);
			requestParams.put("isconfirm", isSure);
			Utils.print("pagination.pagesize:" + pageSize);
			Utils.print("pagination.pageindex:" + pageNum);
			Utils.print("isconfirm:" + isSure);
			// 全部任务
			String url = Config.URL_API_SERVER
					+ "/Api/WorkTask/WorkTask/GetTaskRecipient";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 清空未读信息
	 */
	public static void requestSetWorkViewed(Context mContext,
			final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		// No connectivity check or dialog. Only p, with function setworkviewed, is posted to the
		// shared endpoint.
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "setworkviewed");
			requestParams.put("p", jsonObject1.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 日历获取任务
	 * @param context
	 * @param date 获取任务的日期
	 * @param pageIndex
	 */
	public static void requestWorkDataByCalendar(Context context,
			String date, int pageIndex, String lookUserId,
			boolean isShowLoading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowLoading, "网络数据加载中...")) {
			return;
		}
		Utils.print("currentDate" + date);
		// releaseURL is the shared endpoint, so everything specific to this call travels in p and
		// b.
		String releaseURL = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getworklist");
			// b holds the date, page index and pageSize. With date D, pageIndex 2 and no
			// lookUserId, b serialises as {"date":"D","pageindex":2,"pagesize":10}. putOpt skips
			// null values, so a null date leaves its key out.
			jsonObject2.putOpt("date", date);
			jsonObject2.putOpt("pageindex", pageIndex);
			jsonObject2.putOpt("pagesize", pageSize);

			// userid is added only when lookUserId is non-empty; TextUtils.isEmpty treats null and
			// "" alike. b therefore names another user only when the caller supplies one.
			if (!TextUtils.isEmpty(lookUserId)) {
				jsonObject2.putOpt("userid", lookUserId);
			}

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			params.put("p", p);
			params.put("b", b);
			Utils.print("loginURL===" + releaseURL + p + "&b=" + b);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.hideLoadingDialog();
			PublicViewTools.showToastMessage(context,
					context.getString(R.string.networ_anomalies));
		}
		// getClient runs after the catch, so a failure while building still sends a request,
		// possibly without p or b. The catch first hides the dialog that haveInternet may have
		// opened.
		getClient(context, releaseURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取可显示提醒的日期
	 * @param context
	 * @param start
	 * @param end
	 */
	public static void requestTaskGetDates(Context context, String start,
			String end, boolean isShowLoading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowLoading, "网络数据加载中...")) {
			return;
		}
		String releaseURL = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		RequestParams params = new RequestParams();
		try {
			JSONObject job1 = new JSONObject();
			// put is used instead of putOpt. With a null value, JSONObject.put removes the key
			// rather than storing JSON null, so a null start or end is simply absent from b.
			job1.put("token", PreferenceUtils.getUser().getToken());
			job1.put("function", "getdates");
			Utils.print(job1.toString());
			JSONObject job2 = new JSONObject();
			job2.put("start", start);
			job2.put("end", end);

			params.put("p", job1.toString());
			params.put("b", job2.toString());
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.hideLoadingDialog();
			PublicViewTools.showToastMessage(context,
					context.getString(R.string.networ_anomalies));
		}
		getClient(context, releaseURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取下属任务列表
	 * @param context
	 * @param Lookuserid
	 * @param pageNum
	 * @param clickTag
	 */
	public static void getSubordinateTask(Context context, String Lookuserid,
			int pageNum, int clickTag, boolean isShowLoading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowLoading, "网络数据加载中...")) {
			return;
		}
		String releaseURL = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getworklist1");
			jsonObject2.putOpt("pageindex", pageNum);// 页码
			jsonObject2.putOpt("pagesize", pageSize);// 每页数量
			// sharetype is clickTag plus one, so clickTag 0 sends 1 and clickTag 2 sends 3. State
			// is the literal string "0,2", not a number.
			jsonObject2.putOpt("sharetype", (clickTag + 1));// 分享的类型
			jsonObject2.putOpt("State", "0,2");// 0为未完成，1为已完成
			jsonObject2.putOpt("userid", Lookuserid);// 用户id

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			Utils.print("loginURL===" + releaseURL + p + "&b=" + b);
			params.put("p", jsonObject.toString());
			params.put("b", jsonObject2.toString());
			// clickTag also travels as a separate top-level form field TAG, as a decimal string.
			// This is not the handler tag, which getClient receives as null.
			params.put("TAG", clickTag + "");
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.hideLoadingDialog();
			PublicViewTools.showToastMessage(context,
					context.getString(R.string.networ_anomalies));
		}
		getClient(context, releaseURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取工作圈里面的数据
	 * @param context
	 * @param pageNum
	 * @param type
	 */
	public static void getWorkCirleData(Context context, int pageNum,
			String type, String userID, boolean isShowLoading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowLoading, "网络数据加载中...")) {
			return;
		}
		String releaseURL = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getdynlist");
			// Type is passed through unchanged, and pageindex and pagesize follow it in b.
			jsonObject2.putOpt("Type", type);
			jsonObject2.putOpt("pageindex", pageNum);
			jsonObject2.putOpt("pagesize", pageSize);

			// 如果userID有值， 说明需要查看指定用户的工作圈
			if (!Utils.isEmpty(userID)) {
				jsonObject2.putOpt("userid", userID);
			}

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			params.put("p", jsonObject.toString());
			params.put("b", jsonObject2.toString());
			Utils.print("获取动态URL===" + releaseURL + p + "&b=" + b);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.hideLoadingDialog();
			PublicViewTools.showToastMessage(context,
					context.getString(R.string.networ_anomalies));
		}
		getClient(context, releaseURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 清空通知小红点
	 * @param context
	 */
	public static void requestDongTai(Context context, boolean isShowLoading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowLoading, "网络数据加载中...")) {
			return;
		}
		String releaseURL = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		RequestParams params = new RequestParams();
		JSONObject json = new JSONObject();
		try {
			// The toString result on this line is discarded, so only the put matters. Only
			// JSONException is caught, and the request is sent afterwards either way.
			json.put("token", PreferenceUtils.getUser().getToken()).toString();
			json.put("function", "setvieweddyn");
			params.put("p", json.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		getClient(context, releaseURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 应用任务推送数量
	 * @param context
	 */
	public static void getYingYongTaskcount(Context context,
			boolean isShowLoading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowLoading, "网络数据加载中...")) {
			return;
		}
		String releaseURL = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getaskcount");
			params.put("p", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			// The dialog is hidden only when isShowLoading is true, because only then did
			// haveInternet open it. The request is still sent after this catch.
			if (isShowLoading) {
				PublicViewTools.hideLoadingDialog();
			}
			PublicViewTools.showToastMessage(context,
					context.getString(R.string.networ_anomalies));
		}
		getClient(context, releaseURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 应用公告推送数量
	 * @param context
	 */
	public static void getYingYongNotifycount(Context context,
			boolean isShowLoading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowLoading, "网络数据加载中...")) {
			return;
		}
		String releaseURL = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getnotifycount");
			params.put("p", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			// Same failure handling as the task count call, here with function getnotifycount.
			if (isShowLoading) {
				PublicViewTools.hideLoadingDialog();
			}
			PublicViewTools.showToastMessage(context,
					context.getString(R.string.networ_anomalies));
		}
		getClient(context, releaseURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 推送绑定
	 */
	public static void requestPushBind(Context mContext, String channelId,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		// No connectivity check, and isShowLoading is not read.
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1
					.putOpt("userid", PreferenceUtils.getUser().getID());
			// devicetoken is channelId followed by ",android", so channelId "abc" gives
			// "abc,android". String concatenation turns a null channelId into "null,android"
			// rather than dropping the key.
			jsonObject1.put("devicetoken", channelId + ",android");

			requestParams.put("p", jsonObject1.toString());
			String url = Config.URL_API_SERVER + Config.URL_IPHONEPUSHREG;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 获取通信录
	 */
	public static void requestGetUsersForIM(Context mContext,
			String userAccount,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		RequestParams requestParams = new RequestParams();
		// UserAccount is put before the try, as a plain form field with no JSON and no token. The
		// try surrounds only the URL and the send.
		requestParams.put("UserAccount", userAccount);
		try {
			String url = Config.URL_API_SERVER + "/Api/MailList/MailList/GetAllDatas";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 获取部门成员
	 */
	public static void requestDepartMember(Context mContext,
			final TextHttpResponseHandler responseHandler, String compid,
			String departId) {
		// The base URL already ends in ?p=. The encoded p, then &b= and the encoded b, are
		// appended to it below.
		String getAddressBook = Config.URL_API_SERVER + Config.URL_GET_RELEASE
				+ "?p=";

		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams requestParams = new RequestParams();
		// Runs eight times and sends eight GETs. The JSON objects and requestParams are reused, so
		// each pass rewrites the same keys with the same values. There is no connectivity check,
		// and any exception is swallowed, skipping only that pass.
		for (int i = 0; i < 8; i++) {// 获取8次数据
			try {
				jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
				jsonObject1.putOpt("function", "getusersforim");
				jsonObject2.putOpt("compid", compid);
				jsonObject2.putOpt("deptid", departId);

				String p = jsonObject1.toString();
				String b = jsonObject2.toString();
				requestParams.put("p", p);
				requestParams.put("b", b);

				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("index", i);

				// URLEncoder with UTF-8 escapes the JSON so it can sit in the query string. For
				// example, { becomes %7B and a double quote becomes %22.
				String httpGetURL = getAddressBook
						+ URLEncoder.encode(p, "UTF-8") + "&b="
						+ URLEncoder.encode(b, "UTF-8");
				getClient(mContext, httpGetURL, requestParams, responseHandler, null, 1);
			} catch (Exception e) {

			}
		}

	}

	/**
	 * @功能描述 上传头像
	 */
	public static void updateHeadPhoto(Context mContext, String filepath,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "正在上传,请稍等...")) {
			return;
		}
		try {
			RequestParams requestParams = new RequestParams();
			// RequestParams.put(File) throws FileNotFoundException for a missing path. The catch
			// hides the loading dialog and shows a toast, and no request is sent.
			requestParams.put("file", new File(filepath));

			String url = Config.URL_API_SERVER
					+ "/Api/UserCenter/User/UpdateHeadPhoto";
			// The File value makes the library send this POST as multipart, with the image under
			// the field name file.
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.hideLoadingDialog();
			PublicViewTools.showToastMessage(mContext, "图片获取失败");
		}

	}

	/**
	 * @功能描述 获取聊天人信息
	 */
	public static void requestGetUserInfoforIM(Context mContext,
			String userid, final TextHttpResponseHandler responseHandler,
			boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "网络数据加载中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "getuserinfoforim");
			jsonObject2.putOpt("userid", userid);

			// Posts getuserinfoforim for any userid. getUserInfoForim, further down, sends the
			// same function for the signed-in user, but as a GET.
			requestParams.put("p", jsonObject1.toString());
			requestParams.put("b", jsonObject2.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 更新用户资料
	 * @param mContext
	 * @param upType
	 *            //1.姓名，2.邮箱,3.电话,4.地址
	 */
	public static void requestUpdateUserInfo(Context mContext, int upType,
			String keyword, String latlong,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "网络数据加载中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "updateuserinfo");
			// ID is always the stored user's own id, whatever field is being changed.
			jsonObject2.putOpt("ID", PreferenceUtils.getUser().getUserID());
			jsonObject2.putOpt("UpType", upType);
			// upType picks which single field b carries: 1 Name, 2 Email, 3 Phone, and 4 Address
			// plus WorkAddress from latlong. Any other upType sends only ID and UpType. For upType
			// 3 and keyword k, b holds ID, UpType 3 and Phone "k".
			switch (upType) {
			case 1:
				jsonObject2.putOpt("Name", keyword);
				break;
			case 2:
				jsonObject2.putOpt("Email", keyword);
				break;
			case 3:
				jsonObject2.putOpt("Phone", keyword);
				break;
			case 4:
				jsonObject2.putOpt("Address", keyword);
				jsonObject2.putOpt("WorkAddress", latlong);
				break;
			}
			requestParams.put("p", jsonObject1.toString());
			requestParams.put("b", jsonObject2.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 设置为超级用户接口
	 */
	public static void requestUserAdminRoleSet(Context mContext,
			String userid, String type,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "数据提交中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "useradminroleset");
			jsonObject2.putOpt("UserID", userid);
			// UserID names the target user, and Op carries type as given.
			jsonObject2.putOpt("Op", type);
			requestParams.put("p", jsonObject1.toString());
			requestParams.put("b", jsonObject2.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 用户标记
	 */
	public static void requestUserMarkSet(Context mContext, String objtype,
			String op, String objid,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "数据提交中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "usermarkset");
			// objtype, op and objid are passed through unchanged. setUsermark, further down, sends
			// the same function but reads objid from a JSONObject.
			jsonObject2.putOpt("objtype", objtype);
			jsonObject2.putOpt("op", op);
			jsonObject2.putOpt("objid", objid);
			requestParams.put("p", jsonObject1.toString());
			requestParams.put("b", jsonObject2.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 获取IM信息
	 */
	public static void requestGetIMInfo(Context mContext,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		// No connectivity check, and isShowLoading is not read.
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "getiminfo");
			jsonObject2.putOpt("imei", Utils.getIME());
			requestParams.put("p", jsonObject1.toString());
			requestParams.put("b", Utils.getIME());
			// Posted to its own business path rather than the shared path, though p keeps the same
			// token-and-function shape.
			String url = Config.URL_API_SERVER + "/Api/business/business/business";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 获取文档列表
	 */
	public static void requestGetDocList(Context mContext, String pageNum,
			String keyWord, int typeid,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "getdoclist");
			// pageNum is a String here, so pageindex is stored as JSON text, such as "2" in
			// quotes, unlike the int page indexes elsewhere. pagesize is the literal 10.
			jsonObject2.putOpt("pageindex", pageNum);// 页码
			jsonObject2.putOpt("pagesize", 10);// 每页数量
			jsonObject2.putOpt("name", keyWord);// 搜索文档名称
			// typeId carries a real category only: both -1 and 0 become an empty string. typeid 5
			// gives "typeId":5, and typeid 0 gives "typeId":"". putOpt skips a null keyWord.
			jsonObject2.putOpt("typeId", typeid != -1 && typeid != 0 ? typeid
					: "");
			requestParams.put("p", jsonObject1.toString());
			requestParams.put("b", jsonObject2.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 获取文档类别
	 */
	public static void requestGetDocType(Context mContext,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		try {
			// Only p is sent, with no b, and there is no connectivity check.
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "getdoctype");
			requestParams.put("p", jsonObject1.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 获取颜色标签
	 */
	public static void requestGetNotifyTypes(Context mContext,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "getnotifytypes");
			requestParams.put("p", jsonObject1.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 获取公告列表
	 */
	public static void requestGetNotifyList(Context mContext, String Title,
			int pageNum, int curTypeID,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "getnotifylist");
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("pagesize", pageSize);
			jsonObject2.put("pageindex", pageNum);// 页码

			// -1 means no category filter and leaves Type out. Any other value is wrapped as a
			// nested object, so curTypeID 2 produces "Type":{"ID":2} inside b.
			if (curTypeID != -1) {
				JSONObject jsonObject3 = new JSONObject();
				jsonObject3.put("ID", curTypeID);
				jsonObject2.put("Type", jsonObject3);// 颜色类别
			}
			// Title is added only when non-empty, so an empty search text adds no title filter.
			if (!TextUtils.isEmpty(Title)) {
				jsonObject2.put("Title", Title);// 搜索公告名称
			}
			requestParams.put("p", jsonObject1.toString());
			requestParams.put("b", jsonObject2.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 删除公告
	 */
	public static void requestDelnotify(Context mContext, String announceID,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "delnotify");
			// announceID goes in as a string under ID. With a null id, put removes the key and b
			// becomes {}.
			jsonObject2.put("ID", announceID);
			requestParams.put("p", jsonObject1.toString());
			requestParams.put("b", jsonObject2.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 获取公告详情
	 */
	public static void requestGetnotify(Context mContext, String announceID,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "getnotify");
			// Same b shape as the delete call, here with function getnotify.
			jsonObject2.put("ID", announceID);
			requestParams.put("p", jsonObject1.toString());
			requestParams.put("b", jsonObject2.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
	}

	/**
	 * @功能描述 编辑公告
	 */
	public static void requestEditNotify(Context mContext,
			ArrayList<HashMap<String, File>> listFile, String businessStr,
			final TextHttpResponseHandler responseHandler, boolean isShowloading) {
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		try {
			// The inner catch covers only building p. After it, p and b are put and the files
			// attached, so a JSON failure still sends a request, with the toast shown.
			try {
				jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
				jsonObject1.putOpt("function", "editnotify");
			} catch (JSONException e) {
				e.printStackTrace();
				PublicViewTools.showToastMessage(mContext,
						mContext.getString(R.string.networ_anomalies));
			}
			requestParams.put("p", jsonObject1.toString());
			// businessStr is sent verbatim as b, so the caller supplies the whole body as already
			// serialised text.
			requestParams.put("b", businessStr);

			if (listFile != null && listFile.size() > 0) {
				for (int i = 0; i < listFile.size(); i++) {
					// Each list entry is read only at the key pic, and other keys in the same map
					// are ignored.
					File file = listFile.get(i).get("pic");
					if (file != null && file.exists()) {
						// Field names come from the list index, so skipped entries leave gaps.
						// With three entries whose second file does not exist, the form carries
						// file0 and file2. Only existing files are added.
						requestParams.put("file" + i, file);
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext, "图片获取失败");
		}
		// Also sent after the outer catch. A FileNotFoundException stops further files from being
		// added, but the request still goes out with the fields and files already put.
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		getClient(mContext, url, requestParams, responseHandler, null, 2);
	}

	/**
	 * @功能描述 应用公文推送数量
	 */
	public static void getYingYongDocCcount(Context context,
			boolean isShowLoading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowLoading, "网络数据加载中...")) {
			return;
		}
		String releaseURL = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			// Count request with function newdoccount. On a JSON failure, the dialog is closed
			// only if it was opened, and the request is still sent.
			jsonObject.putOpt("function", "newdoccount");
			params.put("p", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			if (isShowLoading) {
				PublicViewTools.hideLoadingDialog();
			}
			PublicViewTools.showToastMessage(context,
					context.getString(R.string.networ_anomalies));
		}
		getClient(context, releaseURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取群组人员条目
	 */
	public static void requestGetGroupUsersForIM(Context mContext,
			String groupid,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "网络数据加载中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "getgroupusersforim");
			// b holds only groupid, next to the usual p.
			jsonObject2.putOpt("groupid", groupid);
			requestParams.put("p", jsonObject1.toString());
			requestParams.put("b", jsonObject2.toString());
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
		// Sent even if building the JSON failed, in which case the form may be empty.
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		getClient(mContext, url, requestParams, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取部门or群组通信录
	 */
	public static void getDeptOrGroup(Context context, int type1,
			String compid, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		// Starts as the shared endpoint. type1 decides below whether that stays and which params
		// go with it.
		String getAddressBook = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams requestParams = new RequestParams();
		String p;
		String b;
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			// type1 1 sends p and b for getdeptsforim, with compid, to the shared endpoint.
			if (type1 == 1) {// 部门
				jsonObject1.putOpt("function", "getdeptsforim");
				jsonObject2.putOpt("compid", compid);
				p = jsonObject1.toString();
				b = jsonObject2.toString();
				requestParams.put("p", p);
				requestParams.put("b", b);
			}
			// type1 2 swaps in the group list path and adds no fields, so that POST carries only
			// any stored cookie. A type1 other than 1 or 2 posts an empty form to the shared
			// endpoint.
			if (type1 == 2) {// 群组
				getAddressBook = Config.URL_API_SERVER
						+ "/Api/Groups/Group/GetDatas";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		getClient(context, getAddressBook, requestParams, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取群组详情
	 */
	public static void requestGetGroupInfoForIM(Context mContext,
			String groupid,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "网络数据加载中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		try {
			// A GET with GroupId in the query string. getGroupDetail sends the same request but
			// also sets a tag on the handler.
			requestParams.put("GroupId", groupid);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
		String url = Config.URL_API_SERVER + "/Api/Groups/Group/GetData";
		getClient(mContext, url, requestParams, responseHandler, null, 1);
	}

	/**
	 * @功能描述 创建群组
	 */
	public static void requestCreateGroupFroIM(Context mContext,
			String name, String listAccount, String listID,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "群组创建中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		try {

			// listAccount is split on commas into one {"MemberAccount": x} object per entry, so
			// "a,b" gives [{"MemberAccount":"a"},{"MemberAccount":"b"}]. String.split drops
			// trailing empty parts, so "a,b," also gives two, while "" gives one entry with an
			// empty account. A null listAccount throws into the catch.
			String[] arrayAccount = listAccount.split(",");
			JSONArray jsonArrayAccount = new JSONArray();
			for (int i = 0; i < arrayAccount.length; i++) {
				JSONObject json = new JSONObject();
				json.put("MemberAccount", arrayAccount[i]);
				jsonArrayAccount.put(i, json);
			}

			// Members is the JSON array as text, and GroupName goes beside it as a plain field.
			requestParams.put("GroupName", name);
			requestParams.put("Members", jsonArrayAccount.toString());
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.hideLoadingDialog();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
		// Posted even after a failure in the try, when the form may lack GroupName and Members.
		// The catch hides the dialog before that.
		String url = Config.URL_API_SERVER + "/Api/Groups/Group/Save";
		getClient(mContext, url, requestParams, responseHandler, null, 2);

	}

	/**
	 * @功能描述 退出群组
	 */
	public static void requestExitGroupForIM(Context mContext,
			String groupid,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "数据提交中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		String url;
		try {
			// ids is sent in a GET query string to the group Delete path. tuichuGroup, further
			// down, leaves a group through the shared endpoint instead.
			requestParams.put("ids", groupid);
			url = Config.URL_API_SERVER + "/Api/Groups/Group/Delete";
			getClient(mContext, url, requestParams, responseHandler, null, 1);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}

	}

	/**
	 * @功能描述 加入群组
	 */
	public static void requestUserGroupUpUserForIM(Context mContext,
			String groupid, String MemberAccount,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "网络数据加载中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		// A plain form POST with GroupId and MemberAccount, with no JSON and no try block.
		requestParams.put("GroupId", groupid);
		requestParams.put("MemberAccount", MemberAccount);
		String url = Config.URL_API_SERVER + "/Api/Groups/Group/AddMember";
		getClient(mContext, url, requestParams, responseHandler, null, 2);

	}

	/**
	 * @功能描述 发送短信验证码
	 */
	public static void requestSendSMS(Context mContext, String url,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "验证码发送中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		// The caller supplies the full URL. An empty form is posted to it, and the cookie lookup
		// in getClient uses that URL.
		getClient(mContext, url, requestParams, responseHandler, null, 2);

	}

	/**
	 * @功能描述 通过验证码修改密码
	 */
	public static void requestChangePwdByCheckCode(Context mContext,
			String account, String smsCode, String password, String receiver,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "网络数据加载中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		try {
			Utils.print("id:" + account);
			Utils.print("valcode:" + smsCode);
			Utils.print("Receiver:" + receiver);
			// Account, valcode, password and Receiver are sent as plain form fields. The log lines
			// above print all of them except the password.
			requestParams.put("Account", account);
			requestParams.put("valcode", smsCode);
			requestParams.put("password", password);
			requestParams.put("Receiver", receiver);
			String url = Config.URL_API_SERVER
					+ "/Api/UserCenter/User/SavePassword";
			getClient(mContext, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}

	}

	/**
	 * @功能描述 获取群组信息
	 */
	public static void getGroupInfo(final Context context, String compid,
			final TextHttpResponseHandler responseHandler,
			boolean isShowloading) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		RequestParams requestParams = new RequestParams();
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "getgroupinfoforim");
			// The compid argument is sent as groupid in b.
			jsonObject2.putOpt("groupid", compid);
			requestParams.put("p", jsonObject1.toString());
			requestParams.put("b", jsonObject2.toString());
			getClient(context, url, requestParams, responseHandler, null, 2);
		} catch (Exception e) {
			e.printStackTrace();
			// This catch uses its own literal toast text rather than the shared network-error
			// string.
			PublicViewTools.showToastMessage(context, "无法连接服务器，请检查网络");
		}
	}

	/**
	 * @功能描述 删除动态
	 */
	public static void deleteDyn(final Context context, String dynuid,
			String dynId, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "deldyn");
			// b identifies the item by both dynuid and dynid.
			jsonObject2.putOpt("dynuid", dynuid);
			jsonObject2.putOpt("dynid", dynId);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			params.put("p", p);
			params.put("b", b);
		} catch (Exception e) {
			// A failure while building returns silently: no request, no toast and no callback, and
			// any dialog opened by haveInternet stays up.
			return;
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 查看动态
	 */
	public static void reuquestGetDynById(final Context context, String dynuid,
			boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getdyn");
			// b holds only dynuid.
			jsonObject2.putOpt("dynuid", dynuid);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			params.put("p", p);
			params.put("b", b);
			Utils.print("loginURL===" + url + p + "&b=" + b);
		} catch (Exception e) {
			return;
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取群组人员或全部人员列表
	 */
	public static void getUserListAndGroupList(final Context context,
			String function, String CustomerId, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			// function comes from the caller, so one method serves several list calls on the
			// shared endpoint.
			jsonObject.putOpt("function", function);
			jsonObject2.putOpt("CustomerId", CustomerId);
			jsonObject2.putOpt("Name", "");
			// Asks for page 1 with a page size of 1000 and an empty Name, so one request covers up
			// to 1000 rows.
			jsonObject2.putOpt("pagesize", 1000);
			jsonObject2.putOpt("pageindex", 1);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			Utils.print("获取用户/群组列表URL===" + url + p + "&b=" + b);
			params.put("p", p);
			params.put("b", b);
		} catch (Exception e) {
			// Returns silently on failure, as deleteDyn does.
			return;
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 提问题答
	 */
	public static void requestAddAnswer(final Context context,
			String QuestionID, String Content,
			final TextHttpResponseHandler responseHandler,
			boolean isShowloading) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}

		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		try {
			// getClient is inside the try and the catch is empty, so any failure drops the request
			// with no toast and no callback.
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "addanswer");
			jsonObject2.putOpt("QuestionID", QuestionID);
			jsonObject2.putOpt("Content", Content);

			params.put("p", jsonObject1.toString());
			params.put("b", jsonObject2.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(context, url, params, responseHandler, null, 2);
		} catch (Exception e) {

		}
	}

	/**
	 * @功能描述 问题解答列表
	 */
	public static void requestGetTaskAnswer(final Context context,
			String QuestionID, String pageNum,
			final TextHttpResponseHandler responseHandler,
			boolean isShowloading) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}

		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		try {

			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "getask");
			jsonObject2.putOpt("ID", QuestionID);
			jsonObject2.putOpt("pageindex", pageNum);
			// pagesize is 1, so each page holds a single entry. pageNum is a String and goes into
			// b as JSON text.
			jsonObject2.putOpt("pagesize", 1);

			params.put("p", jsonObject1.toString());
			params.put("b", jsonObject2.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(context, url, params, responseHandler, null, 2);
		} catch (Exception e) {

		}
	}

	/**
	 * @功能描述 获取问答列表
	 */
	public static void requestGetAskList(final Context context,
			Map<String, String> requestPreper,
			final TextHttpResponseHandler responseHandler,
			boolean isShowloading) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		RequestParams params = new RequestParams();
		try {
			// The caller's map becomes the whole form. Each entry is copied as a plain field, and
			// no token or function is added here. A null or empty map posts an empty form.
			if (requestPreper != null && !requestPreper.isEmpty()) {
				for (Map.Entry<String, String> entry : requestPreper.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					params.put(key, value);
				}
			}
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(context, url, params, responseHandler, null, 2);
		} catch (Exception e) {
		}
	}

	/**
	 * @功能描述 反馈类别
	 */
	public static void requestGetTaskType(final Context context,
			final TextHttpResponseHandler responseHandler,
			boolean isShowloading) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		JSONObject jsonObject = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			// Only p is sent, and failures are swallowed as in the other question calls.
			jsonObject.putOpt("function", "getasktype");
			params.put("p", jsonObject.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(context, url, params, responseHandler, null, 2);
		} catch (Exception e) {

		}
	}

	/**
	 * @功能描述 提问题
	 */
	public static void requestAddAsk(final Context context, String typeid,
			String Title, String AnswerUserID, int IsPublic,
			final TextHttpResponseHandler responseHandler,
			boolean isShowloading) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}

		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			// Uses put rather than putOpt, so a null Title or AnswerUserID removes its key.
			// IsPublic is stored as a JSON number.
			jsonObject1.put("token", PreferenceUtils.getUser().getToken());
			jsonObject1.put("function", "addask");
			jsonObject2.put("TypeID", typeid);
			jsonObject2.put("Title", Title);
			jsonObject2.put("AnswerUserID", AnswerUserID);
			jsonObject2.put("IsPublic", IsPublic);

			params.put("p", jsonObject1.toString());
			params.put("b", jsonObject2.toString());
			String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
			getClient(context, url, params, responseHandler, null, 2);
		} catch (Exception e) {

		}
	}

	/**
	 * @功能描述 问答最佳采纳
	 */
	public static void requestAdot(final Context context, String aid,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "answeradopt");
			// b carries only answerId.
			jsonObject2.putOpt("answerId", aid);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			Utils.print("url===" + url + p + "&b=" + b);
			params.put("p", p);
			params.put("b", b);

		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * Builds the same getdyn request as reuquestGetDynById, differing only in its log text. A
	 * build failure likewise returns without sending or notifying.
	 */
	public static void getDynFromId(final Context context, String dynuid,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {

		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getdyn");
			jsonObject2.putOpt("dynuid", dynuid);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			Utils.print("getDynFromId:url===" + url + p + "&b=" + b);
			params.put("p", p);
			params.put("b", b);
		} catch (Exception e) {
			return;
		}
		getClient(context, url, params, responseHandler, null, 2);

	}

	/**
	 * @功能描述 更改任务为紧急事件/非紧急事件
	 * @param context
	 * @param ID
	 */
	public static void updateTaskImport(final Context context, int ID,
			String state, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();

		try {
			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "updateworkisimportant");
			// ID is an int and goes into b as a JSON number, while IsImportant carries state as
			// given.
			jsonObject2.putOpt("ID", ID);
			jsonObject2.putOpt("IsImportant", state);
			params.put("p", jsonObject.toString());
			params.put("b", jsonObject2.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * p carries only the token, without a function name, and goes to Config.URL_GET_MESSAGE_INFO
	 * rather than the shared endpoint. A JSONException is printed and the request is still sent,
	 * then without p.
	 */
	public static void requestMessageInfo(final Context context,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String httpGetURL = Config.URL_API_SERVER
				+ Config.URL_GET_MESSAGE_INFO;

		RequestParams params = new RequestParams();
		try {
			String p = new JSONObject().put("token",
					PreferenceUtils.getUser().getToken()).toString();
			params.put("p", p);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getClient(context, httpGetURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取签到时间段
	 */
	public static void getSignTime(final Context context,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String releaseURL = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			// Only p is sent, with function TimeInfo.
			jsonObject.putOpt("function", "TimeInfo");
			String p = jsonObject.toString();
			params.put("p", p);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, releaseURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 通讯录生成邀请码
	 */
	public static void getInviteCodeStr(final Context context,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String loginURL = Config.URL_API_SERVER + "/Mid/Api/InviteCodeStr";
		RequestParams params = new RequestParams();
		// Posts an empty form to a fixed path, so the reply alone carries the result.
		getClient(context, loginURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 退出群组
	 * @param groupid
	 */
	public static void tuichuGroup(final Context context, String groupid,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "exitgroupforim");
			jsonObject2.putOpt("groupid", groupid);

			String p = jsonObject1.toString();
			String b = jsonObject2.toString();
			// Only the log line URL-encodes b. The form field below gets b unencoded, and the
			// library encodes form values itself when it builds the body.
			Utils.print("send===" + url + p + "&b="
					+ URLEncoder.encode(b, "UTF-8"));
			params.put("p", p);
			params.put("b", b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 评论/回复点赞、踩
	 * @param objtype
	 * @param op
	 * @param obj
	 *            "id":评论/回复id
	 */
	public static void setUsermark(final Context context, String objtype,
			String op, JSONObject obj, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "usermarkset");
			jsonObject2.putOpt("objtype", objtype);
			jsonObject2.putOpt("op", op);
			// objid is read from the id field of obj. getString throws JSONException when id is
			// absent, and a null obj throws too. Either is caught and printed, and the request
			// then goes out with an empty form, because p and b are put only after this line.
			jsonObject2.putOpt("objid", obj.getString("id"));

			String p = jsonObject1.toString();
			String b = jsonObject2.toString();
			Utils.print("URL===" + url + p + "&b=" + b);
			params.put("p", p);
			params.put("b", b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取个人动态
	 * @param userId
	 *            个人用户ID
	 * @param pageNum
	 *            查看的页码
	 */
	public static void getDynList(final Context context, String userId,
			int pageNum, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getdynlist");
			// Type is fixed to mycreate and pagesize to 10, and userId selects whose items are
			// listed.
			jsonObject2.putOpt("Type", "mycreate");
			jsonObject2.putOpt("pageindex", pageNum);
			jsonObject2.putOpt("pagesize", 10);
			jsonObject2.putOpt("userid", userId);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			params.put("p", p);
			params.put("b", b);
			Utils.print("loginURL===" + url + p + "&b=" + b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取某年某月统计分析数据
	 * 
	 * @param userId
	 *            个人用户ID
	 * @param start
	 * @param end
	 */
	public static void queryPieData(final Context context, String userId,
			String start, String end, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {

		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		JSONObject job1 = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			job1.put("token", PreferenceUtils.getUser().getToken());
			job1.put("function", "AllCsu");
			JSONObject job2 = new JSONObject();
			job2.put("userid", userId);
			// The date range keys here are startdate and enddate, not start and end as in
			// queryStatisticsByMonth.
			job2.put("startdate", start);
			job2.put("enddate", end);
			String p = job1.toString();
			String b = job2.toString();
			params.put("p", p);
			params.put("b", b);

		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 修改个人/群组信息
	 * 
	 * @param info
	 *            json数据
	 */
	public static void updateUserInfoForim(final Context context, String info,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject1 = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "updateuserinfoforim");

			String p = jsonObject1.toString();
			params.put("p", p);
			// info is used verbatim as b, so the caller passes already serialised JSON text.
			params.put("b", info);
			Utils.print("getAddressBook===" + url + p + "&b=" + info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取个人信息
	 */
	public static void getUserInfoForim(final Context context,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "getuserinfoforim");
			// userid is always the signed-in user's own id.
			jsonObject2.putOpt("userid", PreferenceUtils.getUser().getUserID());

			String p = jsonObject1.toString();
			String b = jsonObject2.toString();
			params.put("p", p);
			params.put("b", b);
			Utils.print("getAddressBook===" + url + p + "&b=" + b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent as a GET, so p and b are appended to the URL as query parameters instead of being
		// posted.
		getClient(context, url, params, responseHandler, null, 1);
	}

	/**
	 * Posts an empty form to the caller's full URL. Only the connectivity check and the cookie
	 * handling come from this class.
	 */
	public static void getAddressFromLocatoin(final Context context, String url,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		RequestParams params = new RequestParams();
		getClient(context, url, params, responseHandler, null, 2);

	}

	/**
	 * A GET to a fixed path with no fields.
	 */
	public static void getRecommendShareUrl(final Context context,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + "/Mid/Api/RecommendCodeStr";
		RequestParams params = new RequestParams();
		getClient(context, url, params, responseHandler, null, 1);
	}

	/**
	 * @功能描述 按名称查询公司
	 */
	public static void getHS(final Context context, String name,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		RequestParams params = new RequestParams();
		String url = Config.URL_API_SERVER + "/Midapi/Company/GetComps";
		// name goes in the GET query string, and there is no try block.
		params.put("name", name);
		getClient(context, url, params, responseHandler, null, 1);
	}

	/**
	 * @功能描述 获取签到信息
	 */
	public static void getQiandao(final Context context,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "clockIn");

			String p = jsonObject.toString();
			Utils.print("获取签到数据===" + url + p);
			params.put("p", p);
		} catch (Exception e) {

			e.printStackTrace();
		}
		// GET form of the clockIn query. getQianDao, below, sends the same p as a POST.
		getClient(context, url, params, responseHandler, null, 1);
	}

	/**
	 * 签到信息提交
	 * 
	 * @param context
	 */
	public static void qiandao(final Context context, int type2, String msg,
			int typexuanze, String ZID, boolean buqian, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		// msg is split before the try, so it must be non-null whenever typexuanze is not 4,
		// because a NullPointerException there reaches the caller instead of the catch below. The
		// backslashes escape the pipe, which split would otherwise read as regex alternation.
		String[] m = null;
		if (typexuanze != 4)
			// 解析定位信息
			m = msg.split("\\|");

		try {
			// The device id comes from the application's TelephonyManager, not from the context
			// argument. getDeviceId needs phone-state permission, and a SecurityException lands in
			// the catch, which returns without sending.
			EforpApplication instance = EforpApplication.getInstance();
			TelephonyManager TelephonyMgr = (TelephonyManager) instance
					.getSystemService(Context.TELEPHONY_SERVICE);
			String szImei = TelephonyMgr.getDeviceId();
			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			// 重新定位或者签到
			if (buqian) {
				// buqian true sends updateLocation with the record Id ZID. false sends doClockIn
				// and no Id.
				jsonObject.putOpt("function", "updateLocation");
				jsonObject2.putOpt("Id", ZID);
			} else {
				jsonObject.putOpt("function", "doClockIn");
			}

			// type2 is sent as a string, so 2 becomes "2".
			jsonObject2.putOpt("Type", String.valueOf(type2));
			// Parts are used by position: 0 is Latitude, 1 is Longitude and 3 is Location, while
			// part 2 is not sent. For "30.1|120.2|x|Loc", b gets Latitude "30.1", Longitude
			// "120.2" and Location "Loc". With fewer than four parts the index throws, and the
			// catch hides the loading dialog, shows a toast and sends nothing.
			if (typexuanze != 4) {
				jsonObject2.putOpt("Location", m[3]);
				jsonObject2.putOpt("Longitude", m[1]);
				jsonObject2.putOpt("Latitude", m[0]);
			} else {
				// typexuanze 4 skips location entirely: it sends an empty Location and "-1" for
				// both coordinates.
				jsonObject2.putOpt("Location", "");
				jsonObject2.putOpt("Longitude", "-1");
				jsonObject2.putOpt("Latitude", "-1");
			}
			// Mac carries the device id obtained above.
			jsonObject2.put("Mac", szImei);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			params.put("p", p);
			params.put("b", b);
			Utils.print("签到数据===" + url + p + "&b=" + b);
		} catch (Exception e) {

			e.printStackTrace();
			if (isShowloading) {
				PublicViewTools.hideLoadingDialog();
			}
			PublicViewTools.showToastMessage(context,
					context.getString(R.string.networ_anomalies));
			// Unlike most methods here, this catch returns, so a failed build sends nothing.
			return;
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取签到信息
	 */
	public static void getQianDao(final Context context,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		RequestParams params = new RequestParams();
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "clockIn");

			String p = jsonObject.toString();
			params.put("p", p);
			Utils.print("获取签到数据===" + url + p);
		} catch (Exception e) {

			e.printStackTrace();
		}
		// Same payload as getQiandao, but sent as a POST.
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 查询统计数据
	 * @param start
	 *            开始时间
	 * @param end
	 *            结束时间
	 * @param userId
	 *            被查询人ID
	 */
	public static void queryStatisticsByMonth(final Context context,
			String start, String end, String userId, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		JSONObject job1 = new JSONObject();
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		RequestParams params = new RequestParams();
		try {

			job1.put("token", PreferenceUtils.getUser().getToken());
			job1.put("function", "getworkstat");
			JSONObject job2 = new JSONObject();
			job2.put("start", start);
			job2.put("end", end);
			// Unlike queryStatisticsNow, this sends userid and lets the caller choose both ends of
			// the range.
			job2.put("userid", userId);

			String p = job1.toString();
			String b = job2.toString();
			params.put("p", p);
			params.put("b", b);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);

	}

	/**
	 * @功能描述 判断是否是上级用户
	 */
	public static void isSuperiorUser(final Context context,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		JSONObject jsonObject1 = new JSONObject();
		RequestParams params = new RequestParams();
		try {

			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "IsSuperiorUser");
			JSONObject jsonObject2 = new JSONObject();
			// userid is the signed-in user's own id.
			jsonObject2.put("userid", PreferenceUtils.getUser().getUserID());
			String p = jsonObject1.toString();
			String b = jsonObject2.toString();

			params.put("p", p);
			params.put("b", b);

		} catch (Exception e) {

			e.printStackTrace();

		}
		getClient(context, url, params, responseHandler, null, 2);

	}

	/**
	 * @功能描述 获取群组讨论组成员
	 */
	public static void getGroupUsersforim(final Context context,
			String groupid, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		// Posts GroupId to the group member path. requestGetGroupUsersForIM fetches members
		// through the shared endpoint instead.
		String url = Config.URL_API_SERVER + "/Api/Groups/Group/GetMember";

		RequestParams requestParams = new RequestParams();
		try {
			requestParams.put("GroupId", groupid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, requestParams, responseHandler, null, 2);
	}

	/**
	 * @功能描述 查询当月统计数据
	 */
	public static void queryStatisticsNow(final Context context,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		RequestParams params = new RequestParams();
		// Calendar and format both use Locale.CHINA. The pattern hard-codes day 01, so the result
		// is always the first of a month, whatever today's day is.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-01", Locale.CHINA);
		String start = sdf.format(c.getTime());
		// Adding one month before formatting gives the next month's first day as the end. In month
		// 03 of year Y the range is Y-03-01 to Y-04-01, and in December it runs from Y-12-01 to
		// the first of January of Y+1, because Calendar rolls the year.
		c.add(Calendar.MONTH, +1);
		String end = sdf.format(c.getTime());

		JSONObject job1 = new JSONObject();
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		try {
			job1.put("token", PreferenceUtils.getUser().getToken());
			job1.put("function", "getworkstat");
			Utils.print(job1.toString());
			JSONObject job2 = new JSONObject();
			job2.put("start", start);
			job2.put("end", end);

			String p = job1.toString();
			String b = job2.toString();
			params.put("p", p);
			params.put("b", b);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取上级用户
	 * @param selectname
	 *            输入的搜索条件
	 */
	public static void getSuperiorUser(final Context context,
			String selectname, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		JSONObject jsonObject1 = new JSONObject();
		RequestParams params = new RequestParams();
		try {

			jsonObject1.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject1.putOpt("function", "SuperiorUser");
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("userid", PreferenceUtils.getUser().getUserID());
			// selectname is the search text, and userid is the signed-in user.
			jsonObject2.put("selectname", selectname);
			String p = jsonObject1.toString();
			String b = jsonObject2.toString();

			params.put("p", p);
			params.put("b", b);

		} catch (JSONException e) {

			e.printStackTrace();

		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取完成工作
	 */
	public static void getCompleteWork(final Context context,
			String Lookuserid, int pageNum, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getworklist");
			jsonObject2.putOpt("State", 1);// 0为未完成，1为已完成
			// userid is added only when Lookuserid is non-null and differs from the signed-in
			// user's id. Asking for one's own completed work therefore sends no userid at all.
			if (Lookuserid != null
					&& !Lookuserid.equals(PreferenceUtils.getUser().getUserID())) {
				jsonObject2.putOpt("userid", Lookuserid);// 用户id
			}
			jsonObject2.putOpt("pageindex", pageNum);
			jsonObject2.putOpt("pagesize", 10);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			params.put("p", p);
			params.put("b", b);
			Utils.print("url===" + url + p + "&b=" + b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);

	}

	/**
	 * @功能描述 工作跟进
	 */
	public static void trquestGetworkrecord(final Context context, String Id,
			int pageNum, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "getworkrecord");
			// ID names the work item whose records are paged, ten per page.
			jsonObject2.putOpt("ID", Id);
			jsonObject2.putOpt("pageindex", pageNum);
			jsonObject2.putOpt("pagesize", 10);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			params.put("p", p);
			params.put("b", b);

		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 添加评论回复
	 */
	public static void addTalkReply(final Context context, String TalkID,
			String ReplyID, String TalkComment, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}

		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "AddTalkReply");
			jsonObject2.putOpt("TalkID", TalkID);
			// ReplyID is added only when non-empty, so b carries it only when the caller has one.
			if (!TextUtils.isEmpty(ReplyID))
				jsonObject2.putOpt("ReplyID", ReplyID);
			jsonObject2.putOpt("TalkComment", TalkComment);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			params.put("p", p);
			params.put("b", b);
			String logUrl = url + p + "&b=" + b;
			// Writes the full URL, with p and b, to standard output.
			System.out.println("logUrl:--->" + logUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 删除任务
	 */
	public static void requestWorkTaskDelete(Context mContext, String ids,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(mContext, isShowloading, "任务删除中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + "/Api/WorkTask/WorkTask/Delete";

		RequestParams params = new RequestParams();
		try {
			params.put("ids", ids);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A GET with ids in the query string.
		getClient(mContext, url, params, responseHandler, null, 1);
	}

	/**
	 * @功能描述 更新工作状态
	 * @param state
	 *            0为未完成，1为已完成
	 */
	public static void updateworkstate(final Context context, String Id,
			int state, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		RequestParams params = new RequestParams();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "updateworkstate");
			jsonObject2.putOpt("ID", Id);
			// ID is passed as given, and State is the int the caller provides.
			jsonObject2.putOpt("State", state);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			params.put("p", p);
			params.put("b", b);

		} catch (Exception e) {

			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 编辑工作
	 */
	public static void requestEditwork(final Context context,
			String WorkContent, String Isimportant, String receverUserIDs,
			String startDate, String endDate, String isRemind,
			String remindMode, String isComment, int ID, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}

		RequestParams params = new RequestParams();
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		try {
			JSONObject job1 = new JSONObject();
			job1.put("token", PreferenceUtils.getUser().getToken());
			job1.put("function", "editwork");
			Utils.print(job1.toString());

			JSONObject job2 = new JSONObject();
			job2.put("WorkContent", WorkContent);
			// receverUserIDs is sent under the key userIds. All date and flag values pass through
			// as the caller's strings.
			job2.put("userIds", receverUserIDs);
			job2.put("Isimportant", Isimportant);
			job2.put("StartDate", startDate);
			job2.put("EndDate", endDate);
			job2.put("IsRemind", isRemind);
			job2.put("RemindMode", remindMode);
			job2.put("IsComment", isComment);
			// ID is included only when positive, so 0 or a negative value leaves it out of b.
			if (ID > 0) {
				job2.put("ID", ID);
			}
			Utils.print(job2.toString());

			params.put("p", job1.toString());
			params.put("b", job2.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 获取分享用户的链接
	 */
	public static void getshareusers(final Context context, int ID,
			boolean isShowloading, final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}

		RequestParams params = new RequestParams();
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		try {
			JSONObject job1 = new JSONObject();
			job1.put("token", PreferenceUtils.getUser().getToken());
			job1.put("function", "getshareusers");
			Utils.print(job1.toString());

			JSONObject job2 = new JSONObject();
			// b holds only ID, as a JSON number.
			job2.put("ID", ID);

			Utils.print("获取分享用户连接" + job2.toString());

			params.put("p", job1.toString());
			params.put("b", job2.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 编辑分享用户
	 */
	public static void editshareuser(final Context context,
			JSONObject ShareUsers, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		RequestParams params = new RequestParams();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "editshareuser");

			String p = jsonObject.toString();
			// ShareUsers is sent whole as b. If it is null, the NullPointerException comes after p
			// is built but before either field is put, so an empty form is posted.
			String b = ShareUsers.toString();
			params.put("p", p.toString());
			params.put("b", b.toString());

		} catch (Exception e) {
			e.printStackTrace();

		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 更新工作
	 */
	public static void requestUpdatework(final Context context, String ID,
			String StartDate, String EndDate, String IsRemind,
			String remindMode, String IsComment, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}

		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;
		RequestParams params = new RequestParams();
		try {

			JSONObject job1 = new JSONObject();
			job1.put("token", PreferenceUtils.getUser().getToken());
			job1.put("function", "updatework");
			Utils.print(job1.toString());

			JSONObject job2 = new JSONObject();
			// ID is a String here, unlike the int ID in requestEditwork, so it goes into b as JSON
			// text.
			job2.put("ID", ID);
			job2.put("StartDate", StartDate);
			job2.put("EndDate", EndDate);
			job2.put("IsRemind", IsRemind);
			job2.put("RemindMode", remindMode);
			job2.put("IsComment", IsComment);

			params.put("p", job1.toString());
			params.put("b", job2.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 添加分享用户
	 * @param paramStr
	 */
	public static void addshareuser(final Context context, String paramStr,
			int ID, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}

		RequestParams params = new RequestParams();
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		try {
			JSONObject job1 = new JSONObject();
			job1.put("token", PreferenceUtils.getUser().getToken());
			job1.put("function", "addshareuser");
			Utils.print(job1.toString());
			JSONObject job2 = new JSONObject();
			job2.put("ID", ID);
			// users carries paramStr as plain text inside b, so a JSON list passed in becomes an
			// escaped string, not a nested array.
			job2.put("users", paramStr);

			params.put("p", job1.toString());
			params.put("b", job2.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);

	}

	/**
	 * @功能描述 获取用户列表
	 * @param function
	 *            接口功能名
	 * @param name
	 *            搜索的名字
	 */
	public static void requestUser(final Context context, String function,
			String name, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		RequestParams params = new RequestParams();
		String releaseURL = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();

		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", function);
			jsonObject2.putOpt("Name", name);
			// Same paging as getUserListAndGroupList, page 1 with size 1000 filtered by Name, but
			// without CustomerId.
			jsonObject2.putOpt("pagesize", 1000);
			jsonObject2.putOpt("pageindex", 1);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			Utils.print("获取用户/群组列表URL===" + releaseURL + p + "&b=" + b);
			params.put("p", p);
			params.put("b", b);
		} catch (Exception e) {
			return;
		}

		getClient(context, releaseURL, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 转发动态
	 * @param dynUid
	 *            动态ID
	 * @param receiveID
	 *            接收者ID
	 * @param receiveType
	 *            接收者类型
	 */
	public static void forwarddyn(final Context context, String dynUid,
			String receiveID, String receiveType, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}

		RequestParams params = new RequestParams();
		String url = Config.URL_API_SERVER + Config.URL_GET_RELEASE;

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {

			jsonObject.putOpt("token", PreferenceUtils.getUser().getToken());
			jsonObject.putOpt("function", "forwarddyn");
			jsonObject2.putOpt("DynUid", dynUid);
			jsonObject2.putOpt("ReceiveID", receiveID);
			// Coordinates and Location are always sent as empty strings here.
			jsonObject2.putOpt("Longitude", "");
			jsonObject2.putOpt("Latitude", "");
			jsonObject2.putOpt("Location", "");
			jsonObject2.putOpt("ReceiveType", receiveType);

			String p = jsonObject.toString();
			String b = jsonObject2.toString();
			Utils.print("loginURL===" + url + p + "&b=" + b);
			params.put("p", p);
			params.put("b", b);
		} catch (Exception e) {
			return;
		}
		getClient(context, url, params, responseHandler, null, 2);

	}

	/**
	 * The account is the stored user's user name. The old and new passwords are plain form fields
	 * posted to the UpdatePwd path, and taking an Activity makes the dialog cast in haveInternet
	 * hold.
	 */
	public static void updatePsd(final Activity context, String oldpwd,
			String newpwd, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}

		RequestParams params = new RequestParams();
		String url = Config.URL_API_SERVER + "/Api/Usercenter/User/UpdatePwd";

		try {
			params.put("account", PreferenceUtils.getUser().getUserName());
			params.put("Oldpassword", oldpwd);
			params.put("NewPassword", newpwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 修改密码
	 * @param token
	 *            用户token
	 * @param pwd
	 *            密码
	 */
	public static void updatePasswordd(final Context context, String token,
			String pwd, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + Config.URL_UPDATA_PSD;

		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		try {
			// token is the caller's argument, not the stored user's, and p holds no function name.
			// Only p is posted to Config.URL_UPDATA_PSD.
			jsonObject.putOpt("token", token);
			jsonObject.putOpt("pwd", pwd);
			String p = jsonObject.toString();
			params.put("p", p);
			Utils.print("修改密码url: " + url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * @功能描述 提交群组名称修改
	 */
	public static void updateusergroupforim(final Context context,
			String name, String Id, boolean isShowloading,
			final TextHttpResponseHandler responseHandler) {
		if (!haveInternet(context, isShowloading, "网络数据加载中...")) {
			return;
		}
		// Posts to the same save path that requestCreateGroupFroIM uses, here with GroupId and
		// GroupName and no Members.
		String url = Config.URL_API_SERVER + "/Api/Groups/Group/Save";

		RequestParams params = new RequestParams();

		try {
			params.put("GroupId", Id);
			params.put("GroupName", name);
			Utils.print(Config.URL_API_SERVER + "/Api/Groups/Group/Save");
		} catch (Exception e) {
			e.printStackTrace();

		}
		getClient(context, url, params, responseHandler, null, 2);
	}

	/**
	 * 多个文件对相同的key 处理方式(数字自增)
	 */
	public static void uploadSpecial(final Context con, String url,
			ArrayList<HashMap<String, File>> listFileMap,
			HashMap<String, String> params, final Handler handler,
			final int successFlag, final int failFlag,
			final HashMap<String, Object> ob) {
		RequestParams requestParams = new RequestParams();

		// Every string pair is copied as a plain form field first. A null or empty params map adds
		// nothing.
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				requestParams.put(key, value);

			}
		}

		// One counter runs across all maps, and only non-audio files increase it, so suffixes keep
		// rising from one map to the next.
		int i = 0;
		if (listFileMap != null && !listFileMap.isEmpty()) {
			for (HashMap<String, File> map : listFileMap) {
				for (Map.Entry<String, File> entry : map.entrySet()) {
					String key = entry.getKey();
					File file = entry.getValue();
					// An audio entry keeps its key unchanged. HashMap iteration order is
					// unspecified, so which other entries of the same map were added before the
					// break depends on that order.
					if ("audio".equals(key)) {
						try {
							requestParams.put(key, file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						// 音频文件后不再处理该组的其余文件
						break;
					} else {
						// The pre-increment makes suffixes start at 1, so [{pic: f1}, {pic: f2}]
						// yields pic1 and pic2. A missing file is printed and skipped, but its
						// number stays used, so the next file gets the following suffix.
						key += ++i;
						try {
							requestParams.put(key, file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// No connectivity check or dialog here. The result becomes Handler messages instead of
		// going to a caller's response handler.
		getClient(con, url, requestParams, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// On failure, failFlag is sent with ob as the message object and is delivered on
				// the handler's own thread.
				handler.obtainMessage(failFlag, ob).sendToTarget();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String result) {
				// The reply text is stored in the caller's ob map under response, so the caller
				// reads it through the same map. When ob is null this step is skipped and the
				// message carries null.
				if (ob != null) {
					ob.put("response", result);
				}
				handler.obtainMessage(successFlag, ob).sendToTarget();
			}
		}, null, 2);
	}

	/**
	 * Same form building as uploadSpecial. flag true opens a loading dialog, which needs an
	 * Activity context and is not closed here. The Handler receives a message whose object is the
	 * reply text on success or the string "error" on failure.
	 */
	public static void upload(final Context con, String url,
			ArrayList<HashMap<String, File>> listFileMap,
			HashMap<String, String> params, final Handler handler,
			final int successFlag, final int failFlag, boolean flag) {
		if (flag) {
			PublicViewTools.showLoadingDialog((Activity) con, "请稍等...");
		}
		RequestParams requestParams = new RequestParams();

		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				requestParams.put(key, value);

			}
		}

		int i = 0;
		if (listFileMap != null && !listFileMap.isEmpty()) {
			for (HashMap<String, File> map : listFileMap) {
				for (Map.Entry<String, File> entry : map.entrySet()) {
					String key = entry.getKey();
					File file = entry.getValue();
					if ("audio".equals(key)) {
						try {
							requestParams.put(key, file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						// 音频文件后不再处理该组的其余文件
						break;
					} else {
						key += ++i;
						try {
							requestParams.put(key, file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		getClient(con, url, requestParams, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				handler.obtainMessage(failFlag, "error").sendToTarget();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String result) {
				handler.obtainMessage(successFlag, result).sendToTarget();
			}
		}, null, 2);
	}

	/**
	 * Reports through the caller's ob map as uploadSpecial does, adds the optional loading dialog,
	 * and logs the reply text in each callback.
	 */
	public static void upload(final Context con, String url,
			ArrayList<HashMap<String, File>> listFileMap,
			HashMap<String, String> params, final Handler handler,
			final int successFlag, final int failFlag, boolean flag,
			final HashMap<String, Object> ob) {
		if (flag) {
			PublicViewTools.showLoadingDialog((Activity) con, "请稍等...");
		}

		RequestParams requestParams = new RequestParams();

		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				requestParams.put(key, value);

			}
		}

		int i = 0;
		if (listFileMap != null && !listFileMap.isEmpty()) {
			for (HashMap<String, File> map : listFileMap) {
				for (Map.Entry<String, File> entry : map.entrySet()) {
					String key = entry.getKey();
					File file = entry.getValue();
					if ("audio".equals(key)) {
						try {
							requestParams.put(key, file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						// 音频文件后不再处理该组的其余文件
						break;
					} else {
						key += ++i;
						try {
							requestParams.put(key, file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		getClient(con, url, requestParams, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Utils.print("uploadImage==>onSuccess==>" + arg2);
				handler.obtainMessage(failFlag, ob).sendToTarget();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String result) {
				Utils.print("uploadImage==>onSuccess==>" + result);
				if (ob != null) {
					ob.put("response", result);
				}
				handler.obtainMessage(successFlag, ob).sendToTarget();
			}
		}, null, 2);

	}

	/**
	 * @功能描述 服务器地址验证
	 */
	public static void ValidateServerUrl(Context context, String serverUrl,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(context, isShowLoading, "服务器地址验证中...")) {
			return;
		}
		// Builds on the serverUrl argument instead of Config.URL_API_SERVER, so the cookie lookup
		// in getClient uses that base as well.
		String url = serverUrl + "/Api/Resource/Common/ValidateServerUrl";
		RequestParams requestParams = new RequestParams();
		getClient(context, url, requestParams, responseHandler, null, 2);
	}

	/**
	 * @功能描述 确认完成
	 */
	public static void setWorkTaskOver(Context context, String TaskId,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(context, isShowLoading, "确认完成中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + "/Api/WorkTask/WorkTask/SetWorkTaskOver";
		RequestParams requestParams = new RequestParams();
		// A GET with TaskId sent under the key Ids.
		requestParams.put("Ids", TaskId);
		getClient(context, url, requestParams, responseHandler, null, 1);
	}

	/**
	 * @功能描述 获取群组详情
	 * @param groupId
	 * @param hashMapGetGroupNameTag
	 * @param responseHandler
	 * @param isShowLoading
	 */
	public static void getGroupDetail(Context context, String groupId,
			HashMap<String, Object> hashMapGetGroupNameTag,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(context, isShowLoading, "网络数据获取中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + "/Api/Groups/Group/GetData";
		RequestParams requestParams = new RequestParams();
		requestParams.put("GroupId", groupId);
		// The map is set as the handler's tag before sending, so the callbacks can read it back
		// from the same handler object.
		responseHandler.setTag(hashMapGetGroupNameTag);

		getClient(context, url, requestParams, responseHandler, null, 1);
	}

	/**
	 * @功能描述 获取部门详情
	 */
	public static void requestGetDepartInfoForIM(Context mContext,
			String deptId, HashMap<String, Object> hashMapGetGroupNameTag,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "网络数据加载中...")) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.put("DeptId", deptId);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		}
		// The tag is set after the params whether or not the put failed, and the GET is sent
		// either way.
		responseHandler.setTag(hashMapGetGroupNameTag);
		String url = Config.URL_API_SERVER + "/Api/Resource/Dept/GetData";
		getClient(mContext, url, requestParams, responseHandler, null, 1);
	}

	/**
	 * @功能描述 移除群组成员
	 */
	public static void deleteGroupMember(Context mContext, String ids,
			final TextHttpResponseHandler responseHandler, boolean isShowLoading) {
		if (!haveInternet(mContext, isShowLoading, "网络数据加载中...")) {
			return;
		}
		String url = Config.URL_API_SERVER + "/Api/Groups/Group/DeleteMember";
		RequestParams requestParams = new RequestParams();
		// A GET with ids, sent to the group member delete path.
		requestParams.put("ids", ids);
		getClient(mContext, url, requestParams, responseHandler, null, 1);
	}
	

}
