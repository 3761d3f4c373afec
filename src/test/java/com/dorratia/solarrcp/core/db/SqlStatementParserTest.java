/*
 * Feeds SqlStatementParser UTF-8 scripts and checks each statement nextStatement returns.
 * Semicolons end statements, and a byte order mark is skipped. Line comments are dropped, and
 * semicolons inside comments or quotes do not split. Whitespace around a statement is trimmed, and
 * null, repeated, marks the end.
 */
package com.dorratia.solarrcp.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SqlStatementParserTest {

	@Test
	public void readsStatementsOfAScriptWithByteOrderMark() throws Exception {
		String script = "CREATE TABLE 订单 (\n  id INT\n);\n"
				+ "INSERT INTO t VALUES (1 -- it's; a comment\n, 'a;b');\n"
				+ "\n  SELECT 2 - 1 FROM t";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// These bytes are the UTF-8 byte order mark; the first expected statement shows they are
		// skipped.
		bytes.write(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF });
		bytes.write(script.getBytes(StandardCharsets.UTF_8));
		SqlStatementParser parser = new SqlStatementParser(new ByteArrayInputStream(bytes.toByteArray()));

		assertEquals("CREATE TABLE 订单 (\n  id INT\n)", parser.nextStatement());
		// The comment up to its newline is gone, which leaves "1 " before the comma. The ";" and
		// apostrophe in the comment and the ";" in 'a;b' do not end the statement.
		assertEquals("INSERT INTO t VALUES (1 , 'a;b')", parser.nextStatement());
		// The last statement needs no semicolon, and "2 - 1" shows a single dash starts no
		// comment.
		assertEquals("SELECT 2 - 1 FROM t", parser.nextStatement());
		assertNull(parser.nextStatement());
		assertNull(parser.nextStatement());
		parser.close();
	}

	@Test
	public void commentAfterTheLastStatementGivesNoStatement() throws Exception {
		SqlStatementParser parser = new SqlStatementParser(
				new ByteArrayInputStream("SELECT 1;\n-- the end".getBytes(StandardCharsets.UTF_8)));

		assertEquals("SELECT 1", parser.nextStatement());
		assertNull(parser.nextStatement());
		parser.close();
	}
}
