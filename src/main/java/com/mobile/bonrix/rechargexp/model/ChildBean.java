package com.mobile.bonrix.rechargexp.model;

/**
 * A downline user of the outstanding screens.
 */
public class ChildBean extends ChildListModel {
}
