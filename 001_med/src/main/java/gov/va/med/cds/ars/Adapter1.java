/*
 * Trims the text before parsing, so " 12 " reads as 12. Text that is not a number or is outside
 * the int range makes parseInt throw.
 */
package gov.va.med.cds.ars;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds an xs:integer element to an {@link Integer}. An absent or empty value stays null.
 */
public class Adapter1
    extends XmlAdapter<String, Integer>
{


    public Integer unmarshal(String value) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return Integer.valueOf(DatatypeConverter.parseInt(value.trim()));
    }

    public String marshal(Integer value) {
        if (value == null) {
            return null;
        }
        return DatatypeConverter.printInt(value.intValue());
    }

}
