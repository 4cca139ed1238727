// Stand-in for the Kotlin runtime's CallableReference (shrunk name P1.b_2): base of a bound function reference.
package P1;

public abstract class b_2 {
    // The reflected form, filled in lazily by subclasses.
    public V1.a_2 d;
    public final Object e;
    public final String g;
    public final String h;
    private final Class owner;

    // topLevel is accepted for the callers' sake; nothing here depends on it.
    protected b_2(Object receiver, Class owner, String name, String signature, boolean topLevel) {
        this.e = receiver;
        this.owner = owner;
        this.g = name;
        this.h = signature;
    }

    public Class f() {
        return owner;
    }

    public abstract V1.a_2 e();
}
