/*
 * Holds one exam video entry: an int id, a display name, a thumbnail image address and the video's
 * own address, all stored as given through getters and setters. It implements Serializable with a
 * fixed version id, so an instance can be passed as a Serializable extra.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

/**
 * 考试视频
 */
public class ExamVideoLibs implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;// 视频 id
	private String videoName;// 视频名称
	private String videoImage;// 视频缩略图地址
	private String videoUrl;// 视频地址

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
