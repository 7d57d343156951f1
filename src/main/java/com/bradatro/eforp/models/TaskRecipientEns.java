/*
 * Serializable bean for one entry in TaskDetailModel's recipient list, with six string fields:
 * work recipient id, task id, confirm and read status, account and name. Each starts null and is
 * set only through its setter.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

public class TaskRecipientEns implements Serializable {
	
	/**
	 * Fixed version id; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String WorkRecipientId;
	private String TaskId;
	private String IsConfirm;
	private String RecipientAccount;
	private String RecipientName;
	private String IsRead;
	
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
	public String getIsConfirm() {
		return IsConfirm;
	}
	public void setIsConfirm(String isConfirm) {
		IsConfirm = isConfirm;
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
	public String getIsRead() {
		return IsRead;
	}
	public void setIsRead(String isRead) {
		IsRead = isRead;
	}
	/**
	 * Prints all six fields in declaration order, with null for unset ones.
	 */
	@Override
	public String toString() {
		return "TaskRecipientEns [WorkRecipientId=" + WorkRecipientId
				+ ", TaskId=" + TaskId + ", IsConfirm=" + IsConfirm
				+ ", RecipientAccount=" + RecipientAccount + ", RecipientName="
				+ RecipientName + ", IsRead=" + IsRead + "]";
	}

}
