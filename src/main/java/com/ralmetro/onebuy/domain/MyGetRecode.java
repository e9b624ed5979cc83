/*
 * Serializable bean for one item in a user's prize record, carrying product and period ids, order
 * and delivery details, and display flags. Each field is set and read on its own, and no method
 * ties status to statusCN or checks the fields against each other.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

/**
 * 我的夺宝里获得宝贝状态的记录每个对象
 */
public class MyGetRecode implements Serializable {
    /**
     * serialVersionUID is 1L; changing it, or changing the fields incompatibly, makes previously
     * serialized objects unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String endtime;//交易完成时间
    private int product_id;
    /**
     * status is raw text while statusCN holds separate display text; nothing here maps one to the
     * other, so both need setting.
     */
    private String status;//--1inactive 2active
    private String statusCN;//显示的状态
    private String consignment;//物流单号
    private String winner;//卖家所填
    private int period;//期数
    private String order_id;//订单id
    private String winingnumber;//中奖号码
    /**
     * isvirtual is a String flag rather than a boolean, so tests must compare its text exactly,
     * and a null or any other value matches neither documented letter.
     */
    private String isvirtual;//判断是虚拟券还是有价物品--Y虚拟N有价
    private String picture;//实物图片
    /**
     * period_id and product_id are ints while order_id and address_id are Strings, so ids of the
     * two kinds are not interchangeable without conversion.
     */
    private int period_id;//期id
    private String address_id;//收货地址id
    private String logoimg;//商品图标
    private int quantity;//获得的商品个数
    /**
     * The getter is named isIsshoworder, so JavaBeans introspection sees the property as
     * isshoworder; the field stays false until it is set.
     */
    private boolean isshoworder;//是否已晒单

    private String productname;//商品名字

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getConsignment() {
        return consignment;
    }

    public void setConsignment(String consignment) {
        this.consignment = consignment;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getWiningnumber() {
        return winingnumber;
    }

    public void setWiningnumber(String winingnumber) {
        this.winingnumber = winingnumber;
    }

    public String getIsvirtual() {
        return isvirtual;
    }

    public void setIsvirtual(String isvirtual) {
        this.isvirtual = isvirtual;
    }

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

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getLogoimg() {
        return logoimg;
    }

    public void setLogoimg(String logoimg) {
        this.logoimg = logoimg;
    }

    public String getStatusCN() {
        return statusCN;
    }

    public void setStatusCN(String statusCN) {
        this.statusCN = statusCN;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isIsshoworder() {
        return isshoworder;
    }

    public void setIsshoworder(boolean isshoworder) {
        this.isshoworder = isshoworder;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

}
