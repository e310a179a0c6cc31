// Stand-in for the Icepick runtime (frankiesardo/icepick), which no registry here serves.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that the class's {@code X$$Icepick} injector saves into and restores from the
 * instance-state Bundle.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
