/*
 * Represents one comment with its author's profile fields, like and reply counts, reply-target ids
 * and a nested list of child replies of the same type. Together the replies form a tree. Every
 * field is public, and the getters and setters read or write it directly with no checks. Because
 * it implements Serializable, serializing a comment also serializes the whole info subtree beneath
 * it.
 */
package com.ralrinor.faceshadow.dynamic;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicCommentInfo implements Serializable {
	/**
	 * 年龄
	 */
	public String age;

	/**
	 * 被回复的用户名字
	 */
	public String bNickName;
	/**
	 * 评论回复数量
	 */
	public int commenMessageCount;
	/**
	 * 动态评论是否被点赞
	 */
	public boolean commentIsLike;
	/**
	 * 评论被点赞数
	 */
	public int commentLikedCount;
	/**
	 * 评论时间
	 */
	public String createTime;
	/**
	 * 距离
	 */
	public double distance;
	/**
	 * 动态id
	 */
	public String dynamicId;
	/**
	 * 回复用户id
	 */
	public String fromUserId;
	/**
	 * 用户头像
	 */
	public String headImg;
	/**
	 * id
	 */
	public String id;
	/**
	 * 评论信息
	 */
	public String message;
	/**
	 * 用户名字
	 */
	public String nickName;
	/**
	 * 引用信息
	 */
	public String quoteMessage;
	/**
	 * 用户性别
	 */
	public String sex;
	/**
	 * 被回复的用户id
	 */
	public String toUserId;
	/**
	 * 用户id
	 */
	public String userId;
	/** 子回复列表 */
	public ArrayList<DynamicCommentInfo> info;

	/**
	 * Assigns every field in declaration order with no validation. info is kept as the caller's
	 * list itself, so later changes to that list appear in this comment.
	 */
	public DynamicCommentInfo(String age, String bNickName, int commenMessageCount, boolean commentIsLike,
			int commentLikedCount, String createTime, double distance, String dynamicId, String fromUserId,
			String headImg, String id, String message, String nickName, String quoteMessage, String sex,
			String toUserId, String userId, ArrayList<DynamicCommentInfo> info) {
		this.age = age;
		this.bNickName = bNickName;
		this.commenMessageCount = commenMessageCount;
		this.commentIsLike = commentIsLike;
		this.commentLikedCount = commentLikedCount;
		this.createTime = createTime;
		this.distance = distance;
		this.dynamicId = dynamicId;
		this.fromUserId = fromUserId;
		this.headImg = headImg;
		this.id = id;
		this.message = message;
		this.nickName = nickName;
		this.quoteMessage = quoteMessage;
		this.sex = sex;
		this.toUserId = toUserId;
		this.userId = userId;
		this.info = info;
	}

	/**
	 * Leaves the strings and info null, the numbers zero and commentIsLike false, for code that
	 * fills the fields afterwards through setters or direct access.
	 */
	public DynamicCommentInfo() {

	}

	public String getAge() {
		return age;
	}

	public int getCommenMessageCount() {
		return commenMessageCount;
	}

	public int getCommentLikedCount() {
		return commentLikedCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public double getDistance() {
		return distance;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the child reply list itself, which is null when no replies were set, so callers that
	 * walk the tree need a null check.
	 */
	public ArrayList<DynamicCommentInfo> getInfo() {
		return info;
	}

	public String getMessage() {
		return message;
	}

	public String getNickName() {
		return nickName;
	}

	public String getQuoteMessage() {
		return quoteMessage;
	}

	public String getSex() {
		return sex;
	}

	public String getToUserId() {
		return toUserId;
	}

	public String getUserId() {
		return userId;
	}

	public String getbNickName() {
		return bNickName;
	}

	/**
	 * Reads only the flag; setCommentIsLike does not touch commentLikedCount, so code that toggles
	 * a like must adjust the count itself.
	 */
	public boolean isCommentIsLike() {
		return commentIsLike;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setCommenMessageCount(int commenMessageCount) {
		this.commenMessageCount = commenMessageCount;
	}

	public void setCommentIsLike(boolean commentIsLike) {
		this.commentIsLike = commentIsLike;
	}

	public void setCommentLikedCount(int commentLikedCount) {
		this.commentLikedCount = commentLikedCount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Replaces the whole reply list reference; nothing is merged with the previous list.
	 */
	public void setInfo(ArrayList<DynamicCommentInfo> info) {
		this.info = info;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setQuoteMessage(String quoteMessage) {
		this.quoteMessage = quoteMessage;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setbNickName(String bNickName) {
		this.bNickName = bNickName;
	}

}
