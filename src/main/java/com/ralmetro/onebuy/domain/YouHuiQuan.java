/*
 * Serializable bean describing one card entry, with costs, prices and count as ints, and
 * identifiers, range, time limit, name and image as Strings. Each value is only stored and
 * returned; no method compares costs or checks the time limit.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

public class YouHuiQuan implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * minproductcost is only stored, and no method here compares it with a purchase amount.
     */
    private int minproductcost;//最小商品消费额
    private String userange;
    private int price;//原价格
    private String note;//备注
    private int dcost;//梦币价格
    private int mcost;//人民币
    private String cardno;//券编号
    /**
     * validdaytime is text, so no expiry calculation happens in this class.
     */
    private String validdaytime;//使用时限
    private String name;
    /**
     * account is a count stored as an int and stays 0 when it is never set.
     */
    private int account;//张数
    /**
     * giftcards_id is an int while cardno is a String, so these two identifiers are kept and
     * compared separately.
     */
    private int giftcards_id;
    private String img;

    public String getUserange() {
        return userange;
    }

    public void setUserange(String userange) {
        this.userange = userange;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDcost() {
        return dcost;
    }

    public void setDcost(int dcost) {
        this.dcost = dcost;
    }

    public int getMcost() {
        return mcost;
    }

    public void setMcost(int mcost) {
        this.mcost = mcost;
    }

    public String getValiddaytime() {
        return validdaytime;
    }

    public void setValiddaytime(String validdaytime) {
        this.validdaytime = validdaytime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGiftcards_id() {
        return giftcards_id;
    }

    public void setGiftcards_id(int giftcards_id) {
        this.giftcards_id = giftcards_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getAccount() {
        return account;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getMinproductcost() {
        return minproductcost;
    }

    public void setMinproductcost(int minproductcost) {
        this.minproductcost = minproductcost;
    }

}
