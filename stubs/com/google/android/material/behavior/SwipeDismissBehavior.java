// Stand-in for Material Components' SwipeDismissBehavior: plain holder of what ActionTask reads.
package com.google.android.material.behavior;

public class SwipeDismissBehavior {
    public a_2 a;
}
