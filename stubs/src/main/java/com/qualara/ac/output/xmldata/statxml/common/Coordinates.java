// Stand-in for the output framework: one axis of bivariate data: its values for a feature or statistic.
package com.qualara.ac.output.xmldata.statxml.common;

import com.qualara.ac.output.xmldata.pmml.common.Array;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

public class Coordinates {

    @XmlAttribute
    private String feature;
    @XmlAttribute
    private String statistic;
    @XmlAttribute
    private String field;
    @XmlElement(name = "Array")
    private Array array;

    public String getFeature() {
        return feature;
    }

    public String getStatistic() {
        return statistic;
    }

    public String getField() {
        return field;
    }

    public Array getArray() {
        return array;
    }
}
