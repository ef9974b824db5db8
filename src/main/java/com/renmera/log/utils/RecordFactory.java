/*
 * Builds a fresh Record and fills its shared fields in a fixed order. The ids and session come
 * from LogState and the time from TimeSyncUtils. Device values come from the DeviceInfoHolder
 * snapshot, then network state from NetworkInfoCollector, location from LocationInfoCollector and
 * SDK details from SDKInfoHolder. Event-specific fields are left for the caller.
 */
package com.renmera.log.utils;

import com.renmera.log.LogState;
import com.renmera.log.Record;
import com.renmera.log.collector.LocationInfoCollector;
import com.renmera.log.collector.NetworkInfoCollector;
import com.renmera.log.infoholder.DeviceInfoHolder;
import com.renmera.log.infoholder.SDKInfoHolder;
import com.renmera.sdk.common.time.TimeSyncUtils;

/**
 * Builds a record holding the fields every log carries: ids, time, device, network, location and
 * SDK information. The event fields are set by the caller.
 */
public class RecordFactory {

    public static Record createBaseRecord() {
        Record record = new Record();
        // The session id is read once and used for both log_id and session_id, so the two agree
        // even if the session changes during this call.
        String sessionId = LogState.getSessionId();
        // log_id is the storage key as well, so the per-session sequence is joined to the session:
        // a new session restarts the sequence without replacing records not yet uploaded.
        record.setLog_id(sessionId + "_" + LogState.getLogId());
        record.setSession_id(sessionId);
        // The time is stored as decimal millisecond text; e.g. a value of 1234 becomes "1234".
        record.setServer_time(String.valueOf(TimeSyncUtils.currentTimeMillis()));

        // The first record ever built triggers all device collectors through getInstance; later
        // records reuse the same values.
        DeviceInfoHolder device = DeviceInfoHolder.getInstance();
        record.setLdid(device.getLDID());
        record.setImei(device.getImei());
        record.setImsi(device.getImsi());
        record.setUuid(device.getUuid());
        record.setMac(device.getMac());
        record.setAndroid_id(device.getAndroidId());
        record.setBrand(device.getBrand());
        record.setModel(device.getModel());
        record.setCpu(device.getCpu());
        record.setResolution(device.getResolution());
        record.setDpi(device.getDpi());
        record.setRam(device.getRam());
        record.setOs(device.getOs());
        record.setOs_version(device.getOsVersion());

        // access, access_sub and carrier go through String.valueOf while client_ip is set as
        // returned; e.g. an access value of 1 is stored as "1".
        record.setAccess(String.valueOf(NetworkInfoCollector.getAccess()));
        record.setAccess_sub(String.valueOf(NetworkInfoCollector.getAccessSub()));
        record.setCarrier(String.valueOf(NetworkInfoCollector.getCarrier()));
        record.setClient_ip(NetworkInfoCollector.getClientIp());

        record.setCountry(LocationInfoCollector.getCountry());
        record.setProvince(LocationInfoCollector.getProvince());
        record.setCity(LocationInfoCollector.getCity());
        record.setCity_id(LocationInfoCollector.getCityId());
        record.setDistrict(LocationInfoCollector.getDistrict());
        record.setDistrict_id(LocationInfoCollector.getDistrictId());
        record.setLat(LocationInfoCollector.getLat());
        record.setLng(LocationInfoCollector.getLng());
        record.setSelected_city(LocationInfoCollector.getSelectedCity());
        // The selected city id is converted with String.valueOf like the network codes, while the
        // other location values are set as returned.
        record.setSelected_city_id(String.valueOf(LocationInfoCollector.getSelectedCityId()));

        SDKInfoHolder sdk = SDKInfoHolder.getInstance();
        record.setSdk_type(String.valueOf(sdk.getSdkType()));
        record.setSdk_version(sdk.getSdkVersion());
        record.setSdk_protocol_version(sdk.getSdkProtocolVersion());
        return record;
    }
}
