/*
 * A flat set of string fields with setters. The base fields describe the device, network, location
 * and SDK, and the event fields describe what happened. LogEventType fills event_id and event_name
 * on a base record, and other setters add page, element and argument values. Only log_id,
 * server_time and event_id have getters, so the rest can't be read back through this class. Every
 * value is a String, numbers included.
 */
package com.renmera.log;

import java.io.Serializable;

/**
 * One log record. It is stored with Java serialization until it is uploaded, and every non-static
 * field below is sent under its own name (see LogGroupAdapter), so the field names are the log keys.
 */
public class Record implements Serializable {

    /**
     * Fixed at 1 so stored records still deserialize after fields are added; an added field reads
     * back as null, and a removed or renamed field loses its stored value.
     */
    private static final long serialVersionUID = 1L;

    // base fields, filled by RecordFactory
    private String log_id;
    private String session_id;
    private String server_time;
    private String ldid;
    private String imei;
    private String imsi;
    private String uuid;
    private String mac;
    private String android_id;
    private String brand;
    private String model;
    private String cpu;
    private String resolution;
    /**
     * Resolution and dpi are kept as text like every other field, so no unit or format is enforced
     * here.
     */
    private String dpi;
    private String ram;
    private String os;
    private String os_version;
    private String access;
    private String access_sub;
    private String carrier;
    private String client_ip;
    private String country;
    private String province;
    private String city;
    private String city_id;
    private String district;
    private String district_id;
    /**
     * Latitude and longitude are strings with no range or format check.
     */
    private String lat;
    private String lng;
    private String selected_city;
    private String selected_city_id;
    private String sdk_type;
    private String sdk_version;
    private String sdk_protocol_version;

    // event fields, filled by LeoLog and RecordBuilder
    private String event_id;
    /**
     * Set by LogEventType.createBaseRecord to the same name that goes with the code in event_id.
     */
    private String event_name;
    private String page;
    private String refer;
    private String element;
    /**
     * Duration is text; this class fixes no unit for it.
     */
    private String duration;
    private String arg;
    private String arg1;
    private String arg2;
    private String arg3;
    /**
     * args is its own key, separate from arg and arg1 to arg3; setting one doesn't change the
     * others.
     */
    private String args;
    private String element_args;
    private String element_pre;
    private String elementscm_pre;
    private String log_type;
    private String buried_type;
    /**
     * The reserve fields carry no meaning in this class; whatever is set is sent under their
     * names.
     */
    private String reserve1;
    private String reserve2;
    private String reserve3;
    private String store_id;
    private String store_name;

    public String getLog_id() {
        return log_id;
    }

    /**
     * Like every setter here, it stores the value as given, with no check or trimming; passing
     * null clears the value.
     */
    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    /**
     * server_time, log_id and event_id are the only fields that can be read back.
     */
    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public void setLdid(String ldid) {
        this.ldid = ldid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setAccess_sub(String access_sub) {
        this.access_sub = access_sub;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setSelected_city(String selected_city) {
        this.selected_city = selected_city;
    }

    public void setSelected_city_id(String selected_city_id) {
        this.selected_city_id = selected_city_id;
    }

    public void setSdk_type(String sdk_type) {
        this.sdk_type = sdk_type;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setSdk_protocol_version(String sdk_protocol_version) {
        this.sdk_protocol_version = sdk_protocol_version;
    }

    /**
     * Lets a caller tell the record's type: a record made from PAGE_ENTER reads "2001".
     */
    public String getEvent_id() {
        return event_id;
    }

    /**
     * Any string is accepted, not only the LogEventType codes.
     */
    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    /**
     * event_name has no getter, so the name can't be read back from here.
     */
    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setElement(String element) {
        this.element = element;
    }

    /**
     * Taken as text, so a caller must turn a number into a string first, for example "1500".
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    /**
     * element_args is a separate key from args and is set on its own.
     */
    public void setElement_args(String element_args) {
        this.element_args = element_args;
    }

    public void setElement_pre(String element_pre) {
        this.element_pre = element_pre;
    }

    /**
     * elementscm_pre is a separate key from element_pre; each is set on its own.
     */
    public void setElementscm_pre(String elementscm_pre) {
        this.elementscm_pre = elementscm_pre;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public void setBuried_type(String buried_type) {
        this.buried_type = buried_type;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    /**
     * Last of the three reserve keys; each can be set on its own.
     */
    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    /**
     * store_name and store_id are set separately; nothing here ties one to the other.
     */
    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
