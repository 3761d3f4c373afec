package com.dorratia.solarrcp.core.ui.notifier.uanews.internal;

import java.util.EnumSet;

/**
 * 新闻的重要性
 * 
 */
public enum UANewsImportance {
	/** 高 */
	HIGH("高"),
	/** 中 */
	MIDDLE("中"),
	/** 普通 */
	NORMAL("普通");
	
	private String desc;
	
	// declare private constructor for enum
	private UANewsImportance(String desc) {
		this.desc = desc;
	}
	
	/**
	 * 转换字符串为对应的值
	 * @param text
	 * @return
	 */
	public static UANewsImportance fromString(String text){
		// Matches on the constant name, not on desc, ignoring case. Null or unknown text returns
		// null.
		UANewsImportance rt = null;
		for (UANewsImportance b : EnumSet.allOf(UANewsImportance.class)) {
			if (b.toString().equalsIgnoreCase(text)) {
				rt = b;
			}
		}
		return rt;
	}
}
