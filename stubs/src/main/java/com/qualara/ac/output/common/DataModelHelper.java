// Stand-in for the output framework: builds the stats JSON data model from the StatXML fields.
package com.qualara.ac.output.common;

import com.qualara.ac.output.xmldata.statxml.datamodel.Field;
import com.qualara.ac.output.xmldata.statxml.datamodel.FieldFormats;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataModelHelper {

    /**
     * One entry per field: name, storage, measure, and the decimals of its format where one is
     * given. A null field list gives an empty model; the last three arguments are not read.
     */
    public static DataModel createDataModel(List<Field> fields, FieldFormats fieldFormats, Object targets,
            Object inputs, Object extra) {
        List<Map<String, Object>> entries = new ArrayList<>();
        if (fields != null) {
            for (Field field : fields) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("name", field.getName());
                entry.put("storage", field.getStorage());
                entry.put("measure", field.getMeasure());
                if (fieldFormats != null) {
                    for (FieldFormats.FieldFormat format : fieldFormats.getFieldFormatList()) {
                        if (field.getName().equals(format.getField())) {
                            entry.put("decimals", format.getDecimals());
                        }
                    }
                }
                entries.add(entry);
            }
        }
        return new DataModel(entries);
    }
}
