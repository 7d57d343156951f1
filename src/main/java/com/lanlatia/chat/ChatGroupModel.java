/*
 * Serializable group node with an id, a name, a member count held as text and a creator id, where
 * Childlist nests further ChatGroupModel objects to form a tree.
 */
package com.lanlatia.chat;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatGroupModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String usercount;// 人数
	private String createuserid;
	/**
	 * Null until setChildlist runs. The setter stores the given list itself, so later changes to
	 * that list show here.
	 */
	private ArrayList<ChatGroupModel> Childlist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsercount() {
		return usercount;
	}

	public void setUsercount(String usercount) {
		this.usercount = usercount;
	}

	public String getCreateuserid() {
		return createuserid;
	}

	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}

	public ArrayList<ChatGroupModel> getChildlist() {
		return Childlist;
	}

	public void setChildlist(ArrayList<ChatGroupModel> childlist) {
		Childlist = childlist;
	}

}
