// Stand-in for a support library's holder of one pending task (shrunk name b.f_2): plain.
package b;

public final class f_2 {
    public Runnable e;
}
