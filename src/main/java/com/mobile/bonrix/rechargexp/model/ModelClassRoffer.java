package com.mobile.bonrix.rechargexp.model;

/**
 * A special offer for a number: price and description.
 */
public class ModelClassRoffer extends ModelPlanSub {
}
