/*
 * Declares a parameter annotation readable at runtime, with a mandatory string value and a
 * nullable flag defaulting to false.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ParamRequiredNote {

	public String value();

	public boolean nullable() default false;
}
