// Stand-in for Material Components' TextInputLayout: plain holder of the view MultiTask lays out again.
package com.google.android.material.textfield;

import android.view.View;

public class TextInputLayout {
    public View h;
}
