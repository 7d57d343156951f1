/*
 * Holds one department as a serializable bean: its id, name, company, parent department, leader, a
 * member count kept as text, and its member entries in businessdata. Every accessor reads or
 * writes its field directly with no checks, so any field may be null. The picker's expandable list
 * hands these out as its group items, which the tests match by getName.
 */
package com.teldanex.mydepartment;

import com.lanlatia.addressbook.AddBookPo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A department as the address book shows it, with its members in businessdata.
 */
public class GroupDepartModel implements Serializable {

	/**
	 * Fixed, so a department serialized by one build of this class is read back by another while
	 * the fields still match.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String compid;
	private String compname;
	private String superDeptId;
	private String usercount;
	private String leaderName;
	private String leaderId;
	private ArrayList<AddBookPo> businessdata;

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

	public String getCompid() {
		return compid;
	}

	public void setCompid(String compid) {
		this.compid = compid;
	}

	public String getCompname() {
		return compname;
	}

	public void setCompname(String compname) {
		this.compname = compname;
	}

	public String getSuperDeptId() {
		return superDeptId;
	}

	public void setSuperDeptId(String superDeptId) {
		this.superDeptId = superDeptId;
	}

	public String getUsercount() {
		return usercount;
	}

	public void setUsercount(String usercount) {
		this.usercount = usercount;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}

	public String getLeaderId() {
		return leaderId;
	}

	public void setLeaderId(String leaderId) {
		this.leaderId = leaderId;
	}

	public ArrayList<AddBookPo> getBusinessdata() {
		return businessdata;
	}

	public void setBusinessdata(ArrayList<AddBookPo> businessdata) {
		this.businessdata = businessdata;
	}

}
