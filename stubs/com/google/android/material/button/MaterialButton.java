// Stand-in for Material Components' MaterialButton: plain holder of the static step MultiTask calls.
package com.google.android.material.button;

public class MaterialButton {
    public static void a(MaterialButton button) {
    }
}
