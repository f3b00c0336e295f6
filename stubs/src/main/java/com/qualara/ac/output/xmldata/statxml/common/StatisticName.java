// Stand-in for the output framework: the names of the StatXML model statistics.
package com.qualara.ac.output.xmldata.statxml.common;

public enum StatisticName {
    LogLikelihood, deviance, devianceDivByFreedom, freedom, scaledDeviance, pearsonChiSquare, pearsonDivByFreedom,
    scaledPearsonChiSquare, AICC, AIC, BIC, CAIC, classificationAccuracy, ASEForModelSelection,
    predictedLinearPredictor, standardizedDevianceResidual
}
