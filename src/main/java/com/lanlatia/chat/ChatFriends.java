/*
 * Holds one contact record of the chatFriends table through xUtils database annotations. Each
 * @Column field maps to the named column, and the ID field is the primary key. USERID and FRIENDID
 * pair the local user with the other party, and the other fields store that party's company,
 * department, name, contact details, images and flags. Every value is a String except ID and
 * INTIME, so flag values such as ISADMIN are stored as text rather than booleans. The class does
 * no checking; its getters and setters only read and write the fields.
 */
package com.lanlatia.chat;

import java.sql.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "chatFriends")
public class ChatFriends {
	/**
	 * Primary key of the row, marked by isId. It is an int that stays 0 on a new object until
	 * setID runs.
	 */
	@Column(name = "ID", isId = true)
	private int ID;
	// 当前办应用用户ID(userId)
	@Column(name = "USERID")
	private String USERID;
	// 对方用户ID
	@Column(name = "FRIENDID")
	private String FRIENDID;
	// 公司ID
	@Column(name = "COMPANYID")
	private String COMPANYID = "0";
	// 部门ID
	@Column(name = "DEPARTMENTID")
	private String DEPARTMENTID = "0";
	// 部门名称
	@Column(name = "DEPARTMENTNAME")
	private String DEPARTMENTNAME;
	// 姓名
	@Column(name = "FRIENDNAME")
	private String FRIENDNAME = "0";
	// 编号
	@Column(name = "FRIENDNUMBER")
	private String FRIENDNUMBER = "0";
	// 手机号码
	@Column(name = "FRIEND_PHONE_NUMBER")
	private String FRIEND_PHONE_NUMBER;
	// 邮箱
	@Column(name = "FRIEND_MAIL")
	private String FRIEND_MAIL;
	// 用户账号
	@Column(name = "FRIEND_ACCOUNT")
	private String FRIEND_ACCOUNT;
	// 等级
	@Column(name = "LIST_LEVEL")
	private String LIST_LEVEL;
	// 用户头像
	@Column(name = "FRIEND_SERVICE_IMAGE")
	private String FRIEND_SERVICE_IMAGE;
	/**
	 * Kept beside FRIEND_SERVICE_IMAGE as a separate plain string, and nothing in this class keeps
	 * the two in step.
	 */
	@Column(name = "FRIEND_LOCAL_IMAGE")
	private String FRIEND_LOCAL_IMAGE;
	// 备用字段 1
	@Column(name = "SPARE_1")
	private String SPARE_1;
	// 备用字段 2
	@Column(name = "SPARE_2")
	private String SPARE_2;
	// 是否是当前用户创建的
	@Column(name = "ISADMIN")
	private String ISADMIN;
	// 是否是常用联系人
	@Column(name = "ismycommonlinkman")
	private String ismycommonlinkman;
	// 是否设置单聊免打扰
	@Column(name = "ismyavoid")
	private String ismyavoid;
	// 创建时间
	@Column(name = "INTIME")
	private Date INTIME = new Date(new java.util.Date().getTime());

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getFRIENDID() {
		return FRIENDID;
	}

	public void setFRIENDID(String fRIENDID) {
		FRIENDID = fRIENDID;
	}

	/**
	 * Returns "0" rather than null until set, because COMPANYID starts at "0". DEPARTMENTID,
	 * FRIENDNAME and FRIENDNUMBER use the same default, while the other String fields start as
	 * null.
	 */
	public String getCOMPANYID() {
		return COMPANYID;
	}

	public void setCOMPANYID(String cOMPANYID) {
		COMPANYID = cOMPANYID;
	}

	public String getDEPARTMENTID() {
		return DEPARTMENTID;
	}

	public void setDEPARTMENTID(String dEPARTMENTID) {
		DEPARTMENTID = dEPARTMENTID;
	}

	public String getFRIENDNAME() {
		return FRIENDNAME;
	}

	public void setFRIENDNAME(String fRIENDNAME) {
		FRIENDNAME = fRIENDNAME;
	}

	public String getFRIENDNUMBER() {
		return FRIENDNUMBER;
	}

	public void setFRIENDNUMBER(String fRIENDNUMBER) {
		FRIENDNUMBER = fRIENDNUMBER;
	}

	public String getFRIEND_PHONE_NUMBER() {
		return FRIEND_PHONE_NUMBER;
	}

	public void setFRIEND_PHONE_NUMBER(String fRIEND_PHONE_NUMBER) {
		FRIEND_PHONE_NUMBER = fRIEND_PHONE_NUMBER;
	}

	public String getFRIEND_MAIL() {
		return FRIEND_MAIL;
	}

	public void setFRIEND_MAIL(String fRIEND_MAIL) {
		FRIEND_MAIL = fRIEND_MAIL;
	}

	public String getFRIEND_ACCOUNT() {
		return FRIEND_ACCOUNT;
	}

	public void setFRIEND_ACCOUNT(String fRIEND_ACCOUNT) {
		FRIEND_ACCOUNT = fRIEND_ACCOUNT;
	}

	public String getLIST_LEVEL() {
		return LIST_LEVEL;
	}

	public void setLIST_LEVEL(String lIST_LEVEL) {
		LIST_LEVEL = lIST_LEVEL;
	}

	public String getFRIEND_SERVICE_IMAGE() {
		return FRIEND_SERVICE_IMAGE;
	}

	public void setFRIEND_SERVICE_IMAGE(String fRIEND_SERVICE_IMAGE) {
		FRIEND_SERVICE_IMAGE = fRIEND_SERVICE_IMAGE;
	}

	public String getFRIEND_LOCAL_IMAGE() {
		return FRIEND_LOCAL_IMAGE;
	}

	public void setFRIEND_LOCAL_IMAGE(String fRIEND_LOCAL_IMAGE) {
		FRIEND_LOCAL_IMAGE = fRIEND_LOCAL_IMAGE;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}

	public String getSPARE_1() {
		return SPARE_1;
	}

	public void setSPARE_1(String sPARE_1) {
		SPARE_1 = sPARE_1;
	}

	public String getSPARE_2() {
		return SPARE_2;
	}

	public void setSPARE_2(String sPARE_2) {
		SPARE_2 = sPARE_2;
	}

	public String getISADMIN() {
		return ISADMIN;
	}

	public void setISADMIN(String iSADMIN) {
		ISADMIN = iSADMIN;
	}

	/**
	 * This flag is stored as a String with no default, so it is null until set. The class puts no
	 * limit on which values it may hold.
	 */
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

	/**
	 * INTIME is filled at construction from the current system time, so each new object carries
	 * the moment it was built unless setINTIME replaces it. java.sql.Date keeps the full
	 * millisecond value it was given here.
	 */
	public Date getINTIME() {
		return INTIME;
	}

	public void setINTIME(Date iNTIME) {
		INTIME = iNTIME;
	}

	public String getDEPARTMENTNAME() {
		return DEPARTMENTNAME;
	}

	public void setDEPARTMENTNAME(String dEPARTMENTNAME) {
		DEPARTMENTNAME = dEPARTMENTNAME;
	}

}
