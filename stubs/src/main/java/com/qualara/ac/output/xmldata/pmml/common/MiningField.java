// Stand-in for the output framework: a PMML mining field.
package com.qualara.ac.output.xmldata.pmml.common;

import jakarta.xml.bind.annotation.XmlAttribute;

public class MiningField {

    @XmlAttribute
    private String name;
    @XmlAttribute
    private Double importance;

    public String getName() {
        return name;
    }

    /**
     * 0 where the field gives no importance.
     */
    public double getImportance() {
        return importance == null ? 0 : importance;
    }
}
