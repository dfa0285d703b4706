package com.dravomex.dynamicpdf;

/** The template a Section names for its pages; Section only holds it. */
public class Template {
}
