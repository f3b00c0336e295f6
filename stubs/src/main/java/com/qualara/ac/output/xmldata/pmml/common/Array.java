// Stand-in for the output framework: a PMML Array, its values separated by white space.
package com.qualara.ac.output.xmldata.pmml.common;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlValue;

import java.util.ArrayList;
import java.util.List;

public class Array {

    @XmlAttribute
    private Integer n;
    @XmlValue
    private String content;

    public Integer getN() {
        return n;
    }

    public double[] asDoubleArray() {
        return asDoubleListArray().stream().mapToDouble(Double::doubleValue).toArray();
    }

    public List<Double> asDoubleListArray() {
        List<Double> values = new ArrayList<>();
        for (String value : values()) {
            values.add(Double.valueOf(value));
        }
        return values;
    }

    public List<Integer> asIntListArray() {
        List<Integer> values = new ArrayList<>();
        for (String value : values()) {
            values.add(Integer.valueOf(value));
        }
        return values;
    }

    private String[] values() {
        String text = content == null ? "" : content.trim();
        return text.isEmpty() ? new String[0] : text.split("\\s+");
    }
}
