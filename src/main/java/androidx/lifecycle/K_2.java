/*
 * Factory that ignores the class and the extras and always builds a new O_2.
 */
package androidx.lifecycle;

public final class K_2 implements U_2 {
    @Override // androidx.lifecycle.U_2
    public final S_2 c(L1.b_2 modelClass, d0.c_2 extras) {
        return new O_2();
    }
}
