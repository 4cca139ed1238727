// Stand-in for the Kotlin runtime's KCallable (shrunk name V1.a_2): marker for a callable.
package V1;

public interface a_2 {
}
