/*
 * Keeps seven strings and sends them between Android components as a Parcelable. writeToParcel
 * writes them in a fixed order, and CREATOR rebuilds a new instance by reading them in that same
 * order. The getters and setters do no checking, so a field left unset stays null and comes
 * through the parcel as null.
 */
package com.aldetra.tax.swzs.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: <会计下载实体类>
 */
public class KjxzListEntity implements Parcelable{
	/**
	 * These fields are package-private so that CREATOR can assign them. Their parcel order is id,
	 * kjmc, kcmc, kclx, kcssj, xzcs, xzdz.
	 */
	String id;
	String kjmc;
	String kcmc;
	String kclx;
	String kcssj;
	String xzcs;
	String xzdz;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Each readString must match a writeString at the same position in writeToParcel. If the two
	 * methods drift apart, the values land in the wrong fields without any error.
	 */
	public static final Parcelable.Creator<KjxzListEntity> CREATOR = new Parcelable.Creator<KjxzListEntity>() {
		public KjxzListEntity createFromParcel(Parcel source) {
			KjxzListEntity mKjxzListEntity = new KjxzListEntity();
			mKjxzListEntity.id = source.readString();
			mKjxzListEntity.kjmc = source.readString();
			mKjxzListEntity.kcmc = source.readString();
			mKjxzListEntity.kclx = source.readString();
			mKjxzListEntity.kcssj = source.readString();
			mKjxzListEntity.xzcs = source.readString();
			mKjxzListEntity.xzdz = source.readString();
			return mKjxzListEntity;
		}

		@Override
		public KjxzListEntity[] newArray(int size) {
			return new KjxzListEntity[size];
		}
	};

	public String getKjmc() {
		return kjmc;
	}

	public void setKjmc(String kjmc) {
		this.kjmc = kjmc;
	}

	public String getKcmc() {
		return kcmc;
	}

	public void setKcmc(String kcmc) {
		this.kcmc = kcmc;
	}

	public String getKclx() {
		return kclx;
	}

	public void setKclx(String kclx) {
		this.kclx = kclx;
	}

	public String getKcssj() {
		return kcssj;
	}

	public void setKcssj(String kcssj) {
		this.kcssj = kcssj;
	}

	public String getXzcs() {
		return xzcs;
	}

	public void setXzcs(String xzcs) {
		this.xzcs = xzcs;
	}

	public String getXzdz() {
		return xzdz;
	}

	public void setXzdz(String xzdz) {
		this.xzdz = xzdz;
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored, and id is always written first.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(kjmc);
		dest.writeString(kcmc);
		dest.writeString(kclx);
		dest.writeString(kcssj);
		dest.writeString(xzcs);
		dest.writeString(xzdz);
	}
}
