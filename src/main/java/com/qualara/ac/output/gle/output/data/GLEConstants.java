/*
 * Shared string constants for the gle output module: the classpath folder of its templates, keys
 * for statistics and charts, names of the PMML and StatXML containers and their entries, and
 * component and module IDs.
 */
package com.qualara.ac.output.gle.output.data;

public class GLEConstants {

    /**
     * Ends with a slash because callers append a template file name directly. For example,
     * TestofModelEffect's VM_NAME gives "com/qualara/ac/output/gle/vm/TestofModelEffects.vm".
     */
    public static final String VM_PATH = "com/qualara/ac/output/gle/vm/";

    public static final String OBSERVEDBYPREDICTED = "observedByPredicted";
    public static final String OBSERVED = "observed";
    public static final String STATISTIC = "statistic";
    public static final String FREQUENCY = "frequency";
    public static final String PPPLOTOFRESIDUALS ="PPPlotOfResiduals";
    public static final String RESIDUALSBYPREDICTED="standardizedDevianceResidualByPredictedLinearPredictor";
    public static final String T_STATISTIC = "t-Statistic";
    public static final String P_VALUE = "P-Value";
    public static final String PARTIALCORRELATIONCOEFFICIENT = "partialCorrelationCoefficient";
    public static final String UNIVARIATESTATS = "UnivariateStats";
    public static final String CONTINUOUSDESCRIPTIVES = "ContinuousDescriptives";
        public static final String FIELDS = "Fields";
        public static final String MEAN = "mean";
        public static final String STDDEV = "stdDev";
        public static final String MINIMUM = "minimum";
        public static final String MAXIMUM = "maximum";
        public static final String MIN = "min";
        public static final String MAX = "max";

    /**
     * Container names, each paired with the entry file name given two lines below it.
     */
    public static final String       PMML_CON = "PMML";
    public static final String   STATXML_CON = "STATXML";
    public static final String    PMML_ENTRY = "PMML.xml";
    public static final String  STATXML_ENTRY = "StatXML.xml";
    public static final String EXPORT_CON_NAME = "gleStatJson";
    public static final String EXPORT_CON_CHANNEL_NAME = "gleOutputContainerChannel";

    public static final String OUTPUT_COMPONENT_ID = "GLEOutputComponent";
    public static final String MODULE_ID = "gle";
}
