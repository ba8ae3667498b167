/*
 * Carries counts of one- to five-star ratings for five aspects of a base: overall stars, attitude,
 * environment, fee transparency and bus service, giving 25 independent int counters. It only
 * stores and returns values: it computes no totals, averages or percentages, and it checks no
 * value. The class is serializable, and toString lists every counter in declaration order for
 * logging.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

/**
 * 基地评论状态
 *
 */
public class BaseCommentST implements Serializable{
	/**
	 * A fixed id of 1, so adding or removing counters does not change the serial version.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each aspect has five counters, one per star level. A caller that wants a total or mean must
	 * combine them. For example, counts 1,0,2,3,4 sum to 10, and the weighted sum
	 * 1·1+2·0+3·2+4·3+5·4 = 39 gives a mean of 3.9. With all five at 0, the same division would be
	 * by zero.
	 */
	private int oneStars;//	一星 个数
	private int twoStars;//	两星 个数
	private int threeStars;//	三星 个数
	private int fourStars;//	四星 个数
	private int fiveStars;//	五星 个数
	/**
	 * This is the attitude group. Like every group here, nothing makes its five counts add up to
	 * the same total as the overall-star group.
	 */
	private int oneAttitudes;//	态度 一星 个数
	private int twoAttitudes;//	态度 两星 个数
	private int threeAttitudes;//	态度 三星 个数
	private int fourAttitudes;//	态度 四星 个数
	private int fiveAttitudes;//	态度 五星 个数
	/**
	 * This is the environment group. Its spelling matches the enviroment score in the review
	 * record.
	 */
	private int oneEnviroments;//	环境 一星 个数
	private int twoEnviroments;//	环境 两星 个数
	private int threeEnviroments;//	环境 三星 个数
	private int fourEnviroments;//	环境 四星 个数
	private int fiveEnviroments;//	环境 五星 个数
	/**
	 * This is the fee-transparency group, with one counter for each star level from one to five.
	 */
	private int oneFeeTranses;//	费用透明 一星 个数
	private int twoFeeTranses;//	费用透明 两星 个数
	private int threeFeeTranses;//	费用透明 三星 个数
	private int fourFeeTranses;//	费用透明 四星 个数
	private int fiveFeeTranses;//	费用透明 五星 个数
	/**
	 * This is the bus-service group, the last of the five.
	 */
	private int oneBuses;//	班车 一星 个数
	private int twoBuses;//	班车 两星 个数
	private int threeBuses;//	班车 三星 个数
	private int fourBuses;//	班车 四星 个数
	private int fiveBuses;//	班车 五星 个数
	
	/**
	 * Every accessor below follows the same get/set pattern with no validation, so negative counts
	 * are stored as given. Adding an aspect means five fields, ten accessors and five toString
	 * appends.
	 */
	public int getOneStars() {
		return oneStars;
	}
	public void setOneStars(int oneStars) {
		this.oneStars = oneStars;
	}
	public int getTwoStars() {
		return twoStars;
	}
	public void setTwoStars(int twoStars) {
		this.twoStars = twoStars;
	}
	public int getThreeStars() {
		return threeStars;
	}
	public void setThreeStars(int threeStars) {
		this.threeStars = threeStars;
	}
	public int getFourStars() {
		return fourStars;
	}
	public void setFourStars(int fourStars) {
		this.fourStars = fourStars;
	}
	public int getFiveStars() {
		return fiveStars;
	}
	public void setFiveStars(int fiveStars) {
		this.fiveStars = fiveStars;
	}
	public int getOneAttitudes() {
		return oneAttitudes;
	}
	public void setOneAttitudes(int oneAttitudes) {
		this.oneAttitudes = oneAttitudes;
	}
	public int getTwoAttitudes() {
		return twoAttitudes;
	}
	public void setTwoAttitudes(int twoAttitudes) {
		this.twoAttitudes = twoAttitudes;
	}
	public int getThreeAttitudes() {
		return threeAttitudes;
	}
	public void setThreeAttitudes(int threeAttitudes) {
		this.threeAttitudes = threeAttitudes;
	}
	public int getFourAttitudes() {
		return fourAttitudes;
	}
	public void setFourAttitudes(int fourAttitudes) {
		this.fourAttitudes = fourAttitudes;
	}
	public int getFiveAttitudes() {
		return fiveAttitudes;
	}
	public void setFiveAttitudes(int fiveAttitudes) {
		this.fiveAttitudes = fiveAttitudes;
	}
	public int getOneEnviroments() {
		return oneEnviroments;
	}
	public void setOneEnviroments(int oneEnviroments) {
		this.oneEnviroments = oneEnviroments;
	}
	public int getTwoEnviroments() {
		return twoEnviroments;
	}
	public void setTwoEnviroments(int twoEnviroments) {
		this.twoEnviroments = twoEnviroments;
	}
	public int getThreeEnviroments() {
		return threeEnviroments;
	}
	public void setThreeEnviroments(int threeEnviroments) {
		this.threeEnviroments = threeEnviroments;
	}
	public int getFourEnviroments() {
		return fourEnviroments;
	}
	public void setFourEnviroments(int fourEnviroments) {
		this.fourEnviroments = fourEnviroments;
	}
	public int getFiveEnviroments() {
		return fiveEnviroments;
	}
	public void setFiveEnviroments(int fiveEnviroments) {
		this.fiveEnviroments = fiveEnviroments;
	}
	public int getOneFeeTranses() {
		return oneFeeTranses;
	}
	public void setOneFeeTranses(int oneFeeTranses) {
		this.oneFeeTranses = oneFeeTranses;
	}
	public int getTwoFeeTranses() {
		return twoFeeTranses;
	}
	public void setTwoFeeTranses(int twoFeeTranses) {
		this.twoFeeTranses = twoFeeTranses;
	}
	public int getThreeFeeTranses() {
		return threeFeeTranses;
	}
	public void setThreeFeeTranses(int threeFeeTranses) {
		this.threeFeeTranses = threeFeeTranses;
	}
	public int getFourFeeTranses() {
		return fourFeeTranses;
	}
	public void setFourFeeTranses(int fourFeeTranses) {
		this.fourFeeTranses = fourFeeTranses;
	}
	public int getFiveFeeTranses() {
		return fiveFeeTranses;
	}
	public void setFiveFeeTranses(int fiveFeeTranses) {
		this.fiveFeeTranses = fiveFeeTranses;
	}
	public int getOneBuses() {
		return oneBuses;
	}
	public void setOneBuses(int oneBuses) {
		this.oneBuses = oneBuses;
	}
	public int getTwoBuses() {
		return twoBuses;
	}
	public void setTwoBuses(int twoBuses) {
		this.twoBuses = twoBuses;
	}
	public int getThreeBuses() {
		return threeBuses;
	}
	public void setThreeBuses(int threeBuses) {
		this.threeBuses = threeBuses;
	}
	public int getFourBuses() {
		return fourBuses;
	}
	public void setFourBuses(int fourBuses) {
		this.fourBuses = fourBuses;
	}
	public int getFiveBuses() {
		return fiveBuses;
	}
	public void setFiveBuses(int fiveBuses) {
		this.fiveBuses = fiveBuses;
	}
	/**
	 * toString is overridden so logs show the counter values instead of the default
	 * class-name-and-hash form.
	 */
	@Override
	public String toString() {
		// The appends follow field declaration order, group by group and one to five inside each
		// group, and produce a single line.
		StringBuffer sBuffer = new StringBuffer("{BaseCommentST:");
		sBuffer.append(" oneStars=" + oneStars);
		sBuffer.append(" twoStars=" + twoStars);
		sBuffer.append(" threeStars=" + threeStars);
		sBuffer.append(" fourStars=" + fourStars);
		sBuffer.append(" fiveStars=" + fiveStars);
		sBuffer.append(" oneAttitudes=" + oneAttitudes);
		sBuffer.append(" twoAttitudes=" + twoAttitudes);
		sBuffer.append(" threeAttitudes=" + threeAttitudes);
		sBuffer.append(" fourAttitudes=" + fourAttitudes);
		sBuffer.append(" fiveAttitudes=" + fiveAttitudes);
		sBuffer.append(" oneEnviroments=" + oneEnviroments);
		sBuffer.append(" twoEnviroments=" + twoEnviroments);
		sBuffer.append(" threeEnviroments=" + threeEnviroments);
		sBuffer.append(" fourEnviroments=" + fourEnviroments);
		sBuffer.append(" fiveEnviroments=" + fiveEnviroments);
		sBuffer.append(" oneFeeTranses=" + oneFeeTranses);
		sBuffer.append(" twoFeeTranses=" + twoFeeTranses);
		sBuffer.append(" threeFeeTranses=" + threeFeeTranses);
		sBuffer.append(" fourFeeTranses=" + fourFeeTranses);
		sBuffer.append(" fiveFeeTranses=" + fiveFeeTranses);
		sBuffer.append(" oneBuses=" + oneBuses);
		sBuffer.append(" twoBuses=" + twoBuses);
		sBuffer.append(" threeBuses=" + threeBuses);
		sBuffer.append(" fourBuses=" + fourBuses);
		// The closing brace is appended last; all 25 counters appear, even when they are zero.
		sBuffer.append(" fiveBuses=" + fiveBuses);
		sBuffer.append("}");
		return sBuffer.toString();
	}
	
	
}
