// Stand-in for ZenScript (not served by any registry): adds the static methods of a class to the named script
// type; their first parameter is the value they are called on.
package stanhebben.zenscript.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ZenExpansion {
    String value();
}
