// Stand-in for the output framework: the data model of a stats JSON, one entry per field.
package com.qualara.ac.output.common;

import java.util.List;
import java.util.Map;

public class DataModel {

    private final List<Map<String, Object>> fields;

    public DataModel(List<Map<String, Object>> fields) {
        this.fields = fields;
    }

    public List<Map<String, Object>> getFields() {
        return fields;
    }
}
