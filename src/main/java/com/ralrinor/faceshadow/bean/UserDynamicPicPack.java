/*
 * Collects DynamicInfo entries of one int type into a list that the methods recreate whenever the
 * list is null. allDynamicCount is set separately and does not follow the list size.
 */
package com.ralrinor.faceshadow.bean;

import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicPicPack {
	public List<DynamicInfo> mDynamicList = new ArrayList<>();
	public int type;
	public int allDynamicCount;
	
	public UserDynamicPicPack(int type) {
		this.type = type;
	}
	
	public void addDynamic(DynamicInfo dyInfo) {
		if (null == mDynamicList) {
			mDynamicList = new ArrayList<>();
		}
		mDynamicList.add(dyInfo);
	}
	
	public int getAllDynamicCount() {
		return allDynamicCount;
	}

	/**
	 * Returns null for a missing list or a position past the end. For example, with size 3,
	 * position 3 gives 2 < 3, so the result is null. A negative position passes both checks and
	 * reaches get, which throws IndexOutOfBoundsException.
	 */
	public DynamicInfo getDynamic(int position) {
		if (null == mDynamicList) {
			return null;
		}
		if ((mDynamicList.size() - 1) < position) {
			return null;
		}
		return mDynamicList.get(position);
	}
	
	public List<DynamicInfo> getDynamicList() {
		if (null == mDynamicList) {
			mDynamicList = new ArrayList<>();
		}
		return mDynamicList;
	}
	
	public int getType() {
		return type;
	}

	public void setAllDynamicCount(int count) {
		allDynamicCount = count;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
