// Stand-in for the Kotlin runtime's FunctionBase (shrunk name P1.f_2): a function that reports its arity.
package P1;

public interface f_2 {
    int b();
}
