// Stand-in for the output framework: its common records-summary widget.
package com.qualara.ac.outputcommon.output;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.qualara.ac.output.base.GeneratorBase;
import com.qualara.ac.output.base.InputContainer;
import com.qualara.ac.output.base.OutputSettingBase;
import com.qualara.ac.output.base.tree.LeafJson;
import com.qualara.ac.output.base.tree.NodeBase;
import com.qualara.ac.output.common.TableGenerator;
import com.qualara.ac.output.xmldata.statxml.StatXML;
import com.qualara.ac.outputcommon.data.ContainerType;

import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class RecordsSummary implements GeneratorBase {

    private long included;
    private long excluded;

    @Override
    public Boolean extract(String outputWidgetName, OutputSettingBase outputSettings, InputContainer inputContainer) {
        StatXML statXML = (StatXML) inputContainer.getContainerWhithoutException(ContainerType.STATXML);
        if (statXML == null || statXML.getRecordsSummary() == null) {
            return false;
        }
        included = statXML.getRecordsSummary().getIncluded();
        excluded = statXML.getRecordsSummary().getExcluded();
        return true;
    }

    @Override
    public Boolean validate() {
        return true;
    }

    @Override
    public NodeBase generate(TableGenerator generator) {
        double total = included + excluded;
        Map<String, Object> table = new LinkedHashMap<>();
        table.put("included", included);
        table.put("excluded", excluded);
        table.put("total", included + excluded);
        table.put("includedPercent", included * 100 / total);
        table.put("excludedPercent", excluded * 100 / total);
        try {
            String json = new ObjectMapper().writeValueAsString(table);
            return new LeafJson("RecordsSummary", LeafJson.JSON_TYPE.pivotTable, "RecordsSummary", json, null);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }
}
