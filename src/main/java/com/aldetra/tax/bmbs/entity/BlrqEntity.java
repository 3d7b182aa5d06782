/*
 * Carries one handling date and its weekday between Android components as a Parcelable. There are
 * no setters, so the two fields are filled by the creator or by code in the same package.
 * writeToParcel and createFromParcel must keep the same order: date first, then week.
 */
package com.aldetra.tax.bmbs.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 办理日期的实体类
 */

public class BlrqEntity implements Parcelable {

	String date;// 日期

	String week;// 星期

	public String getDate() {
		return date;
	}

	public String getWeek() {
		return week;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date);
		dest.writeString(week);
	}

	// 实现 Parcelable接口
	public static final Parcelable.Creator<BlrqEntity> CREATOR = new Parcelable.Creator<BlrqEntity>() {

		@Override
		public BlrqEntity[] newArray(int size) {
			return new BlrqEntity[size];
		}

		@Override
		public BlrqEntity createFromParcel(Parcel source) {
			BlrqEntity mBlrqEntity = new BlrqEntity();
			// Reads in the order writeToParcel wrote them; swapping the two reads would exchange
			// date and week.
			mBlrqEntity.date = source.readString();
			mBlrqEntity.week = source.readString();
			return mBlrqEntity;
		}
	};
}
