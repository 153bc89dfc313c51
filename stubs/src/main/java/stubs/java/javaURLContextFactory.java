/*
 * Stand-in for the EJB container's "java:" JNDI namespace (part of stubs.EjbContainerStandIn, which puts package
 * "stubs" in java.naming.factory.url.pkgs): a "java:comp/env/" name gives the env entry of the bean whose container
 * method runs on this thread. Only lookup and close are served.
 */
package stubs.java;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.ObjectFactory;

import stubs.EjbContainerStandIn;

public class javaURLContextFactory implements ObjectFactory {

	/**
	 * The object argument is ignored, so a URL string still gives this context, where JNDI's
	 * URL-factory rules return the named object.
	 */
	public Object getObjectInstance(Object object, Name name, Context nameContext, Hashtable<?, ?> environment) {
		return Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("lookup")) {
							return EjbContainerStandIn.lookup(args[0].toString());
						}
						if (method.getName().equals("close")) {
							return null;
						}
						throw new OperationNotSupportedException(method.getName());
					}
				});
	}
}
