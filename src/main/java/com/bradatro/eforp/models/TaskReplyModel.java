/*
 * Serializable bean for one reply on a task. It holds the reply id and text, the task id, the
 * creation date, and the account, name, thumbnail URL and user type of both sender and recipient,
 * all as strings. It has only getters and setters and no toString, so logging it gives the default
 * Object form of class name and hash.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

public class TaskReplyModel implements Serializable {
	
	/**
	 * Fixed version id; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String ReplyId;
	private String TaskId;
	private String ReplyContent;
	/**
	 * Dates are stored as strings, so this class does no parsing or format checking; comparing or
	 * sorting them needs parsing by the caller.
	 */
	private String CreateDate;
	private String RecipientAccount;
	private String RecipientName;
	private String SenderAccount;
	private String SenderName;
	private String ThumbnailRecipientHeadPhotoUrl;
	/**
	 * The getter and setter names repeat this field name exactly, so renaming one of them without
	 * the others breaks callers.
	 */
	private String ThumbnailSenderHeadPhotoPhotoUrl;
	/**
	 * User types are free strings, and this code defines no allowed values for them.
	 */
	private String RecipientUserType;
	private String SenderUserType;
	
	
	public String getReplyId() {
		return ReplyId;
	}
	public void setReplyId(String replyId) {
		ReplyId = replyId;
	}
	public String getTaskId() {
		return TaskId;
	}
	public void setTaskId(String taskId) {
		TaskId = taskId;
	}
	public String getReplyContent() {
		return ReplyContent;
	}
	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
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
	public String getSenderAccount() {
		return SenderAccount;
	}
	public void setSenderAccount(String senderAccount) {
		SenderAccount = senderAccount;
	}
	public String getSenderName() {
		return SenderName;
	}
	public void setSenderName(String senderName) {
		SenderName = senderName;
	}
	public String getThumbnailRecipientHeadPhotoUrl() {
		return ThumbnailRecipientHeadPhotoUrl;
	}
	public void setThumbnailRecipientHeadPhotoUrl(
			String thumbnailRecipientHeadPhotoUrl) {
		ThumbnailRecipientHeadPhotoUrl = thumbnailRecipientHeadPhotoUrl;
	}
	public String getThumbnailSenderHeadPhotoPhotoUrl() {
		return ThumbnailSenderHeadPhotoPhotoUrl;
	}
	public void setThumbnailSenderHeadPhotoPhotoUrl(
			String thumbnailSenderHeadPhotoPhotoUrl) {
		ThumbnailSenderHeadPhotoPhotoUrl = thumbnailSenderHeadPhotoPhotoUrl;
	}
	public String getRecipientUserType() {
		return RecipientUserType;
	}
	public void setRecipientUserType(String recipientUserType) {
		RecipientUserType = recipientUserType;
	}
	public String getSenderUserType() {
		return SenderUserType;
	}
	public void setSenderUserType(String senderUserType) {
		SenderUserType = senderUserType;
	}
	
}
