/*
 * Serializable record of one shared order post, holding the post id, product and period ids,
 * content, image text, like and red-packet counts, and the poster as a nested UserInfo. Plain
 * getters and setters move each field, and toString dumps all of them.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

public class ShowOrderClass implements Serializable {
    private static final long serialVersionUID = 6946505282054422847L;
    private int nowperiodid;//期id
    private String createtime;//创建时间
    private int product_id;
    private int redpaper;//红包
    private int praisenum;//晒单点赞
    /**
     * images is one String, and no method here splits it into separate images.
     */
    private String images;//晒单图片
    /**
     * Serializing an instance with a non-null userinfo succeeds only if UserInfo is itself
     * Serializable; otherwise writeObject throws NotSerializableException.
     */
    private UserInfo userinfo;//用户信息
    private int showorder_id;//晒单id
    private String note;//晒单内容
    /**
     * Nothing here ties passport_id to userinfo, so the two are set separately.
     */
    private String passport_id;//用户id

    public int getNowperiodid() {
        return nowperiodid;
    }

    public void setNowperiodid(int nowperiodid) {
        this.nowperiodid = nowperiodid;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getRedpaper() {
        return redpaper;
    }

    public void setRedpaper(int redpaper) {
        this.redpaper = redpaper;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public int getShoworder_id() {
        return showorder_id;
    }

    public void setShoworder_id(int showorder_id) {
        this.showorder_id = showorder_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    @Override
    public String toString() {
        // String concatenation turns userinfo into its own toString output, or into the text null
        // when it is unset, so this part of the dump depends on UserInfo.
        return "ShowOrderClass [nowperiodid=" + nowperiodid
                + ", product_id=" + product_id + ", createtime=" + createtime
                + ", redpaper=" + redpaper + ", praisenum=" + praisenum
                + ", images=" + images + ", userinfo=" + userinfo
                + ", showorder_id=" + showorder_id + ", note=" + note
                + ", passport_id=" + passport_id + "]";
    }


}
