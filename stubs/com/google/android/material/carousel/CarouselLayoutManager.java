// Stand-in for Material Components' CarouselLayoutManager: plain.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public void m0() {
    }
}
