/*
 * Defines a runtime parameter annotation pairing a mandatory value string, with no default, and an
 * encoded boolean that is false when omitted.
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
public @interface EncodedNamedParam {
    String value();
    boolean encoded() default false;
}
