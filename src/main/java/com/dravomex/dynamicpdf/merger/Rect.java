package com.dravomex.dynamicpdf.merger;

/** The area of an image that a FilterStream decodes; the predictor decoders decode whole rows and are given none. */
class Rect {
}
