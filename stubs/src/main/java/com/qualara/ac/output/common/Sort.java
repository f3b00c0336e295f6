// Stand-in for the output framework: orders parallel lists by one of them.
package com.qualara.ac.output.common;

import java.util.ArrayList;
import java.util.List;

public class Sort {

    /**
     * The indexes of the values from the largest value to the smallest.
     */
    public static List<Integer> getsortindex(List<Double> values) {
        List<Integer> index = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            index.add(i);
        }
        index.sort((a, b) -> Double.compare(values.get(b), values.get(a)));
        return index;
    }

    public static <T> List<T> sortByIndex(List<T> list, List<Integer> index) {
        List<T> sorted = new ArrayList<>();
        for (Integer i : index) {
            sorted.add(list.get(i));
        }
        return sorted;
    }
}
