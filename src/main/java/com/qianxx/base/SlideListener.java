/*
 * Lets a caller ask whether sliding is allowed and report a slide.
 */
package com.qianxx.base;

public interface SlideListener {
    boolean canSlide();

    void onSlide();
}
