// Stand-in for the PermissionsDispatcher library (permissions.dispatcher): only an AndroidX build is served,
// so this holds only the members this app calls. Marks a class whose *PermissionsDispatcher is written by hand.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
