/*
 * Declares a runtime-retained method annotation that must name something, with an optional empty
 * description and enabled defaulting to false.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MethodSpec {

	public String name();

	public String description() default "";

	public boolean enabled() default false;
}
