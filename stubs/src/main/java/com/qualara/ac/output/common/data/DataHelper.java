// Stand-in for the output framework: numeric helpers.
package com.qualara.ac.output.common.data;

public class DataHelper {

    private static final double TOLERANCE = 1e-10;

    public static boolean doubleValsEqual(double first, double second) {
        return Math.abs(first - second) < TOLERANCE;
    }
}
