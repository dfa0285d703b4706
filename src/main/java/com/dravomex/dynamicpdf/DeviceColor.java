package com.dravomex.dynamicpdf;

/** A colour given directly in a device colour space (gray or RGB). */
public abstract class DeviceColor extends Color {
}
