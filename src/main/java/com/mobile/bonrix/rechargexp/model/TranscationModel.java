package com.mobile.bonrix.rechargexp.model;

/**
 * A transaction of the last-transactions report.
 */
public class TranscationModel extends RefundModel {
}
