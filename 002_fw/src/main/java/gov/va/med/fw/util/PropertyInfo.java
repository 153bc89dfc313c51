/*
 * Tree node of ordered attribute and child maps; the maps are created once and never replaced, so
 * callers fill them through the getters.
 */
package gov.va.med.fw.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One configured item of PrepareDomainCreationScript: its attributes (name to value) and its
 * children (child key to PropertyInfo). Both maps keep the order in which entries were added.
 */
public class PropertyInfo {

	private final Map attributeMap = new LinkedHashMap();

	/**
	 * Values are PropertyInfo nodes, which makes the structure a tree of any depth.
	 */
	private final Map childMap = new LinkedHashMap();

	/**
	 * @return the attributes, attribute name to String value; never null
	 */
	public Map getAttributeMap() {
		return attributeMap;
	}

	/**
	 * @return the children, child key to PropertyInfo; never null
	 */
	public Map getChildMap() {
		return childMap;
	}
}
