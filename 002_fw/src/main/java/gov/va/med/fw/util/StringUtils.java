package gov.va.med.fw.util;

/**
 * String helpers of the framework; all of commons-lang's StringUtils is available through it.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {
}
