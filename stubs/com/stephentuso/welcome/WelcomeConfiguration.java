/*
 * Stand-in for the welcome-screen library (com.stephentuso.welcome), which no registry here
 * serves: the pages of the tour and how it looks and ends.
 */
package com.stephentuso.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WelcomeConfiguration {

    final List<BasicPage> pages;
    final String titleTypefacePath;
    final String headerTypefacePath;
    final boolean swipeToDismiss;
    final int exitAnimation;

    WelcomeConfiguration(Builder builder) {
        pages = builder.pages;
        titleTypefacePath = builder.titleTypefacePath;
        headerTypefacePath = builder.headerTypefacePath;
        swipeToDismiss = builder.swipeToDismiss;
        exitAnimation = builder.exitAnimation;
    }

    public static class Builder {

        private final List<BasicPage> pages = new ArrayList<>();
        private String titleTypefacePath;
        private String headerTypefacePath;
        private boolean swipeToDismiss;
        private int exitAnimation;

        public Builder(Context context) {
        }

        public Builder defaultTitleTypefacePath(String path) {
            titleTypefacePath = path;
            return this;
        }

        public Builder defaultHeaderTypefacePath(String path) {
            headerTypefacePath = path;
            return this;
        }

        public Builder page(BasicPage page) {
            pages.add(page);
            return this;
        }

        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public Builder exitAnimation(int animationResId) {
            exitAnimation = animationResId;
            return this;
        }

        public WelcomeConfiguration build() {
            return new WelcomeConfiguration(this);
        }
    }
}
