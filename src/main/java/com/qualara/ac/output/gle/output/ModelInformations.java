/*
 * Reads a generalized linear model's settings and fit statistics from the STATXML and PMML input
 * containers into fields, then renders them as a pivot-table JSON leaf. extract must run first: it
 * fills the distribution, labels, diagnostics, final-predictor list and, for binomial models, the
 * yes/no category shares. generate reads those fields, adds scaled percentages and a fixed
 * sequence of footnotes, and passes everything to the ModelInformations.vm template. The two calls
 * share state only through the instance fields, including the footnotes and finalPredictors lists,
 * which both calls append to.
 */
package com.qualara.ac.output.gle.output;

import com.qualara.ac.output.base.GeneratorBase;
import com.qualara.ac.output.base.InputContainer;
import com.qualara.ac.output.base.OutputSettingBase;
import com.qualara.ac.output.base.tree.LeafJson;
import com.qualara.ac.output.base.tree.NodeBase;
import com.qualara.ac.output.common.Notification;
import com.qualara.ac.output.common.TableGenerator;
import com.qualara.ac.output.gle.output.data.GLEConstants;
import com.qualara.ac.output.xmldata.pmml.PMML;
import com.qualara.ac.output.xmldata.pmml.common.Array;
import com.qualara.ac.output.xmldata.pmml.common.MiningField;
import com.qualara.ac.output.xmldata.statxml.PMMLModel;
import com.qualara.ac.output.xmldata.statxml.StatXML;
import com.qualara.ac.output.xmldata.statxml.common.StatisticName;
import com.qualara.ac.outputcommon.data.ContainerType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * pmmlを解析し、統計データを取得する<br>
 * Output
 */
public class ModelInformations implements GeneratorBase {

    private Notification notification;

    private String target;

    private String           regressionWeightField;

    private String           modelBuildingMethod;

    /**
     * Count of entries in the inputFieldList parameter, i.e. the candidate predictors before
     * selection.
     */
    private int         numOfPredictors;

    /**
     * Size of finalPredictors once extract has filled it.
     */
    private int              numOfFinalPredictors;

    private Double             aicc;

    private Double             r_square;

    private Double             adjRSquare;

    /**
     * Share of the yes category as a fraction from 0 to 1, set only by getCategoryPercents; it
     * stays null if the confusion matrix is not 2 by 2.
     */
    private Double             percent_Yes;

    /**
     * Always 1 minus percent_Yes when set, so both are null or both are non-null.
     */
    private Double             percent_No;

    private String           distribution;

    private String           linkFunction;

    private Double             lambda;

    private Double             classificationAccuracy;

    private String          modelType;

    private Double             logLikelihood;

    private Double             freedom;

    private Double             deviance;

    private Double             devianceDiv;

    private Double             scaledDeviance;

    private Double             pearsonChi;

    private Double             pearsonChiDiv;

    private Double             scaledPearsonChi;

    private Double             aic;

    private Double             bic;

    private Double             caic;

    private Double             ase;

    /**
     * Set to true only when the userSpecPenaltyParams parameter is exactly "false"; generate uses
     * it to choose between Footnote7 and Footnote6.
     */
    private boolean autoSelected = false;
    private boolean binomial = false;

    private List<String>        footnotes                = new ArrayList<String>();

    /**
     * Names of mining fields whose importance is non-zero, appended by extract.
     */
    private List<String>        finalPredictors          = new ArrayList<String>();

    private boolean     hasSelectionMethodWarnning;

    private String           msgKey;

    /**
     * Passed to the template as is; extract raises it from 24 to 26 for binomial models.
     */
    private int   NumberOfCategories = 24;

    public ModelInformations() {
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getRegressionWeightField() {
        return regressionWeightField;
    }

    public void setRegressionWeightField(String regressionWeightField) {
        this.regressionWeightField = regressionWeightField;
    }

    public String getModelBuildingMethod() {
        return modelBuildingMethod;
    }

    public void setModelBuildingMethod(String modelSelectionMethod) {
        this.modelBuildingMethod = modelSelectionMethod;
    }

    public int getNumOfFinalPredictors() {
        return numOfFinalPredictors;
    }

    public void setNumOfFinalPredictors(int numOfFinalPredictors) {
        this.numOfFinalPredictors = numOfFinalPredictors;
    }

    public Double getAicc() {
        return aicc;
    }

    public void setAicc(Double aicc) {
        this.aicc = aicc;
    }

    public Double getR_square() {
        return r_square;
    }

    public void setR_square(Double r_square) {
        this.r_square = r_square;
    }

    public Double getAdjRSquare() {
        return adjRSquare;
    }

    public void setAdjRSquare(Double adjRSquare) {
        this.adjRSquare = adjRSquare;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public int getNumOfPredictors() {
        return numOfPredictors;
    }

    public void setNumOfPredictors(int numOfPredictors) {
        this.numOfPredictors = numOfPredictors;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Double getPercent_Yes() {
        return percent_Yes;
    }

    public void setPercent_Yes(Double percent_Yes) {
        this.percent_Yes = percent_Yes;
    }

    public Double getPercent_No() {
        return percent_No;
    }

    public void setPercent_No(Double percent_No) {
        this.percent_No = percent_No;
    }

    public String getLinkFunction() {
        return linkFunction;
    }

    public void setLinkFunction(String linkFunction) {
        this.linkFunction = linkFunction;
    }

    public Double getLambda() {
        return lambda;
    }

    public void setLambda(Double lambda) {
        this.lambda = lambda;
    }

    public Double getClassificationAccuracy() {
        return classificationAccuracy;
    }

    public void setClassificationAccuracy(Double classificationAccuracy) {
        this.classificationAccuracy = classificationAccuracy;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public Double getLogLikelihood() {
        return logLikelihood;
    }

    public void setLogLikelihood(Double logLikelihood) {
        this.logLikelihood = logLikelihood;
    }

    public Double getDeviance() {
        return deviance;
    }

    public void setDeviance(Double deviance) {
        this.deviance = deviance;
    }

    public Double getDevianceDiv() {
        return devianceDiv;
    }

    public void setDevianceDiv(Double devianceDiv) {
        this.devianceDiv = devianceDiv;
    }

    public Double getScaledDeviance() {
        return scaledDeviance;
    }

    public void setScaledDeviance(Double scaledDeviance) {
        this.scaledDeviance = scaledDeviance;
    }

    public Double getPearsonChi() {
        return pearsonChi;
    }

    public void setPearsonChi(Double pearsonChi) {
        this.pearsonChi = pearsonChi;
    }

    public Double getPearsonChiDiv() {
        return pearsonChiDiv;
    }

    public void setPearsonChiDiv(Double pearsonChiDiv) {
        this.pearsonChiDiv = pearsonChiDiv;
    }

    public Double getScaledPearsonChi() {
        return scaledPearsonChi;
    }

    public void setScaledPearsonChi(Double scaledPearsonChi) {
        this.scaledPearsonChi = scaledPearsonChi;
    }

    public Double getAic() {
        return aic;
    }

    public void setAic(Double aic) {
        this.aic = aic;
    }

    public Double getBic() {
        return bic;
    }

    public void setBic(Double bic) {
        this.bic = bic;
    }

    public Double getCaic() {
        return caic;
    }

    public void setCaic(Double caic) {
        this.caic = caic;
    }

    public List<String> getFootnotes() {
        return footnotes;
    }

    public void setFootnotes(List<String> footnotes) {
        this.footnotes = footnotes;
    }

    public List<String> getFinalPredictors() {
        return finalPredictors;
    }

    public void setFinalPredictors(List<String> finalPredictors) {
        this.finalPredictors = finalPredictors;
    }

    public boolean isHasSelectionMethodWarnning() {
        return hasSelectionMethodWarnning;
    }

    public void setHasSelectionMethodWarnning(boolean hasSelectionMethodWarnning) {
        this.hasSelectionMethodWarnning = hasSelectionMethodWarnning;
    }

    public int getNumberOfCategories() {
        return NumberOfCategories;
    }

    public void setNumberOfCategories(int numberOfCategories) {
        NumberOfCategories = numberOfCategories;
    }

    public Double getFreedom() {
        return freedom;
    }

    public void setFreedom(Double freedom) {
        this.freedom = freedom;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public boolean isBinomial() {
        return binomial;
    }

    public void setBinomial(boolean binomial) {
        this.binomial = binomial;
    }

    public Double getAse() {
        return ase;
    }

    public void setAse(Double ase) {
        this.ase = ase;
    }

    public boolean isAutoSelected() {
        return autoSelected;
    }

    public void setAutoSelected(boolean autoSelected) {
        this.autoSelected = autoSelected;
    }

    @Override
    public Boolean extract(String outputWidgetName, OutputSettingBase outputSettings, InputContainer inputContainer) {
        StatXML statXML = (StatXML)inputContainer.getContainerWhithoutException(ContainerType.STATXML);
        if (statXML == null) {
            return false;
        }

        PMML pmml = (PMML)inputContainer.getContainerWhithoutException(ContainerType.PMML);
        if (pmml == null) {
            return false;
        }

        this.notification = (Notification)inputContainer.getContainerWhithoutException(ContainerType.NOTIFICATION);

        setTarget(pmml.getGeneralRegressionModel().getTargetVariableName());
        
        setDistribution(statXML.getParameterValue("distribution"));
        
        // Only binomial models get category percentages, the binomial flag and the larger category
        // count; every other distribution keeps the defaults.
        if (this.distribution.equals("BINOMIAL") ) {
        	getCategoryPercents(pmml);
        	setBinomial(true);
        	NumberOfCategories = 26;
        }
        setLinkFunction(statXML.getParameterValue("linkFunction"));
        
        if (statXML.getParameterValue("userSpecPenaltyParams").equals("false")) {
        	setAutoSelected(true);
        }

        // If useVariableSelection = false then modelBuildingMethod="FORCED_ENTRY"
        if(statXML.getParameterValue("useVariableSelection").equals("false")){
            setModelBuildingMethod("FORCED_ENTRY");
        }else{
            setModelBuildingMethod(statXML.getParameterValue("variableSelectionMethod"));
        }

        // The lambda parameter is parsed from its string form, so a non-numeric value makes
        // Double.valueOf throw NumberFormatException instead of returning false.
        setLambda(Double.valueOf(statXML.getParameterValue("lambda")));
        
        // number of predictors = inputFieldList.size
        setNumOfPredictors(statXML.getParameterListValue("inputFieldList").size());

        // Only the diagnostics of the model with ID "0" are read.
        PMMLModel pmmlModel = statXML.getPMMLModelByID("0");
        if (pmmlModel == null) {
            return false;
        }

        // Each statistic is stored as a nullable Double; generate passes nulls through to the
        // template unchanged, apart from the percentage scaling.
        setLogLikelihood( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.LogLikelihood) );
        setDeviance( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.deviance) );
        setDevianceDiv( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.devianceDivByFreedom) );
        setFreedom( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.freedom) );
        setScaledDeviance( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.scaledDeviance) );
        setPearsonChi( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.pearsonChiSquare) );
        setPearsonChiDiv( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.pearsonDivByFreedom) );
        setScaledPearsonChi( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.scaledPearsonChiSquare) );
        setAicc( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.AICC) );
        setAic( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.AIC) );
        setBic( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.BIC) );
        setCaic( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.CAIC) );
        setClassificationAccuracy( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.classificationAccuracy) );
        setAse( pmmlModel.getModelDiagnostics().getStatistic(StatisticName.ASEForModelSelection));

        List<MiningField> miningFields = pmml.getGeneralRegressionModel().getMiningSchema().getMiningFieldList();

        if (miningFields.size() > 0) {
            // A field counts as a final predictor when its importance is anything but 0. For
            // example, importances 0.4, 0 and 0.1 give two names.
            for (MiningField miningField : miningFields) {
                if ( miningField.getImportance() != 0){
                    finalPredictors.add(miningField.getName());
                }
            }
        }

        setNumOfFinalPredictors(finalPredictors.size());

        // Binomial and multinomial both map to the logistic label. A distribution not listed here
        // leaves modelType unchanged, which is null on a new instance.
        if(distribution.equals("BINOMIAL") || distribution.equals("MULTINOMIAL")){
            setModelType("Logistic_Regression");
        }else if(distribution.equals("GAMMA")){
            setModelType("Gamma_Regression");
        }else if(distribution.equals("INVERSE_GAUSS")){
            setModelType("INVERSE_GAUSS_REGRESSION");
        }else if(distribution.equals("NORMAL")){
            setModelType("Linear_Regression");
        }else if(distribution.equals("POISSON")){
            setModelType("Poisson_Regression");
        }else if(distribution.equals("NEG_BINOMIAL")){
            setModelType("Negative_Binomial_Regression");
        }else if(distribution.equals("TWEEDIE")){
            setModelType("Tweedie_Regression");
        }
        
        return true;
    }

	/**
	 * Performs no checks and always reports success.
	 */
	public Boolean validate() {
		return true;
	}
    @Override
    public NodeBase generate(TableGenerator generator) {

    	Map<String, Object> output = new HashMap<String, Object>();
    	// The five header labels are added in a fixed order: target, distribution, link function,
    	// building method, model type.
    	List<String> cellLabels = new ArrayList<String>();
        cellLabels.add(target);
        cellLabels.add(distribution);
        cellLabels.add(linkFunction);
        cellLabels.add(modelBuildingMethod);
        cellLabels.add(modelType);		
        
        
        // The percentage keys are added only for binomial models, scaled to 0 to 100, and are null
        // when the confusion matrix gave no percentages.
        if ( distribution.equals("BINOMIAL") ) {
            output.put("pctNo" , (percent_No != null) ? ( percent_No * 100 ) : null);
            output.put("pctYes" , (percent_Yes != null) ? ( percent_Yes * 100 ) : null);
        } 
        
        output.put("lambda" , lambda);
        output.put("numOfPredictors" , numOfPredictors);
        output.put("numOfFinalPredictors" , numOfFinalPredictors);
        // Classification accuracy is stored as a fraction and sent as a percentage, for example
        // 0.853 becomes 85.3; null stays null.
        output.put("classificationAccuracy" , (classificationAccuracy != null) ? ( classificationAccuracy*100 ) : null);
        output.put("logLikelihood" , logLikelihood);
        output.put("deviance" , deviance);
        output.put("freedom" , freedom);
        output.put("devianceDiv" , devianceDiv);
        output.put("scaledDeviance" , scaledDeviance);
        output.put("freedom" , freedom);
        output.put("pearsonChi" , pearsonChi);
        output.put("freedom" , freedom);
        output.put("pearsonChiDiv" , pearsonChiDiv);
        output.put("scaledPearsonChi" , scaledPearsonChi);
        output.put("freedom" , freedom);
        output.put("aic" , aic);
        output.put("bic" , bic);
        output.put("aicc" , aicc);
        output.put("caic" , caic);
        
        // The pattern prints exactly three decimals with the default half-even rounding, for
        // example 12.3456 becomes "12.346". Because the integer digits are all '#', a value below
        // 1 prints with no leading zero, for example 0.5 becomes ".500".
        DecimalFormat f3 = new DecimalFormat("###.000");

        // Five footnote entries are appended in a fixed order on each call. The ASE slot gets an
        // empty string when ASE is null, so the slots after it keep their positions.
        footnotes.add("Footnote_1");
        footnotes.add("Footnote_2");
        if (getAse() != null) {
        	// Footnote_3 is resolved through the processor with the formatted ASE as its argument,
        	// whereas the other entries are added as raw keys.
        	footnotes.add(generator.getProcessor().process("Footnote_3", new String[]{f3.format(getAse())}));
        } else {
        	footnotes.add("");
        }
        // Footnote7 marks automatically chosen penalty parameters and Footnote6 user-specified
        // ones, matching autoSelected from extract.
        if (isAutoSelected()) {
        	footnotes.add("Footnote7");
        } else {
        	footnotes.add("Footnote6");            	
        }
        footnotes.add("Footnote_5");
        
        output.put("cellLabels", cellLabels);
        output.put("NumberOfCategories", NumberOfCategories);
        output.put("isBinomial", isBinomial());
        output.put("ase", getAse());
        output.put("autoSelected", isAutoSelected());
        output.put("footnotes", footnotes);

        // The whole map, including cellLabels and footnotes, is rendered by the template into the
        // JSON string carried by the leaf.
        String json = generator.Generator(GLEConstants.VM_PATH + "ModelInformations.vm", output);
        
        // When a message key is set, its processed text is attached under that same key, so the
        // leaf carries one resolved message alongside the table.
        if ( getMsgKey() != null ) {
            Map<String, String> msgMap = new HashMap<String, String>();
            msgMap.put(getMsgKey(), generator.getProcessor().process(getMsgKey()));
            return new LeafJson("ModelInformations", LeafJson.JSON_TYPE.pivotTable, "ModelInformations", json, null, msgMap);
        } else {
            return new LeafJson("ModelInformations", LeafJson.JSON_TYPE.pivotTable, "ModelInformations", json, null);
        }
    }

    /**
     * Sets percent_Yes and percent_No from the PMML confusion matrix. It returns without changing
     * them unless the matrix has exactly two rows of exactly two values each.
     */
    private void getCategoryPercents(PMML pmml) {
        // get confusion matrix
        List<Array> array =
                pmml.getGeneralRegressionModel().getModelExplanation().getPredictiveModelQuality().getConfusionMatrix().getMatrix().getArrayList();

        if ((array == null) || (array.size() != 2)) {
        	return;
        }

        // The first row is read as the "no" row and the second as the "yes" row. In each row,
        // index 0 is the "no" column and index 1 the "yes" column.
        double[] row1 = array.get(0).asDoubleArray();
        double[] row2 = array.get(1).asDoubleArray();

        if ((row1.length == 2) && (row2.length == 2)) {
            double yes_yes = row1[1];
            double yes_no = row2[1];
            double no_yes = row1[0];
            double no_no = row2[0];
            // The yes share is the total of column 1 over the total of all four cells. For
            // example, rows [40, 10] and [5, 45] give (10 + 45) / 100 = 0.55, and percent_No is
            // then 0.45. If all four counts are 0, the double division yields NaN.
            percent_Yes = (yes_yes + yes_no) / (no_yes + yes_yes + no_no + yes_no);
            percent_No = 1 - percent_Yes;
        }
    }
}
