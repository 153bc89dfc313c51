/*
 * Runs Bean Validation on any object and turns a non-empty set of violations into a thrown
 * ConstraintViolationException. Return without an exception means the object passed.
 */
package gov.va.med.ccht.util;

import java.util.HashSet;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.validation.groups.Default;

public class ValidatorUtil {
	/**
	 * Built once per ValidatorUtil instance and reused for every validate call.
	 */
	private final ValidatorFactory factory = Validation.buildDefaultValidatorFactory();

	
	public <T> void validate( T instance ) {
		
		
		Validator validator = factory.getValidator();
		// Only constraints in the Default group are checked, so constraints declared only in other
		// groups are ignored.
		Set<ConstraintViolation<T>> violations = validator.validate(instance, Default.class);
		
		// We need to do this copy because ConstraintViolationException constructor
		// requires a Set<ConstraintViolation<?>> rather than our Set<T>
		
		if( !violations.isEmpty() ) {
			Set<ConstraintViolation<?>> constraints = new HashSet<ConstraintViolation<?>>(violations.size()); 
			for( ConstraintViolation<?> violation : violations ) {
				constraints.add( violation );
			}
            // Carries every violation found, not just the first.
            throw new ConstraintViolationException(constraints);
        }
	}
	
}
