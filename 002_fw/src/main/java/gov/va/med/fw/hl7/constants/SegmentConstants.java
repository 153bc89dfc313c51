package gov.va.med.fw.hl7.constants;

/**
 * Constants of the HL7 segments this framework reads.
 */
public class SegmentConstants {

	/**
	 * Names of the segments that start a new segment in a message text. A line of a message that
	 * does not start with one of these names is read as the continuation of the segment before
	 * it.
	 */
	public static final String[] HL7_SEGMENTS_LIST = {
		// headers, trailers and acknowledgements
		"MSH", "BHS", "BTS", "FHS", "FTS", "MSA", "ERR", "EVN",
		// standard query, patient and order segments
		"QRD", "QRF", "QAK", "QPD", "RCP", "RDF", "RDT", "DSP",
		"PID", "PD1", "NK1", "PV1", "PV2", "AL1", "DG1", "GT1", "IN1", "IN2",
		"ORC", "OBR", "OBX", "NTE",
		// site specific (Z) segments
		"ZPD", "ZEN", "ZEL", "ZIO", "ZSP", "ZIE", "ZMH", "ZEM", "ZRD", "ZDP", "ZIR", "ZCD"
	};
}
