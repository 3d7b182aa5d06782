/*
 * Keeps seven strings and sends them between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and CREATOR reads them back in that same order into a new
 * instance. The getters and setters only give plain access. Nothing is checked, so any field may
 * be null, and Parcel carries null strings through as null.
 */
package com.aldetra.tax.swzs.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: <课程广告>
 */
public class KcggListEntity implements Parcelable{
	/**
	 * These fields are package-private so that CREATOR can set them directly. Their parcel order
	 * is id, kcmc, ssj, sksj, skdd, syme, bmyy.
	 */
	String id;
	String kcmc;
	String ssj;
	String sksj;
	String skdd;
	String syme;
	String bmyy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Reads the strings in exactly the order writeToParcel writes them. Adding, removing or
	 * swapping a field on only one side moves every later value into the wrong field.
	 */
	public static final Parcelable.Creator<KcggListEntity> CREATOR = new Parcelable.Creator<KcggListEntity>() {
		@Override
		public KcggListEntity createFromParcel(Parcel source) {
			KcggListEntity mKcggListEntity = new KcggListEntity();
			mKcggListEntity.id = source.readString();
			mKcggListEntity.kcmc = source.readString();
			mKcggListEntity.ssj = source.readString();
			mKcggListEntity.sksj = source.readString();
			mKcggListEntity.skdd = source.readString();
			mKcggListEntity.syme = source.readString();
			mKcggListEntity.bmyy = source.readString();
			return mKcggListEntity;
		}

		@Override
		public KcggListEntity[] newArray(int size) {
			return new KcggListEntity[size];
		}
	};

	/**
	 * Returns the same static CREATOR instance.
	 */
	public static Parcelable.Creator<KcggListEntity> getCreator() {
		return CREATOR;
	}

	public String getKcmc() {
		return kcmc;
	}

	public void setKcmc(String kcmc) {
		this.kcmc = kcmc;
	}

	public String getSsj() {
		return ssj;
	}

	public void setSsj(String ssj) {
		this.ssj = ssj;
	}

	public String getSksj() {
		return sksj;
	}

	public void setSksj(String sksj) {
		this.sksj = sksj;
	}

	public String getSkdd() {
		return skdd;
	}

	public void setSkdd(String skdd) {
		this.skdd = skdd;
	}

	public String getSyme() {
		return syme;
	}

	public void setSyme(String syme) {
		this.syme = syme;
	}

	public String getBmyy() {
		return bmyy;
	}

	public void setBmyy(String bmyy) {
		this.bmyy = bmyy;
	}
	
	/**
	 * Returns 0 because only strings are written, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The flags argument is ignored, and the order of the writes is the contract CREATOR relies
	 * on.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(kcmc);
		dest.writeString(ssj);
		dest.writeString(sksj);
		dest.writeString(skdd);
		dest.writeString(syme);
		dest.writeString(bmyy);
	}
}
