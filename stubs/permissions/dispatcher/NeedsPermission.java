// Stand-in for the PermissionsDispatcher library (permissions.dispatcher): only an AndroidX build is served,
// so this holds only the members this app calls. Marks a method that runs only with these permissions.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
