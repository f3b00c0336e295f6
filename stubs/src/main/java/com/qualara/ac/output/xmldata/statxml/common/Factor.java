// Stand-in for the output framework: a factor of a regression parameter: a field at one of its values.
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlAttribute;

public class Factor {

    @XmlAttribute
    private String field;
    @XmlAttribute
    private String value;

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
