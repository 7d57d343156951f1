/*
 * A serializable bean for the logged-in user in which each field has a plain getter and setter
 * with no checks. getID reads the same userID field as getUserID, so setUserID changes both.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * The logged-in user, kept in preferences by PreferenceUtils.setUser. userName, userID and account
 * all hold the login account.
 */
public class User implements Serializable {

	/**
	 * Java serialization compares this value when reading a stored User; changing it makes earlier
	 * serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String userName;
	private String password;
	private String token;
	private String userID;
	private String account;
	private String name;
	private String usertype;
	private String userphotourl;
	private String phone;
	private String email;
	private String departid;
	private String departname;
	private String thumbnailheadphotourl;
	/**
	 * A primitive boolean, so it is false until set, unlike the String fields, which start as
	 * null.
	 */
	private boolean remeberPassword;

	/**
	 * userName is a separate field from account and userID; no setter copies one into another, so
	 * callers must set each.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getUserphotourl() {
		return userphotourl;
	}

	public void setUserphotourl(String userphotourl) {
		this.userphotourl = userphotourl;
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

	public String getDepartid() {
		return departid;
	}

	public void setDepartid(String departid) {
		this.departid = departid;
	}

	public String getDepartname() {
		return departname;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public String getThumbnailheadphotourl() {
		return thumbnailheadphotourl;
	}

	public void setThumbnailheadphotourl(String thumbnailheadphotourl) {
		this.thumbnailheadphotourl = thumbnailheadphotourl;
	}

	public boolean isRemeberPassword() {
		return remeberPassword;
	}

	public void setRemeberPassword(boolean remeberPassword) {
		this.remeberPassword = remeberPassword;
	}

	/**
	 * The user id under its short name; the same value as getUserID.
	 */
	public String getID() {
		return userID;
	}
}
