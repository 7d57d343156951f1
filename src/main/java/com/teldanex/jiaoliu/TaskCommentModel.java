/*
 * Holds one comment posted on a task as a serializable bean: who wrote it, the chat text, a place
 * with coordinates, and attached images both as a server list and as a local image string. The
 * image list reuses TaskDetailModel's inner ImgFileList type rather than a class of its own.
 */
package com.teldanex.jiaoliu;

import com.bradatro.eforp.models.CreateUser;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskCommentModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The field shares its simple name with its type; Java resolves each use by context, so
	 * CreateUser in a type position here still means the imported class.
	 */
	private CreateUser CreateUser;//创建人
	private String ID;
	private String Location;// 备注
	/**
	 * Coordinates are stored as text, so any numeric use must parse them first.
	 */
	private String Latitude;// 纬度
	private String Longitude;// 经度
	private ArrayList<TaskDetailModel.ImgFileList> ImgFileList;// 图片信息
	private String ImageFileInfo;// 图片信息 本地
	private String TalkInfo;// 聊天内容
	private String Photo;// 附加图片信息
	private String CreateDate; // 创建时间
	private String WorkId;//Ta的ID

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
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

	public String getImageFileInfo() {
		return ImageFileInfo;
	}

	public void setImageFileInfo(String imageFileInfo) {
		ImageFileInfo = imageFileInfo;
	}

	public String getTalkInfo() {
		return TalkInfo;
	}

	public void setTalkInfo(String talkInfo) {
		TalkInfo = talkInfo;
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

	

	public String getWorkId() {
		return WorkId;
	}

	public void setWorkId(String workId) {
		WorkId = workId;
	}

	public CreateUser getCreateUser() {
		return CreateUser;
	}

	public void setCreateUser(CreateUser createUser) {
		CreateUser = createUser;
	}

	

	

	/**
	 * Returns the stored list itself, so edits by the caller change this model. Each element is an
	 * inner-class instance tied to an enclosing TaskDetailModel, which Java serialization writes
	 * out along with it.
	 */
	public ArrayList<TaskDetailModel.ImgFileList> getImgFileList() {
		return ImgFileList;
	}

	public void setImgFileList(ArrayList<TaskDetailModel.ImgFileList> imgFileList) {
		ImgFileList = imgFileList;
	}

	@Override
	public String toString() {
		// ImgFileList does not override toString, so list entries print in Object's default
		// class@hash form; fields never set print as "null".
		return "TaskCommentModel [CreateUser=" + CreateUser + ", ID=" + ID
				+ ", Location=" + Location + ", Latitude=" + Latitude
				+ ", Longitude=" + Longitude + ", ImgFileList=" + ImgFileList
				+ ", ImageFileInfo=" + ImageFileInfo + ", TalkInfo="
				+ TalkInfo + ", Photo=" + Photo + ", CreateDate=" + CreateDate
				+ ", WorkId=" + WorkId + "]";
	}
	

}
