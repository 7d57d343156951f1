/*
 * Maps one row of the chatList table, linking USERID with RECEIVEID, through xUtils @Table and
 * @Column annotations. Fields that carry @Column are persisted. cmBean, GUID, SERVICE_SEND_IMAGE,
 * SENDID, MESSAGETYPE, createuserid and unReadMsgCount carry none, so they live only on the object
 * in memory. Many text fields start at "0" instead of null, and INTIME is stamped with the
 * construction time. toString joins every field, including the nested ChatMessage, into one line.
 */
package com.lanlatia.chat;

import java.sql.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "chatList")
public class ChatListBean {
	// 自增长

	@Column(name = "ID", isId = true)

	private int ID;
	// 当前办应用用户ID(userId)
	@Column(name = "USERID")
	private String USERID;
	// 朋友ID
	@Column(name = "RECEIVEID")
	private String RECEIVEID;
	// 聊天类型
	@Column(name = "RECEIVETYPE")
	private String RECEIVETYPE = "0";
	// 本地聊天 头像
	@Column(name = "LOCAL_RECEIVE_IMAGE")
	private String LOCAL_RECEIVE_IMAGE = "0";
	// 接口更新 头像
	@Column(name = "SERVICE_RECEIVE_IMAGE")
	private String SERVICE_RECEIVE_IMAGE = "0";
	// 备用字段1
	@Column(name = "SPARE_1")
	private String SPARE_1;
	// 备用字段2
	@Column(name = "SPARE_2")
	private String SPARE_2;
	// 备用字段3
	@Column(name = "SPARE_3")
	private String SPARE_3;
	// 备用字段4
	@Column(name = "SPARE_4")
	private String SPARE_4;
	// 接口
	@Column(name = "API_URL")
	private String API_URL;
	// 对方用户名或者群组名
	@Column(name = "RECEIVENAME")
	private String RECEIVENAME;
	/**
	 * Read flag kept as text. Like ISSEND, ISTOP, ISAITE and IS_NO_DISTURB, it defaults to "0", so
	 * an entry whose flags were never set stores "0" in each.
	 */
	@Column(name = "ISREADER")
	private String ISREADER = "0";
	/**
	 * Starts at "0", so an entry with no content assigned holds the string "0" rather than null.
	 */
	@Column(name = "SENDCONTENT")
	private String SENDCONTENT = "0";
	/**
	 * A String with no default, unlike the Date-typed INTIME, so its format is whatever the caller
	 * stores, and it is null until set.
	 */
	@Column(name = "SENDTIME")
	private String SENDTIME;
	@Column(name = "CONTENTTYPE")
	private String CONTENTTYPE = "0";
	@Column(name = "ISAITE")
	private String ISAITE = "0";
	@Column(name = "ISSEND")
	private String ISSEND = "0";
	@Column(name = "ISTOP")
	private String ISTOP = "0";
	@Column(name = "IS_NO_DISTURB")
	private String IS_NO_DISTURB = "0";
	// 是否详情保存联系人0为否 1为是
	@Column(name = "IS_SAVE_CONTACT")
	private String IS_SAVE_CONTACT = "0";
	/**
	 * Set once from the current time when the object is built; a later setINTIME overwrites it.
	 */
	@Column(name = "INTIME")
	private Date INTIME = new Date(new java.util.Date().getTime());

	// 用于显示消息内容
	private ChatMessage cmBean;

	private String GUID;
	// 接口更新 头像
	private String SERVICE_SEND_IMAGE;// 发送者头像
	private String SENDID;// 与 RECEIVEID 相对应
	private String MESSAGETYPE;
	private String createuserid;
	/**
	 * Unread count held as a String, not a number. It is null until set, and
	 * Integer.parseInt(null) would throw NumberFormatException, so a null check must come before
	 * any parsing.
	 */
	private String unReadMsgCount;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}

	public String getRECEIVEID() {
		return RECEIVEID;
	}

	public void setRECEIVEID(String rECEIVEID) {
		RECEIVEID = rECEIVEID;
	}

	public String getRECEIVETYPE() {
		return RECEIVETYPE;
	}

	public void setRECEIVETYPE(String rECEIVETYPE) {
		RECEIVETYPE = rECEIVETYPE;
	}

	public String getLOCAL_RECEIVE_IMAGE() {
		return LOCAL_RECEIVE_IMAGE;
	}

	public void setLOCAL_RECEIVE_IMAGE(String lOCAL_RECEIVE_IMAGE) {
		LOCAL_RECEIVE_IMAGE = lOCAL_RECEIVE_IMAGE;
	}

	public String getSERVICE_RECEIVE_IMAGE() {
		return SERVICE_RECEIVE_IMAGE;
	}

	public void setSERVICE_RECEIVE_IMAGE(String sERVICE_RECEIVE_IMAGE) {
		SERVICE_RECEIVE_IMAGE = sERVICE_RECEIVE_IMAGE;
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

	public String getSPARE_3() {
		return SPARE_3;
	}

	public void setSPARE_3(String sPARE_3) {
		SPARE_3 = sPARE_3;
	}

	public String getSPARE_4() {
		return SPARE_4;
	}

	public void setSPARE_4(String sPARE_4) {
		SPARE_4 = sPARE_4;
	}

	public String getAPI_URL() {
		return API_URL;
	}

	public void setAPI_URL(String aPI_URL) {
		API_URL = aPI_URL;
	}

	public String getRECEIVENAME() {
		return RECEIVENAME;
	}

	public void setRECEIVENAME(String rECEIVENAME) {
		RECEIVENAME = rECEIVENAME;
	}

	public String getISREADER() {
		return ISREADER;
	}

	public void setISREADER(String iSREADER) {
		ISREADER = iSREADER;
	}

	public String getSENDCONTENT() {
		return SENDCONTENT;
	}

	public void setSENDCONTENT(String sENDCONTENT) {
		SENDCONTENT = sENDCONTENT;
	}

	public String getSENDTIME() {
		return SENDTIME;
	}

	public void setSENDTIME(String sENDTIME) {
		SENDTIME = sENDTIME;
	}

	public String getCONTENTTYPE() {
		return CONTENTTYPE;
	}

	public void setCONTENTTYPE(String cONTENTTYPE) {
		CONTENTTYPE = cONTENTTYPE;
	}

	public String getISAITE() {
		return ISAITE;
	}

	public void setISAITE(String iSAITE) {
		ISAITE = iSAITE;
	}

	public String getISSEND() {
		return ISSEND;
	}

	public void setISSEND(String iSSEND) {
		ISSEND = iSSEND;
	}

	public String getISTOP() {
		return ISTOP;
	}

	public void setISTOP(String iSTOP) {
		ISTOP = iSTOP;
	}

	public String getIS_NO_DISTURB() {
		return IS_NO_DISTURB;
	}

	public void setIS_NO_DISTURB(String iS_NO_DISTURB) {
		IS_NO_DISTURB = iS_NO_DISTURB;
	}

	public String getIS_SAVE_CONTACT() {
		return IS_SAVE_CONTACT;
	}

	public void setIS_SAVE_CONTACT(String iS_SAVE_CONTACT) {
		IS_SAVE_CONTACT = iS_SAVE_CONTACT;
	}

	public Date getINTIME() {
		return INTIME;
	}

	public void setINTIME(Date iNTIME) {
		INTIME = iNTIME;
	}

	public ChatMessage getCmBean() {
		return cmBean;
	}

	/**
	 * Stores the reference it is given without copying the ChatMessage, so changes made to that
	 * message are visible through this entry.
	 */
	public void setCmBean(ChatMessage cmBean) {
		this.cmBean = cmBean;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public String getSERVICE_SEND_IMAGE() {
		return SERVICE_SEND_IMAGE;
	}

	public void setSERVICE_SEND_IMAGE(String sERVICE_SEND_IMAGE) {
		SERVICE_SEND_IMAGE = sERVICE_SEND_IMAGE;
	}

	public String getSENDID() {
		return SENDID;
	}

	public void setSENDID(String sENDID) {
		SENDID = sENDID;
	}

	public String getMESSAGETYPE() {
		return MESSAGETYPE;
	}

	public void setMESSAGETYPE(String mESSAGETYPE) {
		MESSAGETYPE = mESSAGETYPE;
	}

	public String getCreateuserid() {
		return createuserid;
	}

	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}

	public String getUnReadMsgCount() {
		return unReadMsgCount;
	}

	public void setUnReadMsgCount(String unReadMsgCount) {
		this.unReadMsgCount = unReadMsgCount;
	}

	/**
	 * Lists all fields in declaration order, and null fields print as "null". cmBean prints
	 * through the toString that ChatMessage inherits from Object, which gives its class name and
	 * hash code rather than its fields.
	 */
	@Override
	public String toString() {
		return "ChatListBean [ID=" + ID + ", USERID=" + USERID
				+ ", RECEIVEID=" + RECEIVEID + ", RECEIVETYPE=" + RECEIVETYPE
				+ ", LOCAL_RECEIVE_IMAGE=" + LOCAL_RECEIVE_IMAGE
				+ ", SERVICE_RECEIVE_IMAGE=" + SERVICE_RECEIVE_IMAGE
				+ ", SPARE_1=" + SPARE_1 + ", SPARE_2=" + SPARE_2 + ", SPARE_3="
				+ SPARE_3 + ", SPARE_4=" + SPARE_4 + ", API_URL=" + API_URL
				+ ", RECEIVENAME=" + RECEIVENAME + ", ISREADER=" + ISREADER
				+ ", SENDCONTENT=" + SENDCONTENT + ", SENDTIME=" + SENDTIME
				+ ", CONTENTTYPE=" + CONTENTTYPE + ", ISAITE=" + ISAITE
				+ ", ISSEND=" + ISSEND + ", ISTOP=" + ISTOP
				+ ", IS_NO_DISTURB=" + IS_NO_DISTURB + ", IS_SAVE_CONTACT="
				+ IS_SAVE_CONTACT + ", INTIME=" + INTIME + ", cmBean=" + cmBean
				+ ", GUID=" + GUID + ", SERVICE_SEND_IMAGE="
				+ SERVICE_SEND_IMAGE + ", SENDID=" + SENDID + ", MESSAGETYPE="
				+ MESSAGETYPE + ", createuserid=" + createuserid
				+ ", unReadMsgCount=" + unReadMsgCount + "]";
	}

}
