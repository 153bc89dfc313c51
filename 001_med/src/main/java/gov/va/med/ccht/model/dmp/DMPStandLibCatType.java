/*
 * Lookup type for standard-library categories that adds fifteen String constants, each holding a
 * category's display text, on top of AbstractLookup.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The Category type in the standard library of the content
 * engine system
 *
 */
public class DMPStandLibCatType extends AbstractLookup {

    private static final long serialVersionUID = 2417116388186520996L;
    /**
     * Constants
     */

    public static final String INTRODUCTION = "Introduction";
    public static final String DEPRESSION = "Depression";
    public static final String DISEASE_PROCESS = "Disease Process";
    public static final String FATIGUE = "Fatigue";
    public static final String GENAERAL_INFO = "General Information";
    public static final String MEDICATIONS = "Medications";
    public static final String PSYCHOSOCIAL = "Psychosocial";
    public static final String NUTRITION_RELATED = "Nutrition Related";
    public static final String PAIN_MANAGEMENT = "Pain Management";
    public static final String PHYSICAL_ACTIVITY = "Physical Activity";
    public static final String SLEEP_HYGIENE = "Sleep Hygiene";
    public static final String STRESS_MGMT = "Stress Management";
    public static final String GOAL_SETTING = "Goal Setting";
    /**
     * EDUCATION and VENDOR_INSTRUCTION hold the same strings as the like-named constants in
     * DMPContentType, so values compare equal across the two lookups.
     */
    public static final String EDUCATION = "Education";
    public static final String VENDOR_INSTRUCTION = "Vendor Instruction";
}
