/*
 * Holds one list entry's id and title plus mutable show, max and progress values for its row, and
 * can travel through a Parcel.
 */
package com.aldetra.tax.swzs.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: <视频点播列表实体> id、title 来自服务器；show、max、progress 为列表上下载进度的显示状态
 */
public class SpjsListEntity implements Parcelable {
	String id;
	String title;
	boolean show;
	int max;
	int progress;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * Only id and title go through the parcel, so a copy rebuilt here starts with show false and
	 * max and progress 0.
	 */
	public static final Parcelable.Creator<SpjsListEntity> CREATOR = new Parcelable.Creator<SpjsListEntity>() {
		@Override
		public SpjsListEntity createFromParcel(Parcel source) {
			SpjsListEntity mSpjsListEntity = new SpjsListEntity();
			// Reads must follow writeToParcel's order: id first, then title.
			mSpjsListEntity.id = source.readString();
			mSpjsListEntity.title = source.readString();
			return mSpjsListEntity;
		}

		@Override
		public SpjsListEntity[] newArray(int size) {
			return new SpjsListEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any new field written here needs a matching read at the same point in createFromParcel.
		dest.writeString(id);
		dest.writeString(title);
	}
}
