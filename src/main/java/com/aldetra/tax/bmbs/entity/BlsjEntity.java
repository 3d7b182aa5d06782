/*
 * Holds one bookable time slot (slot number, start time and end time) that can travel between
 * Android components as a Parcelable. The strings are written and read back as scheduleId,
 * startTime, endTime, so adding a field means changing both writeToParcel and createFromParcel in
 * step.
 */
package com.aldetra.tax.bmbs.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 办理时间的实体类
 */

public class BlsjEntity implements Parcelable {

	String scheduleId;// 时间段号

	String startTime;// 开始时间

	String endTime;// 结束时间

	public String getScheduleId() {
		return scheduleId;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(scheduleId);
		dest.writeString(startTime);
		dest.writeString(endTime);
	}

	// 实现 Parcelable接口
	public static final Parcelable.Creator<BlsjEntity> CREATOR = new Parcelable.Creator<BlsjEntity>() {

		@Override
		public BlsjEntity[] newArray(int size) {
			return new BlsjEntity[size];
		}

		@Override
		public BlsjEntity createFromParcel(Parcel source) {
			BlsjEntity mBlsjEntity = new BlsjEntity();
			// The order must mirror writeToParcel, because Parcel strings carry no field names.
			mBlsjEntity.scheduleId = source.readString();
			mBlsjEntity.startTime = source.readString();
			mBlsjEntity.endTime = source.readString();
			return mBlsjEntity;
		}
	};
}
