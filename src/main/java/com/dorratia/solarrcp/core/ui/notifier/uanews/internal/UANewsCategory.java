package com.dorratia.solarrcp.core.ui.notifier.uanews.internal;

import java.util.EnumSet;

/**
 * 新闻/公告的类别
 * 
 *
 */
public enum UANewsCategory {
	/** 普通资讯 */
	GENERAL_NEWS("普通资讯"),
	/** 产品发布 */
	NEW_PRODUCT("新产品发布"),
	/** 新版本发布 */
	NEW_RELEASE("新版本发布"),
	/** 紧急补丁 */
	URGENT_PATCH("紧急补丁"),
	/** 销售活动 */
	SALES_CAMPAIGN("销售活动"),
	/** 公司新闻 */
	COMPANY_NEWS("公司新闻");
	

	private String desc;
	
	// declare private constructor for enum
	private UANewsCategory(String desc) {
		this.desc = desc;
	}
	
	/**
	 * 转换字符串为对应的值
	 * @param text
	 * @return
	 */
	public static UANewsCategory fromString(String text){
		// Matches on the constant name, not on desc, ignoring case, so "urgent_patch" gives
		// URGENT_PATCH. Null, empty or unknown text returns null, and callers must handle that.
		UANewsCategory rt = null;
		for (UANewsCategory b : EnumSet.allOf(UANewsCategory.class)) {
			if (b.toString().equalsIgnoreCase(text)) {
				rt = b;
			}
		}
		return rt;
	}
}
