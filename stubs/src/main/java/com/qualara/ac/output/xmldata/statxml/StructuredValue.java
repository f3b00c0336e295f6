// Stand-in for the output framework: a StatXML structured value, a set of named attributes.
package com.qualara.ac.output.xmldata.statxml;

import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

public class StructuredValue {

    @XmlElement(name = "Attribute")
    private List<Attribute> attributeList = new ArrayList<>();

    /**
     * The attribute of the name, null when there is none.
     */
    public Attribute getAttribute(String name) {
        for (Attribute attribute : attributeList) {
            if (name.equals(attribute.getName())) {
                return attribute;
            }
        }
        return null;
    }
}
