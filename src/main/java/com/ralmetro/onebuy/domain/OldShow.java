/*
 * Read-only record of one past draw: period, end time, the winner's avatar, nickname and province,
 * the winning number and a participation count.
 */
package com.ralmetro.onebuy.domain;

/**
 * 往期揭晓
 */
public class OldShow {
	private int period;
	/**
	 * endtime is kept as text and is not parsed here.
	 */
	private String endtime;
	private String headimg;
	private String nickname;
	private String province;
	private String winingnumber;
	private int participation;

	public int getPeriod() {
		return period;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getNickname() {
		return nickname;
	}

	public String getProvince() {
		return province;
	}

	public String getWiningnumber() {
		return winingnumber;
	}

	public int getParticipation() {
		return participation;
	}

	@Override
	public String toString() {
		// All seven fields appear, including period and participation as plain numbers.
		return "OldShow [period=" + period + ", endtime=" + endtime + ", headimg=" + headimg + ", nickname=" + nickname + ", province=" + province + ", winingnumber=" + winingnumber + ", participation=" + participation + "]";
	}
}
