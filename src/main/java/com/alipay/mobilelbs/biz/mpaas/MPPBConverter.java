/*
 * Converts reverse-geocoding data between two RPC model families and the map model: a mobilelbs
 * request becomes a mobilegeocoding request, and a mobilegeocoding response becomes either a
 * mobilelbs response or a ReGeocodeResult with POIs, roads and crossroads. Each list converter
 * returns a new empty list for null or empty input and otherwise maps every element through its
 * single-item converter. Item converters differ on null: some return null, others an empty object.
 * All methods are static and stateless, so no call order is needed.
 */
package com.alipay.mobilelbs.biz.mpaas;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.geocode.Crossroad;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.map.model.geocode.RegeocodeRoad;
import com.alipay.mobile.map.model.geocode.StreetNumber;
import com.alipay.mobilegeocoding.rpc.geo.req.ReGeocodeRequestPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.POIPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.RoadInterPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.RoadPB;

import java.util.ArrayList;
import java.util.List;

public class MPPBConverter {

  /**
   * Log tag for the errors caught in convertReGeocodeResult.
   */
  public static final String TAG = MPPBConverter.class.getName();

  /**
   * Copies only areaLevel, latitude and longitude into e, c and d; any other field of the new
   * request keeps its default. requestPB is dereferenced without a check, so it must not be null.
   */
  public static ReGeocodeRequestPB convertReGeocodeRequestPB(
      com.alipay.mobilelbs.rpc.geo.req.ReGeocodeRequestPB requestPB) {
    ReGeocodeRequestPB req = new ReGeocodeRequestPB();
    req.e = requestPB.areaLevel;
    req.c = requestPB.latitude;
    req.d = requestPB.longitude;
    return req;
  }

  /**
   * reverse must be non-null. List fields pass through the list converters, so a null list becomes
   * an empty list, while a null c gives a null regeocode.
   */
  public static com.alipay.mobilelbs.rpc.geo.resp.ReGeocodeResponsePB convertReGeocodeResponsePB(
      com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB reverse) {
    com.alipay.mobilelbs.rpc.geo.resp.ReGeocodeResponsePB response =
        new com.alipay.mobilelbs.rpc.geo.resp.ReGeocodeResponsePB();
    response.formatAddress = reverse.g;
    response.info = reverse.b;
    response.pois = convertPOIS(reverse.d);
    response.roadInters = convertRoadInters(reverse.f);
    response.status = reverse.a;
    response.roads = convertRoads(reverse.e);
    response.regeocode = convertReGeocodePB(reverse.c);
    return response;
  }

  public static com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB convertReGeocodePB(
      com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB reGeocode) {
    // Null in gives null out, unlike the item converters below that return empty objects.
    if (reGeocode == null) return null;
    com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB ReGeocodePB =
        new com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB();
    // Only a subset of fields is copied; j, k and n, which convertReGeocodeResult reads, are not
    // carried over here.
    ReGeocodePB.country = reGeocode.a;
    ReGeocodePB.countryCode = reGeocode.b;
    ReGeocodePB.province = reGeocode.d;
    ReGeocodePB.provinceAdcode = reGeocode.e;
    ReGeocodePB.provinceSimpleName = reGeocode.f;
    ReGeocodePB.city = reGeocode.g;
    ReGeocodePB.cityAdcode = reGeocode.h;
    ReGeocodePB.citySimpleName = reGeocode.i;
    ReGeocodePB.township = reGeocode.m;
    ReGeocodePB.chineseMainLand = reGeocode.p;
    ReGeocodePB.china = reGeocode.q;
    return ReGeocodePB;
  }

  public static List<com.alipay.mobilelbs.rpc.geo.resp.RoadPB> convertRoads(
      List<RoadPB> roads) {
    List<com.alipay.mobilelbs.rpc.geo.resp.RoadPB> roadsList =
        new ArrayList<com.alipay.mobilelbs.rpc.geo.resp.RoadPB>();
    if (roads == null || roads.isEmpty()) {
      return roadsList;
    }
    for (RoadPB road : roads) {
      roadsList.add(convertRoad(road));
    }
    return roadsList;
  }

  /**
   * Returns null for a null road, so convertRoads keeps a null element wherever the input list has
   * one.
   */
  public static com.alipay.mobilelbs.rpc.geo.resp.RoadPB convertRoad(RoadPB road) {
    if (road == null) {
      return null;
    }
    com.alipay.mobilelbs.rpc.geo.resp.RoadPB RoadPB =
        new com.alipay.mobilelbs.rpc.geo.resp.RoadPB();
    RoadPB.direction = road.c;
    RoadPB.distance = road.d;
    RoadPB.id = road.a;
    RoadPB.latitude = road.e;
    RoadPB.longitude = road.f;
    RoadPB.name = road.b;
    return RoadPB;
  }

  public static List<com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB> convertRoadInters(
      List<RoadInterPB> roadInters) {
    List<com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB> roadInterPBList =
        new ArrayList<com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB>();
    if (roadInters == null || roadInters.isEmpty()) {
      return roadInterPBList;
    }
    for (RoadInterPB roadInter : roadInters) {
      roadInterPBList.add(convertRoadInterPB(roadInter));
    }
    return roadInterPBList;
  }

  /**
   * Returns an empty object rather than null, so convertRoadInters never adds null elements.
   */
  public static com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB convertRoadInterPB(
      RoadInterPB roadInter) {
    com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB RoadInterPB =
        new com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB();
    if (roadInter == null) return RoadInterPB;
    RoadInterPB.direction = roadInter.a;
    RoadInterPB.distance = roadInter.b;
    RoadInterPB.firstId = roadInter.c;
    RoadInterPB.firstName = roadInter.d;
    RoadInterPB.latitude = roadInter.g;
    RoadInterPB.longitude = roadInter.h;
    RoadInterPB.secondId = roadInter.e;
    RoadInterPB.secondName = roadInter.f;
    return RoadInterPB;
  }

  public static List<com.alipay.mobilelbs.rpc.geo.resp.POIPB> convertPOIS(
      List<POIPB> pois) {
    if (pois == null || pois.isEmpty()) {
      return new ArrayList<com.alipay.mobilelbs.rpc.geo.resp.POIPB>();
    }
    List<com.alipay.mobilelbs.rpc.geo.resp.POIPB> poipbList =
        new ArrayList<com.alipay.mobilelbs.rpc.geo.resp.POIPB>();
    for (POIPB poipb : pois) {
      poipbList.add(convertPOI(poipb));
    }
    return poipbList;
  }

  public static com.alipay.mobilelbs.rpc.geo.resp.POIPB convertPOI(POIPB poipb) {
    com.alipay.mobilelbs.rpc.geo.resp.POIPB convertPOIPB =
        new com.alipay.mobilelbs.rpc.geo.resp.POIPB();
    if (poipb == null) {
      return convertPOIPB;
    }
    convertPOIPB.address = poipb.g;
    convertPOIPB.bussinessname = poipb.j;
    convertPOIPB.direction = poipb.e;
    convertPOIPB.distance = poipb.f;
    convertPOIPB.id = poipb.a;
    convertPOIPB.latitude = poipb.h;
    convertPOIPB.longitude = poipb.i;
    convertPOIPB.name = poipb.b;
    convertPOIPB.tels = poipb.d;
    convertPOIPB.type = poipb.c;
    return convertPOIPB;
  }

  /**
   * Returns the first non-empty value in the order n, k, h, e, b, where TextUtils.isEmpty counts
   * both null and "" as empty. For example, if n is null and k is set, k is returned even when h
   * is also set. If all five are empty, or reGeocode is null, the result is "".
   */
  public static String convertAdCode(com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB reGeocode) {
    if (reGeocode == null) {
      return "";
    }
    if (!TextUtils.isEmpty(reGeocode.n)) {
      return reGeocode.n;
    }
    if (!TextUtils.isEmpty(reGeocode.k)) {
      return reGeocode.k;
    }
    if (!TextUtils.isEmpty(reGeocode.h)) {
      return reGeocode.h;
    }
    if (!TextUtils.isEmpty(reGeocode.e)) {
      return reGeocode.e;
    }
    if (!TextUtils.isEmpty(reGeocode.b)) {
      return reGeocode.b;
    }
    return "";
  }

  /**
   * Elements that are null become empty PoiItem objects, never null entries.
   */
  public static List<PoiItem> convertReGeocodeResultPOIS(
      List<POIPB> pois) {
    if (pois == null || pois.isEmpty()) {
      return new ArrayList<PoiItem>();
    }
    List<PoiItem> result = new ArrayList<PoiItem>();
    for (POIPB poi : pois) {
      result.add(convertReGeocodeResultPOI(poi));
    }
    return result;
  }

  public static PoiItem convertReGeocodeResultPOI(POIPB poi) {
    PoiItem poiItem = new PoiItem();

    if (poi == null) {
      return poiItem;
    }
    // g feeds both the ad name and the snippet.
    poiItem.setAdName(poi.g);
    poiItem.setSnippet(poi.g);
    poiItem.setDirection(poi.e);
    poiItem.setTitle(poi.b);
    double distance = poi.f;

    // The cast truncates toward zero, so a distance of 12.9 becomes 12.
    poiItem.setDistance((int) distance);
    // h and i are dereferenced directly, so a null coordinate throws. Inside
    // convertReGeocodeResult that exception is caught and the POI list stays unset.
    poiItem.setLatLonPoint(new LatLonPoint(poi.h.doubleValue(), poi.i.doubleValue()));
    poiItem.setPoiId(poi.a);
    poiItem.setTitle(poi.b);
    poiItem.setTypeDes(poi.c);
    poiItem.setTel(poi.d);
    return poiItem;
  }

  /**
   * resp must be non-null, because resp.c is read before any check. Each part is filled in its own
   * try block, so a failure in one part is logged under TAG and leaves only that part unset.
   */
  public static ReGeocodeResult convertReGeocodeResult(
      com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB resp) {
    ReGeocodeResult addItem = new ReGeocodeResult();
    com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB reGeocode = resp.c;
    if (reGeocode != null) {
      try {
        // Skipped entirely when c is null, leaving the city, province, country and adcode fields
        // at the defaults of a new ReGeocodeResult.
        addItem.setCity(reGeocode.g);
        addItem.setCityCode(resp.c.h);
        addItem.setFormatAddress(resp.g);
        addItem.setProvince(resp.c.d);
        addItem.setProvinceAdCode(resp.c.e);
        addItem.setTownship(resp.c.m);
        // Uses the fallback chain in convertAdCode rather than a single field.
        addItem.setAdcode(convertAdCode(resp.c));
        addItem.setChineseMainLand(resp.c.p);
        addItem.setCountryCode(resp.c.b);
        addItem.setCountry(resp.c.a);
        addItem.setCitySimpleName(resp.c.i);
        // This street-only StreetNumber is replaced at the end of the method by one that also
        // carries the number.
        StreetNumber streetNumber = new StreetNumber();
        streetNumber.setStreet(resp.c.m);
        addItem.setStreetNumber(streetNumber);
        addItem.setChina(resp.c.q);
        addItem.setCityAdcode(resp.c.h);
        addItem.setDistrict(resp.c.j);
        addItem.setDistrictAdcode(resp.c.k);
      } catch (Throwable t){
        LoggerFactory.getTraceLogger().error(TAG, t);
      }
    }
    try{
      // Runs even when c is null. A null or empty d gives an empty list.
      addItem.setPois(convertReGeocodeResultPOIS(resp.d));
    } catch (Throwable t){
      LoggerFactory.getTraceLogger().error(TAG, t);
    }

    try{
    addItem.setRoads(convertReGeocodeRoads(resp.e));
    } catch (Throwable t){
      LoggerFactory.getTraceLogger().error(TAG, t);
    }

    try {
      addItem.setCrossroads(convertCrossroads(resp.f));
    } catch (Throwable t){
      LoggerFactory.getTraceLogger().error(TAG, t);
    }

    try{
      // When resp.c is null this sets an empty StreetNumber, so the field is never left null after
      // a normal return.
      addItem.setStreetNumber(convertReGeocodeResultStreetNumber(resp.c));
    } catch (Throwable t){
      LoggerFactory.getTraceLogger().error(TAG, t);
    }
    return addItem;
  }

  /**
   * Takes the street from m and the number from n; n is also the first choice in convertAdCode.
   */
  private static StreetNumber convertReGeocodeResultStreetNumber(
      com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB reGeocode) {
    StreetNumber streetNumber = new StreetNumber();
    if (reGeocode == null) {
      return streetNumber;
    }
    streetNumber.setStreet(reGeocode.m);
    streetNumber.setNumber(reGeocode.n);
    return streetNumber;
  }

  public static List<Crossroad> convertCrossroads(List<RoadInterPB> roadInters) {
    if (roadInters == null || roadInters.isEmpty()) {
      return new ArrayList<Crossroad>();
    }
    ArrayList<Crossroad> objects = new ArrayList<Crossroad>();
    for (RoadInterPB roadInter : roadInters) {
      objects.add(convertCrossroad(roadInter));
    }
    return objects;
  }

  /**
   * Only direction, distance, ids and names are copied; the g and h coordinates used by
   * convertRoadInterPB are not.
   */
  public static Crossroad convertCrossroad(RoadInterPB roadInter) {
    Crossroad crossroad = new Crossroad();
    if (roadInter == null) {
      return crossroad;
    }
    crossroad.setDirection(roadInter.a);
    crossroad.setDistance(roadInter.b);
    crossroad.setFirstRoadId(roadInter.c);
    crossroad.setFirstRoadName(roadInter.d);
    crossroad.setSecondRoadId(roadInter.e);
    crossroad.setSecondRoadName(roadInter.f);
    return crossroad;
  }

  /**
   * Every element maps to a non-null RegeocodeRoad, because null roads become empty objects.
   */
  public static List<RegeocodeRoad> convertReGeocodeRoads(List<RoadPB> roads) {
    if (roads == null || roads.isEmpty()) {
      return new ArrayList<RegeocodeRoad>();
    }
    ArrayList<RegeocodeRoad> objects = new ArrayList<RegeocodeRoad>();
    for (RoadPB road : roads) {
      objects.add(convertReGeocodeRoad(road));
    }
    return objects;
  }

  public static RegeocodeRoad convertReGeocodeRoad(RoadPB road) {
    RegeocodeRoad regeocodeRoad = new RegeocodeRoad();
    if (road == null) {
      return regeocodeRoad;
    }
    regeocodeRoad = new RegeocodeRoad();
    regeocodeRoad.setDirection(road.c);
    // Narrows the double distance to float by formatting it as a string and parsing it back. For
    // example, 123.456789012 becomes the text "123.456789012" and then the nearest float, about
    // 123.45679. A null d throws here, and convertReGeocodeResult catches it, leaving roads unset.
    regeocodeRoad.setDistance(Float.parseFloat(String.valueOf(Double.valueOf(road.d.doubleValue()))));
    regeocodeRoad.setId(road.a);
    // e and f are dereferenced directly, so a missing coordinate also throws, with the same caught
    // outcome in convertReGeocodeResult.
    regeocodeRoad.setLatLngPoint(new LatLonPoint(road.e.doubleValue(), road.f
        .doubleValue()));
    regeocodeRoad.setName(road.b);
    return regeocodeRoad;
  }
}
