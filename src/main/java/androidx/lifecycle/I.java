/*
 * Holds a c0.a_2 whose e field J_2 and N_2 read as a Z.z_2 state provider.
 */
package androidx.lifecycle;

public final class I {
    public c0.a_2 a;
}
