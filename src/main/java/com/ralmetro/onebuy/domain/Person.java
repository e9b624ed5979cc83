/*
 * Read-only record of a ranking user: avatar, carrier, experience and level name, all strings,
 * with getters and no setters.
 */
package com.ralmetro.onebuy.domain;

/**
 * 土豪榜用户
 */
public class Person {
	private String headimg;
	private String carrier;
	private String experience;
	private String levelname;

	public String getHeadimg() {
		return headimg;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getExperience() {
		return experience;
	}

	public String getLevelname() {
		return levelname;
	}
}
