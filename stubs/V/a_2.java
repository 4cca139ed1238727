// Stand-in for the load callback the font-load task (V.t_2) reaches through its field h (shrunk name V.a_2): plain.
package V;

public class a_2 {
    public void r(F0.a_2 metadata) {
    }

    public void o(Throwable failure) {
    }
}
