// Stand-in for the Kotlin runtime's Function0 (shrunk name K1.a_2): a supplier of one value.
package K1;

public interface a_2 {
    Object a();
}
