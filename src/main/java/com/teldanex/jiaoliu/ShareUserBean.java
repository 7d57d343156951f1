/*
 * Carries one share entry of a work item as a serializable bean: the user, an integer share level,
 * a comment, and the ids of the share and of the work item.
 */
package com.teldanex.jiaoliu;

import com.bradatro.eforp.models.CreateUser;

import java.io.Serializable;

public class ShareUserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private CreateUser User;//用户
	/**
	 * An int, so it reads 0 when the level was never set.
	 */
	private int Level;//共享等级
	private String Comment;//评价
	private String id;//分享id
	private String ShareId;//当你id为0，但是转发的分享时候，你的id为老的分享id
	private String WorkId;//工作id
	public String getWorkId() {
		return WorkId;
	}
	public void setWorkId(String workId) {
		WorkId = workId;
	}
	public CreateUser getUser() {
		return User;
	}
	public void setUser(CreateUser user) {
		User = user;
	}
	public int getLevel() {
		return Level;
	}
	public void setLevel(int level) {
		Level = level;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getComment() {
		return Comment;
	}
	public void setComment(String comment) {
		Comment = comment;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		// The parameter has the same name as the field, so this. is needed here, unlike the other
		// setters whose parameters differ from their fields in case.
		this.id = id;
	}
	public String getShareId() {
		return ShareId;
	}
	public void setShareId(String shareId) {
		ShareId = shareId;
	}
	
}
