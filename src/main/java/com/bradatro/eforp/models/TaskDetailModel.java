/*
 * Serializable bean that holds one task's fields as strings, including the flag and count fields,
 * plus a list of TaskRecipientEns entries. Each field starts null and changes only through its
 * setter, so readers must handle missing values. Flags and counts are kept as text, so any caller
 * that needs booleans or numbers has to parse them itself.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskDetailModel implements Serializable { 
	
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
	private String TaskContent;
	private String IsTiming;
	private String IsClose;
	private String IsSend;
	private String IsConfirm;
	/**
	 * Held as text rather than a number; a caller doing arithmetic must parse it and handle null
	 * or non-numeric values, for example when calling Integer.parseInt.
	 */
	private String ReplyCount;
	private String NoConfirmCount;
	private String CreateUserName;
	private String CreateUserAccount;
	private String IsOver;
	private String IsOption;
	
	/**
	 * Stays null until setTaskRecipientModels runs, so iterating it directly can throw
	 * NullPointerException.
	 */
	private ArrayList<TaskRecipientEns> TaskRecipientModels;
	
	public String getIsOver() {
		return IsOver;
	}
	public void setIsOver(String isOver) {
		IsOver = isOver;
	}
	public String getIsOption() {
		return IsOption;
	}
	public void setIsOption(String isOption) {
		IsOption = isOption;
	}
	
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
	public String getTaskContent() {
		return TaskContent;
	}
	public void setTaskContent(String taskContent) {
		TaskContent = taskContent;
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
	 * Returns the stored list itself, so changes made through it show up in this model.
	 */
	public ArrayList<TaskRecipientEns> getTaskRecipientModels() {
		return TaskRecipientModels;
	}
	/**
	 * Stores the given reference without copying, so later changes to the caller's list are
	 * visible here.
	 */
	public void setTaskRecipientModels(ArrayList<TaskRecipientEns> taskRecipientModels) {
		TaskRecipientModels = taskRecipientModels;
	}
	public String getIsSend() {
		return IsSend;
	}
	public void setIsSend(String isSend) {
		IsSend = isSend;
	}
	public String getIsConfirm() {
		return IsConfirm;
	}
	public void setIsConfirm(String isConfirm) {
		IsConfirm = isConfirm;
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
	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}
	public String getCreateUserAccount() {
		return CreateUserAccount;
	}
	public void setCreateUserAccount(String createUserAccount) {
		CreateUserAccount = createUserAccount;
	}
}
