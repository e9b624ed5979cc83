/*
 * Holds one delivery address: contact name and phone, street text, province, city and area codes
 * with their names, and a default flag. Only the flag can be changed through this class.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address implements Serializable {
	/**
	 * Fixed at 1L; changing it makes instances serialized earlier fail to read back.
	 */
	private static final long serialVersionUID = 1L;
	private int address_id;
	private String name;
	private String phone;
	private String address;
	private String provincecode;
	private String citycode;
	private String areacode;
	private String pname;
	private String cname;
	private String aname;
	/**
	 * isdefault is text, not a boolean, so callers compare its string value.
	 */
	private String isdefault;

	public int getAddress_id() {
		return address_id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getProvincecode() {
		return provincecode;
	}

	public String getCitycode() {
		return citycode;
	}

	public String getAreacode() {
		return areacode;
	}

	public String getPname() {
		return pname;
	}

	public String getCname() {
		return cname;
	}

	public String getAname() {
		return aname;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
}
