// Stand-in for the output framework: a named attribute of a StatXML structured value.
package com.qualara.ac.output.xmldata.statxml;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

public class Attribute {

    @XmlAttribute
    private String name;
    @XmlElement(name = "Value")
    private List<Value> listValue = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<Value> getListValue() {
        return listValue;
    }
}
