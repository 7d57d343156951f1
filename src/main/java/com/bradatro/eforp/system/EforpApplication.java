/*
 * Runs one-time startup when the process starts. It initialises the xUtils framework and its
 * database handle, the image loader, and the Eforp and NotificationPrompt singletons, then picks a
 * cache directory on external or internal storage and loads Config. Shared objects (DBManager,
 * DbManager, CameraUtils, Vibrator) are published through public fields, so other code can reach
 * them without a Context. Order in onCreate matters: application is assigned before
 * createFileCatch, which passes that field to its toast, and the cache directory is created before
 * Config.init runs.
 */
package com.bradatro.eforp.system;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Vibrator;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.imageloader.ImageLoaderTools;
import com.bradatro.eforp.sqlite.DBManager;
import com.bradatro.eforp.utils.BitmapUtils;
import com.bradatro.eforp.utils.CameraUtils;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.zl.android.utils.LogUtil;

import java.io.File;
import java.io.IOException;

import org.xutils.DbManager;
import org.xutils.x;

public class EforpApplication extends Application{
	
	/**
	 * Set in onCreate and returned by getInstance; it is null until the framework has created the
	 * Application.
	 */
	public static EforpApplication application;

	private static final String mAppid = "YOUR_QQ_APP_ID";// 腾讯QQ互联APPid

	public static File mQQShareIcon;

	public  Vibrator mVibrator;
	public TextView mLocationResult,logMsg,trigger,exit;
	public static int type = 0;
	public static int count = 0;
	public static int theTime = 0;
	public static String longitude, latitude;
	private static String locationString = "";
	private static boolean flag = true;
	private static String activityName = "";
	public CameraUtils mCameraUtils;
	private static boolean sdcrad = false;
	public static boolean IMConnected = false;
	public static DBManager dbManager;
	/**
	 * Shared xUtils database handle; intXutils creates it once and skips creation if it is already
	 * non-null.
	 */
	public static DbManager dbUtils = null;
	@Override
	public void onCreate() {
		super.onCreate();
		intXutils();
		ImageLoaderTools.initImageLoader(getApplicationContext());
		// Must be assigned before createFileCatch runs, because that static method passes this
		// field to Toast.makeText when storage is not mounted.
		application = this;
		Context mContext = getApplicationContext();
		Eforp.create(mContext);
		NotificationPrompt.create(mContext);

		// Uses the app-specific external directory when storage is mounted and the internal files
		// directory otherwise; either way the cache root ends in /eforp.
		if (isSDCardEnable())
			Config.PATH_SYSTEM_CACHE = mContext.getExternalFilesDir(null) + "/"
					+ "eforp";
		else
			Config.PATH_SYSTEM_CACHE = mContext.getFilesDir() + "/" + "eforp";

		File cacheDir = new File(Config.PATH_SYSTEM_CACHE);
		// The result of mkdirs is ignored; it also returns false when the directory already
		// exists, which is the normal case after the first launch.
		cacheDir.mkdirs();

		// A failed Config.init is only logged, so the rest of startup still runs.
		try {
			Config.init(mContext);
		} catch (IOException e) {
			/*
			 * 初始化常量文件失败
			 */
			LogUtil.error("Init application context fault", e);
		}
		dbManager = new DBManager(mContext);
		createFileCatch();
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		/*
		 * 清除SessionID
		 */
		PreferenceUtils.setCookie(mContext, "", Config.URL_API_SERVER
				+ Config.URL_LOGIN);
		// 拍照对象
		mCameraUtils = new CameraUtils();
	}
	private void intXutils() {
		try {
			x.Ext.init(this);
			x.Ext.setDebug(true);
			try {
				if (dbUtils == null) {
				      // The database file NewThreeBoard is opened at version 1 with transactions
				      // allowed; the upgrade listener is empty, so raising the version runs no
				      // migration code here.
				      DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("NewThreeBoard")  
					            .setDbVersion(1)                          
					            .setDbOpenListener(new DbManager.DbOpenListener() {   
					                @Override  
					                public void onDbOpened(DbManager db) {  
					                    // Write-ahead logging is turned on each time the database
					                    // opens, which lets reads proceed while a write is in
					                    // progress.
					                    db.getDatabase().enableWriteAheadLogging();  
					                }
					            })                                        
					            .setAllowTransaction(true)  
					            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {   
					                @Override  
					                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {                                    
					                }  
					            });  
				        dbUtils = x.getDb(daoConfig);//xutils 初始化后就可以使用了 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Static so it can be called without an instance. It records in sdcrad whether external
	 * storage is mounted and, if it is, creates the image folder under
	 * BitmapUtils.i8CHAT_IMAGE_CACHE_PATH; otherwise it shows a short toast.
	 */
	public static void createFileCatch()
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			sdcrad = true;
			System.out.println(BitmapUtils.i8CHAT_IMAGE_CACHE_PATH+"image");
			File file = new File(BitmapUtils.i8CHAT_IMAGE_CACHE_PATH+"image");
			if (!file.exists()) {
				file.mkdirs();
			}
		}else {
			sdcrad = false;
			Toast.makeText(application, "您手机没安装SD卡,此功能暂不能使用", Toast.LENGTH_SHORT).show();
		}
	}
	private boolean isSDCardEnable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns the instance stored by onCreate; a call made before onCreate gets null.
	 */
	public static EforpApplication getInstance()
	{
		return application;
	}
}
