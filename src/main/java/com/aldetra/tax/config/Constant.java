/*
 * Builds the server addresses the app requests from. The base host is read once from the bundled
 * server.properties, and the servlet, attachment and image prefixes are derived from it when the
 * class is first loaded. Most getters pass a service name and an operation name to getUrl, which
 * produces a query string for the shared YdbsHttpServlet. A few return static HTML pages on the
 * same host, and getFjInfo and getUilUrl append caller data. The class also holds login flags and
 * the current user's identifiers as public mutable statics; Controller reads isLogin to decide
 * whether to open the login screen.
 */
package com.aldetra.tax.config;

import com.android.developerbase.common.app.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Constant {
	/**
	 * Starts false, and nothing in this class sets it to true; Controller.getLoginState treats
	 * false as "send the user to the login screen".
	 */
	public static boolean isLogin = false;
	/**
	 * A second login flag kept separate from isLogin, so setting one leaves the other unchanged.
	 */
	public static boolean isNsrxtLogin = false;

	// 服务器地址来自随应用发布的设置 assets/server.properties
	private static String SERVER_URL;
	private static String BASIC_URL = getServerUrl() + "/ydbsclient/servlet/YdbsHttpServlet?";
	/**
	 * Prefix for getFjInfo; it ends with "?", so the first parameter name follows it directly.
	 */
	private static String FJ_URL = getServerUrl() + "/ydbsclient/servlet/FjDownLoadServlet?";
	/**
	 * Image root with no trailing slash; getUilUrl appends the caller's path exactly as given.
	 */
	private static String IMG_URL = getServerUrl() + "/ydbsservice"; // 图片路径

	
	/**
	 * Current user's details, shared app-wide as plain statics and starting as empty strings
	 * rather than null.
	 */
	public static  String mNsrsbh = "";
	public static  String mNsrmc = "";
	public static  String mPwd = "";
	public static  String mNsrxtUserName = "";
	public static  String mNsrxtUserId = "";
	
	
	/**
	 * 纳税人识别号登录
	 * 
	 * @return
	 */
	public static String getNsrLoginInfo() {

		return getUrl("ISscxService", "nsrLoginInterface");
	}
	
	/**
	 * 获取TOP5通知公告
	 * 
	 * @return
	 */
	public static String getTzggTop5ListInfo() {

		return getUrl("ISwzsService", "queryTzggTop5ListInterface");
	}
	
	
	
	/**
	 * 实时提示说
	 * 
	 * @return
	 */
	public static String getSytxsInterInfo() {

		return getUrl("IBmbsService", "querySytxsInterface");
	}
	
	/**
	 * 检查更新
	 * 
	 * @return
	 */
	public static String getAppVersionInfo() {
		
		// Goes through the same servlet as every data query; only the service and operation names
		// differ.
		return getUrl("IQtcxService", "queryAppVersion");
	}
	
	/**
	 * 获取所有类别
	 * 
	 * @return
	 */
	public static String getTxslbInterInfo() {
		
		return getUrl("IBmbsService", "queryTxslbInterface");
	}
	
	/**
	 * 根据类别获取信息
	 * 
	 * @return
	 */
	public static String getTxxxListMxInfo() {
		
		return getUrl("IBmbsService", "queryTxxxListByTxlbInterface");
	}

	/**
	 * 请假查询
	 * 
	 * @return
	 */
	public static String getQjcxlbInfo() {

		return getUrl("IQtcxService", "queryQjcxlbInterface");
	}

	/**
	 * 请假查询明细
	 * 
	 * @return
	 */
	public static String getQjcxDetailInfo() {

		return getUrl("IQtcxService", "queryQjcxDetailInterface");
	}

	/**
	 * 基本信息查看
	 * 
	 * @return
	 */
	public static String getNsrBasicInfo() {

		return getUrl("ISscxService", "queryNsrdjxxInterface");
	}

	/**
	 * 变更登记
	 * 
	 * @return
	 */
	public static String getBgdjInfo() {

		return getUrl("ISscxService", "queryNsrbgxxInterface");
	}

	/**
	 * 登记信息查看-从业人员相关信息（人员划转登记）
	 * 
	 * @return
	 */
	public static String getNsrzgInfo() {

		return getUrl("ISscxService", "queryNsrzgrdxxInterface");
	}

	/**
	 * 登记信息查看-税种信息
	 * 
	 * @return
	 */
	public static String getNsrszInfo() {

		return getUrl("ISscxService", "queryNsrszxxInterface");
	}

	/**
	 * 正票查询
	 * 
	 * @return
	 */
	public static String getSkfpInfo() {

		return getUrl("IFpzwcxService", "querySkfpxxInterface");
	}

	/**
	 * 卷票查询
	 * 
	 * @return
	 */
	public static String getWlfpInfo() {

		return getUrl("IFpzwcxService", "queryWlfpxxInterface");
	}

	/**
	 * 二维码扫描
	 * 
	 * @return
	 */
	public static String getEWMInfo() {

		// Builds exactly the same address as getWlfpInfo, since both name
		// IFpzwcxService.queryWlfpxxInterface. Editing one getter does not change the other.
		return getUrl("IFpzwcxService", "queryWlfpxxInterface");
	}

	/**
	 * 现场领购
	 * 
	 * @return
	 */
	public static String getFplyInfo() {

		return getUrl("IFpzwcxService", "queryFplycxInterface");
	}

	/**
	 * 专用发票开具情况查询
	 * 
	 * @return
	 */
	public static String getZyfpInfo() {

		return getUrl("IFpzwcxService", "queryZyfpkjqkHzInterface");
	}

	/**
	 * 查询专用发票开具情况 明细
	 * 
	 * @return
	 */
	public static String getZyfpMxInfo() {

		return getUrl("IFpzwcxService", "queryZyfpkjqkMxInterface");
	}

	/**
	 * 普通发票开具情况查询
	 * 
	 * @return
	 */
	public static String getPtfpInfo() {

		return getUrl("IFpzwcxService", "queryPtfpkjqkHzInterface");
	}

	/**
	 * 查询普通发票开具 明细
	 * 
	 * @return
	 */
	public static String getPtfpMxInfo() {

		return getUrl("IFpzwcxService", "queryPtfpkjqkMxInterface");
	}

	/**
	 * 增值税专用发票认证情况查询
	 * 
	 * @return
	 */
	public static String getZzszyInfo() {

		return getUrl("IFpzwcxService", "queryZzszyfprzInterface");
	}

	/**
	 * 海关增值税专用发票缴款书认证情况查询
	 * 
	 * @return
	 */
	public static String getHyzzszyInfo() {

		return getUrl("IFpzwcxService", "queryHyzzszyfprzInterface");
	}

	/**
	 * 机动车销售统一发票认证情况查询
	 * 
	 * @return
	 */
	public static String getJdcxstyInfo() {

		return getUrl("IFpzwcxService", "queryJdcxstyfprzInterface");
	}

	/**
	 * 海关增值税缴款书开具情况查询
	 * 
	 * @return
	 */
	public static String getHgzyjksjhInfo() {

		return getUrl("IFpzwcxService", "queryHgzyjksjhInterface");
	}

	/**
	 * 查询发堆区纳税人届满结果
	 * 
	 * @return
	 */
	public static String getFdqnsrjhjgInfo() {

		return getUrl("IFpzwcxService", "queryFdqnsrjhjgcxInterface");
	}

	/**
	 * 发票验证查询
	 * 
	 * @return
	 */
	public static String getFpyjcxInfo() {

		return getUrl("IFpzwcxService", "queryFpyjcxInterface");
	}

	/**
	 * 发票检查查询
	 * 
	 * @return
	 */
	public static String getFpJccxInfo() {

		return getUrl("IFpzwcxService", "queryFpjccxInterface");
	}

	/**
	 * 申报查询
	 * 
	 * @return
	 */
	public static String getSbxxcxInfo() {

		return getUrl("ISbzscxService", "querySbcxInterface");
	}

	/**
	 * 缴款信息查询
	 * 
	 * @return
	 */
	public static String getJkxxcxInfo() {

		return getUrl("ISbzscxService", "queryJkxxcxInterface");
	}

	/**
	 * 预缴信息查询
	 * 
	 * @return
	 */
	public static String getYjxxcxInfo() {

		return getUrl("ISbzscxService", "queryYjxxcxInterface");
	}

	/**
	 * Calls ISbzscxService.queryTtskcxInterface, the same service as the declaration and payment
	 * queries around it.
	 */
	public static String getTtskcxInfo() {

		return getUrl("ISbzscxService", "queryTtskcxInterface");
	}

	/**
	 * 逾期未申报查询
	 * 
	 * @return
	 */
	public static String getYqwsbcxInfo() {

		return getUrl("ISbzscxService", "queryYqwsbcxInterface");
	}

	/**
	 * 逾期未缴款查询
	 * 
	 * @return
	 */
	public static String getYqwjkcxInfo() {

		return getUrl("ISbzscxService", "queryYqwjkcxInterface");
	}

	/**
	 * 发票属地查询
	 * 
	 * @return
	 */
	public static String getTsjdcxInfo() {

		return getUrl("ICktscxService", "queryTsjdInterface");
	}

	/**
	 * 变更登记查询
	 * 
	 * @return
	 */
	public static String getBgdcxInfo() {

		return getUrl("ICktscxService", "queryBgdInterface");
	}

	/**
	 * 外埠迁移方案查询
	 * 
	 * @return
	 */
	public static String getWmqyfaxxInfo() {

		return getUrl("ICktscxService", "queryWmqyfaxxInterface");
	}

	/**
	 * Uses the same ICktscxService as the three getters above, with the operation
	 * queryFhzkdzxxInterface.
	 */
	public static String getFhzkdzxxInfo() {

		return getUrl("ICktscxService", "queryFhzkdzxxInterface");
	}

	/**
	 * 审批事项
	 * 
	 * @return
	 */
	public static String getSpsxztcxInfo() {

		return getUrl("IWsspService", "querySpsxztcxInterface");
	}

	/**
	 * 申请类型
	 * 
	 * @return
	 */
	public static String getWsspcxInfo() {

		return getUrl("IWsspService", "queryWsspcxInterface");
	}

	/**
	 * 查看详情
	 * 
	 * @return
	 */
	public static String getCjwscxInfo() {

		return getUrl("IWsspService", "queryCjwscxInterface");
	}

	/**
	 * 违法违章信息查询
	 * 
	 * @return
	 */
	public static String getWfwzswwsInfo() {

		return getUrl("IQtcxService", "queryWfwzswwsInterface");
	}

	/**
	 * 企业相关信息查询
	 * 
	 * @return
	 */
	public static String getNsrqsxxInfo() {

		return getUrl("IQtcxService", "queryNsrqsxxInterface");
	}

	/**
	 * 信用等级评定查询
	 * 
	 * @return
	 */
	public static String getNsrxydjInfo() {

		return getUrl("IQtcxService", "queryNsrxydjInterface");
	}

	/**
	 * 国地税互查询
	 * 
	 * @return
	 */
	public static String getGthdqInfo() {

		return getUrl("IQtcxService", "queryGthdqdeInterface");
	}

	/**
	 * Goes to IQtcxService like its neighbours, with the operation queryClgzsnsqkInterface.
	 */
	public static String getClgzsnsqkInfo() {

		return getUrl("IQtcxService", "queryClgzsnsqkInterface");
	}

	/**
	 * 办税厅查询
	 * 
	 * @return
	 */
	public static String getBstcxInfo() {

		return getUrl("IBmbsService", "queryBstcxInterface");
	}

	/**
	 * 办理业务查询
	 * 
	 * @return
	 */
	public static String getBlywcxInfo() {

		return getUrl("IBmbsService", "queryBlywcxInterface");
	}

	/**
	 * 办理日期
	 * 
	 * @return
	 */
	public static String getBlrqInfo() {

		return getUrl("IBmbsService", "queryBlrqInterface");
	}

	/**
	 * 办理时间
	 * 
	 * @return
	 */
	public static String getBlsjInfo() {

		return getUrl("IBmbsService", "queryBlsjInterface");
	}

	/**
	 * 提交预约
	 * 
	 * @return
	 */
	public static String getReserveInfo() {

		return getUrl("IBmbsService", "saveReserveInterface");
	}

	/**
	 * 取消预约
	 * 
	 * @return
	 */
	public static String getCancelReserveInfo() {

		return getUrl("IBmbsService", "cancelReserveInterface");
	}

	/**
	 * 叫号查询
	 * 
	 * @return
	 */
	public static String getCydhInfo() {

		return getUrl("IBmbsService", "queryCydhInterface");
	}

	/**
	 * 办事指南类型
	 * 
	 * @return
	 */
	public static String getInitznlxInfo() {

		return getUrl("IBmbsService", "queryInitznlxInterface");
	}

	/**
	 * 办事指南列表
	 * 
	 * @return
	 */
	public static String getBsznlbInfo() {

		return getUrl("IBmbsService", "queryBsznlbInterface");
	}

	/**
	 * 办事指南明细
	 * 
	 * @return
	 */
	public static String getBsznDetailInfo() {

		// The operation name here is the generic queryDetailxxInterface, not one built from the
		// getter's name.
		return getUrl("IBmbsService", "queryDetailxxInterface");
	}

	/**
	 * 申领申请--获取可领取信息
	 * 
	 * @return
	 */
	public static String getGprjbxxInfo() {

		return getUrl("IPtfpslService", "queryGprjbxxInterface");
	}

	/**
	 * 保存申领申请
	 * 
	 * @return
	 */
	public static String getSaveGprjbxxInfo() {

		// Shares its doc line with getSaveSlsqInfo, but targets a different operation:
		// saveGprjbxxInterface.
		return getUrl("IPtfpslService", "saveGprjbxxInterface");
	}

	/**
	 * 申领申请--获取预约，领取基本信息
	 * 
	 * @return
	 */
	public static String getGprjbxxCountInfo() {

		return getUrl("IPtfpslService", "queryGprjbxxCountInterface");
	}

	/**
	 * 获取售空 库存信息
	 * 
	 * @return
	 */
	public static String getValidateSkfpInfo() {

		return getUrl("IPtfpslService", "validateSkfpInterface");
	}

	/**
	 * 获取纳税人基本信息
	 * 
	 * @return
	 */
	public static String getNsrjbxxInfo() {

		return getUrl("IPtfpslService", "queryNsrjbxxInterface");
	}

	/**
	 * 查询发票种类
	 * 
	 * @return
	 */
	public static String getFpzlInfo() {

		return getUrl("IPtfpslService", "queryFpzlInterface");
	}

	/**
	 * 查询售空发票种类
	 * 
	 * @return
	 */
	public static String getSkfpzlInfo() {

		return getUrl("IPtfpslService", "querySkfpzlInterface");
	}

	/**
	 * 获取购票人信息
	 * 
	 * @return
	 */
	public static String getGprxxInfo() {

		return getUrl("IPtfpslService", "queryGprxxInterface");
	}

	/**
	 * 获取商品定制信息
	 * 
	 * @return
	 */
	public static String getSpdzInfo() {

		return getUrl("IPtfpslService", "querySpdzInterface");
	}

	/**
	 * 保存申领申请
	 * 
	 * @return
	 */
	public static String getSaveSlsqInfo() {

		// Targets saveSlsqInterface; getSaveGprjbxxInfo, despite the same doc line, targets
		// saveGprjbxxInterface.
		return getUrl("IPtfpslService", "saveSlsqInterface");
	}

	/**
	 * 保存售空申领申请
	 * 
	 * @return
	 */
	public static String getSaveSkSlsqInfo() {

		return getUrl("IPtfpslService", "saveSkfpSlsqInterface");
	}

	/**
	 * 领购历史信息
	 * 
	 * @return
	 */
	public static String getFpsllsxxInfo() {

		return getUrl("IPtfpslService", "queryFpsllsxxInterface");
	}

	/**
	 * 领取明细
	 * 
	 * @return
	 */
	public static String getFpslDetailInfo() {

		return getUrl("IPtfpslService", "queryFpslDetailInterface");
	}

	/**
	 * 领用存查询申请
	 * 
	 * @return
	 */
	public static String getNsrcxsqInterInfo() {

		// The operation names here and in the next getter have no query prefix; they are passed to
		// the servlet verbatim.
		return getUrl("IPtfpslService", "nsrcxsqInterface");
	}

	/**
	 * 领用存申请签认
	 * 
	 * @return
	 */
	public static String getNsrsjqrInterInfo() {

		return getUrl("IPtfpslService", "nsrsjqrInterface");
	}

	/**
	 * 欠抵缴税款查询
	 * 
	 * @return
	 */
	public static String getEckkcxInfo() {

		return getUrl("IEckkService", "nsreckkcxQueryInterface");
	}

	/**
	 * 申报扣款
	 * 
	 * @return
	 */
	public static String getCxkkInfo() {

		return getUrl("IEckkService", "nsrCxkkInterface");
	}

	/**
	 * 证件遗失状态查询
	 * 
	 * @return
	 */
	public static String getConditionInfo() {

		return getUrl("IYjlsbService", "validateConditionInterface");
	}

	/**
	 * 证件遗失申请
	 * 
	 * @return
	 */
	public static String getApplylInfo() {

		return getUrl("IYjlsbService", "doApplyInterface");
	}

	/**
	 * 办税日历
	 * 
	 * @return
	 */
	public static String getBsrlInfo() {

		// Unlike the servlet getters, this returns a page path off the server root. It has no
		// classname, methodname or param, so the result is a complete address rather than a
		// prefix.
		return getServerUrl() + "/gswz/jsp/calendar/calendar1.jsp";
	}
	
	/**
	 * 税款计算器
	 * 
	 * @return
	 */
	public static String getSkjsqInfo() {

		// A static HTML page on the same host, complete as returned.
		return getServerUrl() + "/ydbsclient/html/skjsq.html";
	}
	
	
	/**
	 * 税务公告-税务通知
	 * 
	 * @return
	 */
	public static String getSstzListInfo() {

		return getUrl("ISwzsService", "querySstzListInterface");
	}
	
	/**
	 * 税务公告-税务通知明细
	 * 
	 * @return
	 */
	public static String getSstzDetailInfo() {

		return getUrl("ISwzsService", "querySstzDetailInterface");
	}
	
	/**
	 * 税务公告-税务公告
	 * 
	 * @return
	 */
	public static String getSsggListInfo() {

		return getUrl("ISwzsService", "querySsggListInterface");
	}
	
	/**
	 * 税务公告-税务公告明细
	 * 
	 * @return
	 */
	public static String getSsggDetailInfo() {

		return getUrl("ISwzsService", "querySsggDetailInterface");
	}
	
	/**
	 * 险种计算器
	 * 
	 * @return
	 */
	public static String getXtjsInterface() {

		// Another static page address built directly from getServerUrl rather than through getUrl.
		return  getServerUrl() + "/ydbsclient/html/xtjs.html";
	}
	
	/**
	 * 登录验证
	 * 
	 * @return
	 */
	public static String getLoginNsrxxInfo() {

		return getUrl("ISwzsService", "loginNsrxxInterface");
	}
	
	/**
	 * 获取课程公告
	 * 
	 * @return
	 */
	public static String getKcggListInfo() {

		return getUrl("ISwzsService", "queryKcggInterface");
	}
	
	/**
	 * 用户验证
	 * 
	 * @return
	 */
	public static String getYyNsrxxInfo() {

		return getUrl("ISwzsService", "yyNsrxxInterface");
	}
	
	/**
	 * 获取报名纳税人信息
	 * 
	 * @return
	 */
	public static String getBmNsrxxInfo() {

		return getUrl("ISwzsService", "bmNsrxxInterface");
	}
	
	/**
	 * 获取取消报名纳税人信息
	 * 
	 * @return
	 */
	public static String getQxbmNsrxxInfo() {

		return getUrl("ISwzsService", "qxbmNsrxxInterface");
	}
	
	/**
	 * 获取课件信息列表
	 * 
	 * @return
	 */
	public static String getKjxxlbInfo() {

		return getUrl("ISwzsService", "queryKjxxlbInterface");
	}
	
	/**
	 * 八部体操
	 * 
	 * @return
	 */
	public static String getBsxbsListInfo() {

		// List operation queryBsxbsListInterface; its detail counterpart is the next getter.
		return getUrl("ISwzsService", "queryBsxbsListInterface");
	}
	
	/**
	 * 八部体操明细
	 * 
	 * @return
	 */
	public static String getBBsxbsDetailInfo() {

		return getUrl("ISwzsService", "queryBsxbsDetailInterface");
	}
	
	/**
	 * 实缴 免抵
	 * 
	 * @return
	 */
	public static String getSfsdListInfo() {

		// This getter and the next share one doc line. This one is the list operation
		// querySfsdListInterface; the next is the detail operation querySfsdDetailInterface.
		return getUrl("ISwzsService", "querySfsdListInterface");
	}
	
	/**
	 * 实缴 免抵
	 * 
	 * @return
	 */
	public static String getSfsdDetailInfo() {

		return getUrl("ISwzsService", "querySfsdDetailInterface");
	}
	
	/**
	 * 办税指南(新)
	 * 
	 * @return
	 */
	public static String getNewBsznListInfo() {

		return getUrl("ISwzsService", "queryBsznListInterface");
	}
	
	/**
	 * 办税指南详细(新)
	 * 
	 * @return
	 */
	public static String getNewBsznDetailInfo() {

		return getUrl("ISwzsService", "queryBsznDetailInterface");
	}
	
	/**
	 * 视频计算器
	 * 
	 * @return
	 */
	public static String getSpjsListInfo() {

		return getUrl("ISwzsService", "querySpjsListInterface");
	}
	
	/**
	 * 视频地址
	 * 
	 * @return
	 */
	public static String getSpdzInterface() {

		return getUrl("ISwzsService", "querySpdzInterface");
	}
	
	/**
	 * 新增 纳税人信息入库
	 * 
	 * @return
	 */
	public static String getwriteNsrxtzcInfo() {

		// The getter's name reads Nsrxtzc, but the operation it sends is nsrxxzcInterface on
		// ISwzsService.
		return getUrl("ISwzsService", "nsrxxzcInterface");
	}
	
	/**
	 * 政策法规
	 * 
	 * @return
	 */
	public static String getZcfgListInfo() {

		return getUrl("ISwzsService", "queryZcfgListInterface");
	}
	
	/**
	 * 政策法规详细
	 * 
	 * @return
	 */
	public static String getZcfgDetailInfo() {

		return getUrl("ISwzsService", "queryZcfgDetailInterface");
	}
	
	/**
	 * 政策解读 类型
	 * 
	 * @return
	 */
	public static String getinitZclxInfo() {

		return getUrl("ISwzsService", "initZclxInterface");
	}
	
	/**
	 * 政策解读
	 * 
	 * @return
	 */
	public static String getZcjdListInfo() {

		return getUrl("ISwzsService", "queryZcjdListInterface");
	}
	
	/**
	 * 政策解读明细
	 * 
	 * @return
	 */
	public static String getZcjdDetailInfo() {

		return getUrl("ISwzsService", "queryZcjdDetailInterface");
	}
	
	/**
	 * 税收动画宣传
	 * 
	 * @return
	 */
	public static String getSscsListInfo() {

		return getUrl("ISwzsService", "querySscsListInterface");
	}
	
	/**
	 * 税收动画宣传明细
	 * 
	 * @return
	 */
	public static String getSscsDetailInfo() {

		return getUrl("ISwzsService", "querySscsDetailInterface");
	}
	
	/**
	 * 岗位练兵类型
	 * 
	 * @return
	 */
	public static String getZmqlxInfo() {

		return getUrl("ISwzsService", "queryZmqlxInterface");
	}
	
	/**
	 * 岗位练兵
	 * 
	 * @return
	 */
	public static String getZmqListInfo() {

		return getUrl("ISwzsService", "queryZmqListInterface");
	}
	
	/**
	 * 岗位练兵明细
	 * 
	 * @return
	 */
	public static String getZmqDetailInfo() {

		return getUrl("ISwzsService", "queryZmqDetailInterface");
	}
	
	/**
	 * 征收科
	 * 
	 * @return
	 */
	public static String getZskListInfo() {

		return getUrl("ISwzsService", "queryZskListInterface");
	}
	
	/**
	 * 征收科明细
	 * 
	 * @return
	 */
	public static String getZskDetailInfo() {

		return getUrl("ISwzsService", "queryZskDetailInterface");
	}
	
	
	/**
	 * 税收要闻
	 * 
	 * @return
	 */
	public static String getSsyhListInfo() {

		return getUrl("ISwzsService", "querySsyhListInterface");
	}
	
	/**
	 * 税收要闻明细
	 * 
	 * @return
	 */
	public static String getSsyhDetailInfo() {

		return getUrl("ISwzsService", "querySsyhDetailInterface");
	}
	
	/**
	 * 办事问答
	 * 
	 * @return
	 */
	public static String getBlwdInterInfo() {

		// A static page path on the same host, like the calendar and calculator pages.
		return  getServerUrl() + "/ydbsclient/html/bswd.html";
	}
	
	/**
	 * 纳税人反馈_求助_登录
	 * 
	 * @return
	 */
	public static String getNsrqlInterInfo() {

		// This page and the next differ only in file name; both are complete addresses with no
		// parameters.
		return getServerUrl() + "/ydbsclient/html/xbqy_nsrql.html";
		
	}
	
	/**
	 * 纳税人反馈_意外_登录视频会议系统
	 * 
	 * @return
	 */
	public static String getNsrywInterInfo() {

		return getServerUrl() + "/ydbsclient/html/xbqy_nsryw.html";
		
	}
	
	/**
	 * 热点问题明细
	 * 
	 * @return
	 */
	public static String getRdwtDetailInfo() {

		return getUrl("ISwzsService", "queryRdwtDetailInterface");
	}
	
	/**
	 * 热点问题列表
	 * 
	 * @return
	 */
	public static String getRdwtListInfo() {

		return getUrl("ISwzsService", "queryRdwtListInterface");
	}
	
	/**
	 * 征集员预约时间段
	 * 
	 * @return
	 */
	public static String getZjyysjdInfo() {

		// The operation here is kyyrqInterface, not a query-prefixed name like the other
		// IZjyyService getters.
		return getUrl("IZjyyService", "kyyrqInterface");
	}
	
	/**
	 * 查询可预约的征集员列表)
	 * 
	 * @return
	 */
	public static String getKyyzjlbInfo() {

		return getUrl("IZjyyService", "queryKyyzjlbInterface");
	}
	
	/**
	 * 查询某个征集员可预约时间段
	 * 
	 * @return
	 */
	public static String getKyysjdInfo() {

		return getUrl("IZjyyService", "queryKyysjdInterface");
	}
	
	/**
	 * 发送短信密码
	 * 
	 * @return
	 */
	public static String getsendDxMmInfo() {

		// The only IZjyyService operation without the Interface suffix; the name is passed through
		// verbatim.
		return getUrl("IZjyyService", "sendDxMm");
	}
	
	/**
	 * 预约征集员
	 * 
	 * @return
	 */
	public static String getYyzjInfo() {

		return getUrl("IZjyyService", "yyzjInterface");
	}
	

	/**
	 * 图片URL
	 * 
	 * @return
	 */
	public static String getUilUrl(String phoadd){
		
		return IMG_URL + phoadd;
	}
	
	/**
	 * 咨询质询列表
	 * 
	 * @return
	 */
	public static String getZxzxListInfo() {

		return getUrl("ISqhdService", "queryZxzxListInterface");
	}
	
	/**
	 * 咨询质询明细
	 * 
	 * @return
	 */
	public static String getZxzxDetailInfo() {

		return getUrl("ISqhdService", "queryZxzxDetailInterface");
	}
	
	/**
	 * 咨询质询提问
	 * 
	 * @return
	 */
	public static String getZxzxtwInfo() {

		return getUrl("ISqhdService", "zxzxtwInterface");
	}
	
	/**
	 * 奖惩信息入库
	 * 
	 * @return
	 */
	public static String getJzxxxxInfo() {

		return getUrl("ISqhdService", "jzxxxxInterface");
	}
	
	/**
	 * Paired by name with getJzxxxxInfo above, but sends the separate operation queryJzxxInterface
	 * on ISqhdService.
	 */
	public static String getJzxxInfo() {

		return getUrl("ISqhdService", "queryJzxxInterface");
	}
	
	/**
	 * 纳税服务投诉提交
	 * 
	 * @return
	 */
	public static String getNsfwtsInfo() {

		return getUrl("ISqhdService", "nsfwtsInterface");
	}
	
	/**
	 * 投诉信息
	 * 
	 * @return
	 */
	public static String getTsxxInfo() {

		return getUrl("ISqhdService", "queryTsxxInterface");
	}
	
	/**
	 * 需求征集入库
	 * 
	 * @return
	 */
	public static String getNsfwxqzjInfo() {

		return getUrl("ISqhdService", "nsfwxqzjInterface");
	}
	
	/**
	 * 需求征集 类型
	 * 
	 * @return
	 */
	public static String getXqzjLxInfo() {

		return getUrl("ISqhdService", "queryXqzjLxInterface");
	}
	
	/**
	 * 需求征集列表
	 * 
	 * @return
	 */
	public static String getXqzjListInfo() {

		return getUrl("ISqhdService", "queryXqzjListInterface");
	}
	
	/**
	 * 需求征集明细
	 * 
	 * @return
	 */
	public static String getXqzjDetailInfo() {

		return getUrl("ISqhdService", "queryXqzjDetailInterface");
	}
	
	/**
	 * 税务违法行为举报提交
	 * 
	 * @return
	 */
	public static String getSwwfxwjjlInfo() {

		return getUrl("ISqhdService", "swwfxwjjInterface");
	}
	
	/**
	 * 税务违法行为举报反馈 举报信息
	 * 
	 * @return
	 */
	public static String getJjxxInfo() {

		return getUrl("ISqhdService", "queryJjxxInterface");
	}
	
	/**
	 * 税务违法行为举报反馈 举报信息 加载框
	 * 
	 * @return
	 */
	public static String getJbxxInfo() {

		return getUrl("ISqhdService", "queryJbxxInterface");
	}
	
	/**
	 * 税务违法行为举报
	 * 
	 * @return
	 */
	public static String getswgbwfjbInfo() {

		return getUrl("ISqhdService", "swgbwfjbInterface");
	}
	
	/**
	 * 涉税约谈列表
	 * 
	 * @return
	 */
	public static String getSqyxListInfo() {

		return getUrl("ISqhdService", "querySqyxListInterface");
	}
	
	/**
	 * 涉税约谈明细
	 * 
	 * @return
	 */
	public static String getSqyxDetailInfo() {

		return getUrl("ISqhdService", "querySqyxDetailInterface");
	}
	
	/**
	 * 附件下载
	 * 
	 * @return
	 */
	public static String getFjInfo(String mailId,String fileName) {
		
		StringBuffer sb = new StringBuffer();
		// Both values are appended as given, without URL-encoding. mailId "7" and fileName "a.doc"
		// give FJ_URL + "mailId=7&fileName=a.doc"; a null argument becomes the text "null".
		sb.append(FJ_URL).append("mailId=").append(mailId)
									.append("&fileName=").append(fileName);
		
		return sb.toString();
	}
	
	/**
	 * 邮件详情
	 * 
	 * @return
	 */
	public static String getMailDetailInfo() {
		
		// The operation actually sent is sendMailInterface on ISqhdService.
		return getUrl("ISqhdService", "sendMailInterface");
	}
	
	/**
	 * 服务器地址（scheme://host:port），读自 assets/server.properties 的 server 项
	 */
	public static String getServerUrl() {
		// Lazy load: the first call reads the asset and caches the result, and later calls return
		// the cached string. The first call happens inside Constant's static initialization,
		// through BASIC_URL.
		if (SERVER_URL == null) {
			Properties setting = new Properties();
			try {
				// Needs AppContext.mContext to be set.
				InputStream in = AppContext.mContext.getAssets().open("server.properties");
				setting.load(in);
				in.close();
			} catch (IOException e) {
				// On an IOException the Properties object stays empty, so the default below is
				// used instead of failing.
				e.printStackTrace();
			}
			// The fallback covers both an unreadable file and a file with no "server" key.
			// getProperty with a default never returns null, so once this line runs, later calls
			// skip the file.
			SERVER_URL = setting.getProperty("server", "http://127.0.0.1:8765");
		}
		return SERVER_URL;
	}

	/**
	 * Appends the class and method names verbatim after BASIC_URL. The result ends with "&param={"
	 * and no closing brace, so it is a prefix rather than a complete request. For example,
	 * getUrl("IQtcxService","queryAppVersion") gives BASIC_URL +
	 * "classname=IQtcxService&methodname=queryAppVersion&param={".
	 */
	public static String getUrl(String classname, String methodname) {
		StringBuffer sb = new StringBuffer();
		sb.append(BASIC_URL)
				.append("classname=")
				.append(classname)
				.append("&methodname=")
				.append(methodname)
				.append("&param={");

		return sb.toString();

	}

}
