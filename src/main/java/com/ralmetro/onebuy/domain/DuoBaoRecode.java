/*
 * Serializable record of twenty fields describing one entry, with a nested WinnerUserInfo object
 * and plain getters and setters that do no checks or conversions. Serializing an instance also
 * serializes its winneruserinfo when that is set. That object's class must therefore be
 * Serializable itself, or writeObject throws NotSerializableException. No toString is defined.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

public class DuoBaoRecode implements Serializable{
	/**
	 * Version id 1L; earlier serialized copies read back only while this stays the same.
	 */
	private static final long serialVersionUID = 1L;
	private String endtime;
	/**
	 * A primitive double, so an unset value reads as 0.0, never null.
	 */
	private double percent;
	private int product_id;
	private boolean isopened;
	private WinnerUserInfo winneruserinfo;
	private int number;
	private String winner;
	private String ordertime;
	private int period;
	/**
	 * winingnumber and lucknumbers are both Strings, so any numbers they hold stay as text exactly
	 * as set.
	 */
	private String winingnumber;
	private String picture;
	private int alreadynumber;
	private int period_id;
	private int participation;
	private String logoimg;
	private String lucknumbers;
	private int quantity;
	private int lprice;
	private int surplus;
	private String productname;
	
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public double getPercent() {
		return percent;
	}
	public void setPercent(double percent) {
		this.percent = percent;
	}
	public int getProduct_id() {
		return product_id;
	}
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	/**
	 * Bean-style boolean getter: the is prefix plus the field name gives isIsopened; an unset flag
	 * reads false.
	 */
	public boolean isIsopened() {
		return isopened;
	}
	public void setIsopened(boolean isopened) {
		this.isopened = isopened;
	}
	/**
	 * Returns the nested object itself, not a copy, so changes made through it alter this record.
	 */
	public WinnerUserInfo getWinneruserinfo() {
		return winneruserinfo;
	}
	/**
	 * Stores the passed object as is; passing null leaves the record with no winner data.
	 */
	public void setWinneruserinfo(WinnerUserInfo winneruserinfo) {
		this.winneruserinfo = winneruserinfo;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public String getWinner() {
		return winner;
	}
	public void setWinner(String winner) {
		this.winner = winner;
	}
	public String getOrdertime() {
		return ordertime;
	}
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public String getWiningnumber() {
		return winingnumber;
	}
	public void setWiningnumber(String winingnumber) {
		this.winingnumber = winingnumber;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public int getAlreadynumber() {
		return alreadynumber;
	}
	public void setAlreadynumber(int alreadynumber) {
		this.alreadynumber = alreadynumber;
	}
	public int getPeriod_id() {
		return period_id;
	}
	public void setPeriod_id(int period_id) {
		this.period_id = period_id;
	}
	public int getParticipation() {
		return participation;
	}
	public void setParticipation(int participation) {
		this.participation = participation;
	}
	public String getLogoimg() {
		return logoimg;
	}
	public void setLogoimg(String logoimg) {
		this.logoimg = logoimg;
	}
	public String getLucknumbers() {
		return lucknumbers;
	}
	public void setLucknumbers(String lucknumbers) {
		this.lucknumbers = lucknumbers;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public int getLprice() {
		return lprice;
	}
	public void setLprice(int lprice) {
		this.lprice = lprice;
	}
	public int getSurplus() {
		return surplus;
	}
	public void setSurplus(int surplus) {
		this.surplus = surplus;
	}
	public String getProductname() {
		return productname;
	}
	public void setProductname(String productname) {
		this.productname = productname;
	}
	
	
	
}
