/*
 * Holds one address-book contact as a serializable bean of plain fields, each with a getter and
 * setter, plus a toString for logging. Id and account share one stored value: getId and setId go
 * through account, so writing through either name changes what both getters return. Flags such as
 * isadmin, iscreate, ismycommonlinkman and ismyavoid are kept as strings, while isHave and
 * isSelect are primitive booleans that read false until set.
 */
package com.lanlatia.addressbook;

import java.io.Serializable;

public class AddBookPo implements Serializable {
	/**
	 * No method here reads or writes this field; getId, setId and toString use account.
	 */
	private String id;//账户
	private String name;
	private String photourl;//头像
	private String deptid;//部门
	private String compid;//公司id
	private String sortLetters;//字母
	/**
	 * Like iscreate, ismycommonlinkman and ismyavoid, this flag is text, so callers compare string
	 * values instead of testing a boolean.
	 */
	private String isadmin;//是不是admin
	private String createuserid;//创建人id
	private String deptname;//部门名
	private String compName;//公司名
	private String memberID;
	
	private String iscreate;//区隔非区隔，1是区隔
	private String phone;//手机
	private String email;//邮箱
	private String account;//账号
	/**
	 * Primitive boolean, so a freshly built contact reads false here and for isSelect until a
	 * setter runs.
	 */
	private boolean isHave;//是不是区隔内
	private boolean isSelect;//是否选中
	private String ismycommonlinkman;//是不是常用
	private String ismyavoid;//是不是屏蔽

	// id 的读写实际落在账号字段上
	public String getId() {
		return this.account;
	}
	public void setId(String id) {
		// Example: setAccount("a") then setId("b") leaves getAccount() returning "b", because the
		// last write through either name wins.
		this.account = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhotourl() {
		return photourl;
	}
	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}
	public String getDeptid() {
		return deptid;
	}
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}
	public String getCompid() {
		return compid;
	}
	public void setCompid(String compid) {
		this.compid = compid;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
	
	public String getIscreate() {
		return iscreate;
	}
	public void setIscreate(String iscreate) {
		this.iscreate = iscreate;
	}
	public String getCreateuserid() {
		return createuserid;
	}
	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}
	public String getIsadmin() {
		return isadmin;
	}
	public void setIsadmin(String isadmin) {
		this.isadmin = isadmin;
	}
	public String getDeptname() {
		return deptname;
	}
	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
	
	public String getCompName() {
		return compName;
	}
	public void setCompName(String compName) {
		this.compName = compName;
	}
	public boolean getIsSelect() {
		return isSelect;
	}
	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public boolean getIsHave() {
		return isHave;
	}
	/**
	 * Under JavaBeans naming this setter defines a property called have while getIsHave defines
	 * isHave, so reflection-based binders see two separate properties; call it directly.
	 */
	public void setHave(boolean isHave) {
		this.isHave = isHave;
	}
	
	public String getIsmycommonlinkman() {
		return ismycommonlinkman;
	}
	public void setIsmycommonlinkman(String ismycommonlinkman) {
		this.ismycommonlinkman = ismycommonlinkman;
	}

	public String getIsmyavoid() {
		return ismyavoid;
	}
	public void setIsmyavoid(String ismyavoid) {
		this.ismyavoid = ismyavoid;
	}

	
	public String getMemberID() {
		return memberID;
	}
	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	@Override
	public String toString() {
		// The id entry comes from getId(), so the account value is printed twice; memberID does
		// not appear in the output.
		return "AddBookPo [id=" + getId() + ", name=" + name
				+ ", photourl=" + photourl + ", deptid=" + deptid
				+ ", compid=" + compid + ", sortLetters=" + sortLetters
				+ ", isadmin=" + isadmin + ", createuserid=" + createuserid
				+ ", deptname=" + deptname + ", compName=" + compName
				+ ", iscreate=" + iscreate + ", phone=" + phone + ", email="
				+ email + ", account=" + account + ", isHave=" + isHave
				+ ", isSelect=" + isSelect + ", ismycommonlinkman="
				+ ismycommonlinkman + ", ismyavoid=" + ismyavoid + "]";
	}
	
}
