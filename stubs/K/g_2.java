// Stand-in for a support library's one-argument consumer (shrunk name K.g_2): plain.
package K;

public class g_2 {
    public void accept(Object value) {
    }
}
