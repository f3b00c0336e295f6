// Stand-in for the output framework: a group of model diagnostics: model tests or bivariate data.
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlElement;

import java.util.List;

public class DataGroup {

    @XmlElement(name = "ModelTestStats")
    private List<ModelTestStats> modelTestStatsList;
    @XmlElement(name = "BivariateData")
    private List<BivariateData> bivariateDataList;

    /**
     * Null when the group holds no model tests.
     */
    public List<ModelTestStats> getModelTestStatsList() {
        return modelTestStatsList;
    }

    /**
     * Null when the group holds no bivariate data.
     */
    public List<BivariateData> getBivariateDataList() {
        return bivariateDataList;
    }
}
