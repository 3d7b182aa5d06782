/*
 * Describes one tax service hall by its pool id, area id, area name and current bookable count,
 * and can pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the four strings in the same order. getTitle supplies field
 * names that other code can use as column keys.
 */
package com.aldetra.tax.bmbs.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 办税厅查询的实体类
 */

public class BstcxEntity implements Parcelable {

	String ticketPoolId;// 办税服务厅号

	String areaId;// 区域号

	String areaName;// 区域名称

	String currentCount;// 当前可预约数量

	@Override
	public String toString() {
		return "BstcxEntity [ticketPoolId=" + ticketPoolId + ", areaId=" + areaId + ", areaName=" + areaName + ", currentCount=" + currentCount + "]";
	}

	public String getTicketPoolId() {
		return ticketPoolId;
	}

	public void setTicketPoolId(String ticketPoolId) {
		this.ticketPoolId = ticketPoolId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCurrentCount() {
		return currentCount;
	}

	public void setCurrentCount(String currentCount) {
		this.currentCount = currentCount;
	}

	/**
	 * 得到标题
	 * 
	 * @return
	 */
	public static String[] getTitle() {
		// Returns two of the four field names, spelled as in the class, in a new array on each
		// call; the id fields are left out.
		return new String[] { "areaName", "currentCount" };
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Values are written in the order ticketPoolId, areaId, areaName, currentCount, and
		// createFromParcel reads them back in that order; changing one side without the other puts
		// values into the wrong fields.
		dest.writeString(ticketPoolId);
		dest.writeString(areaId);
		dest.writeString(areaName);
		dest.writeString(currentCount);
		
	}

	// 实现 Parcelable接口
	public static final Parcelable.Creator<BstcxEntity> CREATOR = new Parcelable.Creator<BstcxEntity>() {

		@Override
		public BstcxEntity[] newArray(int size) {
			return new BstcxEntity[size];
		}

		// 通过流创建BstcxEntity 的属性
		@Override
		public BstcxEntity createFromParcel(Parcel source) {
			// Fields are assigned directly because the class has only the implicit no-argument
			// constructor.
			BstcxEntity mBstcxEntity = new BstcxEntity();
			mBstcxEntity.ticketPoolId = source.readString();
			mBstcxEntity.areaId = source.readString();
			mBstcxEntity.areaName = source.readString();
			mBstcxEntity.currentCount = source.readString();
			return mBstcxEntity;
		}
	};
}
