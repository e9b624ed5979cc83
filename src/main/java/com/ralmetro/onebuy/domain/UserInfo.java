/*
 * Read-only user profile: ids, nickname, avatar, sex, birthday, level, experience and a nested
 * account record.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
	/**
	 * Fixed at 1L; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String passportid;
	private String nickname;
	private String headimg;
	private String sex;
	private String birthday;
	private String levelname;
	private String experience;
	/**
	 * Java serialization writes this nested object too, so UserAccountInfo must itself be
	 * serializable or writing a UserInfo fails.
	 */
	private UserAccountInfo userAccountInfo;

	public String getId() {
		return id;
	}

	public String getPassportid() {
		return passportid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getLevelname() {
		return levelname;
	}

	public String getExperience() {
		return experience;
	}

	public UserAccountInfo getUserAccountInfo() {
		return userAccountInfo;
	}
}
