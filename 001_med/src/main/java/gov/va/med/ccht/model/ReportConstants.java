/*
 * Public string constants used by reports, kept in a Serializable class with no instance fields.
 * Code reads them statically and never needs an instance.
 */
package gov.va.med.ccht.model;

import java.io.Serializable;

/**
 * Constants used within the reports system.
 */
public class ReportConstants implements Serializable
{
  private static final long serialVersionUID = 6848382437865748418L;
  
  public static final String ATI = "ATI";
  public static final String AUTHENTIDATE = "Authentidate";
  public static final String CARDIOCOM = "Cardiocom";
  public static final String HEALTH_HERO = "Health Hero";
  public static final String VITEL_NET = "ViTel Net";
  public static final String VITERION = "Viterion";

}
