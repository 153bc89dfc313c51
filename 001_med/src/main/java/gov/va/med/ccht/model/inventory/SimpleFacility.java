/*
 * Keyed entity that carries just a station number; with no setter, it gives callers no way to
 * change that value.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A light, read-only view of a facility: its id and station number. The station number is filled
 * by the mapping.
 */
public class SimpleFacility extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = -6717672373041641392L;

	private String stationNumber;

	public String getStationNumber() {
		return stationNumber;
	}
}
