/*
 * Carries one coach's profile as a flat Serializable bean. It holds an id, a name, a picture
 * address and a description as strings, together with int counts of learners now in training and
 * already trained. It also keeps a comment count with a float score, and the taught subject, class
 * and teaching age as free-form strings. Every field is private and reached only through its
 * getter and setter pair. The setters store values exactly as given, with no checks and no derived
 * values.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

/**
 * 教练
 */
public class Coach implements Serializable {
	private static final long serialVersionUID = 1L;
	private String coachId;// 教练 id
	private String coachName;// 教练姓名
	private int trainingNum;// 正在学习人数
	private int trainedNum;// 已培训人数
	private String driverType;// 所教科目
	private String driveClass;// 班别
	private int commentNum;// 评价数
	/**
	 * The score is a float, and setCommentScore accepts any value, so no range is enforced here.
	 */
	private float commentScore;// 评分
	private String picture;// 头像地址
	/**
	 * Teaching age is kept as text rather than a number, so any arithmetic on it needs parsing
	 * first.
	 */
	private String teacherTime;// 教龄
	private String coachDesc;// 教练介绍

	public String getCoachId() {
		return coachId;
	}

	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}

	public String getCoachName() {
		return coachName;
	}

	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}

	public int getTrainingNum() {
		return trainingNum;
	}

	public void setTrainingNum(int trainingNum) {
		this.trainingNum = trainingNum;
	}

	public int getTrainedNum() {
		return trainedNum;
	}

	public void setTrainedNum(int trainedNum) {
		this.trainedNum = trainedNum;
	}

	public String getDriverType() {
		return driverType;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	public String getDriveClass() {
		return driveClass;
	}

	public void setDriveClass(String driveClass) {
		this.driveClass = driveClass;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public float getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(float commentScore) {
		this.commentScore = commentScore;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getTeacherTime() {
		return teacherTime;
	}

	public void setTeacherTime(String teacherTime) {
		this.teacherTime = teacherTime;
	}

	public String getCoachDesc() {
		return coachDesc;
	}

	public void setCoachDesc(String coachDesc) {
		this.coachDesc = coachDesc;
	}
}
