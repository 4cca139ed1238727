// Stand-in for Material Components' side-sheet settle task (shrunk name g1.d_2): plain holder of what MultiTask reads.
package g1;

public final class d_2 {
    public int b;
    public boolean c;
    public Object e;

    public void a(int state) {
    }
}
