// Stand-in for the output framework: the parameter estimates of one segment of a model (or of the whole model).
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlElement;

import java.util.List;

public class ParameterEstimate {

    @XmlElement(name = "SegmentInfo")
    private SegmentInfo segmentInfo;
    @XmlElement(name = "ParameterStats")
    private List<ParameterStats> parameterStatsList;

    /**
     * Null when the model is not segmented.
     */
    public SegmentInfo getSegmentInfo() {
        return segmentInfo;
    }

    public List<ParameterStats> getParameterStatsList() {
        return parameterStatsList;
    }
}
