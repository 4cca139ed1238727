/*
 * One supplier type whose result depends on a: 0 derives a value from an X_2 through L_2.e, 1
 * wraps a b.C_2, and any other value adds a k0.a_2 observer to the target's lifecycle.
 */
package androidx.lifecycle;

public final class M_2 implements K1.a_2 {
    public final int a;
    public final Object b;

    public M_2(int i, Object target) {
        this.a = i;
        this.b = target;
    }

    @Override // K1.a_2
    public final Object a() {
        switch (this.a) {
            case 0:
                return L_2.e((X_2) this.b);
            case 1:
                b.C_2 owner = (b.C_2) this.b;
                return new b.A_2(owner);
            default:
                k0.d_2 stateOwner = (k0.d_2) this.b;
                stateOwner.f().a(new k0.a_2(stateOwner, 0));
                return B1.f_2.a;
        }
    }
}
