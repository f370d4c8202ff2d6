/*
 * Holds one page of comments and its paging marker, like DynamicCommentDetailsData but with no
 * total count. The getters return the stored list and string as they are.
 */
package com.ralrinor.faceshadow.dynamic;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicCommentsData implements Serializable {

	/** 动态评论 */
	public ArrayList<DynamicCommentInfo> dynamicCommentInfos;
	public String lastindicate;

	public ArrayList<DynamicCommentInfo> getDynamicCommentInfos() {
		return dynamicCommentInfos;
	}

	public String getLastindicate() {
		return lastindicate;
	}

	/**
	 * Stores the caller's list reference without copying it; a null list stays null.
	 */
	public void setDynamicCommentInfos(ArrayList<DynamicCommentInfo> dynamicCommentInfos) {
		this.dynamicCommentInfos = dynamicCommentInfos;
	}

	public void setLastindicate(String lastindicate) {
		this.lastindicate = lastindicate;
	}
}
