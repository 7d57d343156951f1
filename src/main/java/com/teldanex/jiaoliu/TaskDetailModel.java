/*
 * Holds the full detail of one task or share as a serializable bean: its creator, start and end
 * dates, reminder settings, state, type, the users it involves, location, images, share users,
 * progress, importance and who confirmed completion. Codes such as state, type, remind mode and
 * importance are kept as strings with no checks here, so any value a setter receives is stored as
 * is. The nested ImgFileList class describes one attached file and is also used by
 * TaskCommentModel.
 */
package com.teldanex.jiaoliu;

import com.bradatro.eforp.models.User;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The type is written fully qualified because only User is imported into this file.
	 */
	private com.bradatro.eforp.models.CreateUser CreateUser;
	private String ID;
	private String StartDate;
	private String EndDate;// 结束时间
	private String IsRemind;//是否提醒-1-600    10分钟-1天
	private String RemindMode;//提醒方式 0 邮箱 1 短信+邮箱
	/**
	 * State codes are strings, so a check for a finished task compares against "2" rather than the
	 * number 2.
	 */
	private String State;// 状态1 待办 2已完成 3 关闭
	private String Comment;//线下描述
	private String IsComment;//是否评论 0-不能画线评论 1-可以画星评论
	/**
	 * No check here rejects a value outside the listed codes.
	 */
	private String Type;//签到类型 0:短时分享,1:长期分享,2:待办,3:团队交流,4:网络交流,5:读写工作,6:读工作,7:关于我们
	private String UserIds;//用户IDs
	private String Names;//用户Names
	private String Location;// 备注
	private String Latitude;// 纬度
	private String Longitude;// 经度
	/**
	 * Each entry is an instance of the inner ImgFileList class below, so it holds a reference to
	 * the TaskDetailModel that created it.
	 */
	private ArrayList<ImgFileList> ImgFileList;// 图片信息
	private String ImageFileInfo;// 图片信息 本地
	private String Photo;// 附加图片信息
	private String CreateDate; // 创建时间 正常的
	/**
	 * Null until setShareUsers runs; the getter hands back this same list rather than a copy.
	 */
	private ArrayList<ShareUserBean> ShareUsers;
	private String Progress;//完成进度
	private String IsImportant;//重要 0-一般 1-重要
	private String FinishedTime;//完成时间
	/**
	 * Typed as User, unlike the creator field, which uses CreateUser.
	 */
	private User FinishedUser;//确认人
	
	public com.bradatro.eforp.models.CreateUser getCreateUser() {
		return CreateUser;
	}

	public void setCreateUser(com.bradatro.eforp.models.CreateUser createUser) {
		CreateUser = createUser;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getIsRemind() {
		return IsRemind;
	}

	public void setIsRemind(String isRemind) {
		IsRemind = isRemind;
	}

	public String getRemindMode() {
		return RemindMode;
	}

	public void setRemindMode(String remindMode) {
		RemindMode = remindMode;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getIsComment() {
		return IsComment;
	}

	public void setIsComment(String isComment) {
		IsComment = isComment;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getUserIds() {
		return UserIds;
	}

	public void setUserIds(String userIds) {
		UserIds = userIds;
	}

	public String getNames() {
		return Names;
	}

	public void setNames(String names) {
		Names = names;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through the result changes
	 * this task.
	 */
	public ArrayList<ImgFileList> getImgFileList() {
		return ImgFileList;
	}

	public void setImgFileList(ArrayList<ImgFileList> imgFileList) {
		ImgFileList = imgFileList;
	}

	public String getImageFileInfo() {
		return ImageFileInfo;
	}

	public void setImageFileInfo(String imageFileInfo) {
		ImageFileInfo = imageFileInfo;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public ArrayList<ShareUserBean> getShareUsers() {
		return ShareUsers;
	}

	public void setShareUsers(ArrayList<ShareUserBean> shareUsers) {
		ShareUsers = shareUsers;
	}
	
	public String getProgress() {
		return Progress;
	}

	public void setProgress(String progress) {
		Progress = progress;
	}

	public String getIsImportant() {
		return IsImportant;
	}

	public void setIsImportant(String isImportant) {
		IsImportant = isImportant;
	}

	public String getFinishedTime() {
		return FinishedTime;
	}

	public void setFinishedTime(String finishedTime) {
		FinishedTime = finishedTime;
	}

	public User getFinishedUser() {
		return FinishedUser;
	}

	public void setFinishedUser(User finishedUser) {
		FinishedUser = finishedUser;
	}

	/**
	 * 内部类：图片信息实体
	 */
	public class ImgFileList implements Serializable {
		/**
		 * ImgFileList is not declared static, so each instance needs an enclosing TaskDetailModel:
		 * code outside creates one with task.new ImgFileList(), and serializing it also writes
		 * that enclosing task and everything it holds.
		 */
		private static final long serialVersionUID = 1L;
		private String ID;// 唯一标识
		/**
		 * FileSize and SizeKB are set independently; nothing here keeps the megabyte and kilobyte
		 * values consistent with each other.
		 */
		private String FileSize;// 文件大小(MB)
		private String FileType;
		private String FileUrl;// 文件地址
		private String ServerFileName;// 文件保存的真实名称
		private String Name;// 文件名称
		private String SizeKB;// 文件大小(KB)
		private String SmallFileUrl;//截小的文件地址
		
		public String getSmallFileUrl() {
			return SmallFileUrl;
		}

		public void setSmallFileUrl(String smallFileUrl) {
			SmallFileUrl = smallFileUrl;
		}

		public String getFileType() {
			return FileType;
		}

		public void setFileType(String fileType) {
			FileType = fileType;
		}

		public String getFileSize() {
			return FileSize;
		}

		public void setFileSize(String fileSize) {
			FileSize = fileSize;
		}

		public String getFileUrl() {
			return FileUrl;
		}

		public void setFileUrl(String fileUrl) {
			FileUrl = fileUrl;
		}

		public String getServerFileName() {
			return ServerFileName;
		}

		public void setServerFileName(String serverFileName) {
			ServerFileName = serverFileName;
		}

		public String getSizeKB() {
			return SizeKB;
		}

		public void setSizeKB(String sizeKB) {
			SizeKB = sizeKB;
		}

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

	}

	
}
