package gov.va.med.fw.security;

/**
 * Framework principal: a named security identity.
 */
public interface Principal extends java.security.Principal {
}
