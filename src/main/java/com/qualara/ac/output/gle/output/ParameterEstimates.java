/*
 * Collects generalized-linear-model parameter estimates from the StatXML container and exposes
 * them through getters to the ParameterEstimates.vm template. extract must run before generate. It
 * sets the linear-regression and negative-binomial flags and keeps a string map for labelling. It
 * then calls getEstimateData once per parameter estimate, which appends one inner list to every
 * column field and flattens all estimates into allB in reading order, and finally scans allB to
 * choose footnote codes and cell indexes. generate builds the dependent-variable and model
 * captions from the target and the first group's row names, renders the template with this object
 * and returns the table leaf with translated messages.
 */
package com.qualara.ac.output.gle.output;

import com.qualara.ac.output.base.GeneratorBase;
import com.qualara.ac.output.base.InputContainer;
import com.qualara.ac.output.base.OutputSettingBase;
import com.qualara.ac.output.base.tree.LeafJson;
import com.qualara.ac.output.base.tree.NodeBase;
import com.qualara.ac.output.common.IndexGenerator;
import com.qualara.ac.output.common.TableGenerator;
import com.qualara.ac.output.common.data.DataHelper;
import com.qualara.ac.output.common.exception.OutputMessageException;
import com.qualara.ac.output.gle.output.data.GLEConstants;
import com.qualara.ac.output.xmldata.statxml.PMMLModel;
import com.qualara.ac.output.xmldata.statxml.StatXML;
import com.qualara.ac.output.xmldata.statxml.common.Covariate;
import com.qualara.ac.output.xmldata.statxml.common.Factor;
import com.qualara.ac.output.xmldata.statxml.common.Label;
import com.qualara.ac.output.xmldata.statxml.common.MapEntry;
import com.qualara.ac.output.xmldata.statxml.common.ParameterEstimate;
import com.qualara.ac.output.xmldata.statxml.common.ParameterStats;
import com.qualara.ac.output.xmldata.statxml.common.RegressionParameter;
import com.qualara.ac.output.xmldata.statxml.common.SegmentInfo;
import com.qualara.ac.output.xmldata.statxml.common.StringMap;
import com.qualara.ac.outputcommon.data.ContainerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParameterEstimates implements GeneratorBase {
	private static final String VM_NAME = "ParameterEstimates.vm";

	// segment description per parameter estimate
	private List<String> segments = new ArrayList<String>();

	// row names and their estimates
	private List<List<String>> childRowNames = new ArrayList<List<String>>();
	/**
	 * Each column field holds one inner list per ParameterEstimate, in the order extract reads
	 * them, with one entry per ParameterStats, so index g of every column list and of
	 * childRowNames describes the same group.
	 */
	private List<List<Double>> B = new ArrayList<List<Double>>();
	private List<List<Double>> chiSquare = new ArrayList<List<Double>>();
	private List<List<Double>> df = new ArrayList<List<Double>>();
	private List<List<Double>> sig = new ArrayList<List<Double>>();

	private List<List<Double>> stdError = new ArrayList<List<Double>>();
	private List<List<Double>> lower = new ArrayList<List<Double>>();
	private List<List<Double>> upper = new ArrayList<List<Double>>();

	private List<List<Double>> expB = new ArrayList<List<Double>>();
	private List<List<Double>> expLower = new ArrayList<List<Double>>();
	private List<List<Double>> expUpper = new ArrayList<List<Double>>();

	/**
	 * Every estimate of every group in reading order, so index i counts rows across all groups;
	 * this flat index is the row passed to the footnote cell index.
	 */
	private List<Double> allB = new ArrayList<Double>();//for footnote

	private StringMap stringMap;
	private String target;
	/**
	 * Filled together so they stay parallel: footValues at k is the footnote code (0, 1 or 2) for
	 * the cell named by footIndexs at k.
	 */
	private List<String> footIndexs = new ArrayList<String>();
	private List<Integer> footValues = new ArrayList<Integer>();
	private boolean multiNominal = false;

	/**
	 * Set by extract from the distribution and link-function parameters; read by the footnote loop
	 * and exposed through getters.
	 */
	private boolean linearRegression = false;
	private boolean negativeBinomial = false;

	// for message
	private Map<String, String> msgMap = new HashMap<String, String>();

	/**
	 * Returns false when model "0" or its parameter estimate list is missing, and true otherwise;
	 * generate depends on the data collected here.
	 */
	@Override
	public Boolean extract(String outputWidgetName, OutputSettingBase outputSettings,
			InputContainer inputContainer) throws OutputMessageException {
		StatXML statXML = (StatXML) inputContainer
				.getContainerWhithoutException(ContainerType.STATXML);
		
		// Linear regression means a NORMAL distribution with an IDENTITY link, and this flag
		// selects the footnote column below.
		if (statXML.getParameterValue("distribution").equals("NORMAL") 
				&& statXML.getParameterValue("linkFunction").equals("IDENTITY")){
			setLinearRegression(true);
		}
		if (statXML.getParameterValue("distribution").equals("NEG_BINOMIAL")) {
			setNegativeBinomial(true);
		}

		target = statXML.getTargetField();

		PMMLModel pmmlModel = statXML.getPMMLModelByID("0");
		if (pmmlModel == null) {
			return false;
		}

		if (pmmlModel.getStringMapList() != null) {
			// only the first string map is used
			for (StringMap stringMap : pmmlModel.getStringMapList()) {
				if (stringMap.getMapId().equals("1")) {
				}
				this.stringMap = stringMap;
				break;
			}
		}

		List<ParameterEstimate> parameterEstimateList = pmmlModel
				.getTrainingSummary().getParameterEstimates();
		if (parameterEstimateList == null) {
			return false;
		}
		// One segment string is added per estimate: field=value when SegmentInfo is present (field
		// "y", value "2" gives "y=2") and an empty string otherwise.
		for (ParameterEstimate parameterEstimate : parameterEstimateList) {

			// segment
			if (parameterEstimate.getSegmentInfo() != null) {
				// multiNominal is only set when at least one estimate is segmented and the
				// distribution is MULTINOMIAL.
				if (statXML.getParameterValue("distribution").equals("MULTINOMIAL")){
					setMultiNominal(true);
				}
				
				SegmentInfo s = parameterEstimate.getSegmentInfo();

				String segInfo = (s.getFieldName()) + "=" + (s.getFieldValue());
				segments.add(segInfo);
				getEstimateData(parameterEstimate.getParameterStatsList());
			} else {// not segment
				segments.add("");
				getEstimateData(parameterEstimate.getParameterStatsList());
			}
		}

		// The first matching test wins for each flat row. An estimate equal to 0.0 gets code 0,
		// one equal to 1.0 gets code 1, the second-to-last row of a negative-binomial model gets
		// code 2 and the last row gets code 2; other rows get no footnote. Example, not negative
		// binomial, allB = [2.5, 0.0, 1.0, 0.3]: row 1 gets 0, row 2 gets 1, row 3 gets 2 and row
		// 0 gets nothing. Because 0 and 1 are tested first, a last row whose estimate is 0.0 gets
		// code 0.
		for (int i = 0; i < allB.size(); i++) {
			if (DataHelper.doubleValsEqual(allB.get(i).doubleValue(), 0.0D)) {
				footValues.add(0);
				// The cell index names row i of allB.size() rows, in column 7 when
				// linearRegression is set and column 10 otherwise.
				if(isLinearRegression()){
					footIndexs.add(IndexGenerator.getCellIndexString(0, i, 7, allB.size()));
				}else{
					footIndexs.add(IndexGenerator.getCellIndexString(0, i, 10, allB.size()));
				}
			} else if (DataHelper.doubleValsEqual(allB.get(i).doubleValue(), 1.0D)) {
				footValues.add(1);
				if(isLinearRegression()){
					footIndexs.add(IndexGenerator.getCellIndexString(0, i, 7, allB.size()));
				}else{
					footIndexs.add(IndexGenerator.getCellIndexString(0, i, 10, allB.size()));
				}
			} else if(isNegativeBinomial() && i == allB.size() -2){
				footValues.add(2);
				if(isLinearRegression()){
					footIndexs.add(IndexGenerator.getCellIndexString(0, i, 7, allB.size()));
				}else{
					footIndexs.add(IndexGenerator.getCellIndexString(0, i, 10, allB.size()));
				}
			} else if (i == allB.size() -1){//last row
				footValues.add(2);
				if(isLinearRegression()){
					footIndexs.add(IndexGenerator.getCellIndexString(0, i, 7, allB.size()));
				}else{
					footIndexs.add(IndexGenerator.getCellIndexString(0, i, 10, allB.size()));
				}
			}
		}

		return true;
	}

	/**
	 * Appends one group by building one inner list per column from paramStats in order and adding
	 * each to its outer field, while also pushing every estimate onto allB; a null list adds
	 * nothing. Row labels come from getParameterLabel, so stringMap must already be chosen, as
	 * extract does.
	 */
	public void getEstimateData(List<ParameterStats> paramStats) {
		if (paramStats == null) {
			return;
		}
		// for model
		List<String> childRows = new ArrayList<String>();
		List<Double> childB = new ArrayList<Double>();
		
		List<Double> childstdError = new ArrayList<Double>();
		List<Double> childlower = new ArrayList<Double>();
		List<Double> childupper = new ArrayList<Double>();
		
		List<Double> childchiSquare = new ArrayList<Double>();
		List<Double> childdf = new ArrayList<Double>();
		List<Double> childsig = new ArrayList<Double>();
		
		List<Double> childexpB = new ArrayList<Double>();
		List<Double> childexpLower = new ArrayList<Double>();
		List<Double> childexpUpper = new ArrayList<Double>();

		for (ParameterStats parameterStats : paramStats) {
			// column rownames
			childRows.add(getParameterLabel(parameterStats.getParamName()));
			childB.add(parameterStats.getEstimate());
			allB.add(parameterStats.getEstimate());
			childstdError.add(parameterStats.getStdError());
			childlower.add(parameterStats.getConfIntervalLower());
			childupper.add(parameterStats.getConfIntervalUpper());
			childchiSquare.add(parameterStats.getChiSquare());
			childdf.add(parameterStats.getDf());
			childsig.add(parameterStats.getSig());
			childexpB.add(parameterStats.getExpEstimate());
			childexpLower.add(parameterStats.getExpCILower());
			childexpUpper.add(parameterStats.getExpCIUpper());
		}
		childRowNames.add(childRows);
		B.add(childB);
		stdError.add(childstdError);
		lower.add(childlower);
		upper.add(childupper);
		chiSquare.add(childchiSquare);
		df.add(childdf);
		sig.add(childsig);
		
		expB.add(childexpB);
		expLower.add(childexpLower);
		expUpper.add(childexpUpper);
	}

	@Override
	public Boolean validate() {
		return true;
	}

	/**
	 * Needs at least one stored group, because the model caption reads childRowNames.get(0).
	 */
	@Override
	public NodeBase generate(TableGenerator generator) {
		String dependent = generator.getProcessor().process("Dependent_Variable") + target;
		// The model caption is the processed "Model" text followed by each first-group row name
		// plus ", ", with the final ", " cut off; rows (Intercept) and x give that text followed
		// by "(Intercept), x".
		String model = generator.getProcessor().process("Model");
		for (String param : getChildRowNames().get(0)) {
			model += param + ", ";
		}
		model = model.substring(0, model.length() - 2);
		// Each caption is stored under itself as key, and the loop below replaces every value with
		// the processor's translation of that key.
		msgMap.put(dependent, dependent);
		msgMap.put(model, model);
		// The template reads this object through its getters, so all fields must be filled before
		// this call.
		String json = generator.Generator(GLEConstants.VM_PATH + VM_NAME, this);
		if (msgMap.isEmpty()) {
			return new LeafJson("ParameterEstimates", LeafJson.JSON_TYPE.pivotTable,"ParameterEstimates", json,null);
		} else {
			for (String key : msgMap.keySet()) {
				msgMap.put(key, generator.getProcessor().process(key));
			}
			return new LeafJson("ParameterEstimates", LeafJson.JSON_TYPE.pivotTable,"ParameterEstimates", json, null, msgMap);
		}
	}

	/**
	 * Without a string map the raw parameter name is the label. Otherwise every map entry whose
	 * name equals paraName adds text: "(Intercept)" for intercept parameters, factors as field =
	 * value joined by " * ", each covariate field repeated by its power, then every non-null
	 * label. With no matching entry the result is an empty string.
	 */
	private String getParameterLabel(String paraName) {
		// get rowname
		StringBuffer label = new StringBuffer();
		if (stringMap == null) {
			return paraName;
		}
		for (MapEntry mapEntry : stringMap.getMapEntryList()) {
			if (paraName.equals(mapEntry.getName())) {
				List<RegressionParameter> paramList = mapEntry
						.getRegressionParameterList();
				for (RegressionParameter param : paramList) {
					if (param.getIsIntercept()) {
						label.append("(Intercept)");
					}
					List<Factor> factors = param.getFactors();

					for (int i = 0; i < factors.size(); i++) {
						label.append(factors.get(i).getField());
						label.append(" = ");
						label.append(factors.get(i).getValue());
						if (i != factors.size() - 1) {
							label.append(" * ");
						}
					}
					//  covariates
					List<Covariate> covariates = param.getCovariates();
					// A covariate age with power 3 yields "age * age * age"; a power of 1 or less
					// yields just "age".
					for (int j = 0; j < covariates.size(); j++) {
						label.append(covariates.get(j).getField());
						if (covariates.get(j).getPower() > 1) {
							for (int k = 1; k < covariates.get(j).getPower(); k++) {
								label.append(" * "
										+ covariates.get(j).getField());
							}
						}
					}
				}
				List<Label> labels = mapEntry.getLabelList();
				for (Label l : labels) {
					if (l.getLabel() != null) {
						label.append(l.getLabel());
					}
				}
			}
		}
		return label.toString();
	}

	public List<String> getSegments() {
		return segments;
	}

	public void setSegments(List<String> segments) {
		this.segments = segments;
	}

	public List<List<String>> getChildRowNames() {
		return childRowNames;
	}

	public void setChildRowNames(List<List<String>> childRowNames) {
		this.childRowNames = childRowNames;
	}

	public List<List<Double>> getB() {
		return B;
	}

	public void setB(List<List<Double>> b) {
		B = b;
	}

	public List<List<Double>> getChiSquare() {
		return chiSquare;
	}

	public void setChiSquare(List<List<Double>> chiSquare) {
		this.chiSquare = chiSquare;
	}

	public List<List<Double>> getDf() {
		return df;
	}

	public void setDf(List<List<Double>> df) {
		this.df = df;
	}

	public List<List<Double>> getSig() {
		return sig;
	}

	public void setSig(List<List<Double>> sig) {
		this.sig = sig;
	}

	public List<List<Double>> getStdError() {
		return stdError;
	}

	public void setStdError(List<List<Double>> stdError) {
		this.stdError = stdError;
	}

	public List<List<Double>> getLower() {
		return lower;
	}

	public void setLower(List<List<Double>> lower) {
		this.lower = lower;
	}

	public List<List<Double>> getUpper() {
		return upper;
	}

	public void setUpper(List<List<Double>> upper) {
		this.upper = upper;
	}

	public List<List<Double>> getExpB() {
		return expB;
	}

	public void setExpB(List<List<Double>> expB) {
		this.expB = expB;
	}

	public List<List<Double>> getExpLower() {
		return expLower;
	}

	public void setExpLower(List<List<Double>> expLower) {
		this.expLower = expLower;
	}

	public List<List<Double>> getExpUpper() {
		return expUpper;
	}

	public void setExpUpper(List<List<Double>> expUpper) {
		this.expUpper = expUpper;
	}

	public StringMap getStringMap() {
		return stringMap;
	}

	public void setStringMap(StringMap stringMap) {
		this.stringMap = stringMap;
	}

	public Map<String, String> getMsgMap() {
		return msgMap;
	}

	public void setMsgMap(Map<String, String> msgMap) {
		this.msgMap = msgMap;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public List<String> getFootIndexs() {
		return footIndexs;
	}

	public void setFootIndexs(List<String> footIndexs) {
		this.footIndexs = footIndexs;
	}

	public List<Integer> getFootValues() {
		return footValues;
	}

	public void setFootValues(List<Integer> footValues) {
		this.footValues = footValues;
	}

	public boolean isMultiNominal() {
		return multiNominal;
	}

	public void setMultiNominal(boolean multiNominal) {
		this.multiNominal = multiNominal;
	}

	public boolean isLinearRegression() {
		return linearRegression;
	}

	public boolean isNotLinearReg() {
		return !linearRegression;
	}
	
	public void setLinearRegression(boolean linearRegression) {
		this.linearRegression = linearRegression;
	}
	
	public boolean isNegativeBinomial() {
		return negativeBinomial;
	}

	public void setNegativeBinomial(boolean negativeBinomial) {
		this.negativeBinomial = negativeBinomial;
	}

}
