/*
 * Ties a keyed state provider to a lifecycle: g attaches once and registers the provider, and
 * ON_DESTROY detaches it so that g may run again.
 */
package androidx.lifecycle;

public final class J_2 implements s_2, AutoCloseable {
    public final String d;
    public final I e;
    public boolean f;

    public J_2(String key, I holder) {
        this.d = key;
        this.e = holder;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
    }

    @Override // androidx.lifecycle.s_2
    public final void c(u_2 owner, o_2 event) {
        if (event == o_2.ON_DESTROY) {
            this.f = false;
            owner.f().f(this);
        }
    }

    public final void g(E.i registry, w_2 lifecycle) {
        L1.d_2.e("registry", registry);
        L1.d_2.e("lifecycle", lifecycle);
        // f rejects a second attach while this object is still registered as an observer.
        if (this.f) {
            throw new IllegalStateException("Already attached to lifecycleOwner");
        }
        this.f = true;
        lifecycle.a(this);
        Z.z_2 provider = (Z.z_2) this.e.a.e;
        registry.K(this.d, provider);
    }
}
