/*
 * Defines a runtime parameter annotation with a required value string that every use must supply,
 * plus an optional encoded flag defaulting to false.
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
public @interface EncodedNameParam {
    boolean encoded() default false;
    String value();
}
