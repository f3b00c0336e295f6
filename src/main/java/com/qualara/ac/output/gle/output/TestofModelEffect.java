package com.qualara.ac.output.gle.output;

import com.qualara.ac.output.base.GeneratorBase;
import com.qualara.ac.output.base.InputContainer;
import com.qualara.ac.output.base.OutputSettingBase;
import com.qualara.ac.output.base.tree.LeafJson;
import com.qualara.ac.output.base.tree.NodeBase;
import com.qualara.ac.output.common.TableGenerator;
import com.qualara.ac.output.gle.output.data.GLEConstants;
import com.qualara.ac.output.gle.output.data.ResUtil;
import com.qualara.ac.output.xmldata.statxml.Attribute;
import com.qualara.ac.output.xmldata.statxml.OutputXmlParameter;
import com.qualara.ac.output.xmldata.statxml.StatXML;
import com.qualara.ac.output.xmldata.statxml.StructuredValue;
import com.qualara.ac.output.xmldata.statxml.Value;
import com.qualara.ac.output.xmldata.statxml.common.DataGroup;
import com.qualara.ac.output.xmldata.statxml.common.ModelTestStats;
import com.qualara.ac.outputcommon.data.ContainerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestofModelEffect implements GeneratorBase{

    private static final String VM_NAME = "TestofModelEffects.vm";

    /**
     * Row labels for the table. Position i here matches position i in each statistics list of the
     * group that supplied the names, and a test with ID "0" in that group comes first.
     */
    private List<String> childRowNames;
    private List<Double> chiSquaresI;
    private List<Integer> dfsI;
    private List<Double> sigsI;
    /**
     * Type III columns, filled in every branch of extract.
     */
    private List<Double> chiSquaresIII;
    private List<Integer> dfsIII;
    private List<Double> sigsIII;
    /**
     * Items of the "effects" parameter, indexed by test ID in getEffectName. When this is null,
     * getEffectName falls back to the raw ID.
     */
    private List<StructuredValue> effects;

    private String target;
    private List<String> footnotes;
    /**
     * Maps each footnote text to its display text. extract stores each text as its own value, and
     * generate replaces the values with processed text.
     */
    private Map<String, String> msgMap;

    /**
     * Selects which ModelTestStats value addData copies for each effect. Only CHISQUARES carries a
     * label, and addData reads the label only in its final branch.
     */
    private static enum TestStatsType {
        NAME,
        CHISQUARES("Chi-Squares"),
        DF,
        SIG;

        private String label;

        private TestStatsType() {
            this.label = null;
        }

        private TestStatsType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }


    @Override
    public Boolean extract(String outputWidgetName, OutputSettingBase outputSettings, InputContainer inputContainer) {
        init();
        // The cast requires the STATXML container to be a StatXML instance; any other type raises
        // ClassCastException.
        StatXML statXML = (StatXML)inputContainer.getContainerWhithoutException(ContainerType.STATXML);
        target = statXML.getTargetField();
        effects = ((OutputXmlParameter)statXML.getParameter().get("effects")).getStrcturedListValue();
        List<ModelTestStats> effectsTestStatsList_TypeI = new ArrayList<>();
        List<ModelTestStats> effectsTestStatsList_TypeIII = new ArrayList<>();
        ModelTestStats firstOfI = null;
        ModelTestStats firstOfIII = null;
        // Statistics come only from the PMML model with ID "0". Data groups without a test list
        // are skipped.
        List<DataGroup> dataGroupList = statXML.getPMMLModelByID("0").getModelDiagnostics().getDataGroupList();

        for (DataGroup dataGroup : dataGroupList) {
            if (dataGroup.getModelTestStatsList() != null) {
                List<ModelTestStats> modelTestStatsList = dataGroup.getModelTestStatsList();
                for (ModelTestStats testStats : modelTestStatsList) {
                    // Any type other than "I" goes into the Type III group. Test ID "0" is held
                    // apart as the first row, and if it appears twice the later one wins. All
                    // other IDs keep their document order.
                    if (testStats.getTypeOfModelTest().equals("I")) {
                        if (testStats.getTestID().equals("0")) {
                            firstOfI = testStats;
                        } else {
                            effectsTestStatsList_TypeI.add(testStats);
                        }
                    } else if (testStats.getTestID().equals("0")) {
                        firstOfIII = testStats;
                    } else {
                        effectsTestStatsList_TypeIII.add(testStats);
                    }
                }
            }
        }

        if (effectsTestStatsList_TypeI.size() > 0) {
            if (firstOfI != null) {
                addData(childRowNames, getEffectName(firstOfI.getTestID()), effectsTestStatsList_TypeI, TestStatsType.NAME);
                addData(chiSquaresI, firstOfI.getChiTestChiSquare(), effectsTestStatsList_TypeI, TestStatsType.CHISQUARES);
                addData(dfsI, firstOfI.getChiTestDF(), effectsTestStatsList_TypeI, TestStatsType.DF);
                addData(sigsI, firstOfI.getChiTestSig(), effectsTestStatsList_TypeI, TestStatsType.SIG);

                // A null Type III "0" row is skipped by addData, so that column then starts with
                // the first Type III effect.
                addData(chiSquaresIII, (firstOfIII != null) ? firstOfIII.getChiTestChiSquare() : null, effectsTestStatsList_TypeIII, TestStatsType.CHISQUARES);
                addData(dfsIII, (firstOfIII != null) ? firstOfIII.getChiTestDF() : null, effectsTestStatsList_TypeIII, TestStatsType.DF);
                addData(sigsIII, (firstOfIII != null) ? firstOfIII.getChiTestSig() : null, effectsTestStatsList_TypeIII, TestStatsType.SIG);

            } else {
                // With no "0" test, every list starts directly with the first effect.
                addData(childRowNames, null, effectsTestStatsList_TypeI, TestStatsType.NAME);
                addData(chiSquaresI, null, effectsTestStatsList_TypeI, TestStatsType.CHISQUARES);
                addData(dfsI, null, effectsTestStatsList_TypeI, TestStatsType.DF);
                addData(sigsI, null, effectsTestStatsList_TypeI, TestStatsType.SIG);

                addData(chiSquaresIII, null, effectsTestStatsList_TypeIII, TestStatsType.CHISQUARES);
                addData(dfsIII, null, effectsTestStatsList_TypeIII, TestStatsType.DF);
                addData(sigsIII, null, effectsTestStatsList_TypeIII, TestStatsType.SIG);
            }
        } else {
            if (firstOfIII != null) {
                addData(childRowNames, getEffectName(firstOfIII.getTestID()), effectsTestStatsList_TypeIII, TestStatsType.NAME);
                addData(chiSquaresIII, firstOfIII.getChiTestChiSquare(), effectsTestStatsList_TypeIII, TestStatsType.CHISQUARES);
                addData(dfsIII, firstOfIII.getChiTestDF(), effectsTestStatsList_TypeIII, TestStatsType.DF);
                addData(sigsIII, firstOfIII.getChiTestSig(), effectsTestStatsList_TypeIII, TestStatsType.SIG);
            } else {
                addData(childRowNames, null, effectsTestStatsList_TypeIII, TestStatsType.NAME);
                addData(chiSquaresIII, null, effectsTestStatsList_TypeIII, TestStatsType.CHISQUARES);
                addData(dfsIII, null, effectsTestStatsList_TypeIII, TestStatsType.DF);
                addData(sigsIII, null, effectsTestStatsList_TypeIII, TestStatsType.SIG);
            }
        }

        // ResUtil.getString returns the key itself when the bundle lacks it, so the footnote
        // always has text.
        String footer = ResUtil.getString("Dependent_Variable") + " " + target;
        footnotes.add(footer);
        msgMap.put(footer, footer);
        if (childRowNames != null) {
            // Example: names "A" and "A*B" build "<Model text> A, A*B,", and the substring then
            // drops the final comma.
            footer = ResUtil.getString("Model");
            for (String name : childRowNames) {
                footer += " " + name + ",";
            }
            footer = footer.substring(0, footer.length() - 1);
            footnotes.add(footer);
            msgMap.put(footer, footer);
        }
        return true;
    }

    /**
     * Appends modelRowData first when it is not null, then one value per effect in list order,
     * chosen by stats_type. The casts are unchecked, so a mismatch between T and the getter's type
     * shows only when an element is read.
     */
    private <T> void addData(List<T> dataList, T modelRowData, List<?> effectsList, TestStatsType stats_type){
        if(modelRowData != null){
            dataList.add(modelRowData);
        }
        for (Object obj : effectsList) {
            ModelTestStats effect = (ModelTestStats)obj;
            if (stats_type == TestStatsType.NAME) {
                dataList.add((T)getEffectName(effect.getTestID()));
            } else if (stats_type == TestStatsType.CHISQUARES) {
                dataList.add((T)effect.getChiTestChiSquare());
            } else if (stats_type == TestStatsType.SIG) {
                dataList.add((T)effect.getChiTestSig());
            } else if (stats_type == TestStatsType.DF) {
                dataList.add((T)effect.getChiTestDF());
            } else {
                dataList.add((T)effect.getStat(stats_type.getLabel()).getValue());
            }
        }
    }

    /**
     * Joins the "fields" values of the effect at index testId with "*". For example, fields A and
     * B give "A*B". It returns testId unchanged when effects is null, the index is past the end,
     * or the fields list is empty.
     */
    private String getEffectName(String testId) {
        if (effects != null) {
            // testId must be a decimal integer, or parseInt throws NumberFormatException.
            int index = Integer.parseInt(testId);
            if (index < effects.size()) {
                StructuredValue e = effects.get(index);
                Attribute attr = e.getAttribute("fields");
                List<Value> fields = attr.getListValue();
                String value = "";
                for (Value f : fields) {
                    value += f.getValue() + "*";
                }
                if (value.length() > 0) {
                    return value.substring(0, value.length() - 1);
                }
            }
        }
        return testId;
    }


    /**
     * Fresh lists on every extract keep repeated calls from piling up rows. target and effects are
     * overwritten by extract itself.
     */
    void init() {
        childRowNames = new ArrayList<>();

        chiSquaresI = new ArrayList<>();
        dfsI = new ArrayList<>();
        sigsI = new ArrayList<>();

        chiSquaresIII = new ArrayList<>();
        dfsIII = new ArrayList<>();
        sigsIII = new ArrayList<>();

        msgMap = new HashMap<>();
        footnotes = new ArrayList<>();
    }

    @Override
    public NodeBase generate(TableGenerator tableGenerator) {
        // The template is rendered before the emptiness checks, so it must tolerate empty lists.
        String json = tableGenerator.Generator(GLEConstants.VM_PATH + VM_NAME, this);

        // Empty df lists in both groups mean no rows at all, so the leaf carries no json.
        if(dfsI.isEmpty() && dfsIII.isEmpty()){
            return new LeafJson("TestsofModelEffects", LeafJson.JSON_TYPE.pivotTable, "TestsofModelEffects", null, null);
        }else if(msgMap.isEmpty()){
            return new LeafJson("TestsofModelEffects", LeafJson.JSON_TYPE.pivotTable, "TestsofModelEffects", json, null);
        }else{
            // A put on an existing key only replaces the value and does not change the map's
            // structure, so iterating keySet while calling it does not throw
            // ConcurrentModificationException.
            for(String key:msgMap.keySet()){
                msgMap.put(key, tableGenerator.getProcessor().process(key));
            }
            return new LeafJson("TestsofModelEffects", LeafJson.JSON_TYPE.pivotTable, "TestsofModelEffects", json, null,msgMap);
        }
    }

    @Override
    public Boolean validate() {
        return true;
    }

    public List<String> getChildRowNames() {
        return childRowNames;
    }

    public void setChildRowNames(List<String> childRowNames) {
        this.childRowNames = childRowNames;
    }

    public List<Double> getChiSquaresI() {
        return chiSquaresI;
    }

    public void setChiSquaresI(List<Double> chiSquaresI) {
        this.chiSquaresI = chiSquaresI;
    }

    public List<Integer> getDfsI() {
        return dfsI;
    }

    public void setDfsI(List<Integer> dfsI) {
        this.dfsI = dfsI;
    }

    public List<Double> getSigsI() {
        return sigsI;
    }

    public void setSigsI(List<Double> sigsI) {
        this.sigsI = sigsI;
    }

    public List<Double> getChiSquaresIII() {
        return chiSquaresIII;
    }

    public void setChiSquaresIII(List<Double> chiSquaresIII) {
        this.chiSquaresIII = chiSquaresIII;
    }

    public List<Integer> getDfsIII() {
        return dfsIII;
    }

    public void setDfsIII(List<Integer> dfsIII) {
        this.dfsIII = dfsIII;
    }

    public List<Double> getSigsIII() {
        return sigsIII;
    }

    public void setSigsIII(List<Double> sigsIII) {
        this.sigsIII = sigsIII;
    }

    public List<String> getFootnotes() {
        return footnotes;
    }
}
