/*
 * Serializable bean that carries the same seventeen string task fields as TaskDetailModel but has
 * no recipient list. Each value stays null until its setter runs. toString names every field in
 * declaration order, which is useful for logging.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

public class TaskModel implements Serializable {
	
	/**
	 * Fixed version id; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String TaskId;
	private String TypeId;
	private String TypeName;
	private String TaskTitle;
	private String SendDate;
	private String CreateDate;
	/**
	 * The Is-prefixed fields are strings, not booleans, so any true or false meaning depends on
	 * the text the caller stores.
	 */
	private String IsOption;
	private String IsOver;
	private String IsSend;
	private String IsTiming;
	private String IsClose;
	private String IsConfirm;
	/**
	 * Counts are kept as text; parse them and handle null before doing any arithmetic.
	 */
	private String ReplyCount;
	private String NoConfirmCount;
	private String TaskContent;
	private String CreateUserAccount;
	private String CreateUserName;
	
	
	public String getTaskId() {
		return TaskId;
	}
	public void setTaskId(String taskId) {
		TaskId = taskId;
	}
	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		TypeId = typeId;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public String getTaskTitle() {
		return TaskTitle;
	}
	public void setTaskTitle(String taskTitle) {
		TaskTitle = taskTitle;
	}
	public String getSendDate() {
		return SendDate;
	}
	public void setSendDate(String sendDate) {
		SendDate = sendDate;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getIsOption() {
		return IsOption;
	}
	public void setIsOption(String isOption) {
		IsOption = isOption;
	}
	public String getIsOver() {
		return IsOver;
	}
	public void setIsOver(String isOver) {
		IsOver = isOver;
	}
	public String getIsSend() {
		return IsSend;
	}
	public void setIsSend(String isSend) {
		IsSend = isSend;
	}
	public String getReplyCount() {
		return ReplyCount;
	}
	public void setReplyCount(String replyCount) {
		ReplyCount = replyCount;
	}
	public String getNoConfirmCount() {
		return NoConfirmCount;
	}
	public void setNoConfirmCount(String noConfirmCount) {
		NoConfirmCount = noConfirmCount;
	}
	public String getTaskContent() {
		return TaskContent;
	}
	public void setTaskContent(String taskContent) {
		TaskContent = taskContent;
	}
	public String getCreateUserAccount() {
		return CreateUserAccount;
	}
	public void setCreateUserAccount(String createUserAccount) {
		CreateUserAccount = createUserAccount;
	}
	public String getIsConfirm() {
		return IsConfirm;
	}
	public void setIsConfirm(String isConfirm) {
		IsConfirm = isConfirm;
	}
	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}
	public String getIsTiming() {
		return IsTiming;
	}
	public void setIsTiming(String isTiming) {
		IsTiming = isTiming;
	}
	public String getIsClose() {
		return IsClose;
	}
	public void setIsClose(String isClose) {
		IsClose = isClose;
	}
	/**
	 * Concatenates every field and prints null for unset ones. TaskContent is included in full, so
	 * the output can be long.
	 */
	@Override
	public String toString() {
		return "TaskModel [TaskId=" + TaskId + ", TypeId=" + TypeId
				+ ", TypeName=" + TypeName + ", TaskTitle=" + TaskTitle
				+ ", SendDate=" + SendDate + ", CreateDate=" + CreateDate
				+ ", IsOption=" + IsOption + ", IsOver=" + IsOver + ", IsSend="
				+ IsSend + ", IsTiming=" + IsTiming + ", IsClose=" + IsClose
				+ ", IsConfirm=" + IsConfirm + ", ReplyCount=" + ReplyCount
				+ ", NoConfirmCount=" + NoConfirmCount + ", TaskContent="
				+ TaskContent + ", CreateUserAccount=" + CreateUserAccount
				+ ", CreateUserName=" + CreateUserName + "]";
	}
	
	
	
}
