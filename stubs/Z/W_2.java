// Stand-in for a support library's pending operation (shrunk name Z.W_2): plain holder of its state and its owner.
package Z;

public final class W_2 {
    public Object a;
    public a_2 c;
}
