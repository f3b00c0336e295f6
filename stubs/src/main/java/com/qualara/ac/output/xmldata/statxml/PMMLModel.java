// Stand-in for the output framework: the StatXML statistics of one PMML model.
package com.qualara.ac.output.xmldata.statxml;

import com.qualara.ac.output.xmldata.statxml.common.DataGroup;
import com.qualara.ac.output.xmldata.statxml.common.ParameterEstimate;
import com.qualara.ac.output.xmldata.statxml.common.Statistic;
import com.qualara.ac.output.xmldata.statxml.common.StatisticName;
import com.qualara.ac.output.xmldata.statxml.common.StringMap;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

public class PMMLModel {

    @XmlAttribute
    private String id;
    @XmlElement(name = "ModelDiagnostics")
    private ModelDiagnostics modelDiagnostics;
    @XmlElement(name = "StringMap")
    private List<StringMap> stringMapList;
    @XmlElement(name = "TrainingSummary")
    private TrainingSummary trainingSummary;

    public String getId() {
        return id;
    }

    public ModelDiagnostics getModelDiagnostics() {
        return modelDiagnostics;
    }

    public List<StringMap> getStringMapList() {
        return stringMapList;
    }

    public TrainingSummary getTrainingSummary() {
        return trainingSummary;
    }

    public static class ModelDiagnostics {
        @XmlElement(name = "Statistic")
        private List<Statistic> statisticList = new ArrayList<>();
        @XmlElement(name = "DataGroup")
        private List<DataGroup> dataGroupList = new ArrayList<>();

        /**
         * The statistic's value, null when the model has none of that name.
         */
        public Double getStatistic(StatisticName name) {
            Statistic statistic = Statistic.find(statisticList, name.name());
            return statistic == null ? null : statistic.getValue();
        }

        public List<DataGroup> getDataGroupList() {
            return dataGroupList;
        }
    }

    public static class TrainingSummary {
        @XmlElement(name = "ParameterEstimate")
        private List<ParameterEstimate> parameterEstimates;

        public List<ParameterEstimate> getParameterEstimates() {
            return parameterEstimates;
        }
    }
}
