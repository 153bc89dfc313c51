/*
 * Stand-in for the DataFile 1.3 library (com.infomata.data), which no package registry serves (the
 * served 1.4.1 has another API): a reader or writer of a data file, one DataRow per line, laid out
 * by a DataFormat. Written from the way the framework's flat-file parser and writer call it, not
 * from the library itself. The writer keeps its output in the private field "out", which the
 * framework's writer reads by reflection.
 */
package com.infomata.data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;

/**
 * Reads or writes a data file line by line.
 * <p>
 * A reader returns a new {@link DataRow} for each line from {@link #next()} and null at the end of
 * the file. A blank line gives whatever the format makes of it (normally an empty row).
 * <p>
 * A writer hands out one row at a time: each {@link #next()} writes the row handed out before (if
 * any) as one line and returns the same row emptied for the next line. {@link #close()} writes the
 * last row handed out and closes the file, so every line ends with the platform line separator.
 */
public class DataFile {

	private final String encoding;
	private final boolean writer;
	private final boolean append;

	private DataFormat dataFormat;
	private BufferedReader in;
	private PrintWriter out;
	/** The writer's row handed out by next() and not yet written. */
	private DataRow row;

	private DataFile(String encoding, boolean writer, boolean append) {
		this.encoding = encoding;
		this.writer = writer;
		this.append = append;
	}

	/**
	 * @param encoding the character set of the file, or null for the platform default
	 * @return a reader, to be given a format and opened
	 */
	public static DataFile createReader(String encoding) {
		return new DataFile(encoding, false, false);
	}

	/**
	 * @param encoding the character set of the file, or null for the platform default
	 * @param append true to add to the end of an existing file, false to replace its content
	 * @return a writer, to be given a format and opened
	 */
	public static DataFile createWriter(String encoding, boolean append) {
		return new DataFile(encoding, true, append);
	}

	public void setDataFormat(DataFormat dataFormat) {
		this.dataFormat = dataFormat;
	}

	/**
	 * Opens the file for reading, or for writing (creating it, and replacing or appending to its
	 * content as the writer was created).
	 */
	public void open(File file) throws IOException {
		if (file == null) {
			throw new IllegalArgumentException("A file is required");
		}
		if (in != null || out != null) {
			throw new IllegalStateException("The data file is already open");
		}
		Charset charset = (encoding == null ? Charset.defaultCharset() : Charset.forName(encoding));
		if (writer) {
			out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), charset)));
		} else {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
		}
	}

	/**
	 * Reader: the next line as a new row, or null at the end of the file. Writer: writes the pending
	 * row and returns it emptied (a new row on the first call).
	 */
	public DataRow next() throws IOException {
		checkFormat();
		if (writer) {
			if (out == null) {
				throw new IllegalStateException("The data file is not open");
			}
			if (row == null) {
				row = new DataRow();
			} else {
				out.println(dataFormat.format(row));
				if (out.checkError()) {
					throw new IOException("Unable to write to the data file");
				}
				row.clear();
			}
			return row;
		}
		if (in == null) {
			throw new IllegalStateException("The data file is not open");
		}
		String line = in.readLine();
		return (line == null ? null : dataFormat.parseLine(line));
	}

	/**
	 * Writer: writes the pending row, if any, and closes the file. Reader: closes the file. A
	 * failure to close is not reported.
	 */
	public void close() {
		if (out != null) {
			if (row != null && dataFormat != null) {
				out.println(dataFormat.format(row));
			}
			out.close();
			out = null;
			row = null;
		}
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// nothing is left to read, so a failed close loses nothing
			}
			in = null;
		}
	}

	private void checkFormat() {
		if (dataFormat == null) {
			throw new IllegalStateException("No DataFormat has been set");
		}
	}
}
