// Stand-in for the output framework: one entry of a StatXML string map: a parameter and what it stands for.
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

public class MapEntry {

    @XmlAttribute
    private String name;
    @XmlElement(name = "RegressionParameter")
    private List<RegressionParameter> regressionParameterList = new ArrayList<>();
    @XmlElement(name = "Label")
    private List<Label> labelList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<RegressionParameter> getRegressionParameterList() {
        return regressionParameterList;
    }

    public List<Label> getLabelList() {
        return labelList;
    }
}
