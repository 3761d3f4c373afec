/*
 * Stand-in for the maker's library com.dorratia.core, which can't be had here: only the members
 * that SolarRCP core calls. commons-io's BOMInputStream does the work.
 */
package com.dorratia.core.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.input.BOMInputStream;

/**
 * An input stream that skips a leading byte-order mark.
 */
public class UnicodeInputStream extends FilterInputStream {
	private final String defaultEncoding;

	public UnicodeInputStream(InputStream in, String defaultEncoding) {
		super(new BOMInputStream(in, false, ByteOrderMark.UTF_8, ByteOrderMark.UTF_16BE,
				ByteOrderMark.UTF_16LE, ByteOrderMark.UTF_32BE, ByteOrderMark.UTF_32LE));
		this.defaultEncoding = defaultEncoding;
	}

	/**
	 * @return the encoding the byte-order mark names, or the default encoding when there is none
	 */
	public String getEncoding() {
		try {
			String bom = ((BOMInputStream) in).getBOMCharsetName();
			return bom != null ? bom : defaultEncoding;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
