/*
 * Serializable bean that describes one task recipient: account, name, phone, email, department, a
 * thumbnail photo URL, the ids linking it to a work entry and a task, and confirm and read status
 * as text. It holds every field of TaskRecipientEns and more, but nothing here converts between
 * the two types.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

public class TaskRecipient implements Serializable {
	
	/**
	 * Fixed version id; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String RecipientAccount;
	private String RecipientName;
	private String RecipientPhone;
	private String ThumbnailRecipientHeadPhotoUrl;
	private String WorkRecipientId;
	private String TaskId;
	/**
	 * Confirm and read status are plain strings, and this code gives their values no meaning.
	 */
	private String IsConfirm;
	private String IsRead;
	private String RecipientEmail;
	private String RecipientDeptName;
	
	public String getRecipientAccount() {
		return RecipientAccount;
	}
	public void setRecipientAccount(String recipientAccount) {
		RecipientAccount = recipientAccount;
	}
	public String getRecipientName() {
		return RecipientName;
	}
	public void setRecipientName(String recipientName) {
		RecipientName = recipientName;
	}
	public String getIsConfirm() {
		return IsConfirm;
	}
	public void setIsConfirm(String isConfirm) {
		IsConfirm = isConfirm;
	}
	public String getIsRead() {
		return IsRead;
	}
	public void setIsRead(String isRead) {
		IsRead = isRead;
	}
	public String getRecipientPhone() {
		return RecipientPhone;
	}
	public void setRecipientPhone(String recipientPhone) {
		RecipientPhone = recipientPhone;
	}
	public String getThumbnailRecipientHeadPhotoUrl() {
		return ThumbnailRecipientHeadPhotoUrl;
	}
	public void setThumbnailRecipientHeadPhotoUrl(
			String thumbnailRecipientHeadPhotoUrl) {
		ThumbnailRecipientHeadPhotoUrl = thumbnailRecipientHeadPhotoUrl;
	}
	public String getWorkRecipientId() {
		return WorkRecipientId;
	}
	public void setWorkRecipientId(String workRecipientId) {
		WorkRecipientId = workRecipientId;
	}
	public String getTaskId() {
		return TaskId;
	}
	public void setTaskId(String taskId) {
		TaskId = taskId;
	}
	public String getRecipientEmail() {
		return RecipientEmail;
	}
	public void setRecipientEmail(String recipientEmail) {
		RecipientEmail = recipientEmail;
	}
	public String getRecipientDeptName() {
		return RecipientDeptName;
	}
	public void setRecipientDeptName(String recipientDeptName) {
		RecipientDeptName = recipientDeptName;
	}
	/**
	 * Lists all ten fields in declaration order and prints null for unset ones.
	 */
	@Override
	public String toString() {
		return "TaskRecipient [RecipientAccount=" + RecipientAccount
				+ ", RecipientName=" + RecipientName + ", RecipientPhone="
				+ RecipientPhone + ", ThumbnailRecipientHeadPhotoUrl="
				+ ThumbnailRecipientHeadPhotoUrl + ", WorkRecipientId="
				+ WorkRecipientId + ", TaskId=" + TaskId + ", IsConfirm="
				+ IsConfirm + ", IsRead=" + IsRead + ", RecipientEmail="
				+ RecipientEmail + ", RecipientDeptName=" + RecipientDeptName
				+ "]";
	}
	
	
	
	
}
