/*
 * Serializable data holder for one catalog entry with twelve fields, each exposed through a plain
 * getter and setter with no checks or derived values. Being Serializable lets an instance be put
 * into an Intent or Bundle extra as one object.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

public class Catalog implements Serializable{
	/**
	 * Fixed stream version id; keeping it unchanged lets previously serialized instances still be
	 * read after compatible edits to the class.
	 */
	private static final long serialVersionUID = 2221878018681502798L;
	private int alreadynumber;
	private int period_id;
	/**
	 * A boxed Double, unlike the int fields, so it starts as null and can stay null, while the int
	 * fields start at 0.
	 */
	private Double percent;
	private int price;
	private int product_id;
	private String logoimg;
	private int number;
	private  int quantity;
	private int period;
	private int surplus;
	private String productname;
	private int orderdetail_id;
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
	/**
	 * Returns null when never set; unboxing that into a double throws NullPointerException.
	 */
	public Double getPercent() {
		return percent;
	}
	public void setPercent(Double percent) {
		this.percent = percent;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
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
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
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
	public int getOrderdetail_id() {
		return orderdetail_id;
	}
	public void setOrderdetail_id(int orderdetail_id) {
		this.orderdetail_id = orderdetail_id;
	}
	/**
	 * Lists every field as name=value in declaration order inside Catalog [...]; null strings and
	 * a null percent print as null.
	 */
	@Override
	public String toString() {
		return "Catalog [alreadynumber=" + alreadynumber + ", period_id="
				+ period_id + ", percent=" + percent + ", price=" + price
				+ ", product_id=" + product_id + ", logoimg=" + logoimg
				+ ", number=" + number + ", quantity=" + quantity + ", period="
				+ period + ", surplus=" + surplus + ", productname="
				+ productname + ", orderdetail_id=" + orderdetail_id + "]";
	}
	
	
	
}
