/*
 * Serializable record of one participant in a product period, holding display fields and the
 * participation count. It is a plain bean that is set and read field by field, and toString gives
 * a one-line dump of every field.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

/**
 * 详情页参与某一期商品页面的个人信息
 */
public class JoinPepolList implements Serializable {
    /**
     * Keep this serialVersionUID unchanged while the field layout stays compatible, or previously
     * serialized instances will fail to read back with an InvalidClassException.
     */
    private static final long serialVersionUID = -7257863622909116797L;
    private String headimg;//用户头像
    private String nickname;//用户昵称
    private int participation;//用户参与人次
    private String carrier;//运营商
    /**
     * ordertime stays a String, so no date parsing or ordering happens in this class.
     */
    private String ordertime;//下单时间
    private String province;//省份
    private String passport_id;// 用户id

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getParticipation() {
        return participation;
    }

    public void setParticipation(int participation) {
        this.participation = participation;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    @Override
    public String toString() {
        // Prints all seven fields under the label Person rather than the class name, so search
        // logs for that label.
        return "Person [province=" + province + ", carrier=" + carrier
                + ", ordertime=" + ordertime + ", nickname=" + nickname
                + ", participation=" + participation + ", headimg=" + headimg
                + ", passport_id=" + passport_id + "]";
    }


}
