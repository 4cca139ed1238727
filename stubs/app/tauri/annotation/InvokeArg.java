// Stand-in for the Tauri runtime's @InvokeArg annotation (Tauri's Android library is served by no registry): marks a class the host fills from a command's JSON args.
package app.tauri.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InvokeArg {
}
