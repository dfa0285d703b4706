package com.dravomex.dynamicpdf;

/** What happens when an outline entry or link is activated. */
public abstract class Action {
}
