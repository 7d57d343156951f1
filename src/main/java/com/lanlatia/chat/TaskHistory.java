/*
 * Holds one task history row for the xUtils database layer. The @Table and @Column annotations map
 * each field onto a column of the taskhistory table. The getters and setters give plain read and
 * write access with no checks or conversion. Flags, dates and counts are all kept as String
 * values, so callers store and compare them as text. Only IsOption and INTIME get values at
 * construction; every other field starts null, and ID starts at 0, until set.
 */
package com.lanlatia.chat;

import java.sql.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "taskhistory")
public class TaskHistory {
	/**
	 * Marked isId, so xUtils treats this column as the row's primary key.
	 */
	@Column(name = "ID", isId = true)
	private int ID;
	@Column(name = "UserAccount")
	private String UserAccount;
	@Column(name = "API_URL")
	private String API_URL;
	@Column(name = "TaskId")
	private String TaskId;
	@Column(name = "TypeName")
	private String TypeName;
	@Column(name = "TaskTitle")
	private String TaskTitle;
	@Column(name = "SendDate")
	private String SendDate;
	@Column(name = "CreateDate")
	private String CreateDate;
	/**
	 * Starts as the text "0" rather than null, so a row saved without calling setIsOption still
	 * holds a value in this column.
	 */
	@Column(name = "IsOption")
	private String IsOption = "0";
	@Column(name = "IsOver")
	private String IsOver;
	@Column(name = "IsSend")
	private String IsSend;
	@Column(name = "IsTiming")
	private String IsTiming;
	@Column(name = "IsClose")
	private String IsClose;
	@Column(name = "IsConfirm")
	private String IsConfirm;
	/**
	 * Counts are stored as text, so any arithmetic on them needs parsing first.
	 */
	@Column(name = "ReplyCount")
	private String ReplyCount;
	@Column(name = "NoConfirmCount")
	private String NoConfirmCount;
	@Column(name = "CreateUserAccount")
	private String CreateUserAccount;
	@Column(name = "CreateUserName")
	private String CreateUserName;
	/**
	 * Filled from the current clock when the object is built, so it records when this object was
	 * created, not when the row was saved, unless setINTIME replaces it.
	 */
	@Column(name = "INTIME")
	private Date INTIME = new Date(new java.util.Date().getTime());

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getUserAccount() {
		return UserAccount;
	}

	public void setUserAccount(String userAccount) {
		UserAccount = userAccount;
	}

	public String getAPI_URL() {
		return API_URL;
	}

	public void setAPI_URL(String aPI_URL) {
		API_URL = aPI_URL;
	}

	public String getTaskId() {
		return TaskId;
	}

	public void setTaskId(String taskId) {
		TaskId = taskId;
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

	public String getCreateUserAccount() {
		return CreateUserAccount;
	}

	public void setCreateUserAccount(String createUserAccount) {
		CreateUserAccount = createUserAccount;
	}

	public String getCreateUserName() {
		return CreateUserName;
	}

	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}

	public Date getINTIME() {
		return INTIME;
	}

	/**
	 * Replaces the construction-time default; passing null clears it.
	 */
	public void setINTIME(Date iNTIME) {
		INTIME = iNTIME;
	}
}
