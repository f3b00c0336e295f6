// Stand-in for the output framework: the estimate of one parameter with its statistics.
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlAttribute;

public class ParameterStats {

    @XmlAttribute
    private String paramName;
    @XmlAttribute
    private Double estimate;
    @XmlAttribute
    private Double stdError;
    @XmlAttribute
    private Double confIntervalLower;
    @XmlAttribute
    private Double confIntervalUpper;
    @XmlAttribute
    private Double chiSquare;
    @XmlAttribute
    private Double df;
    @XmlAttribute
    private Double sig;
    @XmlAttribute
    private Double expEstimate;
    @XmlAttribute
    private Double expCILower;
    @XmlAttribute
    private Double expCIUpper;

    public String getParamName() {
        return paramName;
    }

    public Double getEstimate() {
        return estimate;
    }

    public Double getStdError() {
        return stdError;
    }

    public Double getConfIntervalLower() {
        return confIntervalLower;
    }

    public Double getConfIntervalUpper() {
        return confIntervalUpper;
    }

    public Double getChiSquare() {
        return chiSquare;
    }

    public Double getDf() {
        return df;
    }

    public Double getSig() {
        return sig;
    }

    public Double getExpEstimate() {
        return expEstimate;
    }

    public Double getExpCILower() {
        return expCILower;
    }

    public Double getExpCIUpper() {
        return expCIUpper;
    }
}
