// Stand-in for the output framework: a StatXML parameter, a value, Values or StructuredValues.
package com.qualara.ac.output.xmldata.statxml;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

public class OutputXmlParameter {

    @XmlAttribute
    private String name;
    @XmlAttribute
    private String value;
    @XmlElement(name = "Value")
    private List<Value> listValue = new ArrayList<>();
    @XmlElement(name = "StructuredValue")
    private List<StructuredValue> strcturedListValue = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public List<Value> getListValue() {
        return listValue;
    }

    public List<StructuredValue> getStrcturedListValue() {
        return strcturedListValue;
    }
}
