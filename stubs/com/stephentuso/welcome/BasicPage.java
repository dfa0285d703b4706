/*
 * Stand-in for the welcome-screen library (com.stephentuso.welcome), which no registry here
 * serves: one page of the tour, with an image, a title, a text and a background colour.
 */
package com.stephentuso.welcome;

public class BasicPage {

    final int drawableResId;
    final String title;
    final String description;
    int backgroundColorResId = android.R.color.white;

    public BasicPage(int drawableResId, String title, String description) {
        this.drawableResId = drawableResId;
        this.title = title;
        this.description = description;
    }

    public BasicPage background(int colorResId) {
        backgroundColorResId = colorResId;
        return this;
    }
}
