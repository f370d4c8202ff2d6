/*
 * Holds one page of comment-detail results: a total comment count, the comments for the page and a
 * paging marker. Plain getters and setters read and write the fields directly. It is Serializable,
 * so every field type has to stay serializable.
 */
package com.ralrinor.faceshadow.dynamic;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicCommentDetailsData implements Serializable {

	/**
	 * 评论总数
	 */
	public int commentCount;
	/**
	 * 动态评论
	 */
	public ArrayList<DynamicCommentInfo> dynamicCommentInfos;
	/**
	 * 最后分页点
	 */
	public String lastindicate;

	public int getCommentCount() {
		return commentCount;
	}

	/**
	 * Returns the stored list itself, not a copy; it is null until set.
	 */
	public ArrayList<DynamicCommentInfo> getDynamicCommentInfos() {
		return dynamicCommentInfos;
	}

	public String getLastindicate() {
		return lastindicate;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show here.
	 */
	public void setDynamicCommentInfos(ArrayList<DynamicCommentInfo> dynamicCommentInfos) {
		this.dynamicCommentInfos = dynamicCommentInfos;
	}

	public void setLastindicate(String lastindicate) {
		this.lastindicate = lastindicate;
	}
}
