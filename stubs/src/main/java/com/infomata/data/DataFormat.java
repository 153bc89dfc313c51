/*
 * Stand-in for the DataFile 1.3 library (com.infomata.data), which no package registry serves: the
 * layout of one line of a data file. Written from the way the framework's flat-file parser and
 * writer call it, not from the library itself.
 */
package com.infomata.data;

/**
 * Turns one line of a data file into a {@link DataRow} and back.
 */
public interface DataFormat {

	/**
	 * @param line one line of the file, without its line separator
	 * @return the fields of the line; an empty row for a blank line
	 */
	DataRow parseLine(String line);

	/**
	 * @param row the fields to write
	 * @return the line for the fields, without a line separator
	 */
	String format(DataRow row);
}
