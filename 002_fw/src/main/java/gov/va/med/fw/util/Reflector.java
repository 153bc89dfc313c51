/*
 * Static reflection helper: findMethod picks the best overload for the runtime argument types and
 * makes it accessible, and invoke calls it and turns access or argument errors into
 * ReflectionException. The matching rules live in fits, which checks one method against the
 * arguments, and isMoreSpecific, which decides between two fitting methods.
 */
package gov.va.med.fw.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.Validate;

/**
 * Finds and calls methods by name, choosing among overloads by the runtime types of the
 * arguments.
 */
public class Reflector {

	/**
	 * Finds the method of the target that takes the given arguments. Public methods (including
	 * inherited and interface methods) are searched first, then the methods declared, with any
	 * access, on the target's class and its superclasses. A null argument fits any parameter
	 * that is not primitive; a wrapper fits its primitive parameter. When several methods fit,
	 * the most specific one is chosen.
	 * 
	 * @param target the object whose method is wanted
	 * @param methodName the method name
	 * @param args the arguments; null means none
	 * @return the method
	 * @throws NoSuchMethodException if no method of that name takes the arguments
	 */
	public static Method findMethod(Object target, String methodName, Object[] args) throws NoSuchMethodException {
		Validate.notNull(target, "A target object is required");
		Validate.notNull(methodName, "A method name is required");

		Object[] arguments = (args == null) ? new Object[0] : args;
		Class clazz = target.getClass();
		Method method = findBestMethod(clazz.getMethods(), methodName, arguments);
		// Declared methods are searched one class at a time, so the nearest class with a fitting
		// method wins even if a superclass has a more specific one.
		for (Class current = clazz; method == null && current != null; current = current.getSuperclass()) {
			method = findBestMethod(current.getDeclaredMethods(), methodName, arguments);
		}
		if (method == null) {
			throw new NoSuchMethodException("No method " + clazz.getName() + "." + methodName + " takes "
					+ arguments.length + " argument(s) of the given types");
		}
		// Also needed for a public method of a non-public class, which invoke would otherwise
		// reject.
		if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
			try {
				method.setAccessible(true);
			} catch (RuntimeException e) {
				// left inaccessible; invoke reports it
			}
		}
		return method;
	}

	/**
	 * Calls the method of the target that takes the given arguments (see findMethod).
	 * 
	 * @param target the object whose method is called
	 * @param methodName the method name
	 * @param args the arguments; null means none
	 * @return the method's result, or null for a void method
	 * @throws NoSuchMethodException if no method of that name takes the arguments
	 * @throws InvocationTargetException if the method itself throws; it carries that exception
	 * @throws ReflectionException if the method cannot be called
	 */
	public static Object invoke(Object target, String methodName, Object[] args)
			throws NoSuchMethodException, InvocationTargetException, ReflectionException {
		Method method = findMethod(target, methodName, args);
		try {
			return method.invoke(target, (args == null) ? new Object[0] : args);
		} catch (IllegalAccessException e) {
			throw new ReflectionException("Unable to access method " + method, e);
		} catch (IllegalArgumentException e) {
			throw new ReflectionException("Invalid arguments for method " + method, e);
		}
	}

	private static Method findBestMethod(Method[] methods, String methodName, Object[] args) {
		Method best = null;
		for (int i = 0; i < methods.length; i++) {
			Method candidate = methods[i];
			// Bridge methods are skipped so a generic or covariant override is not matched a
			// second time with wider parameter types.
			if (!candidate.getName().equals(methodName) || candidate.isBridge() || !fits(candidate.getParameterTypes(), args)) {
				continue;
			}
			// Only a strictly narrower candidate replaces the current best, so between equal or
			// unrelated signatures the first one in the array stays; getMethods returns methods in
			// no set order.
			if (best == null || isMoreSpecific(candidate.getParameterTypes(), best.getParameterTypes())) {
				best = candidate;
			}
		}
		return best;
	}

	private static boolean fits(Class[] parameterTypes, Object[] args) {
		// No varargs expansion: a varargs method fits only when its array is passed as the last
		// argument.
		if (parameterTypes.length != args.length) {
			return false;
		}
		for (int i = 0; i < args.length; i++) {
			if (args[i] == null) {
				if (parameterTypes[i].isPrimitive()) {
					return false;
				}
			} else {
				// Wrapper to its own primitive only, without widening; an Integer fits int but not
				// long.
				Class type = parameterTypes[i].isPrimitive() ? ClassUtils.primitiveToWrapper(parameterTypes[i]) : parameterTypes[i];
				if (!type.isInstance(args[i])) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean isMoreSpecific(Class[] candidate, Class[] other) {
		boolean strictlyNarrower = false;
		for (int i = 0; i < candidate.length; i++) {
			if (!other[i].isAssignableFrom(candidate[i])) {
				return false;
			}
			if (!candidate[i].equals(other[i])) {
				strictlyNarrower = true;
			}
		}
		// Example: (String) beats (Object) because Object accepts String and the two differ; int
		// and Integer do not accept each other, so neither is more specific.
		return strictlyNarrower;
	}
}
