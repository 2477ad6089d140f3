/*
 * Defines a runtime-visible parameter annotation whose single encoding element defaults to the
 * string "binary" when a use site omits it.
 */
package http.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BinaryEncodingParam {
    String encoding() default "binary";
}
