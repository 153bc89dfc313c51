package gov.va.med.ccht.model;

/**
 * Permission definitions.
 */
public interface CCHTPermissions
{
}
