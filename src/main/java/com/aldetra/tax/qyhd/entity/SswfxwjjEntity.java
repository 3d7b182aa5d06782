package com.aldetra.tax.qyhd.entity;

/**
 * 税务违法详细信息
 */
public class SswfxwjjEntity {
	/*id: 投诉举报id, 
        lsh: 投诉举报流水号, 
        dz: 地址, 
        jbr: 经办人, 
        nsrdjh: 纳税人登记号, 
        zt: 状态:1:已答复 2:不需要答复, 
        jbr: 经办人(通过设备获取), 
        nsrdjh:	纳税人登记号(从服务端获取), 
        jbrsfzh: 经办人身份证号, 
        jbrlxfs: 联系方式, 
        frdb: 法人代表, 
        bjbr: 被举报人, 
        bjbdw: 被举报单位名称, 
        tsrq: 日期，格式：YYYY-MM-DD hh:mm:ss, 

     接收答复相关项：
    	hfnr: 回复内容, 
		hfrq: 回复日期, 
*/
	String lsh;
    String dz;
    String jbr;
    String zt;
    String jbrlxfs;
    String jbrsfzh;
    String bjbr;
    String bjbdw;
    String tsrq;
    String nr;
    String hfnr;
    String hfrq;
}
