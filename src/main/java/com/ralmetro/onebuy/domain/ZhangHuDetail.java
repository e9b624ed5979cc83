/*
 * Serializable entry of one balance change: an int amount plus text fields for its display string,
 * source, result, type names, direction and time. Values are stored and returned unchanged, and
 * toString prints all nine fields on one line.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

public class ZhangHuDetail implements Serializable {
    private static final long serialVersionUID = -1346315072103908371L;
    private String currencystr;//"不能买货",
    /**
     * currency is the only numeric field, and the direction is kept separately as text in
     * changetype; nothing here checks that the sign of currency agrees with it.
     */
    private int currency;//-1000
    private String businessid;//"系统回收",
    private String resultname;
    private String typename;//类型
    private String changetype;//是否加钱(+1,-1)
    /**
     * changetime is text, so sorting entries by time needs parsing outside this class.
     */
    private String changetime;//变更时间
    private String type;//梦币或梦豆
    /**
     * type and currencytype are separate Strings set independently, and nothing here keeps them
     * consistent.
     */
    private String currencytype;//" type_dream_currency"


    public String getCurrencystr() {
        return currencystr;
    }

    public void setCurrencystr(String currencystr) {
        this.currencystr = currencystr;
    }

    public String getBusinessid() {
        return businessid;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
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

    public String getResultname() {
        return resultname;
    }

    public void setResultname(String resultname) {
        this.resultname = resultname;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        // The printed order differs from the field declaration order, with resultname and currency
        // coming last.
        return "ZhangHuDetail [currencystr=" + currencystr + ", businessid="
                + businessid + ", typename=" + typename + ", changetype="
                + changetype + ", changetime=" + changetime + ", type=" + type
                + ", currencytype=" + currencytype + ", resultname="
                + resultname + ", currency=" + currency + "]";
    }


}
