/*
 * Keeps five strings and sends them between Android components as a Parcelable. writeToParcel
 * writes id, lsh, bt, zxr and zxsj in that order, and CREATOR reads them back in that order.
 * Setters accept any value, including null.
 */
package com.aldetra.tax.swzs.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: <热点咨询实体>
 */
public class RdwtCxEntity implements Parcelable{

	/**
	 * These fields are package-private so that CREATOR can fill them without the setters.
	 */
	String id;
	String lsh;
	String bt;
	String zxr;
	String zxsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLsh() {
		return lsh;
	}

	public void setLsh(String lsh) {
		this.lsh = lsh;
	}

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getZxr() {
		return zxr;
	}

	public void setZxr(String zxr) {
		this.zxr = zxr;
	}

	public String getZxsj() {
		return zxsj;
	}

	public void setZxsj(String zxsj) {
		this.zxsj = zxsj;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Mirrors the write order in writeToParcel. A field added to only one of the two methods
	 * shifts all the values that follow it.
	 */
	public static final Parcelable.Creator<RdwtCxEntity> CREATOR = new Parcelable.Creator<RdwtCxEntity>() {
		public RdwtCxEntity createFromParcel(Parcel source) {
			RdwtCxEntity mRdwtCxEntity = new RdwtCxEntity();
			mRdwtCxEntity.id = source.readString();
			mRdwtCxEntity.lsh = source.readString();
			mRdwtCxEntity.bt = source.readString();
			mRdwtCxEntity.zxr = source.readString();
			mRdwtCxEntity.zxsj = source.readString();
			return mRdwtCxEntity;
		}

		@Override
		public RdwtCxEntity[] newArray(int size) {
			return new RdwtCxEntity[size];
		}
	};

	/**
	 * The flags argument is unused. Keep this sequence the same as the one in CREATOR.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(lsh);
		dest.writeString(bt);
		dest.writeString(zxr);
		dest.writeString(zxsj);
	}
}
