// Stand-in for the output framework: the display formats of the StatXML data model's fields.
package com.qualara.ac.output.xmldata.statxml.datamodel;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

public class FieldFormats {

    @XmlElement(name = "FieldFormat")
    private List<FieldFormat> fieldFormatList = new ArrayList<>();

    public List<FieldFormat> getFieldFormatList() {
        return fieldFormatList;
    }

    public static class FieldFormat {
        @XmlAttribute
        private String field;
        @XmlAttribute
        private Integer decimals;

        public String getField() {
            return field;
        }

        public Integer getDecimals() {
            return decimals;
        }
    }
}
