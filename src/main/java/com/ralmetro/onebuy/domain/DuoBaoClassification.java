/*
 * Serializable data holder for one classification entry with ten fields, each behind a plain
 * getter and setter, plus a toString for readable output. Three fields are ints (sort,
 * category_id, parentid) and the rest are Strings.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

public class DuoBaoClassification implements Serializable {

	/**
	 * Fixed stream version id, kept so serialized instances stay compatible across compatible
	 * edits.
	 */
	private static final long serialVersionUID = -4193253846453735723L;
	private String logo;
	/**
	 * An int that starts at 0 when never set; nothing in this class orders entries by it.
	 */
	private int sort;
	private String status;
	private String tag;
	private String navimg;
	private String opensub;
	private String categoryname;
	private String linkurl;
	private int category_id;
	/**
	 * Also an int, so an unset value reads as 0 rather than null.
	 */
	private int  parentid;
	
	
	
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getNavimg() {
		return navimg;
	}

	public void setNavimg(String navimg) {
		this.navimg = navimg;
	}

	public String getOpensub() {
		return opensub;
	}

	public void setOpensub(String opensub) {
		this.opensub = opensub;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	@Override
	public String toString() {
		// Prints all ten fields as name=value pairs in declaration order.
		return "DuoBaoClassification [logo=" + logo + ", sort=" + sort
				+ ", status=" + status + ", tag=" + tag + ", navimg=" + navimg
				+ ", opensub=" + opensub + ", categoryname=" + categoryname
				+ ", linkurl=" + linkurl + ", category_id=" + category_id
				+ ", parentid=" + parentid + "]";
	}
	
	
	
	
}
