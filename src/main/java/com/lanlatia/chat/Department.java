/*
 * Maps one row of the department table through xUtils annotations. It holds company and department
 * ids and names, a parent department id, a head count, and a leader's name and id. Every field
 * except ID and INTIME is a String, and the class only stores values through getters and setters.
 */
package com.lanlatia.chat;

import java.sql.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "department")
public class Department {
	/**
	 * Primary key marked by isId. It is separate from the String DEPARTMENTID, which this class
	 * never checks for uniqueness.
	 */
	@Column(name = "ID", isId = true)

	private int ID;
	// COMPANYID
	@Column(name = "COMPANYID")
	private String COMPANYID;
	// COMPANYNAME
	@Column(name = "COMPANYNAME")
	private String COMPANYNAME;
	// DEPARTMENTID
	@Column(name = "DEPARTMENTID")
	private String DEPARTMENTID;
	// DEPARTMENTNAME
	@Column(name = "DEPARTMENTNAME")
	private String DEPARTMENTNAME;
	// SUPER_DEPARTMENT_ID
	@Column(name = "SUPER_DEPARTMENT_ID")
	private String SUPER_DEPARTMENT_ID;
	// USER_COUNT
	@Column(name = "USER_COUNT")
	private String USER_COUNT = "0";
	// LEADER_NAME
	@Column(name = "LEADER_NAME")
	private String LEADER_NAME;
	// LEADER_ID
	@Column(name = "LEADER_ID")
	private String LEADER_ID;
	// 时间戳
	@Column(name = "INTIME")
	private Date INTIME = new Date(new java.util.Date().getTime());

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getCOMPANYID() {
		return COMPANYID;
	}

	public void setCOMPANYID(String cOMPANYID) {
		COMPANYID = cOMPANYID;
	}

	public String getCOMPANYNAME() {
		return COMPANYNAME;
	}

	public void setCOMPANYNAME(String cOMPANYNAME) {
		COMPANYNAME = cOMPANYNAME;
	}

	public String getDEPARTMENTID() {
		return DEPARTMENTID;
	}

	public void setDEPARTMENTID(String dEPARTMENTID) {
		DEPARTMENTID = dEPARTMENTID;
	}

	public String getDEPARTMENTNAME() {
		return DEPARTMENTNAME;
	}

	public void setDEPARTMENTNAME(String dEPARTMENTNAME) {
		DEPARTMENTNAME = dEPARTMENTNAME;
	}

	public String getSUPER_DEPARTMENT_ID() {
		return SUPER_DEPARTMENT_ID;
	}

	public void setSUPER_DEPARTMENT_ID(String sUPER_DEPARTMENT_ID) {
		SUPER_DEPARTMENT_ID = sUPER_DEPARTMENT_ID;
	}

	/**
	 * The head count is text that starts at "0". Callers must convert it to a number themselves;
	 * for example, Integer.parseInt("0") gives 0.
	 */
	public String getUSER_COUNT() {
		return USER_COUNT;
	}

	public void setUSER_COUNT(String uSER_COUNT) {
		USER_COUNT = uSER_COUNT;
	}

	public String getLEADER_NAME() {
		return LEADER_NAME;
	}

	public void setLEADER_NAME(String lEADER_NAME) {
		LEADER_NAME = lEADER_NAME;
	}

	public String getLEADER_ID() {
		return LEADER_ID;
	}

	public void setLEADER_ID(String lEADER_ID) {
		LEADER_ID = lEADER_ID;
	}

	/**
	 * Returns the moment the object was built unless setINTIME changed it, since INTIME is
	 * initialized from the current time.
	 */
	public Date getINTIME() {
		return INTIME;
	}

	public void setINTIME(Date iNTIME) {
		INTIME = iNTIME;
	}



}
