package com.dorratia.solarrcp.core.db;

import com.dorratia.base.dao.jpa.DaoFactory;

/**
 * Gives access to the DAO factory and to backup and restore, which report success as a boolean.
 */
public interface IDBService {

	/**
	 * 创建和获取DaoFactory对象
	 * @return DaoFactory
	 */
	public DaoFactory getDaoFactory();
	
	/**
	 * 数据库备份
	 * @return 成功状态
	 */
	public boolean backupDatabase();
	/**
	 * 恢复数据库
	 * @return 成功状态
	 */
	public boolean restoreDatabase();
}
