/*
 * Gathers model-information statistics for a GLE model from a StatXML and PMML pair and renders
 * them as the ModelInformation JSON table. extract fills the fields from three sources: StatXML
 * build parameters, the diagnostics of the StatXML model with ID "0", and the PMML general
 * regression model, which supplies the target, the mining fields and the confusion matrix.
 * generate then hands the whole instance, plus a list of deviance values, to the ModelInfo_NGPA.vm
 * template and wraps the resulting JSON in a leaf node. Nearly every field stays null or at its
 * default until extract runs, so extract has to be called before generate.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * class to generate ModelInformation table(NGPA)
 */
public class ModelInfo_NGPA implements GeneratorBase {

	private String target;
	private String distribution;
	private String modelBuildingMethod;
	private Notification notification;
	/**
	 * Set to true only when the distribution parameter is exactly BINOMIAL.
	 */
	private boolean binomial = false;
	private String msgKey;
	/**
	 * Filled from the confusion matrix only for a BINOMIAL distribution with a 2x2 matrix; in all
	 * other cases both fields stay null.
	 */
	private Double percent_Yes;
	private Double percent_No;

	private String regressionWeightField;
	private int numOfPredictors;
	private Double adjRSquare;

	/**
	 * Count of PMML mining fields whose importance is not 0.0, which is the size of
	 * finalPredictors after extract.
	 */
	private int numOfFinalPredictors;

	private Double AICc;
	private Double R_square;

	private Double classificationAccuracy;

	private String linkFunction;
	private Double lambda;
	private String modelType;

	// free parameters specific to model details
	private Double logLikelihood;
	private Double freedom;
	private Double deviance;
	private Double devianceDiv;
	private Double scaledDeviance;
	private Double pearsonChi;
	private Double pearsonChiDiv;
	private Double scaledPearsonChi;
	private Double AIC;
	private Double BIC;
	private Double CAIC;
	private Double ASE;

	/**
	 * True when the StatXML parameter userSpecPenaltyParams is exactly the string false.
	 */
	private boolean autoSelected = false;

	// free parameters specific to footnotes
	private List<String> footnotes = new ArrayList<String>();

	/**
	 * Names of the mining fields with nonzero importance, in mining schema order.
	 */
	private List<String> finalPredictors = new ArrayList<String>();

	private boolean hasSelectionMethodWarnning;
	
	/**
	 * Starts at 24, and extract changes it to 26 when the distribution is BINOMIAL.
	 */
	private int NumberOfCategories=24;
	
	
	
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
		return AICc;
	}

	public void setAicc(Double aicc) {
		this.AICc = aicc;
	}

	public Double getR_square() {
		return R_square;
	}

	public void setR_square(Double r_square) {
		R_square = r_square;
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
		return AIC;
	}

	public void setAic(Double aic) {
		this.AIC = aic;
	}

	public Double getBic() {
		return BIC;
	}

	public void setBic(Double bic) {
		this.BIC = bic;
	}

	public Double getCaic() {
		return CAIC;
	}

	public void setCaic(Double caic) {
		this.CAIC = caic;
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
		return ASE;
	}

	public void setAse(Double ase) {
		this.ASE = ase;
	}
	public boolean isAutoSelected() {
		return autoSelected;
	}

	public void setAutoSelected(boolean autoSelected) {
		this.autoSelected = autoSelected;
	}

	@Override
	public Boolean extract(final String outputWidgetName, final OutputSettingBase outputSettings, final InputContainer inputContainer) {
		// Returns false without touching any field when StatXML or PMML is missing; the
		// Notification may still be null after this point.
		final StatXML statXML = (StatXML) inputContainer.getContainerWhithoutException(ContainerType.STATXML);
		// check extract parameter
		if (statXML == null) {
			return false;
		}
		final PMML pmml = (PMML) inputContainer.getContainerWhithoutException(ContainerType.PMML);
		// check extract parameter
		if (pmml == null) {
			return false;
		}
		this.notification = (Notification) inputContainer.getContainerWhithoutException(ContainerType.NOTIFICATION);

		setTarget(pmml.getGeneralRegressionModel().getTargetVariableName());
		setDistribution(statXML.getParameterValue("distribution"));
		// The distribution parameter must be present, because equals is called on it here and
		// again when the model type is chosen.
		if (distribution.equals("BINOMIAL")) {
			getCategoryPercents(pmml);
			setBinomial(true);
			NumberOfCategories=26;
		}

		setLinkFunction(statXML.getParameterValue("linkFunction"));
		// Only an exact match on the string false counts; any other value leaves autoSelected
		// unchanged.
		if (statXML.getParameterValue("userSpecPenaltyParams").equals("false")) {
			setAutoSelected(true);
		}
		// useVariableSelection = false:FORCED_ENTRY, true:variableSelectionMethod
		if (statXML.getParameterValue("useVariableSelection").equals("false")) {
			setModelBuildingMethod("FORCED_ENTRY");
		} else {
			setModelBuildingMethod(statXML.getParameterValue("variableSelectionMethod"));
		}
		// The lambda parameter must be numeric text; Double.valueOf throws on malformed text and
		// on null.
		setLambda(Double.valueOf(statXML.getParameterValue("lambda")));
		// The number of predictors is the size of the input field list, counted before any
		// selection takes place.
		setNumOfPredictors(statXML.getParameterListValue("inputFieldList").size());
		final PMMLModel pmmlModel = statXML.getPMMLModelByID("0");
		// A missing model with ID "0" makes extract return false, but the fields set above keep
		// their values.
		if (pmmlModel == null) {
			return false;
		}
		// Model_Details
		setLogLikelihood(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.LogLikelihood));
		setDeviance(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.deviance));
		setDevianceDiv(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.devianceDivByFreedom));
		setFreedom(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.freedom));
		setScaledDeviance(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.scaledDeviance));
		setPearsonChi(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.pearsonChiSquare));
		setPearsonChiDiv(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.pearsonDivByFreedom));
		setScaledPearsonChi(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.scaledPearsonChiSquare));

		setAicc(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.AICC));
		setAic(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.AIC));
		setBic(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.BIC));
		setCaic(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.CAIC));
		setClassificationAccuracy(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.classificationAccuracy));
		setAse(pmmlModel.getModelDiagnostics().getStatistic(StatisticName.ASEForModelSelection));

		// get final predictors list
		List<MiningField> miningFields = pmml.getGeneralRegressionModel().getMiningSchema().getMiningFieldList();
		// Only fields with nonzero importance are kept; for example, importances 0.4, 0.0 and 1.2
		// give two final predictors.
		if (miningFields.size() > 0) {
			for (final MiningField field : miningFields) {
				if (field.getImportance() != 0.0) {
					finalPredictors.add(field.getName());
				}
			}
		}
		setNumOfFinalPredictors(finalPredictors.size());
		// get model type
		if (distribution.equals("BINOMIAL") || distribution.equals("MULTINOMIAL")) {
			setModelType("Logistic Regression");
		} else {
			if (distribution.equals("GAMMA")) {
				setModelType("Gamma Regression");
			} else {
				if (distribution.equals("INVERSE_GAUSS")) {
					setModelType("Inverse Gaussian Regression");
				} else {
					if (distribution.equals("NORMAL")) {
						setModelType("Linear_Regression");
					} else {
						if (distribution.equals("POISSON")) {
							setModelType("Poisson Regression");
						} else {
							if (distribution.equals("NEG_BINOMIAL")) {
								setModelType("Negative Binomial Regression");
							} else {
								if (distribution.equals("TWEEDIE")) {
									setModelType("Tweedie Regression");
								}
							}
						}
					}
				}
			}
		}

		return true;
	}

	@Override
	public Boolean validate() {
		// no need to validate
		return true;
	}

	@Override
	public NodeBase generate(final TableGenerator generator) {
		//data map
		final Map<String, Object> data = new HashMap<String, Object>();
		// The template receives the instance itself under modelInfo, so values it shows are
		// reached through this object.
		data.put("modelInfo", this);
		// Fixed order: raw deviance, deviance divided by degrees of freedom, then scaled deviance.
		List<Double> dev = new ArrayList<Double>(3);
		dev.add(this.deviance);
		dev.add(this.devianceDiv);
		dev.add(this.scaledDeviance);
		data.put("devianceValues", dev);
		//generate JSON string based on templet
		String json = generator.Generator(GLEConstants.VM_PATH + "ModelInfo_NGPA.vm", data);
		//build output tree leaf node
		return new LeafJson("ModelInformation", LeafJson.JSON_TYPE.ngpaTable, null, json, null);
	}

	// share of the second category over all cells of a 2x2 confusion matrix
	private void getCategoryPercents(final PMML pmml) {
		List<Array> array = pmml.getGeneralRegressionModel().getModelExplanation().getPredictiveModelQuality().getConfusionMatrix()
				.getMatrix().getArrayList();
		// The percentages are computed only when there are exactly two rows of exactly two values
		// each; any other shape leaves them null.
		if ((array != null) && (array.size() == 2)) {
			double[] row1 = array.get(0).asDoubleArray();
			double[] row2 = array.get(1).asDoubleArray();
			if ((row1.length == 2) && (row2.length == 2)) {
				// The second column is summed over both rows and divided by the sum of all four
				// cells; for example, rows 40, 10 and 5, 45 give 55 / 100 = 0.55 for percent_Yes
				// and 0.45 for percent_No.
				percent_Yes = (row1[1] + row2[1]) / (row1[0] + row1[1] + row2[0] + row2[1]);
				percent_No = 1 - percent_Yes;
			}
		}
	}
}
