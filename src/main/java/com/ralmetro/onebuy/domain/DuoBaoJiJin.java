/*
 * Serializable record of nine fields, each behind a plain getter and setter, with no toString and
 * no checks on the values set.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

public class DuoBaoJiJin implements Serializable {

	/**
	 * Version id 1L; changing it makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String picture;
	private int period_id;
	private int totalamount_id;
	private int uprice;
	private int product_id;
	private int totalamount;
	/**
	 * Unlike the other id fields, passport_id is a String, so it starts as null rather than 0.
	 */
	private String passport_id;
	/**
	 * Kept as a String rather than a boolean, so it holds whatever text was set and is null when
	 * unset.
	 */
	private String isvirtual;
	private String productname;
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public int getPeriod_id() {
		return period_id;
	}
	public void setPeriod_id(int period_id) {
		this.period_id = period_id;
	}
	public int getTotalamount_id() {
		return totalamount_id;
	}
	public void setTotalamount_id(int totalamount_id) {
		this.totalamount_id = totalamount_id;
	}
	public int getUprice() {
		return uprice;
	}
	public void setUprice(int uprice) {
		this.uprice = uprice;
	}
	public int getProduct_id() {
		return product_id;
	}
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	public int getTotalamount() {
		return totalamount;
	}
	public void setTotalamount(int totalamount) {
		this.totalamount = totalamount;
	}
	public String getPassport_id() {
		return passport_id;
	}
	public void setPassport_id(String passport_id) {
		this.passport_id = passport_id;
	}
	public String getIsvirtual() {
		return isvirtual;
	}
	public void setIsvirtual(String isvirtual) {
		this.isvirtual = isvirtual;
	}
	public String getProductname() {
		return productname;
	}
	public void setProductname(String productname) {
		this.productname = productname;
	}
	
	
}
