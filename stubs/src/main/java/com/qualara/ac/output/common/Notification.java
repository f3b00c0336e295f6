// Stand-in for the output framework: the notifications a StatXML carries, by key.
package com.qualara.ac.output.common;

import com.qualara.ac.output.xmldata.statxml.StatXML;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Notification {

    private final Map<String, List<String>> values = new HashMap<>();

    public void Extract(StatXML statXML) {
        for (StatXML.Notification notification : statXML.getNotificationList()) {
            values.computeIfAbsent(notification.getKey(), k -> new ArrayList<>()).add(notification.getValue());
        }
    }

    /**
     * The values given for the key, empty when there are none.
     */
    public List<String> getValueByKey(String key) {
        return values.getOrDefault(key, new ArrayList<>());
    }
}
