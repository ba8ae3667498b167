/*
 * Serializable holder for one car-news list entry: id, title, view count, update time and
 * thumbnail address. It only stores values; nothing here counts views or converts the time.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

/**
 * 汽车新闻
 */
public class NEW_LIST implements Serializable {
	private static final long serialVersionUID = 1L;
	private int newsId;// 新闻 id
	private String title;// 标题
	private int clickCount;// 查看次数
	/**
	 * Held in seconds, so multiply by 1000 before handing it to Java date APIs that take
	 * milliseconds.
	 */
	private long updateTime;// 更新时间(秒)
	private String image;// 缩略图地址

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getClickCount() {
		return clickCount;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
