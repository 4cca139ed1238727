// Stand-in for the owner a pending operation (Z.W_2) reaches through its field c (shrunk name Z.a_2): plain holder of its view.
package Z;

public final class a_2 {
    public Object H;
}
