/*
 * Maps one message row of the chatMessage table through xUtils annotations. It ties the message to
 * a conversation by the int CHATLISTID and to its sender by SENDID. Annotated fields are
 * persisted, while RECEIVETYPE, fromUserId, addbook, previousTimes and sendStatus have no @Column
 * and stay on the object only. Most text fields default to "0", and INTIME takes the construction
 * time. Because the class is Serializable, any AddBookPo held in addbook must also be serializable
 * at runtime for the whole object to serialize.
 */
package com.lanlatia.chat;

import com.lanlatia.addressbook.AddBookPo;

import java.io.Serializable;
import java.sql.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "chatMessage")
public class ChatMessage implements Serializable {

	@Column(name = "ID", isId = true)

	private int ID;
	// 发送者ID
	@Column(name = "SENDID")
	private String SENDID;
	// 所属会话ID
	@Column(name = "CHATLISTID")
	private int CHATLISTID;
	// 发送内容
	@Column(name = "SENDCONTENT")
	private String SENDCONTENT = "0";
	// 发送内容类型
	@Column(name = "CONTENTTYPE")
	private String CONTENTTYPE = "0";
	// 聊天类型

	private String RECEIVETYPE;

	/**
	 * MESSAGETYPE, SERVICE_SEND_IMAGE and ISREADER each start at "0", so an unset value reads back
	 * as "0", not null.
	 */
	@Column(name = "MESSAGETYPE")
	private String MESSAGETYPE = "0";
	// 接口更新 头像
	@Column(name = "SERVICE_SEND_IMAGE")
	private String SERVICE_SEND_IMAGE = "0";
	// 是否已读

	@Column(name = "ISREADER")
	private String ISREADER = "0";

	// 备用字段1
	@Column(name = "SPARE_1")
	private String SPARE_1;
	// 备用字段2
	@Column(name = "SPARE_2")
	private String SPARE_2;
	@Column(name = "ISAITE")
	private String ISAITE = "0";
	/**
	 * Defaults to "0" here, while the GUID in ChatListBean has no default and stays null until
	 * set.
	 */
	@Column(name = "GUID")
	private String GUID = "0";
	// 消息发送状态0未发送 1已发送
	@Column(name = "ISSEND")
	private String ISSEND = "0";
	// 发送时间
	@Column(name = "SENDTIME")
	private String SENDTIME;
	// 群聊中发送者名字
	@Column(name = "formUserName")
	private String formUserName;

	/**
	 * Stamped with the current time at construction; a value set later through setINTIME replaces
	 * it.
	 */
	@Column(name = "INTIME")
	private Date INTIME = new Date(new java.util.Date().getTime());

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getSENDID() {
		return SENDID;
	}

	public void setSENDID(String sENDID) {
		SENDID = sENDID;
	}

	public int getCHATLISTID() {
		return CHATLISTID;
	}

	public void setCHATLISTID(int cHATLISTID) {
		CHATLISTID = cHATLISTID;
	}

	public String getSENDCONTENT() {
		return SENDCONTENT;
	}

	public void setSENDCONTENT(String sENDCONTENT) {
		SENDCONTENT = sENDCONTENT;
	}

	public String getCONTENTTYPE() {
		return CONTENTTYPE;
	}

	public void setCONTENTTYPE(String cONTENTTYPE) {
		CONTENTTYPE = cONTENTTYPE;
	}

	public String getMESSAGETYPE() {
		return MESSAGETYPE;
	}

	public void setMESSAGETYPE(String mESSAGETYPE) {
		MESSAGETYPE = mESSAGETYPE;
	}

	public String getSERVICE_SEND_IMAGE() {
		return SERVICE_SEND_IMAGE;
	}

	public void setSERVICE_SEND_IMAGE(String sERVICE_SEND_IMAGE) {
		SERVICE_SEND_IMAGE = sERVICE_SEND_IMAGE;
	}

	public String getISREADER() {
		return ISREADER;
	}

	public void setISREADER(String iSREADER) {
		ISREADER = iSREADER;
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

	public String getSENDTIME() {
		return SENDTIME;
	}

	public void setSENDTIME(String sENDTIME) {
		SENDTIME = sENDTIME;
	}

	public String getISAITE() {
		return ISAITE;
	}

	public void setISAITE(String iSAITE) {
		ISAITE = iSAITE;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public String getISSEND() {
		return ISSEND;
	}

	public void setISSEND(String iSSEND) {
		ISSEND = iSSEND;
	}

	public Date getINTIME() {
		return INTIME;
	}

	public void setINTIME(Date iNTIME) {
		INTIME = iNTIME;
	}

	private String fromUserId;
	private AddBookPo addbook;
	private String previousTimes;

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public AddBookPo getAddbook() {
		return addbook;
	}

	public void setAddbook(AddBookPo addbook) {
		this.addbook = addbook;
	}

	public String getPreviousTimes() {
		return previousTimes;
	}

	public void setPreviousTimes(String previousTimes) {
		this.previousTimes = previousTimes;
	}

	/**
	 * An int status kept apart from the persisted String ISSEND. It starts at 0, and nothing here
	 * keeps the two in sync.
	 */
	private int sendStatus;

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getRECEIVETYPE() {
		return RECEIVETYPE;
	}

	public void setRECEIVETYPE(String rECEIVETYPE) {
		RECEIVETYPE = rECEIVETYPE;
	}

	public String getFormUserName() {
		return formUserName;
	}

	public void setFormUserName(String formUserName) {
		this.formUserName = formUserName;
	}

}
