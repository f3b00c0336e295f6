// Stand-in for the output framework: a covariate of a regression parameter: a field to a power.
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlAttribute;

public class Covariate {

    @XmlAttribute
    private String field;
    @XmlAttribute
    private int power = 1;

    public String getField() {
        return field;
    }

    public int getPower() {
        return power;
    }
}
