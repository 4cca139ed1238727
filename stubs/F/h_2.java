// Stand-in for a support library's font-callback holder (shrunk name F.h_2): plain holder of the callback.
package F;

public final class h_2 {
    public Object e;
}
