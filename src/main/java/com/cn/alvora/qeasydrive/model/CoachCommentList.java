/*
 * Holds one review of a coach as plain mutable fields: writer, target, eight integer scores, time,
 * reply link, text, image data and the writer's nickname. It has the same shape as the base review
 * record but different score fields, three of which have no label comment. Nothing is computed or
 * checked: each setter stores its argument and each getter returns it. The class is serializable,
 * and toString prints every field for logging.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

/**
 * 教练评论列表
 *
 */
public class CoachCommentList implements Serializable {
	/**
	 * A fixed id of 1, so adding or removing fields does not change the serial version.
	 */
	private static final long serialVersionUID = 1L;
	private String commentNo;// 评论 id
	private String commentFrom;// 学员 id
	private String commentTo;// 教练 id
	/**
	 * The scores from star through cnky are plain ints with no range check, and an unset score
	 * reads as 0.
	 */
	private int star;// 星级评价
	private int attitude;// 态度评价
	private int carHealth;// 车辆状况
	private int passRate;// 通过率
	/**
	 * grooming, trainNum and cnky are stored, returned and printed the same way as the labelled
	 * scores.
	 */
	private int grooming;
	private int trainNum;
	private int cnky;
	private long commentTime;// 评论时间
	/**
	 * No setter keeps this flag consistent with images.
	 */
	private boolean haveImage;// 是否有图片
	private String replyNo;// 回复评论 id
	private String content;// 评价内容
	/**
	 * Any int is stored, not only the listed codes.
	 */
	private int commentType;// 评论类型 0,基地|1,教练|2,统考地
	/**
	 * The image list is kept as an unparsed JSON string.
	 */
	private String images;// 评论图片(json)
	private String nickName;// 评论人昵称

    /**
     * The nickName accessors come first, before the other accessors, which Java allows.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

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

	public int getCarHealth() {
		return carHealth;
	}

	public void setCarHealth(int carHealth) {
		this.carHealth = carHealth;
	}

	public int getPassRate() {
		return passRate;
	}

	public void setPassRate(int passRate) {
		this.passRate = passRate;
	}

	public int getGrooming() {
		return grooming;
	}

	public void setGrooming(int grooming) {
		this.grooming = grooming;
	}

	public int getTrainNum() {
		return trainNum;
	}

	public void setTrainNum(int trainNum) {
		this.trainNum = trainNum;
	}

	public int getCnky() {
		return cnky;
	}

	public void setCnky(int cnky) {
		this.cnky = cnky;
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
		// The output follows field declaration order with nickName last, and a null String field
		// prints as "null".
		StringBuffer sBuffer = new StringBuffer("{CoachCommentList:");
		sBuffer.append(" commentNo=" + commentNo);
		sBuffer.append(" commentFrom=" + commentFrom);
		sBuffer.append(" commentTo=" + commentTo);
		sBuffer.append(" star=" + star);
		sBuffer.append(" attitude=" + attitude);
		sBuffer.append(" carHealth=" + carHealth);
		sBuffer.append(" passRate=" + passRate);
		sBuffer.append(" grooming=" + grooming);
		sBuffer.append(" trainNum=" + trainNum);
		sBuffer.append(" cnky=" + cnky);
		sBuffer.append(" commentTime=" + commentTime);
		sBuffer.append(" haveImage=" + haveImage);
		sBuffer.append(" replyNo=" + replyNo);
		sBuffer.append(" content=" + content);
		sBuffer.append(" commentType=" + commentType);
		sBuffer.append(" images=" + images);
        sBuffer.append(" nickName=" + nickName);
		// The closing brace ends the single-line output; all sixteen fields after serialVersionUID
		// are included.
		sBuffer.append("}");
		return sBuffer.toString();
	}
	
	
}
