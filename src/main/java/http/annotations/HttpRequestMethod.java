/*
 * Defines a runtime method annotation with three elements: a required method string, a path
 * defaulting to empty, and a hasBody flag defaulting to false.
 */
package http.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface HttpRequestMethod {
    String method();
    String path() default "";
    boolean hasBody() default false;
}
