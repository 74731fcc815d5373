package com.fennovel.sdk.query.common;

/**
 * 基本响应体
 */
public class BaseCommonResponse {

	/**
	 * 状态-用于扩展字段
	 */
	public Boolean state ;
	
	
	/**
	 * 处理结果类型
	 * 
	 * 0-数据获取完成，等待输出，无需NLG
	 * 1-数据获取不完整，交由NLG做句子生成
	 * 2-不能理解的核心词汇
	 * 3-未找到符合条件的基准数据，交由NLG做句子生成
	 * 4-数据获取超时或其他异常,等待结果返回，无需NLG,
	 * 5-数据CRM二次确认后获得 
	 */
	public int responseType;
	
	/**
	 * 返回结果类型
	 * 
	 * 1:绑定手机号,2:登录账号
	 * 4:是否登录、绑定手机
	 */
	public String resultType;
	
}
