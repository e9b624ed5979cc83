/*
 * Mutable holder for one product tile's figures, filled through its setters and read back through
 * the matching getters. No method computes or checks anything, so percent, surplus and
 * alreadynumber are only as consistent as whatever sets them.
 */
package com.ralmetro.onebuy.domain;

/**
 * 首页商品标签所对应的数据
 */
public class FiveTag {
    /**
     * type is free text, and nothing here limits it to the three kinds named beside it.
     */
    private String type;//是否热卖/即将揭晓/新品
    private int period_id;//期id
    private int alreadynumber;//已购人次
    /**
     * Kept as a double here, while ProductInfo keeps the same progress as a String, so moving
     * values between the two types needs a parse or format step.
     */
    private double percent;//揭晓进度百分比
    private int product_id;//商品id
    private String logoimg;//商品Logo
    private int number;//商品总需人次
    private int lprice;//商品总价格
    private int period;//期数
    private String productname;//商品名字
    /**
     * No setter derives surplus from number and alreadynumber; it is stored exactly as given.
     */
    private int surplus;//剩余人次

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }


}
