/*
 * Serializable record of sixteen fields for one display entry, including a nested WinnerUserInfo.
 * The winneruserinfo field is public and is also reached through two accessor pairs,
 * getWinneruserinfo/setWinneruserinfo and getUserinfo/setUserinfo, which all read and write that
 * one field. toString prints fourteen of the sixteen fields.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

public class DuobaoNewShow implements Serializable {
	private static final long serialVersionUID = -3980182298938413303L;
	private boolean isopened;
	private int participation;
	private int period_id;
	private int alreadynumber;
	/**
	 * A primitive double, so it reads as 0.0 when unset.
	 */
	private double percent;
	private int product_id;
	private String logoimg;
	private int number;
	private int lprice;
	private int period;
	private int surplus;
	private String productname;
	private String endtime;
	/**
	 * Public, so code can also read or replace it directly without the accessors; serializing an
	 * instance with it set requires WinnerUserInfo to be Serializable.
	 */
	public WinnerUserInfo winneruserinfo;
	private String nowtime;
	private int price;
	
	
	
	
	public WinnerUserInfo getWinneruserinfo() {
		return winneruserinfo;
	}
	public void setWinneruserinfo(WinnerUserInfo winneruserinfo) {
		this.winneruserinfo = winneruserinfo;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getNowtime() {
		return nowtime;
	}
	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}
	/**
	 * Alias of getWinneruserinfo that returns the same field under a different name.
	 */
	public WinnerUserInfo getUserinfo() {
		return winneruserinfo;
	}
	/**
	 * Alias of setWinneruserinfo; whichever setter runs last decides the stored value.
	 */
	public void setUserinfo(WinnerUserInfo userinfo) {
		this.winneruserinfo = userinfo;
	}
	public int getPeriod_id() {
		return period_id;
	}
	public void setPeriod_id(int period_id) {
		this.period_id = period_id;
	}
	public int getAlreadynumber() {
		return alreadynumber;
	}
	public void setAlreadynumber(int alreadynumber) {
		this.alreadynumber = alreadynumber;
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
	public String getLogoimg() {
		return logoimg;
	}
	public void setLogoimg(String logoimg) {
		this.logoimg = logoimg;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public int getLprice() {
		return lprice;
	}
	public void setLprice(int lprice) {
		this.lprice = lprice;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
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
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	/**
	 * Uses a get prefix for the boolean rather than is; an unset flag reads false.
	 */
	public boolean getIsopened() {
		return isopened;
	}
	public void setIsopened(boolean isopened) {
		this.isopened = isopened;
	}
	
	
	public int getParticipation() {
		return participation;
	}
	public void setParticipation(int participation) {
		this.participation = participation;
	}
	@Override
	public String toString() {
		// Prints the fields in declaration order except nowtime and price. It labels
		// winneruserinfo as userinfo and embeds that object's own toString, or null when unset.
		return "DuobaoNewShow [isopened=" + isopened + ", participation="
				+ participation + ", period_id=" + period_id
				+ ", alreadynumber=" + alreadynumber + ", percent=" + percent
				+ ", product_id=" + product_id + ", logoimg=" + logoimg
				+ ", number=" + number + ", lprice=" + lprice + ", period="
				+ period + ", surplus=" + surplus + ", productname="
				+ productname + ", endtime=" + endtime + ", userinfo="
				+ winneruserinfo + "]";
	}
	
	
	
	
	

}
