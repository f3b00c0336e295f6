// Stand-in for the output framework: one StatXML Value, its text.
package com.qualara.ac.output.xmldata.statxml;

import jakarta.xml.bind.annotation.XmlValue;

public class Value {

    @XmlValue
    private String value;

    public String getValue() {
        return value;
    }
}
