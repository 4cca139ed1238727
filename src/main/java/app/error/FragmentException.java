/*
 * Runtime exception that carries the fragment it concerns alongside the message.
 */
package app.error;

import Z.q_2;

public final class FragmentException extends RuntimeException {
    public final q_2 fragment;

    public FragmentException(q_2 fragment, String message) {
        super(message);
        L1.d_2.e("fragment", fragment);
        this.fragment = fragment;
    }
}
