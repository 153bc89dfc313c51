/*
 * Adds nothing to Hibernate's EmptyInterceptor and only gives the application's interceptors one
 * type to extend.
 */
package gov.va.med.fw.persistent.hibernate;

import org.hibernate.EmptyInterceptor;

/**
 * Base of the application's Hibernate interceptors: every callback does nothing until a subclass
 * overrides it.
 */
public class PersistentInterceptorAdapter extends EmptyInterceptor {

	private static final long serialVersionUID = -7130287472306315484L;
}
