// Stand-in for the output framework: the part of a PMML document of a general regression model
// that the components read. The document's namespace is not read, so any PMML 4.x version reads.
package com.qualara.ac.output.xmldata.pmml;

import com.qualara.ac.output.xmldata.pmml.common.Array;
import com.qualara.ac.output.xmldata.pmml.common.MiningField;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.List;

public class PMML {

    @XmlElement(name = "GeneralRegressionModel")
    private GeneralRegressionModel generalRegressionModel;

    public GeneralRegressionModel getGeneralRegressionModel() {
        return generalRegressionModel;
    }

    public static class GeneralRegressionModel {
        @XmlAttribute
        private String targetVariableName;
        @XmlElement(name = "MiningSchema")
        private MiningSchema miningSchema;
        @XmlElement(name = "ModelExplanation")
        private ModelExplanation modelExplanation;

        public String getTargetVariableName() {
            return targetVariableName;
        }

        public MiningSchema getMiningSchema() {
            return miningSchema;
        }

        public ModelExplanation getModelExplanation() {
            return modelExplanation;
        }
    }

    public static class MiningSchema {
        @XmlElement(name = "MiningField")
        private List<MiningField> miningFieldList;

        public List<MiningField> getMiningFieldList() {
            return miningFieldList;
        }
    }

    public static class ModelExplanation {
        @XmlElement(name = "PredictiveModelQuality")
        private PredictiveModelQuality predictiveModelQuality;

        public PredictiveModelQuality getPredictiveModelQuality() {
            return predictiveModelQuality;
        }
    }

    public static class PredictiveModelQuality {
        @XmlElement(name = "ConfusionMatrix")
        private ConfusionMatrix confusionMatrix;

        public ConfusionMatrix getConfusionMatrix() {
            return confusionMatrix;
        }
    }

    public static class ConfusionMatrix {
        @XmlElement(name = "Matrix")
        private Matrix matrix;

        public Matrix getMatrix() {
            return matrix;
        }
    }

    public static class Matrix {
        @XmlElement(name = "Array")
        private List<Array> arrayList;

        /**
         * One Array a row of the matrix.
         */
        public List<Array> getArrayList() {
            return arrayList;
        }
    }
}
