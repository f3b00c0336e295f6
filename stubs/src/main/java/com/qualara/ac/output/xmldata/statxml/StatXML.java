// Stand-in for the output framework: a StatXML document, the statistics of a fitted model.
package com.qualara.ac.output.xmldata.statxml;

import com.qualara.ac.output.xmldata.statxml.datamodel.Field;
import com.qualara.ac.output.xmldata.statxml.datamodel.FieldFormats;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatXML {

    @XmlElement(name = "DataModel")
    private DataModel dataModel;
    @XmlElement(name = "Parameter")
    private List<OutputXmlParameter> parameterList = new ArrayList<>();
    @XmlElement(name = "RecordsSummary")
    private RecordsSummary recordsSummary;
    @XmlElement(name = "Notification")
    private List<Notification> notificationList = new ArrayList<>();
    @XmlElement(name = "PMMLModel")
    private List<PMMLModel> pmmlModelList = new ArrayList<>();

    public DataModel getDataModel() {
        return dataModel;
    }

    /**
     * The parameters by name.
     */
    public Map<String, OutputXmlParameter> getParameter() {
        Map<String, OutputXmlParameter> parameters = new LinkedHashMap<>();
        for (OutputXmlParameter parameter : parameterList) {
            parameters.put(parameter.getName(), parameter);
        }
        return parameters;
    }

    /**
     * The parameter's value, null when there is no such parameter.
     */
    public String getParameterValue(String name) {
        OutputXmlParameter parameter = getParameter().get(name);
        return parameter == null ? null : parameter.getValue();
    }

    /**
     * The parameter's Values, empty when there is no such parameter.
     */
    public List<Value> getParameterListValue(String name) {
        OutputXmlParameter parameter = getParameter().get(name);
        return parameter == null ? new ArrayList<>() : parameter.getListValue();
    }

    public String getTargetField() {
        return getParameterValue("targetField");
    }

    public PMMLModel getPMMLModelByID(String id) {
        for (PMMLModel model : pmmlModelList) {
            if (id.equals(model.getId())) {
                return model;
            }
        }
        return null;
    }

    public RecordsSummary getRecordsSummary() {
        return recordsSummary;
    }

    public List<Notification> getNotificationList() {
        return notificationList;
    }

    public static class DataModel {
        @XmlElement(name = "Field")
        private List<Field> fieldList = new ArrayList<>();
        @XmlElement(name = "FieldFormats")
        private FieldFormats fieldFormats;

        public List<Field> getFieldList() {
            return fieldList;
        }

        public FieldFormats getFieldFormats() {
            return fieldFormats;
        }
    }

    public static class RecordsSummary {
        @XmlAttribute
        private long included;
        @XmlAttribute
        private long excluded;

        public long getIncluded() {
            return included;
        }

        public long getExcluded() {
            return excluded;
        }
    }

    public static class Notification {
        @XmlAttribute
        private String key;
        @XmlAttribute
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
