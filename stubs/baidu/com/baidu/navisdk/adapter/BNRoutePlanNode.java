/*
 * Stand-in for the navigation SDK's BNRoutePlanNode, written from the app's calls: one point of a
 * route to navigate (longitude, latitude, name, coordinate system; the description given is not
 * kept, nothing reads it). Serializable, since the app passes it in an Intent extra.
 */
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

    /**
     * Only two values here; the SDK's enum also has other coordinate systems such as WGS84.
     */
    public enum CoordinateType {
        BD09LL,
        GCJ02
    }

    private final double longitude;
    private final double latitude;
    private final String name;
    private final CoordinateType coordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description,
                           CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.coordinateType = coordinateType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }
}
