// Stand-in for MixinBooter (not served by any registry): marks a late mixin loader for discovery.
package zone.rong.mixinbooter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MixinLoader {
}
