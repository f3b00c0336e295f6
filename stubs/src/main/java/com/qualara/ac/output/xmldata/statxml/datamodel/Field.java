// Stand-in for the output framework: a field of the StatXML data model.
package com.qualara.ac.output.xmldata.statxml.datamodel;

import jakarta.xml.bind.annotation.XmlAttribute;

public class Field {

    @XmlAttribute
    private String name;
    @XmlAttribute
    private String storage;
    @XmlAttribute
    private String measure;

    public String getName() {
        return name;
    }

    public String getStorage() {
        return storage;
    }

    public String getMeasure() {
        return measure;
    }
}
