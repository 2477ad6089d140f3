/*
 * Defines a runtime parameter annotation with two optional strings: value, defaulting to empty,
 * and encoding, defaulting to "binary".
 */
package http.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target(ElementType.PARAMETER)
public @interface ParamEncoding {
    String value() default "";
    String encoding() default "binary";
}
