/*
 * Stand-in for the DataFile 1.3 library (com.infomata.data), which no package registry serves: one
 * row (line) of a data file as an ordered list of text fields. Written from the way the framework's
 * flat-file parser and writer call it, not from the library itself.
 */
package com.infomata.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The fields of one line, in order. Every field is kept as text: an added object is stored as its
 * toString() value, and null stays null (formats write it as an empty field).
 */
public class DataRow {

	private final List<String> fields = new ArrayList<String>();

	public DataRow() {
	}

	/**
	 * Appends a field at the end of the row.
	 */
	public void add(Object field) {
		fields.add(field == null ? null : field.toString());
	}

	/**
	 * @return an iterator over the fields (Strings) in order
	 */
	public Iterator<String> iterator() {
		return fields.iterator();
	}

	/**
	 * @return the number of fields; 0 for a blank line
	 */
	public int size() {
		return fields.size();
	}

	/**
	 * Empties the row so that a writer can fill it again for the next line.
	 */
	void clear() {
		fields.clear();
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
