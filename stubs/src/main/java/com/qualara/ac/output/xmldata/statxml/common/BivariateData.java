// Stand-in for the output framework: data of two model statistics against each other, with test statistics.
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

public class BivariateData {

    @XmlAttribute
    private String description;
    @XmlElement(name = "Statistic")
    private List<Statistic> statisticList = new ArrayList<>();
    @XmlElement(name = "Coordinates")
    private List<Coordinates> coordinatesList = new ArrayList<>();

    public String getDescription() {
        return description;
    }

    /**
     * The statistic's value, null when the data has none of that name.
     */
    public Double getStatistic(String name) {
        Statistic statistic = Statistic.find(statisticList, name);
        return statistic == null ? null : statistic.getValue();
    }

    /**
     * The first coordinates of the feature and statistic, null when none match.
     */
    public Coordinates getCoordsByFeatureStatistic(String feature, StatisticName statistic) {
        for (Coordinates coordinates : coordinatesList) {
            if (feature.equals(coordinates.getFeature()) && statistic.name().equals(coordinates.getStatistic())) {
                return coordinates;
            }
        }
        return null;
    }

    /**
     * The coordinates of the feature, null when none match.
     */
    public List<Coordinates> getCoordinateByFeature(String feature) {
        List<Coordinates> matching = new ArrayList<>();
        for (Coordinates coordinates : coordinatesList) {
            if (feature.equals(coordinates.getFeature())) {
                matching.add(coordinates);
            }
        }
        return matching.isEmpty() ? null : matching;
    }
}
