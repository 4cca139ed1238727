// Stand-in for the Tauri runtime's @TauriPlugin annotation (Tauri's Android library is served by no registry): marks a class the host loads as a plugin.
package app.tauri.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TauriPlugin {
}
