/*
 * Declares what a database backend provides: connecting and disconnecting, creating, starting and
 * shutting down a named database or its engine, encrypting it and changing its password, and
 * running one statement or a whole script read from a byte stream. Several methods hand back a
 * Connection, and getConnection and setConnectionURL expose the provider's current connection and
 * URL.
 */
package com.dorratia.solarrcp.core.db;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;

public interface IDBProvider {
	
	public Connection connect(String dbName, String username, String password)
			throws SQLException;
	public void disconnect() throws SQLException;
	public Connection encrypt(String dbName) throws SQLException;
	public String analyzeException(SQLException ex);
	
	public Connection changePassword(String dbName, String oldStrPwd,
			String newStrPwd) throws SQLException;
	public Connection createDB(String dbName, String username, String password)
			throws SQLException;
	
	public void startDB(String dbName, String username, String password)
			throws SQLException;
	public void shutdownDB(String dbName, String username, String password)
			throws SQLException;
	
	public void shutdownEngine(String dbName, String username)
			throws SQLException;
	
	public Connection getConnection();
	public void setConnectionURL(String url);
	
	public void executeStatement(String statement) throws SQLException;
	public void runScript(InputStream input)
			throws SQLException, UnsupportedEncodingException;
}
