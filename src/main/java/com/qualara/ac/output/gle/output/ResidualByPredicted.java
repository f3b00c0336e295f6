/*
 * Extracts the residuals-versus-predicted diagnostic of model "0" from the StatXML container for a
 * scatter chart. extract walks the model's data groups to the first one whose bivariate list holds
 * an entry described as RESIDUALSBYPREDICTED. From that entry it reads the t statistic, p value
 * and partial correlation coefficient, the predicted linear predictor with its field name, the
 * standardized deviance residuals and the first frequency coordinates. generate renders
 * ResidualByPredicted.vm through the getters only when residuals, predicted values and frequencies
 * are all non-empty, and otherwise returns a leaf without JSON.
 */
package com.qualara.ac.output.gle.output;

import com.qualara.ac.output.base.GeneratorBase;
import com.qualara.ac.output.base.InputContainer;
import com.qualara.ac.output.base.OutputSettingBase;
import com.qualara.ac.output.base.tree.LeafJson;
import com.qualara.ac.output.base.tree.NodeBase;
import com.qualara.ac.output.common.TableGenerator;
import com.qualara.ac.output.common.exception.OutputMessageException;
import com.qualara.ac.output.gle.output.data.GLEConstants;
import com.qualara.ac.output.xmldata.statxml.StatXML;
import com.qualara.ac.output.xmldata.statxml.common.BivariateData;
import com.qualara.ac.output.xmldata.statxml.common.Coordinates;
import com.qualara.ac.output.xmldata.statxml.common.DataGroup;
import com.qualara.ac.output.xmldata.statxml.common.StatisticName;
import com.qualara.ac.outputcommon.data.ContainerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidualByPredicted implements GeneratorBase {
	
	private static final String VM_NAME = "ResidualByPredicted.vm";
	
	private String fieldName;
	private Double tStatistic;
	private Double pValue;
	private Double partialCorrelationCoefficient;
	/**
	 * These start empty and are replaced only by coordinate arrays whose N is above zero, so an
	 * empty array leaves the empty default that generate tests.
	 */
	private List<Double> residuals = new ArrayList<Double>();
	private List<Double> predictedValues = new ArrayList<Double>();
	private List<Integer> frequencies = new ArrayList<Integer>();

	private Map<String,String> msgMap = new HashMap<String,String>();

	@Override
	public Boolean extract(String outputWidgetName,
			OutputSettingBase outputSettings, InputContainer inputContainer)
			throws OutputMessageException {
		StatXML statXML = (StatXML) inputContainer.getContainerWhithoutException(ContainerType.STATXML);
		List<DataGroup> dataGroupList =statXML.getPMMLModelByID("0").getModelDiagnostics().getDataGroupList();
		// Groups without a bivariate list, or without a matching entry, are skipped and the search
		// goes on to the next group.
		for (DataGroup dataGroup : dataGroupList) {
			if (dataGroup.getBivariateDataList() != null) {
				List<BivariateData> bivariateDatas = dataGroup.getBivariateDataList();
				BivariateData residualsByPredictedBvData = null;
				for (BivariateData bivariateData : bivariateDatas) {
					// This break keeps the first matching entry within the current group.
					if(bivariateData.getDescription().equals(GLEConstants.RESIDUALSBYPREDICTED)){						
						residualsByPredictedBvData = bivariateData;
						break;
					}
				}
				// Once a match is read in full, the final break leaves the data-group loop, so
				// later groups are never examined.
				if(residualsByPredictedBvData != null){
					tStatistic = residualsByPredictedBvData.getStatistic(GLEConstants.T_STATISTIC);
					pValue = residualsByPredictedBvData.getStatistic(GLEConstants.P_VALUE);
					partialCorrelationCoefficient = residualsByPredictedBvData.getStatistic(GLEConstants.PARTIALCORRELATIONCOEFFICIENT);
					
					// Returns false when the predicted-value coordinates are missing, leaving the
					// statistics already read in place; fieldName comes from these coordinates,
					// not from the residual ones.
					Coordinates coordinate = residualsByPredictedBvData.getCoordsByFeatureStatistic(GLEConstants.STATISTIC, StatisticName.predictedLinearPredictor );
					if (coordinate == null){
						return false;
					}
					if (coordinate.getArray().getN().intValue() > 0){
						predictedValues  = coordinate.getArray().asDoubleListArray();
					}
					fieldName = coordinate.getField();
					
					coordinate = residualsByPredictedBvData.getCoordsByFeatureStatistic(GLEConstants.STATISTIC, StatisticName.standardizedDevianceResidual );
					if (coordinate == null){
						return false;
					}

					if (coordinate.getArray().getN().intValue() > 0){
						residuals  = coordinate.getArray().asDoubleListArray();
					}
					
					// Only the first Coordinates of the frequency feature is read, so a non-null
					// list must hold at least one element.
					List<Coordinates> frequency = residualsByPredictedBvData.getCoordinateByFeature(GLEConstants.FREQUENCY);
					if (frequency == null){
						return false;
					}
					if (frequency.get(0).getArray().getN().intValue() > 0){
						frequencies  = frequency.get(0).getArray().asIntListArray();
					}
					//get info complete, jump out of for loop.
					break;
				}
			} 
		}

		return true;
	}

	@Override
	public Boolean validate() {
		return true;
	}

	@Override
	public NodeBase generate(TableGenerator generator) {
		// Any single empty list is enough to skip rendering.
		if(residuals.isEmpty() || predictedValues.isEmpty() || frequencies.isEmpty()){
			return new LeafJson("ResidualByPredicted",LeafJson.JSON_TYPE.visualization, "ResidualByPredicted", null,null);
		}
		
		String json = generator.Generator(GLEConstants.VM_PATH + VM_NAME, this);
		
		// When msgMap holds keys, each value is replaced by the processor's translation of its key
		// before the map is attached to the leaf.
		if(msgMap.isEmpty()){
			return new LeafJson("ResidualByPredicted",LeafJson.JSON_TYPE.visualization, "ResidualByPredicted", json,null);
		}else{
			for(String key : msgMap.keySet()){
				msgMap.put(key, generator.getProcessor().process(key));
			}
			return new LeafJson("ResidualByPredicted",LeafJson.JSON_TYPE.visualization, "ResidualByPredicted", json,null,msgMap);
		}
	}

	public Double gettStatistic() {
		return tStatistic;
	}

	public void settStatistic(Double tStatistic) {
		this.tStatistic = tStatistic;
	}

	public Double getpValue() {
		return pValue;
	}

	public void setpValue(Double pValue) {
		this.pValue = pValue;
	}

	public Double getPartialCorrelationCoefficient() {
		return partialCorrelationCoefficient;
	}

	public void setPartialCorrelationCoefficient(
			Double partialCorrelationCoefficient) {
		this.partialCorrelationCoefficient = partialCorrelationCoefficient;
	}

	public List<Double> getResiduals() {
		return residuals;
	}

	public void setResiduals(List<Double> residuals) {
		this.residuals = residuals;
	}

	public List<Double> getPredictedValues() {
		return predictedValues;
	}

	public void setPredictedValues(List<Double> predictedValues) {
		this.predictedValues = predictedValues;
	}

	public List<Integer> getFrequencies() {
		return frequencies;
	}

	public void setFrequencies(List<Integer> frequencies) {
		this.frequencies = frequencies;
	}
	
	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
