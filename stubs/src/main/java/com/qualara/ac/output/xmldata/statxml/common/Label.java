// Stand-in for the output framework: a label of a string map entry.
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlAttribute;

public class Label {

    @XmlAttribute
    private String label;

    public String getLabel() {
        return label;
    }
}
