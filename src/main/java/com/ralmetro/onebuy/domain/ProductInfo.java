/*
 * Read-only view of one product entry: every field is a String and only getters exist. Values can
 * only reach the fields without setters, and numeric figures such as number or surplus must be
 * parsed by whoever reads them.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

/**
 * 首页每一个商品的内容
 */
public class ProductInfo implements Serializable {

    private String percent;//揭晓进度百分比

    private String alreadynumber;//已购人次

    private String product_id;//商品id
    private String logoimg;//商品logo
    private String number;//商品需要人次
    private String lprice;//商品价值
    private String period;//期数
    private String productname;//商品名字
    private String surplus;//商品剩余人次
    private String period_id;//期id

    /**
     * getPeriodId and getProductId use camel case while the fields use underscores, so the bean
     * property names are periodId and productId, not the field names.
     */
    public String getPeriodId() {
        return period_id;
    }

    public String getAlreadynumber() {
        return alreadynumber;
    }

    public String getPercent() {
        return percent;
    }

    public String getProductId() {
        return product_id;
    }

    public String getLogoimg() {
        return logoimg;
    }

    public String getNumber() {
        return number;
    }

    public String getLprice() {
        return lprice;
    }

    public String getPeriod() {
        return period;
    }

    public String getProductname() {
        return productname;
    }

    public String getSurplus() {
        return surplus;
    }


}
