/*
 * Holds the raw comma-separated list of point amounts for one exchange type.
 */
package com.zallefen.locker.model;

/**
 * An exchange type; money lists its amounts in points, comma-separated, e.g. "6000,10000".
 */
public class ExchargeType {
    public String money;
}
