/*
 * Holds one home-page ad: its id, image and target url can be read through getters, and every
 * field can be set.
 */
package com.ralmetro.onebuy.domain;

/**
 * 首页广告
 */
public class AdDomain {
	/**
	 * aname and createtime have setters but no getters, so outside code sees them only through
	 * toString.
	 */
	private String aname;
	private int contentid;
	private String createtime;
	private String nav_image;
	private String url;

	public int getContentid() {
		return contentid;
	}

	public String getNav_image() {
		return nav_image;
	}

	public String getUrl() {
		return url;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public void setContentid(int contentid) {
		this.contentid = contentid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setNav_image(String nav_image) {
		this.nav_image = nav_image;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "AdDomain [aname=" + aname + ", contentid=" + contentid + ", createtime=" + createtime + ", nav_image=" + nav_image + ", url=" + url + "]";
	}
}
