// Stand-in for the Kotlin runtime's default Random (shrunk name N1.e_2): one shared java.util.Random.
package N1;

import java.util.Random;

public final class e_2 extends a_2 {
    public static final a_2 d = new e_2();

    private final Random random = new Random();

    private e_2() {
    }

    @Override
    public Random a() {
        return random;
    }
}
