// Stand-in for the output framework: a leaf of the output tree holding one widget's JSON.
package com.qualara.ac.output.base.tree;

import java.util.Map;

public class LeafJson extends NodeBase {

    public enum JSON_TYPE {
        pivotTable, ngpaTable, visualization
    }

    private final JSON_TYPE type;
    private final String id;
    private final String json;
    private final Map<String, String> msgMap;

    public LeafJson(String name, JSON_TYPE type, String id, String json, Object extra) {
        this(name, type, id, json, extra, null);
    }

    public LeafJson(String name, JSON_TYPE type, String id, String json, Object extra, Map<String, String> msgMap) {
        super(name);
        this.type = type;
        this.id = id;
        this.json = json;
        this.msgMap = msgMap;
    }

    public JSON_TYPE getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public Map<String, String> getMsgMap() {
        return msgMap;
    }
}
