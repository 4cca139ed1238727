// Stand-in for a support library's effects controller (shrunk name Z.i), only named as a constructor parameter: plain.
package Z;

public final class i {
}
