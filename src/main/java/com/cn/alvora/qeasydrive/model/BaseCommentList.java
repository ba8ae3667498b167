/*
 * Holds one review as plain mutable fields: who wrote it, what it targets, five integer scores,
 * time, reply link, text, image data and the writer's nickname. Nothing is computed or checked:
 * each setter stores its argument and each getter returns it. The class is serializable, and
 * toString writes every field on one line for logging.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

/**
 * 基地评论列表
 *
 */
public class BaseCommentList implements Serializable{

    /**
     * These nickName accessors come before the field declarations, which Java allows; they read
     * and write the field declared further down.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

	/**
	 * The id is fixed at 1 rather than computed by the JVM, so it does not change when fields are
	 * added or removed.
	 */
	private static final long serialVersionUID = 1L;
	private String commentNo;// 评论 id
	private String commentFrom;// 评论人 id
	private String commentTo;// 评论基地 id
	/**
	 * The five scores (star, attitude, enviroment, feeTrans, bus) are stored as given: no setter
	 * checks their range or sign, and an unset score reads as 0.
	 */
	private int star;// 星级评价
	private int attitude;// 态度评价
	private int enviroment;// 环境评价
	private int feeTrans;// 费用透明评价
	private int bus;// 班车评价
	private long commentTime;// 评论时间
	/**
	 * No setter keeps this flag in step with images, so one can be true while the other is null.
	 */
	private boolean haveImage;// 是否有图片
	private String replyNo;// 回复评论 id
	private String content;// 评价内容
	/**
	 * Any int is accepted, not only the three documented codes.
	 */
	private int commentType;// 评论类型 0,基地|1,教练|2,统考地
	/**
	 * The text is kept as an unparsed string, and this class never reads its JSON.
	 */
	private String images;// 评论图片(json)
    private String nickName;// 评论人昵称


	public String getCommentNo() {
		return commentNo;
	}

	public void setCommentNo(String commentNo) {
		this.commentNo = commentNo;
	}

	public String getCommentFrom() {
		return commentFrom;
	}

	public void setCommentFrom(String commentFrom) {
		this.commentFrom = commentFrom;
	}

	public String getCommentTo() {
		return commentTo;
	}

	public void setCommentTo(String commentTo) {
		this.commentTo = commentTo;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public int getAttitude() {
		return attitude;
	}

	public void setAttitude(int attitude) {
		this.attitude = attitude;
	}

	public int getEnviroment() {
		return enviroment;
	}

	public void setEnviroment(int enviroment) {
		this.enviroment = enviroment;
	}

	public int getFeeTrans() {
		return feeTrans;
	}

	public void setFeeTrans(int feeTrans) {
		this.feeTrans = feeTrans;
	}

	public int getBus() {
		return bus;
	}

	public void setBus(int bus) {
		this.bus = bus;
	}

	public long getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}

	public boolean isHaveImage() {
		return haveImage;
	}

	public void setHaveImage(boolean haveImage) {
		this.haveImage = haveImage;
	}

	public String getReplyNo() {
		return replyNo;
	}

	public void setReplyNo(String replyNo) {
		this.replyNo = replyNo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	@Override
	public String toString() {
		// String concatenation turns a null String field into the text "null", so an empty record
		// prints commentNo=null, star=0, haveImage=false and so on, in declaration order.
		StringBuffer sBuffer = new StringBuffer("{BaseCommentList:");
		sBuffer.append(" commentNo=" + commentNo);
		sBuffer.append(" commentFrom=" + commentFrom);
		sBuffer.append(" commentTo=" + commentTo);
		sBuffer.append(" star=" + star);
		sBuffer.append(" attitude=" + attitude);
		sBuffer.append(" enviroment=" + enviroment);
		sBuffer.append(" feeTrans=" + feeTrans);
		sBuffer.append(" bus=" + bus);
		sBuffer.append(" commentTime=" + commentTime);
		sBuffer.append(" haveImage=" + haveImage);
		sBuffer.append(" replyNo=" + replyNo);
		sBuffer.append(" content=" + content);
		sBuffer.append(" commentType=" + commentType);
		sBuffer.append(" images=" + images);
		sBuffer.append(" nickName=" + nickName);
		sBuffer.append("}");
		return sBuffer.toString();
	}
}
