/*
 * Keeps per-machine product settings in a Preferences node taken from RcpEnvUtil. These are the
 * current and previous product version, an optional random tag, the upgrade time and the time news
 * was last shown. getInstance builds one shared instance through double-checked locking on a
 * volatile field. It then runs init, which writes and flushes the first values only when no
 * version is stored yet. productUpgraded and newsShowed later put values without flushing them
 * here.
 */
package com.dorratia.solarrcp.core.env;

import com.dorratia.core.string.StringUtil;
import com.dorratia.core.time.UDateUtils;
import com.dorratia.solarrcp.core.utils.RcpEnvUtil;

import java.util.Date;
import java.util.Random;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用程序在单机上的内部属性.此类属性不随用户变化而变化，属于机器或者程序属性。
 *
 */
public class ProductPrefs {
	private static Logger logger = LoggerFactory.getLogger(ProductPrefs.class);
	private Preferences prefs;
	
	/*
	 * Prefs Key Field:
	 * product_version		应用程序版本
	 * prev_product_version	该版本之前的应用程序版本
	 * ran					此用户独有的随机数字
	 * date_upgraded		版本升级的时间
	 * time_news_showed		最后一次显示新闻的时间
	 */
	private static final String PROD_VER = "product_version";	//Program version
	private static final String PROD_PREV_VER = "prev_product_version";	//Program version prior to current version
	private static final String DATE_OF_UPGRADE = "date_upgraded";
	private static final String RAN = "ran";
	private static final String TIME_NEWS_SHOWED = "time_news_showed";
	
	/**
	 * useRan is read only in initPrefs and getRan, so it must be set before the first getInstance
	 * to stop the tag from being written. Turning it off later makes getRan return null even
	 * though a tag is stored.
	 */
	private static boolean useRan = true;
	
	private static volatile ProductPrefs instance;
	
	private ProductPrefs() {
		
	}

	/**
	 * Get the singleton instance of ProductPrefs class
	 * @return
	 */
	public static ProductPrefs getInstance() {
		if (instance == null) {
			synchronized (ProductPrefs.class) {
				if (instance == null) {
					instance = new ProductPrefs();
					instance.init();
				}
			}
		}
		return instance;
	}
	
	private void init() {
		this.prefs = RcpEnvUtil.getProductPreferences();
		
		String productVersion = this.prefs.get(PROD_VER, null);
		if (productVersion == null) {	//软件初次安装此版本，第一次运行
			initPrefs();
		}
	}
	
	private void initPrefs() {
		String productVersion = RcpEnvUtil.getProductVersion();
		this.prefs.put(PROD_VER, productVersion);
		// On a first run, the current and previous versions both hold the running version until
		// productUpgraded replaces them.
		this.prefs.put(PROD_PREV_VER, productVersion);
		if (isUseRan()) {
			this.prefs.put(RAN, generateRan());
		}
		try {
			this.prefs.flush();	//必须调用此方法，否则Preference不会写入注册表和配置文件
		} catch (BackingStoreException e) {
			logger.error("InitPrefs: ", e);
		}
	}
	
	
	/**
	 * 生成用户的独有随机数字
	 * @return 随机数字
	 */
	private static String generateRan() {
		// The tag is the date as yyyyMMdd, a dash, then a number from 0 to 9999 with no zero
		// padding, so the part after the dash has one to four digits.
		return new StringBuilder(String.valueOf(UDateUtils.format(new Date(), "yyyyMMdd")))
				.append("-").append(new Random().nextInt(10000)).toString();
	}
	
	public static boolean isUseRan() {
		return useRan;
	}


	public static void setUseRan(boolean useRan) {
		ProductPrefs.useRan = useRan;
	}
	
	/**
	 * 获取该用户的随机数字
	 * @return the ran, null if not is not setted to config
	 */
	public String getRan() {
		if (isUseRan()) {
			return this.prefs.get(RAN, null);
		} else {
			return null;
		}
	}

	/**
	 * 此方法应与更新版本存储信息方法一并调用。置于写锁内，保证两者的原子操作。
	 * @param lastVersion
	 * @param updatedVersion
	 */
	public synchronized void productUpgraded(String lastVersion, String updatedVersion) {
		this.prefs.put(PROD_PREV_VER, StringUtil.nullToEmpty(lastVersion));
		this.prefs.put(PROD_VER, StringUtil.nullToEmpty(updatedVersion));
		this.prefs.put(DATE_OF_UPGRADE, UDateUtils.format(new Date(), "yyyyMMdd HH:mm:ss"));
	}

	public synchronized void newsShowed() {
		this.prefs.putLong(TIME_NEWS_SHOWED, System.currentTimeMillis());
	}
	
	public long getTimeNewsShowed() {
		// Returns 0 when news has never been shown on this machine.
		return this.prefs.getLong(TIME_NEWS_SHOWED, 0);
	}


}
