// Stand-in for the output framework: a StatXML string map, which names the model's parameters.
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

public class StringMap {

    @XmlAttribute
    private String mapId;
    @XmlElement(name = "MapEntry")
    private List<MapEntry> mapEntryList = new ArrayList<>();

    public String getMapId() {
        return mapId;
    }

    public List<MapEntry> getMapEntryList() {
        return mapEntryList;
    }
}
