// Stand-in for the output framework: the field value that a segment of a model stands for.
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlAttribute;

public class SegmentInfo {

    @XmlAttribute
    private String fieldName;
    @XmlAttribute
    private String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }
}
