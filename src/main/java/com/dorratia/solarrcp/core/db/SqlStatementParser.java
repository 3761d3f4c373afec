/*
 * Splits a SQL script into statements, returning one per nextStatement call. The constructor wraps
 * the byte stream so a byte order mark can choose the decoding. nextStatement skips leading
 * whitespace, then copies characters into a reused buffer until it reaches an unquoted semicolon.
 * It drops "--" line comments and copies quoted text whole. The helpers share the state field and
 * the endOfStream flag with it, so an end of stream hit inside a comment or quote also stops the
 * outer loop. After the end is reached, every later call returns null.
 */
package com.dorratia.solarrcp.core.db;

import com.dorratia.core.io.UnicodeInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * SQL 语句解析功能
 */
public class SqlStatementParser {
	
	private InputStreamReader reader = null;		//读取SQL语句字符流
	private StringBuffer buffer;					//SQL语句缓冲区
	private boolean endOfStream = false;			//输入流结尾标志
	private int state;								//状态
	
	public SqlStatementParser(InputStream input) throws UnsupportedEncodingException {
		//默认读取SQL文件为UTF－8文件, 可读取带Byte order 标签的文件
		UnicodeInputStream uni = new UnicodeInputStream(input, "UTF-8");		
		// A null encoding falls back to the platform default charset of InputStreamReader.
		String enc = uni.getEncoding();
		if (enc == null) {
			this.reader = new InputStreamReader(uni);
		} else {
			this.reader = new InputStreamReader(uni, enc);
		}
		this.buffer = new StringBuffer();
	}

	/**
	 * 从输入流中，顺序读取一条SQL语句。
	 * 注意：支持多行连续语句。
	 * @return SQL语句
	 * @throws IOException
	 */
	public String nextStatement() throws IOException {
		buffer.setLength(0);
		if (state == State.END_STREAM) {
			return null;
		}
		// Resetting the state is needed because the previous call left it at MATCH_SQL, which
		// would skip the copy loop.
		state = State.END_STATEMENT;
		char ch = readChar();
		if (endOfStream) {
			state = State.END_STREAM;
			return null;
		}
		for (;;) {
			//遇到空白字符，读取下一个字符
			if (isWhitespace(ch)) {
				ch = readChar();				
				if (endOfStream) {
					state = State.END_STREAM;
					return null;
				}
				continue;
			}
			//读取整个SQL语句
			while (state != State.MATCH_SQL
					&& state != State.END_STREAM) {
				buffer.append(ch);
				switch (ch) {
				case ';':
					state = State.MATCH_SQL;
					// The ';' that was just appended is removed, so "select 1;" comes back as
					// "select 1".
					buffer.setLength(buffer.length() - 1);
					break;
				case '-':
					// The '-' stays in the buffer until skipLineComment has seen whether a second
					// '-' follows.
					skipLineComment();
					break;
				case '"':
				case '\'':
					readQuoted(ch);
					break;
				}
				if (state != State.MATCH_SQL && state != State.END_STREAM) {
					ch = readChar();
					if (endOfStream) {
						state = State.END_STREAM;
					}
				} else {
					break;
				}
			}
			// A statement that ends at end of stream without ';' is still returned; a stream whose
			// rest holds nothing but whitespace and comments gives null.
			if (state == State.END_STREAM && buffer.toString().trim().length() == 0) {
				return null;
			}
			return buffer.toString();
		}
	}

	/**
	 * 换行字符注意：如注释中包含引号,可能会造成奇数个引号,从而影响SQL语句结束。因此可以剔除注释段引号,避免非逻辑性的引号
	 * @throws IOException
	 */
	private void skipLineComment() throws IOException {
		char ch = readChar();
		if (endOfStream) {
			state = State.END_STREAM;
			return;
		}
		// A lone '-', as in "a-b", keeps the next character and goes on with the statement.
		if (ch != '-') {
			buffer.append(ch);
			return;
		}
		state = State.MATCH_LINE_COMMENT;
		// This removes the first '-' from the buffer. The second '-', the comment text and the
		// ending line break are never appended, so the comment leaves no trace in the statement.
		buffer.setLength(buffer.length() - 1);
		while (state == State.MATCH_LINE_COMMENT) {
			ch = readChar();
			if (endOfStream) {
				state = State.END_STREAM;
				return;
			}
			switch (ch) {
			case '\r':
			case '\n':
				state = State.END_STATEMENT;
				break;
			}
		}
	}

	/**
	 * 读取引号内的单词,避免因单词中间包含引号和";"而提前结束SQL
	 * @param quote
	 * @throws IOException
	 */
	private void readQuoted(char quote) throws IOException {
		state = State.MATCH_QUOTATION;
		while (state == State.MATCH_QUOTATION) {
			char ch = readChar();
			if (endOfStream) {
				state = State.END_STREAM;
				return;
			}
			if (ch == quote) {
				// The closing quote is appended with the quoted text, so a ';' inside quotes stays
				// in the statement. A doubled quote such as 'it''s' ends the quote and at once
				// starts a new one, which gives the same result.
				state = State.END_STATEMENT;
			}
			buffer.append(ch);
		}
	}

	/**
	 * 读取输入流中的一个字符。并判断是否为流尾
	 * @return
	 * @throws IOException
	 */
	private char readChar() throws IOException {
		int temp = reader.read();
		if (temp == -1) {
			endOfStream = true;
		}
		return (char) temp;
	}

	private boolean isWhitespace(char ch) {
		switch (ch) {
		case ' ':
		case '\t':
		case '\r':
		case '\n':
		case '\f':
			return true;
		}
		return false;
	}

	/**
	 * The field state starts at its default 0, which equals END_STATEMENT, so a new parser begins
	 * outside any quote or comment.
	 */
	private static class State {
		public static final int END_STATEMENT = 0;		//SQL语句结束间隙	
		public static final int MATCH_QUOTATION = 1;	//读取引号内的单词
		public static final int MATCH_LINE_COMMENT = 2;	//读取行注释
		public static final int MATCH_SQL = 3;			//找到sql语句			
		public static final int END_STREAM = 4;			//读取到输入流的尾部 		
	}

	/**
	 * 关闭字符输入流
	 * @throws IOException
	 */
	public void close() throws IOException {
		this.reader.close();
	}
}
