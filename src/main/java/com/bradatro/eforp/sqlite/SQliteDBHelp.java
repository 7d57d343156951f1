package com.bradatro.eforp.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradatro.eforp.service.Config;

public class SQliteDBHelp extends SQLiteOpenHelper {	

	public SQliteDBHelp(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	/**
	 * Name and version come from Config. Raising Config.DATABASE_VERSION sends existing databases
	 * through onUpgrade.
	 */
	public SQliteDBHelp(Context context){  
        this(context, Config.DATABASE_NAME, null, Config.DATABASE_VERSION);  
    } 
	/**
	 * A version lower than the one stored on the device makes opening fail, since onDowngrade is
	 * not overridden.
	 */
	public SQliteDBHelp(Context context, int version){  
        this(context, Config.DATABASE_NAME, null, version);  
    }

	/**
	 * Runs only when the database file does not exist yet, and inside one transaction, so an
	 * exception leaves none of the five tables behind. Column types are SQLite affinities only.
	 * The lengths in nvarchar(11) or text(500) are not enforced, and flag columns with DEFAULT 0
	 * store the text '0', so compare them as strings. current_timestamp fills time columns with
	 * UTC text in the form YYYY-MM-DD HH:MM:SS, not local time. chatMessage.CHATLISTID holds a
	 * chatList.ID, but no foreign key is declared, so deleting a chatList row leaves its messages
	 * in place.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
	     * 建立聊天记录的表
	     * TO:聊天对象ID userID+receiveID
		 * RECEIVETYPE 群组0 个人1
		 * LOCAL_RECEIVE_IMAGE "图像的存放路径，暂时用不到。 
		 * SERVICE_RECEIVE_IMAGE
		 * API_URL 接口URL
		 * RECEIVENAME
		 * ISREADER "是否看过，最本聊天框显示红点，如果被读了，则不显示"
		 * SENDCONTENT "显示的文字，只显示最近一条。 本地本转字符串定时说明，文字定时通知任务消息，或者是图像，声音"
		 * SENDTIME timestamp
		 * CONTENTTYPE "内容类，0 文字，1 图像，2声音，3定位"
		 * ISAITE "是否对方发送的数据, 0为本用户发送， 1为对方发送"
		 * ISSEND "本地发送失败，0失败，1成功"
		 * ISTOP "0不置顶，1置顶"
		 * IS_NO_DISTURB "消息免打扰，0不勾选，1勾选"
		 */

		db.execSQL("create table chatList("
				+ "ID integer primary key autoincrement , "
				+ "USERID nvarchar(11) not null , "
				+ "RECEIVEID nvarchar(11) not null , "
				+ "RECEIVETYPE nvarchar(1) DEFAULT 0 , "
				+ "LOCAL_RECEIVE_IMAGE nvarchar(100) DEFAULT 0 , "
				+ "SERVICE_RECEIVE_IMAGE nvarchar(100) DEFAULT 0, "
				+ "SPARE_1 nvarchar(50), "
				+ "SPARE_2 nvarchar(50), "
				+ "SPARE_3 nvarchar(50), "
				+ "SPARE_4 nvarchar(50), "
				+ "API_URL nvarchar(50), "
				+ "RECEIVENAME nvarchar(100), "
				+ "ISREADER nvarchar(1) DEFAULT 0 , "
				+ "SENDCONTENT text(500) DEFAULT 0 , "
				+ "SENDTIME TIMESTAMP DEFAULT current_timestamp, "
				+ "CONTENTTYPE nvarchar(1) DEFAULT 0 , "
				+ "ISAITE nvarchar(1) DEFAULT 0 , "
				+ "ISSEND nvarchar(1) DEFAULT 0, "
				+ "ISTOP nvarchar(1) DEFAULT 0, "
				+ "IS_NO_DISTURB nvarchar(1) DEFAULT 0, "
				+ "IS_SAVE_CONTACT nvarchar(1) DEFAULT 0, "
				+ "INTIME TIMESTAMP DEFAULT current_timestamp)");
		
		 /**
		  * 聊天记录表
		  * 
	      * CHATLISTID 主表的ID
		  * SENDID
		  * SENDCONTENT 字符串或URI
		  * CONTENTTYPE "0 文字，1 图像，2声音"
		  * MESSAGETYPE 显示顺序
		  * SERVICE_SEND_IMAGE "图像链接名字"
		  * ISREADER "是否读过，0 没看过，1 看过不提示，2 看过 并提示图像，暂时用不到
		  * SPARE_1
		  * SPARE_2
		  * SENDTIME timestamp YY-MM-DD HH-MM-SS.SSS“
		  * ISAITE "是否对方发送的数据, 0为本用户发送， 1为对方发送"
		  * GUID "建立跟占名一样存放，等会完成"
		  * ISSEND "本地发送失败，0失败，1成功"
		 */
		db.execSQL("create table chatMessage("
				+ "ID integer primary key autoincrement , "
				+ "CHATLISTID int(11) not null , "
				+ "SENDID nvarchar(11) not null , "
				+ "SENDCONTENT text(500) DEFAULT 0 , "
				+ "CONTENTTYPE nvarchar(1) DEFAULT 0 , "
				+ "MESSAGETYPE nvarchar(1) DEFAULT 0 , "
				+ "SERVICE_SEND_IMAGE nvarchar(100) DEFAULT 0 , "
				+ "ISREADER nvarchar(1) DEFAULT 0 , "
				+ "SPARE_1 nvarchar(50), "
				+ "SPARE_2 nvarchar(50), "
				+ "SENDTIME TIMESTAMP DEFAULT current_timestamp, "
				+ "ISAITE nvarchar(1) DEFAULT 0 , "
				+ "GUID nvarchar(32) DEFAULT 0 , "
				+ "ISSEND nvarchar(1) DEFAULT 0, "
				+ "INTIME TIMESTAMP DEFAULT current_timestamp)");
		
		 /*
		  * 建立好友列表
		  * FRIENDID,
		  * COMPANYID "公司的名字就不存储了，如果外发送了，一起接受过来" 
		  * DEPARTMENTID "部门的名字信息，可以在这里看到"
		  * FRIENDNAME "联系人的名字"
		  * "FRIENDNUMBER: 权限等级，等级高充许发送过任务"
		  * "FRIEND_PHONE_NUMBER "
		  * "FRIEND_MAIL "
		  * "FRIEND_ACCOUNT "
		  * "LIST_LEVEL "列表等级，最长列表保存在其中
		  * "FRIEND_SERVICE_IMAGE "系里存放图像
		  * "FRIEND_LOCAL_IMAGE "图像的存放路径，暂时用不到
		  * SPARE_1
		  * SPARE_2
		  * ISADMIN "是否领导 领导为1 员工为0"
		  * ismycommonlinkman  "我的常用联系人"
		  * ismyavoid  "我的屏蔽人"
		 */
		db.execSQL("create table chatFriends("
				+ "ID integer primary key autoincrement , "
				+ "FRIENDID nvarchar(11) not null , "
				+ "COMPANYID nvarchar(11) DEFAULT 0, "
				+ "DEPARTMENTID nvarchar(11) DEFAULT 0 , "
				+ "FRIENDNAME nvarchar(11) DEFAULT 0 , "
				+ "FRIENDNUMBER nvarchar(11) DEFAULT 0 , "
				
				+ "FRIEND_PHONE_NUMBER nvarchar(11) , "
				+ "FRIEND_MAIL nvarchar(30) , "
				+ "FRIEND_ACCOUNT nvarchar(30) , "
				+ "LIST_LEVEL nvarchar(1) , "
				+ "FRIEND_SERVICE_IMAGE nvarchar(100), "
				
				+ "FRIEND_LOCAL_IMAGE nvarchar(100), "
				+ "USERID nvarchar(100), "
				+ "SPARE_1 nvarchar(50), "
				+ "SPARE_2 nvarchar(50), "
				+ "ISADMIN text,"
				+ "ismycommonlinkman text,"
				+ "ismyavoid text,"
				+ "INTIME TIMESTAMP DEFAULT current_timestamp)");
		
		 
		/**
		 * 部门表
		 * 
		 * COMPANYID,
		 * COMPANYNAME "公司名称"
		 * DEPARTMENTID "部门id"
		 * DEPARTMENTNAME "部门名称"
		 * SUPER_DEPARTMENT_ID "上级部门id"
		 * USER_COUNT "部门人数"
		 * LEADER_NAME "领导名称"
		 * LEADER_ID "领导id"
		 *
		 */
		db.execSQL("create table department("
				+ "ID integer primary key autoincrement , "
				+ "COMPANYID nvarchar(11) , "
				+ "COMPANYNAME nvarchar(30) , "
				+ "DEPARTMENTID nvarchar(11) not null , "
				+ "DEPARTMENTNAME nvarchar(30) not null , "
				+ "SUPER_DEPARTMENT_ID nvarchar(11) , "
				+ "USER_COUNT nvarchar(11) DEFAULT 0 , "
				+ "LEADER_NAME nvarchar(30) , "
				+ "LEADER_ID nvarchar(11) , "
				+ "INTIME TIMESTAMP DEFAULT current_timestamp)");
		
		/**
		 * 已办箱，待办箱
		 * 
		 * UserAccount 用戶名
		 * API_URL 接口URL
		 * TaskId
		 * TypeName
		 * TaskTitle
		 * SendDate
		 * CreateDate
		 * IsOption
		 * IsOver
		 * IsSend
		 * IsTiming
		 * IsClose
		 * IsConfirm
		 * ReplyCount
		 * NoConfirmCount
		 * CreateUserAccount
		 * CreateUserName
		 */
		db.execSQL("create table taskhistory("
				+ "ID integer primary key autoincrement , "
				+ "UserAccount nvarchar(30) , "
				+ "API_URL nvarchar(100) , "
				+ "TaskId nvarchar(11) , "
				+ "TypeName nvarchar(30) , "
				+ "TaskTitle nvarchar(100) not null , "
				+ "SendDate nvarchar(30) , "
				+ "CreateDate nvarchar(30) , "
				+ "IsOption nvarchar(11) DEFAULT 0 , "
				+ "IsOver nvarchar(11) , "
				+ "IsSend nvarchar(11) , "
				+ "IsTiming nvarchar(11) , "
				+ "IsClose nvarchar(11) , "
				+ "IsConfirm nvarchar(11) , "
				+ "ReplyCount nvarchar(11) , "
				+ "NoConfirmCount nvarchar(11) , "
				+ "CreateUserAccount nvarchar(30) , "
				+ "CreateUserName nvarchar(30) , "
				+ "INTIME TIMESTAMP DEFAULT current_timestamp)");
	}

	/**
	 * Existing installs get schema changes only through this method. A table or column added to
	 * onCreate also has to be added here to reach them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
