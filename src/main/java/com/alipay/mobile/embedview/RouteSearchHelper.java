/*
 * Plans a ride, drive, bus or walk route between two points read from a JSON request, draws it on
 * an embedded map and reports distance and duration back through the page bridge. setEnv stores
 * the map, page, bridge context and request, and parses the start and end points. showRoute then
 * starts an asynchronous search; its callback clears the previous route, turns the first returned
 * path into polyline descriptions, draws them with H5MapUtils.setPolyline and adds markers. The
 * drawn map objects, polyline descriptions, transfer points, boarding and alighting points and
 * marker texts are kept in fields, so clearRoute can remove them and restoreRoute can redraw them.
 * Each search result, successful or not, ends with one bridge reply.
 */
package com.alipay.mobile.embedview;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.apmap.AdapterAMap;
import com.alipay.mobile.apmap.AdapterCameraUpdateFactory;
import com.alipay.mobile.apmap.model.AdapterBitmapDescriptorFactory;
import com.alipay.mobile.apmap.model.AdapterLatLng;
import com.alipay.mobile.apmap.model.AdapterLatLngBounds;
import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.apmap.model.AdapterMarkerOptions;
import com.alipay.mobile.apmap.model.AdapterPolyline;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.map.R;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance tracks one drawn route. Each search callback calls clearRoute first, so a second
 * showRoute replaces the earlier route instead of overlaying it once its result arrives.
 */
public class RouteSearchHelper {

    /**
     * The map that polylines and markers are added to. zoomToRoute checks it for null, but the
     * marker helpers dereference it directly, so setEnv must have supplied one before any result
     * arrives.
     */
    private AdapterAMap aMap;
    /**
     * Start and end of the route, parsed again each time setEnv receives input data. They also
     * serve as the first and last polyline points and as the positions of the start and end
     * markers.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private Context context;
    private H5Page h5Page;
    private H5BridgeContext bridgeContext;
    /**
     * The request JSON, read lazily by showRoute, newPolyline and addThroughMarkers. A later
     * setEnv therefore changes the style and through points used by later drawing.
     */
    private JSONObject inputData;


    /**
     * Map objects currently drawn. H5MapUtils.setPolyline fills this list, and zoomToRoute reads
     * it to fit the camera to every drawn point.
     */
    private List<AdapterPolyline> routePolylines = new ArrayList<>(1);
    /**
     * Descriptions of the drawn polylines, kept so restoreRoute can redraw the same route without
     * a new search.
     */
    private List<H5EmbedMapView.Polyline> routeDisplayPolylines = new ArrayList<>(1);
    /**
     * Transfer points collected while walking the bus steps. The list may hold duplicates, and the
     * boarding and alighting points are removed from it before the markers are added.
     */
    private List<LatLonPoint> switchPoints = new ArrayList<>(1);

    /**
     * First boarding point and last alighting point of a bus or railway route. Both must be set
     * for the up and down markers to be drawn.
     */
    private LatLonPoint upPoint;
    private LatLonPoint downPoint;
    /**
     * Marker title and snippet keyed by location, filled from bus lines, railway stops and taxi
     * legs. Lookups depend on LatLonPoint equality between these keys and the transfer, boarding
     * and alighting points.
     */
    private Map<LatLonPoint, Pair<String, String>> pointInfoMap = new HashMap<>(1);
    private AdapterMarker startMarker;
    private AdapterMarker endMarker;
    private AdapterMarker upMarker;
    private AdapterMarker downMarker;
    /**
     * Markers added for through points and transfer points. clearRoute removes them from the map
     * and empties both lists together.
     */
    private List<AdapterMarker> throughMarkers = new ArrayList<>();
    private List<AdapterMarker> switchMarkers = new ArrayList<>();

    /**
     * Each argument replaces the stored value only when it is non-null, so callers can update a
     * subset. Start and end points are re-parsed only when new input data is given.
     */
    public void setEnv(Context context, H5Page h5Page, AdapterAMap aMap, JSONObject inputData, H5BridgeContext bridgeContext) {
        if (aMap != null) {
            this.aMap = aMap;
        }
        if (inputData != null) {
            this.inputData = inputData;
            this.startPoint = parseStartPoint(inputData);
            this.endPoint = parseEndPoint(inputData);
        }

        if (context != null) {
            this.context = context;
        }
        if (h5Page != null) {
            this.h5Page = h5Page;
        }
        if (bridgeContext != null) {
            this.bridgeContext = bridgeContext;
        }
    }

    /**
     * Removes every drawn polyline and marker from the map and forgets all route state, including
     * the stored display polylines and the boarding, alighting and transfer data. Afterwards the
     * helper is ready for a new result.
     */
    public void clearRoute() {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "clearRoute size = " + routePolylines.size());
        for (AdapterPolyline polyline : routePolylines) {
            polyline.remove();
        }
        routePolylines.clear();
        switchPoints.clear();
        pointInfoMap.clear();
        routeDisplayPolylines.clear();
        this.upPoint = null;
        this.downPoint = null;
        if (startMarker != null) {
            startMarker.remove();
            this.startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            this.endMarker = null;
        }
        if (upMarker != null) {
            upMarker.remove();
            this.upMarker = null;
        }
        if (downMarker != null) {
            downMarker.remove();
            this.downMarker = null;
        }
        for (AdapterMarker marker : throughMarkers) {
            marker.remove();
        }
        throughMarkers.clear();
        for (AdapterMarker marker : switchMarkers) {
            marker.remove();
        }
        switchMarkers.clear();
    }

    /**
     * Redraws the route from the stored display polylines and re-adds markers from the stored
     * points. It removes nothing already on the map, and each marker helper adds new markers.
     */
    public void restoreRoute() {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "restoreRoute size = " + routeDisplayPolylines.size());
        if (!routeDisplayPolylines.isEmpty()) {
            // The old map object references are dropped before redrawing, so routePolylines holds
            // only the newly created polylines.
            routePolylines.clear();
            H5MapUtils.setPolyline(context, h5Page, aMap, routeDisplayPolylines, routePolylines, true);
        }
        // Each marker helper returns early when its points are missing. A walk or ride route
        // therefore gets no up, down or transfer markers here.
        addStartAndEndMarkers();
        addUpAndDownMarkers();
        addThroughMarkers();
        addSwitchMarkers();
    }

    /**
     * Starts one asynchronous search and returns at once; drawing and the bridge reply happen
     * later in the listener callback. setEnv must have supplied input data first, because
     * inputData is read without a null check.
     */
    public void showRoute() {
        // An empty or missing searchType is treated as walk. Any unrecognised value also reaches
        // the walk branch through the default label.
        String type = inputData.getString("searchType");
        if (TextUtils.isEmpty(type)) {
            type = "walk";
        }
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "showRoute type = " + type);
        RouteSearch routeSearch = new RouteSearch(context);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Every callback clears the previous route first, so the old route stays on screen until
        // the new result arrives and is then fully replaced.
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
                clearRoute();
                handleBusRouteResult(busRouteResult, errorCode);
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                clearRoute();
                handleDriveRouteResult(driveRouteResult, errorCode);
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
                clearRoute();
                handleWalkRouteResult(walkRouteResult, errorCode);
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
                clearRoute();
                handleRideRouteResult(rideRouteResult, errorCode);
            }
        });
        switch (type) {
            case "ride":
                RouteSearch.RideRouteQuery rideQuery = new RouteSearch.RideRouteQuery(fromAndTo);
                routeSearch.calculateRideRouteAsyn(rideQuery);
                break;
            case "drive":
                // Driving uses the request's mode and through points; the last two arguments are
                // passed as null and an empty string.
                RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                        parseMode(inputData), parseThroughPoints(inputData), null, "");
                routeSearch.calculateDriveRouteAsyn(driveQuery);
                break;
            case "bus":
                // Bus queries also take the city and the night-bus flag. A missing city reads as
                // null and a missing flag as 0.
                RouteSearch.BusRouteQuery busQuery = new RouteSearch.BusRouteQuery(fromAndTo,
                        parseMode(inputData), parseCity(inputData), parseNightBus(inputData));
                routeSearch.calculateBusRouteAsyn(busQuery);
                break;
            case "walk":
            default:
                RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
                routeSearch.calculateWalkRouteAsyn(walkQuery);
                break;
        }
    }

    /**
     * getDoubleValue returns 0 for a missing key, so a request without coordinates yields the
     * point (0, 0).
     */
    private static LatLonPoint parseStartPoint(JSONObject inputData) {
        double startLat = inputData.getDoubleValue("startLat");
        double startLng = inputData.getDoubleValue("startLng");
        return new LatLonPoint(startLat, startLng);
    }

    private static LatLonPoint parseEndPoint(JSONObject inputData) {
        double endLat = inputData.getDoubleValue("endLat");
        double endLng = inputData.getDoubleValue("endLng");
        return new LatLonPoint(endLat, endLng);
    }

    /**
     * getIntValue returns 0 for a missing key, so an absent mode or nightBus field queries with 0.
     */
    private static int parseMode(JSONObject inputData) {
        return inputData.getIntValue("mode");
    }

    private static String parseCity(JSONObject inputData) {
        return inputData.getString("city");
    }

    private static int parseNightBus(JSONObject inputData) {
        return inputData.getIntValue("nightBus");
    }

    /**
     * Returns an empty list, never null, when throughPoints is absent or empty. Each element is
     * read as an object, and a missing lat or lng reads as 0.
     */
    private static List<LatLonPoint> parseThroughPoints(JSONObject inputData) {
        JSONArray throughArray = inputData.getJSONArray("throughPoints");
        List<LatLonPoint> throughPointList = new ArrayList<>();
        if (throughArray != null) {
            if (throughArray.size() > 0) {
                for (int i = 0; i < throughArray.size(); i++) {
                    JSONObject throughPoint = throughArray.getJSONObject(i);
                    double lat = throughPoint.getDoubleValue("lat");
                    double lng = throughPoint.getDoubleValue("lng");
                    throughPointList.add((new LatLonPoint(lat, lng)));
                }
            }
        }
        return throughPointList;
    }

    /**
     * Maps four fixed traffic status strings to fixed colors; any other status gets the default
     * route color. The status must be non-null because equals is called on it.
     */
    private static String trafficColor(String status) {
        if (status.equals("畅通")) {
            return "#00FF00";
        } else if (status.equals("缓行")) {
            return "#FFFF00";
        } else if (status.equals("拥堵")) {
            return "#FF0000";
        } else if (status.equals("严重拥堵")) {
            return "#990033";
        }
        return defaultColor();
    }

    private static H5EmbedMapView.Point toPoint(LatLonPoint llp) {
        return new H5EmbedMapView.Point(llp.getLatitude(), llp.getLongitude());
    }

    /**
     * A null list appends nothing, so callers can pass step polylines without checking them.
     */
    private static void appendPoints(List<H5EmbedMapView.Point> dest, List<LatLonPoint> llps) {
        if (llps != null) {
            for (LatLonPoint llp : llps) {
                dest.add(toPoint(llp));
            }
        }
    }

    /**
     * Bridges a gap between consecutive walk steps. It appends the previous step's last point and
     * the next step's first point, so the single walk polyline draws a straight segment across the
     * gap.
     */
    private static void appendWalkJoin(List<H5EmbedMapView.Point> dest, WalkStep prev, WalkStep next) {
        if (prev == null || next == null) return;
        LatLonPoint lastPoint = lastPolylinePoint(prev);
        LatLonPoint nextFirstPoint = firstPolylinePoint(next);
        // Nothing is added for the first step, when either step's polyline is missing or empty, or
        // when the two points already coincide.
        if (lastPoint == null || nextFirstPoint == null || lastPoint.equals(nextFirstPoint)) return;
        dest.add(toPoint(lastPoint));
        dest.add(toPoint(nextFirstPoint));
    }

    /**
     * Returns null for a missing or empty polyline, which makes appendWalkJoin skip the join.
     */
    private static LatLonPoint lastPolylinePoint(WalkStep s) {
        List<LatLonPoint> pl = s.getPolyline();
        if (pl == null || pl.size() <= 0) return null;
        return pl.get(pl.size() - 1);
    }

    private static LatLonPoint firstPolylinePoint(WalkStep s) {
        List<LatLonPoint> pl = s.getPolyline();
        if (pl == null || pl.size() <= 0) return null;
        return pl.get(0);
    }

    /**
     * Builds an empty polyline description styled from the request, so every segment of one route
     * shares the same color, zIndex, width and icon settings.
     */
    private H5EmbedMapView.Polyline newPolyline() {

        H5EmbedMapView.Polyline ret = new H5EmbedMapView.Polyline();
        ret.color = inputData.getString("routeColor");
        // routeColor falls back to the default color when it is missing or empty.
        ret.color = TextUtils.isEmpty(ret.color) ? defaultColor() : ret.color;
        // zIndex stays -1 unless the request carries the key, so an explicit 0 is honoured while
        // an absent key is not.
        ret.zIndex = -1;
        if (inputData.containsKey("zIndex")) {
            ret.zIndex = inputData.getIntValue("zIndex");
        }
        // A zero or missing width becomes 8, and iconWidth follows the same rule, so an explicit 0
        // can never be requested for either.
        ret.width = inputData.getFloatValue("routeWidth");
        ret.width = ret.width == 0 ? 8 : ret.width;
        ret.iconWidth = inputData.getFloatValue("iconWidth");
        ret.iconWidth = ret.iconWidth == 0 ? 8 : ret.iconWidth;
        ret.iconPath = inputData.getString("iconPath");
        ret.points = new ArrayList<H5EmbedMapView.Point>();
        ret.colorList = new ArrayList<String>();
        return ret;
    }

    /**
     * Fits the camera to the start point, the end point and every point of every drawn polyline.
     * Any failure is only printed, so it cannot stop the bridge reply that follows.
     */
    private void zoomToRoute() {
        if (startPoint == null || endPoint == null) {
            return;
        }

        if (aMap == null) {
            return;
        }

        try {
            AdapterLatLngBounds builder = new AdapterLatLngBounds();
            builder.include(new AdapterLatLng(startPoint.getLatitude(), startPoint.getLongitude()));
            builder.include(new AdapterLatLng(endPoint.getLatitude(), endPoint.getLongitude()));

            // routePolylines must already be filled by H5MapUtils.setPolyline, which is why each
            // handler calls this method after drawing.
            for (AdapterPolyline polyline : routePolylines) {
                for (AdapterLatLng latLng : polyline.getPoints()) {
                    builder.include(latLng);
                }
            }

            AdapterLatLngBounds bounds = builder.build();
            // The four padding values are 50, 50, 150 and 50, giving one side more room than the
            // others.
            aMap.animateCamera(AdapterCameraUpdateFactory.newLatLngBoundsRect(bounds, 50, 50, 150, 50));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the start and end markers and installs the shared click listener. It skips both markers
     * when either point is null, and relies on clearRoute to remove earlier markers.
     */
    private void addStartAndEndMarkers() {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addStartAndEndMarker");
        if (startPoint == null || endPoint == null) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addStartAndEndMarker 起点或终点为null");
            return;
        }
        startMarker = aMap.addMarker(new AdapterMarkerOptions().position(new AdapterLatLng(startPoint.getLatitude(),
                startPoint.getLongitude())).icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_start)));
        endMarker = aMap.addMarker(new AdapterMarkerOptions().position(new AdapterLatLng(endPoint.getLatitude(),
                endPoint.getLongitude())).icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_end)));
        // The listener is set on the whole map, so it also handles clicks on the up, down, through
        // and transfer markers.
        aMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * Re-reads the through points from the request each time, so the markers follow the current
     * input rather than the through points the route was searched with.
     */
    private void addThroughMarkers() {
        List<LatLonPoint> throughPoints = parseThroughPoints(inputData);
        if (throughPoints.size() > 0) {
            throughMarkers.clear();
            for (int i = 0; i < throughPoints.size(); i++) {
                LatLonPoint throughPoint = throughPoints.get(i);
                if (throughPoint != null) {
                    throughMarkers.add(aMap.addMarker(new AdapterMarkerOptions().position(new AdapterLatLng(throughPoint.getLatitude(),
                            throughPoint.getLongitude())).icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_through))));
                }
            }
        }
    }

    /**
     * Adds one marker per transfer point. It uses the title and snippet stored for that location
     * when present, otherwise a fixed default title and an empty snippet. Duplicate points produce
     * stacked markers.
     */
    private void addSwitchMarkers() {
        if (switchPoints != null && switchPoints.size() > 0) {
            switchMarkers.clear();
            for (int i = 0; i < switchPoints.size(); i++) {
                LatLonPoint switchPoint = switchPoints.get(i);
                if (switchPoint != null) {
                    boolean containSwitchInfo = pointInfoMap.containsKey(switchPoint);
                    String title = containSwitchInfo ? pointInfoMap.get(switchPoint).first : "换乘点";
                    String snippet = containSwitchInfo ? pointInfoMap.get(switchPoint).second : "";
                    switchMarkers.add(aMap.addMarker(new AdapterMarkerOptions().position(new AdapterLatLng(switchPoint.getLatitude(),
                            switchPoint.getLongitude())).icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_switch))
                            .title(title).snippet(snippet)));
                }
            }
        }
    }

    /**
     * Both points must be known, otherwise neither marker is added. Titles and snippets come from
     * pointInfoMap when the location matches a boarding station, railway stop or taxi origin;
     * otherwise fixed default titles and empty snippets are used.
     */
    private void addUpAndDownMarkers() {

        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addUpAndDownMarker");
        if (upPoint == null || downPoint == null) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addUpAndDownMarker 上下车位置null");
            return;
        }

        boolean containUpInfo = pointInfoMap.containsKey(upPoint);
        boolean containUpDown = pointInfoMap.containsKey(downPoint);
        String titleUp = containUpInfo ? pointInfoMap.get(upPoint).first : "上车点";
        String snippetUp = containUpInfo ? pointInfoMap.get(upPoint).second : "";
        String titleDown = containUpDown ? pointInfoMap.get(downPoint).first : "下车点";
        String snippetDown = containUpDown ? pointInfoMap.get(downPoint).second : "";

        upMarker = aMap.addMarker(new AdapterMarkerOptions().position(new AdapterLatLng(upPoint.getLatitude(),
                upPoint.getLongitude())).icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_up))
                .title(titleUp).snippet(snippetUp));

        downMarker = aMap.addMarker(new AdapterMarkerOptions().position(new AdapterLatLng(downPoint.getLatitude(),
                downPoint.getLongitude())).icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_down))
                .title(titleDown).snippet(snippetDown));
    }

    /**
     * Returns the last point of the last walk step in a bus step. The walk must have steps and the
     * last step a non-empty polyline; an exception thrown here ends up in the catch of
     * handleBusRouteResult.
     */
    private static LatLonPoint walkEndPoint(BusStep step) {
        List<WalkStep> steps = step.getWalk().getSteps();
        WalkStep lastWalk = steps.get(steps.size() - 1);
        List<LatLonPoint> polyline = lastWalk.getPolyline();
        return polyline.get(polyline.size() - 1);
    }

    /**
     * Returns the first point of the step's bus line geometry; the bus line and a non-empty
     * polyline are required.
     */
    private static LatLonPoint busLineStartPoint(BusStep step) {
        List<LatLonPoint> polyline = step.getBusLine().getPolyline();
        return polyline.get(0);
    }

    /**
     * Returns a dashed two-point connector from the end of the walk to the start of the bus line
     * when they differ. When they meet it returns null, which addPolyline then ignores.
     */
    private H5EmbedMapView.Polyline walkToBusPolyline(BusStep step) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView","checkWalkToBusline");
        LatLonPoint walkLastPoint = walkEndPoint(step);
        LatLonPoint buslineFirstPoint = busLineStartPoint(step);
        if (!walkLastPoint.equals(buslineFirstPoint)) {
            //连接虚线
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkWalkToBusline connect");
            return walkPolyline(walkLastPoint, buslineFirstPoint);
        }
        return null;
    }

    /**
     * The parameters shadow the start and end fields. The result is a dashed straight segment
     * styled like the rest of the route.
     */
    private H5EmbedMapView.Polyline walkPolyline(LatLonPoint startPoint, LatLonPoint endPoint) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView","addWalkPolyLineByLatLonPoints");
        H5EmbedMapView.Polyline walkPolyline = newPolyline();
        walkPolyline.points.add(toPoint(startPoint));
        walkPolyline.points.add(toPoint(endPoint));
        walkPolyline.dottedLine = true;
        return walkPolyline;
    }

    /**
     * Produces one dashed polyline per walk step, each holding that step's points in order. Each
     * step's polyline must be non-null.
     */
    private List<H5EmbedMapView.Polyline> walkStepsPolylines(List<WalkStep> stepList) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addWalkPolyLinesByWalkSteps");
        List<H5EmbedMapView.Polyline> polylineList = new ArrayList<>();
        for (WalkStep walkStep : stepList) {
            List<LatLonPoint> walkStepPolylines = walkStep.getPolyline();
            H5EmbedMapView.Polyline polyline = newPolyline();
            polyline.dottedLine = true;
            for (LatLonPoint latLonPoint : walkStepPolylines) {
                polyline.points.add(toPoint(latLonPoint));
            }
            polylineList.add(polyline);
        }
        return polylineList;
    }

    /**
     * Solid straight segment between two points, used for direct bus-to-bus gaps and taxi legs.
     * Both coordinates are logged.
     */
    private H5EmbedMapView.Polyline busPolyline(LatLonPoint startPoint, LatLonPoint endPoint) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addBusPolyLineByLatLonPoints" + " pointFrom = " + startPoint.getLatitude() + "," + startPoint.getLongitude() + " pointTo:" + endPoint.getLatitude() + "," + endPoint.getLongitude());
        H5EmbedMapView.Polyline busPolyline = newPolyline();
        busPolyline.points.add(toPoint(startPoint));
        busPolyline.points.add(toPoint(endPoint));
        return busPolyline;
    }

    /**
     * Solid polyline through the given points in order. A null list yields a styled polyline with
     * no points rather than null, so addPolyline always keeps it.
     */
    private H5EmbedMapView.Polyline busPolylineFromPoints(List<LatLonPoint> buslineDetailPolyline) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addBusPolyLineByLatLonPoints list");
        H5EmbedMapView.Polyline busPolyline = newPolyline();
        if (buslineDetailPolyline != null) {
            for (LatLonPoint latLonPoint : buslineDetailPolyline) {
                busPolyline.points.add(toPoint(latLonPoint));
            }
        }
        return busPolyline;
    }

    /**
     * Fallback color shared by the routeColor default, unknown traffic statuses and the two end
     * segments of a traffic-colored drive route.
     */
    private static String defaultColor() {
        return "#537edc";
    }


    /**
     * Dashed connector from where the bus line ends to where the next step's walk begins, or null
     * when they coincide. The next step must have at least one walk step, which the caller checks.
     */
    private H5EmbedMapView.Polyline busToWalkPolyline(BusStep currentStep, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView","checkBusLineToNextWalk");
        LatLonPoint busLineLastPoint = busLineEndPoint(currentStep);
        LatLonPoint nextWalkFirstPoint = walkStartPoint(nextStep);
        if (!busLineLastPoint.equals(nextWalkFirstPoint)) {
            //连接虚线
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkBusLineToNextWalk connect");
            return walkPolyline(busLineLastPoint, nextWalkFirstPoint);
        }
        return null;
    }

    /**
     * Returns the last point of the bus line geometry; the line must have a non-empty polyline.
     */
    private static LatLonPoint busLineEndPoint(BusStep currentStep) {
        List<LatLonPoint> polyline = currentStep.getBusLine().getPolyline();
        return polyline.get(polyline.size() - 1);
    }

    private static LatLonPoint walkStartPoint(BusStep nextStep) {
        List<WalkStep> nextWalkSteps = nextStep.getWalk().getSteps();
        WalkStep nextFirstWalkStep = nextWalkSteps.get(0);
        List<LatLonPoint> polyline = nextFirstWalkStep.getPolyline();
        return polyline.get(0);
    }

    /**
     * Unlike the other connectors, this one is drawn in the same solid style as the bus lines,
     * between the end of one line and the start of the next.
     */
    private H5EmbedMapView.Polyline busToBusPolyline(BusStep currentStep, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView","checkBusEndToNextBusStart");
        LatLonPoint currentBusLineLastPoint = busLineEndPoint(currentStep);
        LatLonPoint nextBusFirstPoint = busLineStartPoint(nextStep);
        if (!currentBusLineLastPoint.equals(nextBusFirstPoint)) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkBusEndToNextBusStart connect");
            return busPolyline(currentBusLineLastPoint, nextBusFirstPoint);
        }
        return null;
    }

    /**
     * Draws a dashed connector from the bus line's end to the next railway departure stop when the
     * two differ.
     */
    private H5EmbedMapView.Polyline busToRailwayPolyline(BusStep currentStep, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView","checkBusLineToNextRailway");
        LatLonPoint currentBusLineLastPoint = busLineEndPoint(currentStep);
        LatLonPoint nextRailwayFirstPoint = nextStep.getRailway().getDeparturestop().getLocation();
        if (!currentBusLineLastPoint.equals(nextRailwayFirstPoint)) {
            //连接虚线
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkBusLineToNextRailway connect");
            return walkPolyline(currentBusLineLastPoint, nextRailwayFirstPoint);
        }
        return null;
    }

    /**
     * Drops null connectors, so callers can add the result of any connector helper without
     * checking it.
     */
    private static void addPolyline(List<H5EmbedMapView.Polyline> dstList, H5EmbedMapView.Polyline line) {
        if (line != null) {
            dstList.add(line);
        }
    }

    /**
     * Draws a dashed connector from the railway arrival stop to the first point of the next walk
     * when the two differ.
     */
    private H5EmbedMapView.Polyline railwayToWalkPolyline(BusStep currentStep, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView","checkRailwayToNextWalk");
        LatLonPoint currentRailwayLastPoint = currentStep.getRailway().getArrivalstop().getLocation();
        LatLonPoint nextWalkFirstPoint = walkStartPoint(nextStep);
        if (!currentRailwayLastPoint.equals(nextWalkFirstPoint)) {
            //连接虚线
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkRailwayToNextWalk connect");

            return walkPolyline(currentRailwayLastPoint, nextWalkFirstPoint);
        }
        return null;
    }

    /**
     * Draws a dashed connector from one railway's arrival stop to the next railway's departure
     * stop when the two differ.
     */
    private H5EmbedMapView.Polyline railwayToRailwayPolyline(BusStep currentStep, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView","checkRailwayToNextRailway");
        LatLonPoint currentRailwayLastPoint = currentStep.getRailway().getArrivalstop().getLocation();
        LatLonPoint nextRailwayFirstPoint = nextStep.getRailway().getDeparturestop().getLocation();
        if (!currentRailwayLastPoint.equals(nextRailwayFirstPoint)) {
            //连接虚线
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkRailwayToNextRailway connect");
            return walkPolyline(currentRailwayLastPoint, nextRailwayFirstPoint);
        }
        return null;
    }

    /**
     * Draws a dashed connector from the railway arrival stop to the next taxi's origin when the
     * two differ.
     */
    private H5EmbedMapView.Polyline railwayToTaxiPolyline(BusStep currentStep, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView","checkRailwayToNextTaxi");
        LatLonPoint currentRailwayLastPoint = currentStep.getRailway().getArrivalstop().getLocation();
        LatLonPoint nextTaxiFirstPoint = nextStep.getTaxi().getOrigin();
        if (!currentRailwayLastPoint.equals(nextTaxiFirstPoint)) {
            //连接虚线
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkRailwayToNextTaxi connect");
            return walkPolyline(currentRailwayLastPoint, nextTaxiFirstPoint);
        }
        return null;
    }

    /**
     * Builds a solid polyline through the departure stop, every via stop and the arrival stop as
     * straight station-to-station segments. For example, three via stops give five points.
     */
    private H5EmbedMapView.Polyline railwayPolyline(RouteRailwayItem item) {
        List<RailwayStationItem> stationList = new ArrayList<>();
        stationList.add(item.getDeparturestop());
        stationList.addAll(item.getViastops());
        stationList.add(item.getArrivalstop());
        List<LatLonPoint> list = new ArrayList<>();
        for (RailwayStationItem station : stationList) {
            list.add(station.getLocation());
        }
        return busPolylineFromPoints(list);
    }

    /**
     * Sends the single reply for bus, ride and drive searches: success with distance and duration,
     * or failure with the raw error code. bridgeContext must have been set.
     */
    private void sendSearchResult(boolean success, float distance, float duration, int errorCode) {
        JSONObject result = new JSONObject();
        if (success) {
            result.put("success", true);
            result.put("distance", distance);
            result.put("duration", duration);
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "distance = " + distance + " duration" + duration);
        } else {
            result.put("success", false);
            result.put("errorCode", errorCode);
        }
        bridgeContext.sendBridgeResult(result);
    }

    /**
     * Builds the boarding marker snippet from the departure and arrival station names and a
     * station count one higher than getPassStationNum; for example, 4 passed stations gives 5.
     */
    private static String busLineDescription(RouteBusLineItem busLine) {
        return "("+busLine.getDepartureBusStation().getBusStationName()+"-->"+
                busLine.getArrivalBusStation().getBusStationName()+") 经过"+(busLine.getPassStationNum()+1)+"站";
    }

    /**
     * Draws the first bus path as a mix of dashed walk segments, solid bus, railway and taxi
     * lines, and connectors across gaps between consecutive legs. It also records the boarding,
     * alighting and transfer points used for the markers.
     */
    private void handleBusRouteResult(BusRouteResult result, int errorCode) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "busRouteSearched errorCode = " + errorCode);
        boolean success = false;
        float distance = 0, duration = 0;
        // Only error code 1000 is treated as a usable result. Any other code, a null result or an
        // empty path list skips drawing and reports failure with that code.
        if (errorCode == 1000) {
            if (result != null) {
                try {
                    if (result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            BusPath busPath = result.getPaths().get(0);
                            if (busPath != null) {
                                success = true;
                                distance += busPath.getDistance();
                                duration += busPath.getDuration();
                                List<H5EmbedMapView.Polyline> polylineList = new ArrayList<>(1);
                                List<BusStep> steps = busPath.getSteps();
                                // findUp lets only the first bus or railway leg set upPoint.
                                // downPoint is overwritten by each such leg, so it ends at the
                                // last one.
                                boolean findUp = false;
                                for (int i = 0; i < steps.size(); i++) {
                                    BusStep step = steps.get(i);
                                    // Transitions are examined only when a next step exists. The
                                    // last step gets only its own walk-to-bus connector, in the
                                    // else branch.
                                    if (i < steps.size() - 1) {
                                        BusStep nextStep = steps.get(i + 1);
                                        // Walk followed by a bus line inside the same step:
                                        // connect the walk's end to the line's start and record
                                        // that start as a transfer point.
                                        if (step.getWalk() != null) {
                                            if (step.getBusLine() != null) {
                                                addPolyline(polylineList, walkToBusPolyline(step));
                                                switchPoints.add(busLineStartPoint(step));
                                            }
                                        }
                                        // Bus line followed by a step that starts with walking:
                                        // connect the line's end to the walk and record the line's
                                        // end.
                                        if (step.getBusLine() != null) {
                                            if (nextStep.getWalk() != null && nextStep.getWalk().getSteps().size() > 0) {
                                                addPolyline(polylineList, busToWalkPolyline(step, nextStep));
                                                switchPoints.add(busLineEndPoint(step));
                                            }
                                        }
                                        // Bus line straight into another bus line with no walk
                                        // between them: add a solid connector, and record both the
                                        // alighting point and the next boarding point as transfer
                                        // points.
                                        if (step.getBusLine() != null) {
                                            if (nextStep.getWalk() == null && nextStep.getBusLine() != null) {
                                                addPolyline(polylineList, busToBusPolyline(step, nextStep));
                                                switchPoints.add(busLineEndPoint(step));
                                                switchPoints.add(busLineStartPoint(nextStep));
                                            }
                                        }
                                        // Bus line followed by a railway: add a dashed connector,
                                        // and record both the line's end and the railway departure
                                        // stop.
                                        if (step.getBusLine() != null) {
                                            if (nextStep.getRailway() != null) {
                                                addPolyline(polylineList, busToRailwayPolyline(step, nextStep));
                                                switchPoints.add(busLineEndPoint(step));
                                                switchPoints.add(nextStep.getRailway().getDeparturestop().getLocation());
                                            }
                                        }
                                        // Railway followed by walking: add a dashed connector from
                                        // the arrival stop, which becomes a transfer point.
                                        if (nextStep.getWalk() != null && nextStep.getWalk().getSteps().size() > 0) {
                                            if (step.getRailway() != null) {
                                                addPolyline(polylineList, railwayToWalkPolyline(step, nextStep));
                                                switchPoints.add(step.getRailway().getArrivalstop().getLocation());
                                            }
                                        }
                                        // Railway followed by another railway: record both the
                                        // arrival stop and the next departure stop.
                                        if (nextStep.getRailway() != null) {
                                            if (step.getRailway() != null) {
                                                addPolyline(polylineList, railwayToRailwayPolyline(step, nextStep));
                                                switchPoints.add(step.getRailway().getArrivalstop().getLocation());
                                                switchPoints.add(nextStep.getRailway().getDeparturestop().getLocation());
                                            }
                                        }
                                        // Railway followed by a taxi: record both the arrival stop
                                        // and the taxi origin.
                                        if (step.getRailway() != null) {
                                            if (nextStep.getTaxi() != null) {
                                                addPolyline(polylineList, railwayToTaxiPolyline(step, nextStep));
                                                switchPoints.add(step.getRailway().getArrivalstop().getLocation());
                                                switchPoints.add(nextStep.getTaxi().getOrigin());
                                            }
                                        }
                                    } else {
                                        // On the last step, only the walk-to-bus connection inside
                                        // the step is checked.
                                        if (step.getWalk() != null && step.getBusLine() != null) {
                                            addPolyline(polylineList, walkToBusPolyline(step));//检查最后一段步行衔接
                                            switchPoints.add(busLineStartPoint(step));
                                        }
                                    }

                                    // After the connectors, the step's own geometry is added, with
                                    // its walk steps as dashed lines. A step with no walk, bus,
                                    // railway or taxi data instead gets a dashed straight line
                                    // from the route start to the route end.
                                    if (step.getWalk() != null && step.getWalk().getSteps().size() > 0) {
                                        polylineList.addAll(walkStepsPolylines(step.getWalk().getSteps()));
                                    } else if (step.getBusLine() == null &&
                                            step.getRailway() == null && step.getTaxi() == null){
                                        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "无规划信息，直接连接起点和终点");
                                        addPolyline(polylineList, walkPolyline(startPoint, endPoint));
                                    }
                                    // A bus leg adds its line geometry and sets the boarding and
                                    // alighting points. It also stores the line name and
                                    // description under the departure station's location for the
                                    // marker text.
                                    if (step.getBusLine() != null) {
                                        RouteBusLineItem busline = step.getBusLine();
                                        if (!findUp) {
                                            List<LatLonPoint> busLineDetailPolyline = busline.getPolyline();
                                            if (busLineDetailPolyline != null && busLineDetailPolyline.size() > 0) {
                                                findUp = true;
                                                upPoint = busLineDetailPolyline.get(0);
                                            }
                                        }
                                        downPoint = busLineEndPoint(step);
                                        addPolyline(polylineList, busPolylineFromPoints(busline.getPolyline()));
                                        // If the route ends on a bus leg, a dashed segment links
                                        // the line's end to the route's end point.
                                        if (i == steps.size() - 1) {
                                            addPolyline(polylineList, walkPolyline(busLineEndPoint(step), endPoint));//最后一段步行衔接
                                        }
                                        BusStationItem boardStation = busline.getDepartureBusStation();
                                        pointInfoMap.put(boardStation.getLatLonPoint(), new Pair<>(
                                                busline.getBusLineName(), busLineDescription(busline)));
                                    }
                                    // A railway leg is drawn station to station. Its departure and
                                    // arrival marker texts are keyed by the stop locations; each
                                    // combines the stop name with a fixed suffix, with the railway
                                    // name as the snippet.
                                    if (step.getRailway() != null) {
                                        RouteRailwayItem item = step.getRailway();
                                        if (!findUp) {
                                            findUp = true;
                                            upPoint = item.getDeparturestop().getLocation();
                                        }
                                        downPoint = item.getArrivalstop().getLocation();
                                        addPolyline(polylineList, railwayPolyline(step.getRailway()));
                                        if (i == steps.size() - 1) {
                                            addPolyline(polylineList, walkPolyline(item.getArrivalstop().getLocation(), endPoint));//最后一段步行衔接
                                        }
                                        pointInfoMap.put(item.getDeparturestop().getLocation(), new Pair<>(
                                                item.getDeparturestop().getName() + "上车", item.getName()));
                                        pointInfoMap.put(item.getArrivalstop().getLocation(), new Pair<>(
                                                item.getArrivalstop().getName() + "下车", item.getName()));
                                    }
                                    // A taxi leg draws a solid straight line from origin to
                                    // destination and labels the origin. It does not change
                                    // upPoint or downPoint.
                                    if (step.getTaxi() != null) {
                                        addPolyline(polylineList, busPolyline(step.getTaxi().getOrigin(), step.getTaxi().getDestination()));
                                        pointInfoMap.put(step.getTaxi().getOrigin(), new Pair<>(
                                                step.getTaxi().getmSname() + "打车", "到终点"
                                        ));
                                    }
                                }
                                // Everything is drawn at once after the loop, then kept in
                                // routeDisplayPolylines for restoreRoute.
                                H5MapUtils.setPolyline(context, h5Page, aMap, polylineList, routePolylines, true);
                                routeDisplayPolylines.clear();
                                routeDisplayPolylines.addAll(polylineList);
                                addStartAndEndMarkers();
                                addUpAndDownMarkers();
                                // Removing the boarding and alighting points keeps transfer
                                // markers from duplicating the up and down markers. List.remove
                                // drops only the first equal entry.
                                switchPoints.remove(upPoint);
                                switchPoints.remove(downPoint);
                                addSwitchMarkers();
                                zoomToRoute();
                            }
                        }
                    }
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("H5EmbedMapView", e);
                }
            }
        }
        // This call sits outside the try, so a reply is sent even when drawing throws.
        sendSearchResult(success, distance, duration, errorCode);
    }

    /**
     * Draws the first ride path as one polyline: the route start, every ride step's points in
     * order, then the route end.
     */
    private void handleRideRouteResult(RideRouteResult result, int errorCode) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "rideRouteSearched errorCode = " + errorCode);
        boolean success = false;
        float distance = 0, duration = 0;
        if (errorCode == 1000) {
            if (result != null) {
                try {
                    if (result.getPaths() != null && result.getPaths().size() > 0) {
                        RidePath ridePath = result.getPaths().get(0);
                        if (ridePath != null) {
                            success = true;
                            distance += ridePath.getDistance();
                            duration += ridePath.getDuration();
                            List<H5EmbedMapView.Polyline> polylineList = new ArrayList<>(1);
                            H5EmbedMapView.Polyline polyline = newPolyline();
                            polylineList.add(polyline);
                            // The start point is collected before the steps are read. If steps is
                            // null, none of the collected points reach the polyline, which then
                            // stays empty.
                            List<H5EmbedMapView.Point> pl = new ArrayList<>();
                            pl.add(toPoint(startPoint));
                            List<RideStep> steps = ridePath.getSteps();
                            if (steps != null) {
                                for (RideStep rs : steps) {
                                    appendPoints(pl, rs.getPolyline());
                                }
                                pl.add(toPoint(endPoint));
                                polyline.points.addAll(pl);
                            }

                            H5MapUtils.setPolyline(context, h5Page, aMap, polylineList, routePolylines, true);
                            routeDisplayPolylines.clear();
                            routeDisplayPolylines.addAll(polylineList);
                            addStartAndEndMarkers();
                            zoomToRoute();
                        }
                    }
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("H5EmbedMapView", e);
                }
            }
        }

        sendSearchResult(success, distance, duration, errorCode);
    }

    /**
     * Draws the first drive path as one polyline. When traffic segments are available, each
     * segment between consecutive points gets its own color.
     */
    private void handleDriveRouteResult(DriveRouteResult result, int errorCode) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "driveRouteSearched errorCode = " + errorCode);
        boolean success = false;
        float distance = 0, duration = 0;
        if (errorCode == 1000) {
            if (result != null) {
                try {
                    if (result.getPaths() != null && result.getPaths().size() > 0) {
                        DrivePath drivePath = result.getPaths().get(0);
                        if (drivePath != null) {
                            success = true;
                            distance += drivePath.getDistance();
                            duration += drivePath.getDuration();
                            List<H5EmbedMapView.Polyline> polylineList = new ArrayList<>(1);
                            H5EmbedMapView.Polyline polyline = newPolyline();
                            polylineList.add(polyline);
                            List<H5EmbedMapView.Point> pl = new ArrayList<>();
                            List<DriveStep> steps = drivePath.getSteps();
                            List<LatLonPoint> latLonPoints = new ArrayList<>();
                            // Traffic segments from every step are concatenated in step order, and
                            // so are the plain step polylines used when there is no traffic data.
                            ArrayList<TMC> tmcs = new ArrayList<>();
                            if (steps != null) {
                                for (DriveStep ds : steps) {
                                    latLonPoints.addAll(ds.getPolyline());
                                    tmcs.addAll(ds.getTMCs());
                                }
                                // Without traffic data, colorList stays empty and the polyline
                                // runs start, all step points, end.
                                if (tmcs.isEmpty()) {
                                    pl.add(toPoint(startPoint));
                                    appendPoints(pl, latLonPoints);
                                    pl.add(toPoint(endPoint));
                                } else {
                                    // one color per segment, colored by traffic status
                                    pl.add(toPoint(startPoint));
                                    // colorList holds one color per segment between consecutive
                                    // points. The segment from the start to the first traffic
                                    // point uses the default color, each further traffic point
                                    // adds a segment in its status color, and the final segment to
                                    // the end uses the default color again.
                                    pl.add(toPoint(tmcs.get(0).getPolyline().get(0)));
                                    polyline.colorList.add(defaultColor());
                                    for (int i = 0; i < tmcs.size(); i++) {
                                        TMC tmc = tmcs.get(i);
                                        String currentColor = trafficColor(tmc.getStatus());
                                        List<LatLonPoint> tmcPolyline = tmc.getPolyline();
                                        // Index 0 of each traffic polyline is skipped, so each
                                        // section's first segment starts from the previous point.
                                        // Example: two sections of 3 and 2 points give 6 points
                                        // (start, first point, 2, 1, end) and 5 colors.
                                        for (int j = 1; j < tmcPolyline.size(); j++) {
                                            pl.add(toPoint(tmcPolyline.get(j)));
                                            polyline.colorList.add(currentColor);
                                        }
                                    }
                                    pl.add(toPoint(endPoint));
                                    polyline.colorList.add(defaultColor());
                                }
                                polyline.points.addAll(pl);
                            }
                            H5MapUtils.setPolyline(context, h5Page, aMap, polylineList, routePolylines, true);
                            routeDisplayPolylines.clear();
                            routeDisplayPolylines.addAll(polylineList);
                            addStartAndEndMarkers();
                            // Among the result handlers, only the drive handler adds through-point
                            // markers.
                            addThroughMarkers();
                            zoomToRoute();
                        }
                    }
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("H5EmbedMapView", e);
                }
            }
        }

        sendSearchResult(success, distance, duration, errorCode);
    }

    /**
     * Builds its own reply with walk-specific keys instead of using sendSearchResult. Distance and
     * duration are taken by summing the steps of the first path.
     */
    private void handleWalkRouteResult(WalkRouteResult result, int errorCode) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "walkRouteSearched errorCode = " + errorCode);

        boolean success = false;
        int pathCount = 0;
        float distance = 0;
        // duration is an int, so the step durations are accumulated and reported as an int.
        int duration = 0;

        if (errorCode == 1000) {
            if (result != null) {
                try {
                    if (result.getPaths() != null && result.getPaths().size() > 0) {
                        WalkPath walkPath = result.getPaths().get(0);
                        // Success needs both start and target positions in the result. The
                        // reported pathCount is the result's path count, although only the first
                        // path is drawn.
                        if (result.getStartPos() != null && result.getTargetPos() != null) {
                            success = true;
                            pathCount = result.getPaths().size();
                            List<WalkStep> steps = walkPath.getSteps();
                            if (steps != null && steps.size() > 0) {
                                for (WalkStep walkStep : steps) {
                                    distance += walkStep.getDistance();
                                    duration += walkStep.getDuration();
                                }
                            }

                            List<H5EmbedMapView.Polyline> polylineList = new ArrayList<>(1);
                            H5EmbedMapView.Polyline polyline = newPolyline();
                            polylineList.add(polyline);
                            List<H5EmbedMapView.Point> pl = new ArrayList<>();
                            List<WalkStep> walkStepList = walkPath.getSteps();
                            if (walkStepList != null && walkStepList.size() > 0) {
                                // The polyline runs from the start point through each step's
                                // points, with a joining pair inserted where a step does not begin
                                // where the previous one ended, then to the end point.
                                pl.add(toPoint(startPoint));
                                WalkStep prev = null;
                                for (int i = 0, sz = walkStepList.size(); i < sz; i++) {
                                    WalkStep step = walkStepList.get(i);
                                    appendWalkJoin(pl, prev, step);//手动连接两个不连接的点
                                    appendPoints(pl, step.getPolyline());
                                    prev = step;
                                }
                                pl.add(toPoint(endPoint));
                                polyline.points.addAll(pl);
                            }
                            H5MapUtils.setPolyline(context, h5Page, aMap, polylineList, routePolylines, true);
                            routeDisplayPolylines.clear();
                            routeDisplayPolylines.addAll(polylineList);
                            addStartAndEndMarkers();
                            zoomToRoute();
                        }
                    }
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("H5EmbedMapView", e);
                }
            }
        }

        // Distance and duration are sent twice: under walk-specific keys and under the generic
        // keys the other searches use.
        JSONObject result1 = new JSONObject();
        if (success) {
            result1.put("success", true);
            result1.put("pathCount", pathCount);
            result1.put("walkDistance", distance);
            result1.put("walkDuration", duration);
            result1.put("distance", distance);
            result1.put("duration", duration);
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "walkDistance = " + distance + " walkDuration" + duration + " pathCount =" + pathCount);
        } else {
            result1.put("success", false);
            result1.put("errorCode", errorCode);
        }
        bridgeContext.sendBridgeResult(result1);
    }


    /**
     * Shared by every marker the helper adds. It shows the info window only when the marker has a
     * title or snippet, so the start and end markers, which have neither, open nothing.
     */
    private AdapterAMap.OnAdapterMarkerClickListener markerClickListener = new AdapterAMap.OnAdapterMarkerClickListener() {
        @Override
        public boolean onMarkerClick(AdapterMarker marker) {
            // 点击标记Mark,开启infwindow
            if (!TextUtils.isEmpty(marker.getTitle()) || !TextUtils.isEmpty(marker.getSnippet())) {
                marker.showInfoWindow();
            }
            // Returns false instead of reporting the click as consumed.
            return false;
        }
    };

}
