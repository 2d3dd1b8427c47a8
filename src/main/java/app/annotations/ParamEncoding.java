/*
 * Declares a runtime-retained parameter annotation with an optional value defaulting to empty and
 * a mode defaulting to "binary".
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
public @interface ParamEncoding {

	public String value() default "";

	public String mode() default "binary";
}
