package com.mobile.bonrix.rechargexp.model;

/**
 * A money-transfer transaction of a sender.
 */
public class DMTTransBean extends DMTTransBeanNewAll {
}
