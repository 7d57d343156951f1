/*
 * Holds one registration applicant awaiting review as a serializable bean of five strings, each
 * with a plain getter and setter.
 */
package com.teldanex.review;

import java.io.Serializable;

public class ReviewModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;// 申请人ID
	/**
	 * The field and its accessors keep the spelling Accout, so under JavaBeans naming the property
	 * is accout.
	 */
	private String Accout;// 申请人账号
	private String MobilePhone;// 手机号
	private String Name;// 申请人名称
	/**
	 * Kept as text; this class imposes no date format.
	 */
	private String RegDate;// 申请时间

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getAccout() {
		return Accout;
	}

	public void setAccout(String accout) {
		Accout = accout;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getRegDate() {
		return RegDate;
	}

	public void setRegDate(String regDate) {
		RegDate = regDate;
	}

}
