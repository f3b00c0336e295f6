// Stand-in for the output framework: one test of a model effect (test ID 0: the whole model).
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

public class ModelTestStats {

    @XmlAttribute
    private String testID;
    @XmlAttribute
    private String typeOfModelTest;
    @XmlAttribute
    private Double chiTestChiSquare;
    @XmlAttribute
    private Integer chiTestDF;
    @XmlAttribute
    private Double chiTestSig;
    @XmlElement(name = "Statistic")
    private List<Statistic> statisticList = new ArrayList<>();

    public String getTestID() {
        return testID;
    }

    public String getTypeOfModelTest() {
        return typeOfModelTest;
    }

    public Double getChiTestChiSquare() {
        return chiTestChiSquare;
    }

    public Integer getChiTestDF() {
        return chiTestDF;
    }

    public Double getChiTestSig() {
        return chiTestSig;
    }

    /**
     * The test's statistic of the name, null when it has none.
     */
    public Statistic getStat(String name) {
        return Statistic.find(statisticList, name);
    }
}
