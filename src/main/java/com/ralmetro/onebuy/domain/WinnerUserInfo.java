/*
 * Read-only record of a draw's winner: avatar, nickname, province, participation count, end time
 * and winning number.
 */
package com.ralmetro.onebuy.domain;

import java.io.Serializable;

/**
 * 中奖用户
 */
public class WinnerUserInfo implements Serializable {
	/**
	 * Fixed at 1L; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String headimg;
	private String nickname;
	private String province;
	private int participation;
	/**
	 * endtime and winnernumber are kept as text and are not parsed here.
	 */
	private String endtime;
	private String winnernumber;

	public String getHeadimg() {
		return headimg;
	}

	public String getNickname() {
		return nickname;
	}

	public String getProvince() {
		return province;
	}

	public int getParticipation() {
		return participation;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getWinnernumber() {
		return winnernumber;
	}

	@Override
	public String toString() {
		return "WinnerUserInfo [headimg=" + headimg + ", nickname=" + nickname + ", province=" + province + ", participation=" + participation + ", endtime=" + endtime + ", winnernumber=" + winnernumber + "]";
	}
}
