package com.aldetra.tax.sscx.entity;

/**
 * A plain data holder whose fields are all strings, named to match the keys listed in getTitle.
 */
public class BasicInfo {
	public String jy;
	public String nsrsbh;
	public String zcd_yb;
	public String gsdjjg_mc;
	public String hy_mc;
	public String kyrq;
	public String fddbrmc;
	public String nsrmc;
	public String frsfzjmc;
	public String zcdz;
	public String frzjhm;
	public String fzrq;
	public String yxqq;
	public String yxqz;
	public String zy;
	public String zgdw;
	public String zzlb_mc;
	public String scjyqxq;
	public String scjyqxz;
	public String cyrs;
	public String jyfs;
	public String djzclx_mc;
	public String cwfzrmc;
	public String bsrmc;
	public String bsrzjmc;
	public String bsr_zjhm;
	public String bsrlxdh;
	public String lsgx_mc;
	public String zczb;
	public String bz_mc;
	public String swjg_mc;
	public String nsrzt_mc;
	public String hzswdjrq;
	/**
	 * @return the jy
	 */
	public String getJy() {
		return jy;
	}
	/**
	 * @param jy the jy to set
	 */
	public void setJy(String jy) {
		this.jy = jy;
	}
	/**
	 * @return the nsrsbh
	 */
	public String getNsrsbh() {
		return nsrsbh;
	}
	/**
	 * @param nsrsbh the nsrsbh to set
	 */
	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}
	/**
	 * @return the zcd_yb
	 */
	public String getZcd_yb() {
		return zcd_yb;
	}
	/**
	 * @param zcd_yb the zcd_yb to set
	 */
	public void setZcd_yb(String zcd_yb) {
		this.zcd_yb = zcd_yb;
	}
	/**
	 * @return the gsdjjg_mc
	 */
	public String getGsdjjg_mc() {
		return gsdjjg_mc;
	}
	/**
	 * @param gsdjjg_mc the gsdjjg_mc to set
	 */
	public void setGsdjjg_mc(String gsdjjg_mc) {
		this.gsdjjg_mc = gsdjjg_mc;
	}
	/**
	 * @return the hy_mc
	 */
	public String getHy_mc() {
		return hy_mc;
	}
	/**
	 * @param hy_mc the hy_mc to set
	 */
	public void setHy_mc(String hy_mc) {
		this.hy_mc = hy_mc;
	}
	/**
	 * @return the kyrq
	 */
	public String getKyrq() {
		return kyrq;
	}
	/**
	 * @param kyrq the kyrq to set
	 */
	public void setKyrq(String kyrq) {
		this.kyrq = kyrq;
	}
	/**
	 * @return the fddbrmc
	 */
	public String getFddbrmc() {
		return fddbrmc;
	}
	/**
	 * @param fddbrmc the fddbrmc to set
	 */
	public void setFddbrmc(String fddbrmc) {
		this.fddbrmc = fddbrmc;
	}
	/**
	 * @return the nsrmc
	 */
	public String getNsrmc() {
		return nsrmc;
	}
	/**
	 * @param nsrmc the nsrmc to set
	 */
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}
	/**
	 * @return the frsfzjmc
	 */
	public String getFrsfzjmc() {
		return frsfzjmc;
	}
	/**
	 * @param frsfzjmc the frsfzjmc to set
	 */
	public void setFrsfzjmc(String frsfzjmc) {
		this.frsfzjmc = frsfzjmc;
	}
	/**
	 * @return the zcdz
	 */
	public String getZcdz() {
		return zcdz;
	}
	/**
	 * @param zcdz the zcdz to set
	 */
	public void setZcdz(String zcdz) {
		this.zcdz = zcdz;
	}
	/**
	 * @return the frzjhm
	 */
	public String getFrzjhm() {
		return frzjhm;
	}
	/**
	 * @param frzjhm the frzjhm to set
	 */
	public void setFrzjhm(String frzjhm) {
		this.frzjhm = frzjhm;
	}
	/**
	 * @return the fzrq
	 */
	public String getFzrq() {
		return fzrq;
	}
	/**
	 * @param fzrq the fzrq to set
	 */
	public void setFzrq(String fzrq) {
		this.fzrq = fzrq;
	}
	/**
	 * @return the yxqq
	 */
	public String getYxqq() {
		return yxqq;
	}
	/**
	 * @param yxqq the yxqq to set
	 */
	public void setYxqq(String yxqq) {
		this.yxqq = yxqq;
	}
	/**
	 * @return the yxqz
	 */
	public String getYxqz() {
		return yxqz;
	}
	/**
	 * @param yxqz the yxqz to set
	 */
	public void setYxqz(String yxqz) {
		this.yxqz = yxqz;
	}
	/**
	 * @return the zy
	 */
	public String getZy() {
		return zy;
	}
	/**
	 * @param zy the zy to set
	 */
	public void setZy(String zy) {
		this.zy = zy;
	}
	/**
	 * @return the zgdw
	 */
	public String getZgdw() {
		return zgdw;
	}
	/**
	 * @param zgdw the zgdw to set
	 */
	public void setZgdw(String zgdw) {
		this.zgdw = zgdw;
	}
	/**
	 * @return the zzlb_mc
	 */
	public String getZzlb_mc() {
		return zzlb_mc;
	}
	/**
	 * @param zzlb_mc the zzlb_mc to set
	 */
	public void setZzlb_mc(String zzlb_mc) {
		this.zzlb_mc = zzlb_mc;
	}
	/**
	 * @return the scjyqxq
	 */
	public String getScjyqxq() {
		return scjyqxq;
	}
	/**
	 * @param scjyqxq the scjyqxq to set
	 */
	public void setScjyqxq(String scjyqxq) {
		this.scjyqxq = scjyqxq;
	}
	/**
	 * @return the scjyqxz
	 */
	public String getScjyqxz() {
		return scjyqxz;
	}
	/**
	 * @param scjyqxz the scjyqxz to set
	 */
	public void setScjyqxz(String scjyqxz) {
		this.scjyqxz = scjyqxz;
	}
	/**
	 * @return the cyrs
	 */
	public String getCyrs() {
		return cyrs;
	}
	/**
	 * @param cyrs the cyrs to set
	 */
	public void setCyrs(String cyrs) {
		this.cyrs = cyrs;
	}
	/**
	 * @return the jyfs
	 */
	public String getJyfs() {
		return jyfs;
	}
	/**
	 * @param jyfs the jyfs to set
	 */
	public void setJyfs(String jyfs) {
		this.jyfs = jyfs;
	}
	/**
	 * @return the djzclx_mc
	 */
	public String getDjzclx_mc() {
		return djzclx_mc;
	}
	/**
	 * @param djzclx_mc the djzclx_mc to set
	 */
	public void setDjzclx_mc(String djzclx_mc) {
		this.djzclx_mc = djzclx_mc;
	}
	/**
	 * @return the cwfzrmc
	 */
	public String getCwfzrmc() {
		return cwfzrmc;
	}
	/**
	 * @param cwfzrmc the cwfzrmc to set
	 */
	public void setCwfzrmc(String cwfzrmc) {
		this.cwfzrmc = cwfzrmc;
	}
	/**
	 * @return the bsrmc
	 */
	public String getBsrmc() {
		return bsrmc;
	}
	/**
	 * @param bsrmc the bsrmc to set
	 */
	public void setBsrmc(String bsrmc) {
		this.bsrmc = bsrmc;
	}
	/**
	 * @return the bsrzjmc
	 */
	public String getBsrzjmc() {
		return bsrzjmc;
	}
	/**
	 * @param bsrzjmc the bsrzjmc to set
	 */
	public void setBsrzjmc(String bsrzjmc) {
		this.bsrzjmc = bsrzjmc;
	}
	/**
	 * @return the bsr_zjhm
	 */
	public String getBsr_zjhm() {
		return bsr_zjhm;
	}
	/**
	 * @param bsr_zjhm the bsr_zjhm to set
	 */
	public void setBsr_zjhm(String bsr_zjhm) {
		this.bsr_zjhm = bsr_zjhm;
	}
	/**
	 * @return the bsrlxdh
	 */
	public String getBsrlxdh() {
		return bsrlxdh;
	}
	/**
	 * @param bsrlxdh the bsrlxdh to set
	 */
	public void setBsrlxdh(String bsrlxdh) {
		this.bsrlxdh = bsrlxdh;
	}
	/**
	 * @return the lsgx_mc
	 */
	public String getLsgx_mc() {
		return lsgx_mc;
	}
	/**
	 * @param lsgx_mc the lsgx_mc to set
	 */
	public void setLsgx_mc(String lsgx_mc) {
		this.lsgx_mc = lsgx_mc;
	}
	/**
	 * @return the zczb
	 */
	public String getZczb() {
		return zczb;
	}
	/**
	 * @param zczb the zczb to set
	 */
	public void setZczb(String zczb) {
		this.zczb = zczb;
	}
	/**
	 * @return the bz_mc
	 */
	public String getBz_mc() {
		return bz_mc;
	}
	/**
	 * @param bz_mc the bz_mc to set
	 */
	public void setBz_mc(String bz_mc) {
		this.bz_mc = bz_mc;
	}
	/**
	 * @return the swjg_mc
	 */
	public String getSwjg_mc() {
		return swjg_mc;
	}
	/**
	 * @param swjg_mc the swjg_mc to set
	 */
	public void setSwjg_mc(String swjg_mc) {
		this.swjg_mc = swjg_mc;
	}
	/**
	 * @return the nsrzt_mc
	 */
	public String getNsrzt_mc() {
		return nsrzt_mc;
	}
	/**
	 * @param nsrzt_mc the nsrzt_mc to set
	 */
	public void setNsrzt_mc(String nsrzt_mc) {
		this.nsrzt_mc = nsrzt_mc;
	}
	/**
	 * @return the hzswdjrq
	 */
	public String getHzswdjrq() {
		return hzswdjrq;
	}
	/**
	 * @param hzswdjrq the hzswdjrq to set
	 */
	public void setHzswdjrq(String hzswdjrq) {
		this.hzswdjrq = hzswdjrq;
	}
	@Override
	public String toString() {
		return "BasicInfo [jy=" + jy + ", nsrsbh=" + nsrsbh + ", zcd_yb="
				+ zcd_yb + ", gsdjjg_mc=" + gsdjjg_mc + ", hy_mc=" + hy_mc
				+ ", kyrq=" + kyrq + ", fddbrmc=" + fddbrmc + ", nsrmc="
				+ nsrmc + ", frsfzjmc=" + frsfzjmc + ", zcdz=" + zcdz
				+ ", frzjhm=" + frzjhm + ", fzrq=" + fzrq + ", yxqq=" + yxqq
				+ ", yxqz=" + yxqz + ", zy=" + zy + ", zgdw=" + zgdw
				+ ", zzlb_mc=" + zzlb_mc + ", scjyqxq=" + scjyqxq
				+ ", scjyqxz=" + scjyqxz + ", cyrs=" + cyrs + ", jyfs=" + jyfs
				+ ", djzclx_mc=" + djzclx_mc + ", cwfzrmc=" + cwfzrmc
				+ ", bsrmc=" + bsrmc + ", bsrzjmc=" + bsrzjmc + ", bsr_zjhm="
				+ bsr_zjhm + ", bsrlxdh=" + bsrlxdh + ", lsgx_mc=" + lsgx_mc
				+ ", zczb=" + zczb + ", bz_mc=" + bz_mc + ", swjg_mc="
				+ swjg_mc + ", nsrzt_mc=" + nsrzt_mc + ", hzswdjrq="
				+ hzswdjrq + "]";
	}
	
	/**
	 * Field keys in display order, which is not the order the fields are declared in; each entry
	 * must match a field name exactly. A new array is built on every call, so callers may change
	 * the one they get.
	 */
	public static String[]  getTitle(){
		String[] titles={
				"nsrsbh",//纳税人识别号
				"nsrmc",//纳税人名称
				"fddbrmc",//法定代表人
				"frsfzjmc",//身份证件类型
				"frzjhm",//证件号码
				"zcdz",//注册地址
				"zcd_yb",//注册地邮编
				"zy",//主营
				"jy",//兼营
				"gsdjjg_mc",//工商登记机关
				"zgdw",//主管部门
				"zzlb_mc",//制作类别
				"fzrq",//发证日期
				"kyrq",//开业日期
				"yxqq",//有效期始
				"yxqz",//有效期至
				"scjyqxq",//生产经营期限起
				"scjyqxz",//生产经营期限止
				"cyrs",//从业人数
				"jyfs",//经营方式
				"djzclx_mc",//登记注册
				"hy_mc",//生产经营行业系列
				"cwfzrmc",//财务负责人名称
				"bsrmc",//办税人姓名
				"bsrzjmc",//办税人证件名称
				"bsr_zjhm",//办税人证件号码
				"bsrlxdh",//办税人联系电话
				"lsgx_mc",//隶属关系
				"zczb",//注册资本
				"bz_mc",//币种名称
				"swjg_mc",//主管国税机关
				"nsrzt_mc",//纳税人状态
				"hzswdjrq"//汇总纳税信息
				};
		return titles;
	}
	
}
