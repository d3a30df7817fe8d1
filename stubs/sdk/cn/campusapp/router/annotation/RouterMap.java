/* Stand-in for AndRouter's RouterMap annotation (not served): the route paths of an activity. */
package cn.campusapp.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterMap {
    String[] value() default {};
}
