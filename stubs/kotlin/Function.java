// Stand-in for the Kotlin runtime's kotlin.Function: marker for function types.
package kotlin;

public interface Function {
}
