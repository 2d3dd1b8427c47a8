/*
 * Declares a documented parameter annotation, kept at runtime, carrying only a nullable flag whose
 * default is false.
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
public @interface ParamOnlyFlag {

	public boolean nullable() default false;
}
