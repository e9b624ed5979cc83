/*
 * Serializable record with eight fields, seven held as Strings and currency as an int, each behind
 * a plain getter and setter. No toString is defined, so printing an instance shows the class name
 * and hash code.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;


public class DuiHuanJiLu implements Serializable{

	/**
	 * Version id 1L; serialized copies stay readable only while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String businessid;
	private String dreamCurrency;
	private String dreamBeans;
	private String changetype;
	private String changetime;
	private String type;
	private String currencytype;
	/**
	 * The only numeric field; it starts at 0 when never set, while the String fields start as
	 * null.
	 */
	private int currency;
	
	
	
	public String getBusinessid() {
		return businessid;
	}
	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}
	public String getDreamCurrency() {
		return dreamCurrency;
	}
	public void setDreamCurrency(String dreamCurrency) {
		this.dreamCurrency = dreamCurrency;
	}
	public String getDreamBeans() {
		return dreamBeans;
	}
	public void setDreamBeans(String dreamBeans) {
		this.dreamBeans = dreamBeans;
	}
	public String getChangetype() {
		return changetype;
	}
	public void setChangetype(String changetype) {
		this.changetype = changetype;
	}
	public String getChangetime() {
		return changetime;
	}
	public void setChangetime(String changetime) {
		this.changetime = changetime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCurrencytype() {
		return currencytype;
	}
	public void setCurrencytype(String currencytype) {
		this.currencytype = currencytype;
	}
	public int getCurrency() {
		return currency;
	}
	public void setCurrency(int currency) {
		this.currency = currency;
	}
	
	
	
	
}
