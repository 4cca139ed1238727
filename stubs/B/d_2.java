// Stand-in for AndroidX core's activity-recreate helper (shrunk name B.d_2): plain holder of its reflection handles.
package B;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class d_2 {
    public static Field b;
    public static Field c;
    public static Method d;
    public static Method e;
    public static Method f;
    public static Handler g;
}
