/*
 * Declares an empty public class with no fields or methods.
 */
package gov.va.med.ccht.ui;

public class SecurityConversionService {
}
