/*
 * Saves and restores per-key state bundles for the O_2 obtained through d. The method a builds the
 * outgoing bundle, and b pulls this provider's entry out of the registry and merges it into c.
 */
package androidx.lifecycle;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class N_2 implements k0.c_2 {
    public final E.i a;
    public final B1.d_2 d;
    public boolean b;
    public Bundle c;

    public N_2(E.i registry, X_2 owner) {
        L1.d_2.e("savedStateRegistry", registry);
        this.a = registry;
        M_2 viewModelSupplier = new M_2(0, owner);
        this.d = new B1.d_2(viewModelSupplier);
    }

    @Override // k0.c_2
    public final Bundle a() {
        // Restored entries go in first, so a key whose handle now saves an empty bundle keeps its
        // restored value instead of being dropped.
        Bundle bundle = J0.f_2.g(Arrays.copyOf(new B1.c_2[0], 0));
        Bundle restored = this.c;
        if (restored != null) {
            bundle.putAll(restored);
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((O_2) this.d.a()).b.entrySet()) {
            String key = (String) entry.getKey();
            Bundle saved = ((Z.z_2) ((I) entry.getValue()).a.e).a();
            if (!saved.isEmpty()) {
                L1.d_2.e("key", key);
                bundle.putBundle(key, saved);
            }
        }
        // Clearing b after a save means the next call to b consumes from the registry again.
        this.b = false;
        return bundle;
    }

    // Consumes this provider's state from the registry once and forces the view model to load.
    public final void b() {
        if (!this.b) {
            Bundle consumed = this.a.f("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle merged = J0.f_2.g(Arrays.copyOf(new B1.c_2[0], 0));
            Bundle restored = this.c;
            if (restored != null) {
                merged.putAll(restored);
            }
            if (consumed != null) {
                // Consumed entries are merged last, so on a duplicate key they replace what c
                // held.
                merged.putAll(consumed);
            }
            this.c = merged;
            this.b = true;
            O_2 viewModel = (O_2) this.d.a();
        }
    }
}
