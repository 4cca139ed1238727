// Stand-in for AndroidX's LifecycleRegistry (shrunk name androidx.lifecycle.w_2): keeps observers and hands each event to them.
package androidx.lifecycle;

import java.util.ArrayList;

public final class w_2 {
    private final u_2 owner;
    private final ArrayList<s_2> observers = new ArrayList<>();

    public w_2(u_2 owner) {
        this.owner = owner;
    }

    public synchronized void a(s_2 observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void f(s_2 observer) {
        observers.remove(observer);
    }

    // Walks a copy, so an observer may add or remove observers while it is called.
    public void d(o_2 event) {
        ArrayList<s_2> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (s_2 observer : copy) {
            observer.c(owner, event);
        }
    }
}
