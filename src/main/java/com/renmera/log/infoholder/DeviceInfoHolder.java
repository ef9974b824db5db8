/*
 * Lazily builds one process-wide snapshot of device values and serves it through getters. The
 * constructor calls DeviceInfoCollector once per field. getInstance uses double-checked locking on
 * the volatile sInstance, so the collectors run at most once even when several threads ask at the
 * same time. The values are final and never refreshed, so later device changes aren't seen while
 * the process lives. The app context is read from LeoLogSdk.getAppContext() at that first call,
 * and all collectors use that context.
 */
package com.renmera.log.infoholder;

import android.content.Context;

import com.renmera.log.LeoLogSdk;
import com.renmera.log.collector.DeviceInfoCollector;

/**
 * Device information, collected once on first use and kept for every record.
 */
public class DeviceInfoHolder {

    /**
     * volatile so that the reference published inside the lock is seen by threads that pass the
     * unlocked first check.
     */
    private static volatile DeviceInfoHolder sInstance;

    private final String ldid;
    private final String imei;
    private final String imsi;
    private final String uuid;
    private final String mac;
    private final String androidId;
    private final String brand;
    private final String model;
    private final String cpu;
    private final String resolution;
    private final String dpi;
    private final String ram;
    private final String os;
    private final String osVersion;

    private DeviceInfoHolder(Context context) {
        ldid = DeviceInfoCollector.getLDID(context);
        imei = DeviceInfoCollector.getImei(context);
        imsi = DeviceInfoCollector.getImsi(context);
        uuid = DeviceInfoCollector.getUuid(context);
        mac = DeviceInfoCollector.getMac(context);
        androidId = DeviceInfoCollector.getAndroidId(context);
        brand = DeviceInfoCollector.getBrand();
        model = DeviceInfoCollector.getModel();
        cpu = DeviceInfoCollector.getCpu();
        resolution = DeviceInfoCollector.getResolution(context);
        // dpi and ram are turned to text here, so their getters and the record fields get Strings;
        // e.g. a value of 480 is kept as "480".
        dpi = String.valueOf(DeviceInfoCollector.getDpi());
        ram = String.valueOf(DeviceInfoCollector.getRam(context));
        os = DeviceInfoCollector.getOs();
        osVersion = DeviceInfoCollector.getOsVersion();
    }

    public static DeviceInfoHolder getInstance() {
        // The first check without the lock keeps later calls free of synchronization. The second
        // check inside the lock stops two threads that both saw null from building two holders.
        if (sInstance == null) {
            synchronized (DeviceInfoHolder.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfoHolder(LeoLogSdk.getAppContext());
                }
            }
        }
        return sInstance;
    }

    public String getLDID() {
        return ldid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getCpu() {
        return cpu;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDpi() {
        return dpi;
    }

    public String getRam() {
        return ram;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }
}
