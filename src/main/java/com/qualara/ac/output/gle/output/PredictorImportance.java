/*
 * Builds predictor-importance chart data from the PMML general regression model's mining schema.
 * extract keeps only mining fields whose importance is not 0.0, pairing names and importances by
 * position, and records whether more than ten remain. It reorders both lists with one index
 * permutation from Sort.getsortindex so the pairs stay aligned. generate returns a warning-only
 * leaf, an empty leaf or a rendered chart, depending on the notification container and on whether
 * any predictor was kept.
 */
package com.qualara.ac.output.gle.output;

import com.qualara.ac.output.base.GeneratorBase;
import com.qualara.ac.output.base.InputContainer;
import com.qualara.ac.output.base.OutputSettingBase;
import com.qualara.ac.output.base.tree.LeafJson;
import com.qualara.ac.output.base.tree.NodeBase;
import com.qualara.ac.output.common.Notification;
import com.qualara.ac.output.common.Sort;
import com.qualara.ac.output.common.TableGenerator;
import com.qualara.ac.output.common.exception.OutputMessageException;
import com.qualara.ac.output.common.i18n.as.OutputMessages;
import com.qualara.ac.output.gle.output.data.GLEConstants;
import com.qualara.ac.output.xmldata.pmml.PMML;
import com.qualara.ac.output.xmldata.pmml.common.MiningField;
import com.qualara.ac.outputcommon.data.ContainerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PredictorImportance implements GeneratorBase {
	private List<String> predictorNames = new ArrayList<String>();
	private List<Double> predictorImportances = new ArrayList<Double>();
	private boolean isMoreThanTen;
	
	private Notification notification;
	private String warningMsgKey;

	public List<String> getPredictorNames() {
		return predictorNames;
	}

	public void setPredictorNames(List<String> predictorNames) {
		this.predictorNames = predictorNames;
	}

	public List<Double> getPredictorImportances() {
		return predictorImportances;
	}

	public void setPredictorImportances(List<Double> predictorImportances) {
		this.predictorImportances = predictorImportances;
	}

	/**
	 * True when more than ten predictors were kept; sorting leaves that count unchanged.
	 */
	public boolean isNeedFootnote(){
		return isMoreThanTen;
	}

	@Override
	public Boolean extract(String outputWidgetName,
			OutputSettingBase outputSettings, InputContainer inputContainer)
			throws OutputMessageException {
		notification = (Notification) inputContainer
				.getContainerWhithoutException(ContainerType.NOTIFICATION);

		PMML pmml = (PMML) inputContainer
				.getContainerWhithoutException(ContainerType.PMML);

		if (pmml == null) {
			return false;
		}

		// A missing model, mining schema or field list surfaces here as a NullPointerException,
		// which is rethrown as a Bad_XML_File message exception tagged "[GLE]".
		try {
			List<MiningField> miningFields = pmml.getGeneralRegressionModel().getMiningSchema().getMiningFieldList();
			if (miningFields.size() > 0) {
				for (MiningField miningField : miningFields) {
					if (miningField.getImportance() != 0.0){
						predictorNames.add(miningField.getName());
						predictorImportances.add(miningField.getImportance());
					}
				}
			}
			if(predictorImportances.size() > 10){
				isMoreThanTen = true;
			}else{
				isMoreThanTen = false;
			}
			// The same index order is applied to both lists, so each name stays next to its own
			// importance.
			List<Integer> sortIndexTemp = Sort.getsortindex(predictorImportances);
			predictorNames = Sort.sortByIndex(predictorNames, sortIndexTemp);
			predictorImportances = Sort.sortByIndex(predictorImportances, sortIndexTemp);
			
		} catch (NullPointerException e) {
			throw new OutputMessageException(OutputMessages.Bad_XML_File,
					e.getLocalizedMessage(), "[GLE]");
		}
		return true;
	}

	@Override
	public Boolean validate() {
		return true;
	}

	@Override
	public NodeBase generate(TableGenerator generator) {
		// Any notification stored under AEQLE0020W takes precedence: the leaf then carries no
		// JSON, only the translated AEQLE5003W warning, whatever extract collected.
		if(notification.getValueByKey("AEQLE0020W").size()>0){
			warningMsgKey = "AEQLE5003W";
			
			Map<String, String> msgMap = new HashMap<String, String>();
			msgMap.put(warningMsgKey, generator.getProcessor().process(warningMsgKey));
			return new LeafJson("PredictorImportance",LeafJson.JSON_TYPE.visualization,"PredictorImportance",null,null,msgMap);
		}
		// With no kept predictor the leaf is returned without JSON.
		if (predictorImportances.isEmpty() || predictorNames.isEmpty()){
			return new LeafJson("PredictorImportance",LeafJson.JSON_TYPE.visualization,"PredictorImportance",null,null);
		}
		String json = generator.Generator(GLEConstants.VM_PATH + "PredictorImportance.vm", this);
		return new LeafJson("PredictorImportance",LeafJson.JSON_TYPE.visualization, "PredictorImportance", json, null);
	}

}
