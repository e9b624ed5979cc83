/*
 * Serializable pair of the user's two balances, kept as ints, with setters, getters and a toString
 * that prints both. Nothing here checks for negative values or overflow.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

/**
 * 用户账户信息
 */
public class UserAccountInfo implements Serializable {
    /**
     * Keep this serialVersionUID stable so that stored instances stay readable.
     */
    private static final long serialVersionUID = -3842513351455164867L;
    private int dreamCurrency;//梦币
    private int dreamBeans;//梦豆

    public int getDreamCurrency() {
        return dreamCurrency;
    }

    public void setDreamCurrency(int dreamCurrency) {
        this.dreamCurrency = dreamCurrency;
    }

    public int getDreamBeans() {
        return dreamBeans;
    }

    public void setDreamBeans(int dreamBeans) {
        this.dreamBeans = dreamBeans;
    }

    @Override
    public String toString() {
        return "UserAccountInfo [dreamCurrency=" + dreamCurrency
                + ", dreamBeans=" + dreamBeans + "]";
    }


}
