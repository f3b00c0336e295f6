// Stand-in for the output framework: a regression parameter: the intercept, or a product of factors and covariates.
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

public class RegressionParameter {

    @XmlAttribute
    private boolean isIntercept;
    @XmlElement(name = "Factor")
    private List<Factor> factors = new ArrayList<>();
    @XmlElement(name = "Covariate")
    private List<Covariate> covariates = new ArrayList<>();

    public boolean getIsIntercept() {
        return isIntercept;
    }

    public List<Factor> getFactors() {
        return factors;
    }

    public List<Covariate> getCovariates() {
        return covariates;
    }
}
