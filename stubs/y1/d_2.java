// Stand-in for Material Components' text-field end-icon delegate (shrunk name y1.d_2): plain.
package y1;

public final class d_2 {
    public void t(boolean z) {
    }
}
