/*
 * Builds one Record through a fluent chain and hands it to RecordDispatcher when log() is called.
 * Static factories create the base record from a LogEventType or from RecordFactory; the page
 * factories first update LogState and then read refer and duration from it. Chained setters
 * overwrite record fields, while extra arguments build up in a separate JSONObject that becomes
 * the record's args only inside log(). dumb() returns a subclass whose log() does nothing, so its
 * chain never reaches the dispatcher.
 */
package com.renmera.log.utils;

import android.text.TextUtils;

import com.renmera.log.LogEventType;
import com.renmera.log.LogState;
import com.renmera.log.Record;
import com.renmera.log.RecordDispatcher;
import com.renmera.log.bean.ProxyLogData;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志构建器，依赖3个模块
 * <p>
 * <p>
 * 日志工厂RecordFactory，构建日志类型事件的基础属性
 * <p>
 * 日志分派器RecordDispatcher，输入合法记录，执行日志操作
 * <p>
 * 日志类型事件类LogEventType，必须通过它提供出入口，不可随意创建类型事件
 * <p>
 * <p>
 * 日志类型事件入口，主要是目前仅仅只支持四种日志基础类型事件
 * <p>
 * 页面事件，元素事件，业务日志，普通文本
 */
public class RecordBuilder {

    public static final String TAG = "RecordBuilder";
    //构建者模式，生成最终的record对象
    private Record record;
    /**
     * Extra arguments kept apart from the record; when non-null at log() its JSON text replaces
     * any args string set earlier, including one set by proxy.
     */
    private JSONObject args;

    /**
     * 仅仅是构造器，不让外部使用参数构造器
     */
    private RecordBuilder(Record record) {

        // Rejecting null here lets every chained setter dereference record without checks.
        if (null == record) {
            throw new IllegalArgumentException("the record param can not be null");
        }

        this.record = record;
    }

    /**
     * 纯构造器，不让外部使用
     */
    private RecordBuilder() {

        // Used only by DUMB, giving it a blank record that is never dispatched.
        record = new Record();
    }

    /**
     * 页面事件
     */

    public static RecordBuilder pageEnter(String page) {

        // LogState is updated before CurrentVisiblePage is read, so refer comes from the state
        // after this page is entered.
        LogState.onPageEnter(page);

        Record record = LogEventType.PAGE_ENTER.createBaseRecord();

        record.setPage(page);

        record.setRefer(LogState.CurrentVisiblePage.referPageName);

        return new RecordBuilder(record);

    }

    /**
     * 页面事件
     */
    public static RecordBuilder pageExit(String page) {

        // Exit is recorded first so that aliveDuration and referPageName read below reflect this
        // exit; the duration is turned into text by concatenation, e.g. 1500 becomes "1500".
        LogState.onPageExit(page);

        Record record = LogEventType.PAGE_EXIT.createBaseRecord();

        record.setPage(page);

        record.setDuration("" + LogState.CurrentVisiblePage.aliveDuration);

        record.setRefer(LogState.CurrentVisiblePage.referPageName);

        return new RecordBuilder(record);
    }

    /**
     * 元素事件
     */

    public static RecordBuilder elementClick(String element) {

        Record record = LogEventType.ELEMENT_CLICK.createBaseRecord();

        record.setElement(element);

        return new RecordBuilder(record);

    }

    /**
     * 元素事件
     */
    public static RecordBuilder elementView(String element) {

        Record record = LogEventType.ELEMENT_VIEW.createBaseRecord();

        record.setElement(element);

        return new RecordBuilder(record);

    }

    /**
     * 业务日志
     */
    public static RecordBuilder business() {

        Record record = LogEventType.BUSINESS.createBaseRecord();

        return new RecordBuilder(record);
    }

    /**
     * 普通文本日志
     */
    public static RecordBuilder plain() {

        // Takes no event type, so only RecordFactory's base properties are set.
        Record record = RecordFactory.createBaseRecord();

        return new RecordBuilder(record);
    }

    /**
     * 代理H5业务日志，主要是构造记录
     */
    public static RecordBuilder proxyH5() {
        // The three proxy factories differ only in the log_type code they set: "1" here, "2" in
        // proxyRN and "3" in proxyFlutter.
        Record record = RecordFactory.createBaseRecord();
        record.setLog_type("1");
        return new RecordBuilder(record);
    }

    /**
     * 代理RN业务日志，主要是构造记录
     */
    public static RecordBuilder proxyRN() {
        Record record = RecordFactory.createBaseRecord();
        record.setLog_type("2");
        return new RecordBuilder(record);
    }

    /**
     *  代理Flutter业务日志，主要是构造记录
     */
    public static RecordBuilder proxyFlutter(){
        Record record=RecordFactory.createBaseRecord();
        record.setLog_type("3");
        return new RecordBuilder(record);
    }

    public RecordBuilder eventId(String eventId) {
        record.setEvent_id(eventId);
        return this;
    }

    public RecordBuilder eventName(String eventName) {
        record.setEvent_name(eventName);
        return this;
    }

    /**
     * 此项会覆盖页面事件-page
     */
    public RecordBuilder page(String page) {

        record.setPage(page);
        return this;
    }

    public RecordBuilder refer(String refer) {

        record.setRefer(refer);
        return this;
    }

    /**
     * 此项会覆盖元素事件element
     */
    public RecordBuilder element(String element) {

        record.setElement(element);
        return this;
    }

    /**
     * 此项会覆盖元素事件duration
     */
    public RecordBuilder duration(String duration) {

        record.setDuration(duration);
        return this;
    }


    public RecordBuilder arg(String arg) {

        record.setArg(arg);
        return this;
    }

    public RecordBuilder arg1(String arg1) {

        record.setArg1(arg1);
        return this;
    }

    public RecordBuilder arg2(String arg2) {

        record.setArg2(arg2);
        return this;
    }

    public RecordBuilder arg3(String arg3) {

        record.setArg3(arg3);
        return this;
    }

    /**
     * Replaces the whole accumulated argument object; later appendArgs calls put into this same
     * passed-in object, and passing null makes log() leave the record's args as they are.
     */
    public RecordBuilder args(JSONObject args) {
        this.args = args;
        return this;
    }

    /**
     * 增加多键值对参数,string-string
     */
    public RecordBuilder appendArgs(String key, String value){
        // A null or empty key is ignored; the argument object is created on first use, and a
        // repeated key replaces its earlier value.
        if(TextUtils.isEmpty(key)){
            return this;
        }
        if(null==args){
            args=new JSONObject();
        }
        try {
            // With org.json, putting a null value removes the key instead of storing a null.
            args.put(key,value);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 增加多健值对参数，string-json
     */
    public RecordBuilder appendArgs(String key, JSONObject value){
        if(TextUtils.isEmpty(key)){
            return this;
        }
        if(null==args){
            args=new JSONObject();
        }
        try {
            // The value stays a nested object, so args.toString() writes it as nested JSON rather
            // than as a quoted string.
            args.put(key,value);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return this;
    }

    public RecordBuilder reserve1(String reserve1) {

        record.setReserve1(reserve1);
        return this;
    }

    public RecordBuilder reserve2(String reserve2) {

        record.setReserve2(reserve2);
        return this;
    }

    public RecordBuilder reserve3(String reserve3) {

        record.setReserve3(reserve3);
        return this;
    }
    /**
     * 自定义门店ID
     */
    public RecordBuilder storeId(String storeId) {
        record.setStore_id(storeId);
        return this;
    }

    /**
     * 自定义门店名称
     */
    public RecordBuilder storeName(String storeName) {
        record.setStore_name(storeName);
        return this;
    }

    /**
     * 代理日志数据，主要是为了便于装配
     */
    public RecordBuilder proxy(ProxyLogData extraLogData) {

        if (null == extraLogData) {
            return this;
        }
        // All eight fields are overwritten with whatever extraLogData holds, so a field it never
        // set replaces a value given earlier in the chain.
        record.setEvent_id(extraLogData.getEvent_id());
        record.setPage(extraLogData.getPage());
        record.setRefer(extraLogData.getRefer());
        record.setElement(extraLogData.getElement());
        record.setDuration(extraLogData.getDuration());
        record.setArg(extraLogData.getArg());
        record.setArgs(extraLogData.getArgs());
        record.setEvent_name(extraLogData.getEvent_name());
        return this;
    }

    /**
     * Keys that are absent or JSON null are skipped; event_name is not read here, unlike the Map
     * overload. optString turns numbers into text, e.g. duration 1500 becomes "1500". With no
     * usable key the record is untouched; otherwise proxy(ProxyLogData) overwrites all eight
     * fields, including those not in the JSON.
     */
    public RecordBuilder proxy(JSONObject jsonObject) {
        if (null == jsonObject) {
            return this;
        }
        ProxyLogData extraLogData = new ProxyLogData();
        boolean hasProperty = false;
        if (!jsonObject.isNull("event_id")) {
            extraLogData.setEvent_id(jsonObject.optString("event_id"));
            hasProperty = true;
        }
        if (!jsonObject.isNull("page")) {
            extraLogData.setPage(jsonObject.optString("page"));
            hasProperty = true;
        }
        if (!jsonObject.isNull("refer")) {
            extraLogData.setRefer(jsonObject.optString("refer"));
            hasProperty = true;
        }
        if (!jsonObject.isNull("element")) {
            extraLogData.setElement(jsonObject.optString("element"));
            hasProperty = true;
        }
        if (!jsonObject.isNull("duration")) {
            extraLogData.setDuration(jsonObject.optString("duration"));
            hasProperty = true;
        }
        if (!jsonObject.isNull("arg")) {
            extraLogData.setArg(jsonObject.optString("arg"));
            hasProperty = true;
        }
        if (!jsonObject.isNull("args")) {
            extraLogData.setArgs(jsonObject.optString("args"));
            hasProperty = true;
        }
        if (hasProperty) {
            return proxy(extraLogData);
        } else {
            return this;
        }
    }

    /**
     * Each non-null value is turned into text with toString, e.g. an Integer 1500 becomes "1500";
     * unlike the JSON overload, this one also reads event_name.
     */
    public RecordBuilder proxy(Map<String, Object> map) {
        if (null == map) {
            return this;
        }
        ProxyLogData extraLogData = new ProxyLogData();
        boolean hasProperty = false;
        // A key that is present but mapped to null is skipped, like a missing key.
        if (null != map.get("event_id")) {
            extraLogData.setEvent_id(map.get("event_id").toString());
            hasProperty = true;
        }
        if (null != map.get("page")) {
            extraLogData.setPage(map.get("page").toString());
            hasProperty = true;
        }
        if (null != map.get("refer")) {
            extraLogData.setRefer(map.get("refer").toString());
            hasProperty = true;
        }
        if (null != map.get("element")) {
            extraLogData.setElement(map.get("element").toString());
            hasProperty = true;
        }
        if (null != map.get("duration")) {
            extraLogData.setDuration(map.get("duration").toString());
            hasProperty = true;
        }
        if (null != map.get("arg")) {
            extraLogData.setArg(map.get("arg").toString());
            hasProperty = true;
        }
        if (null != map.get("args")) {
            extraLogData.setArgs(map.get("args").toString());
            hasProperty = true;
        }
        if (null != map.get("event_name")) {
            extraLogData.setEvent_name(map.get("event_name").toString());
            hasProperty = true;
        }
        if (hasProperty) {
            return proxy(extraLogData);
        } else {
            return this;
        }
    }

    /**
     * 标记无痕日志
     */
    public RecordBuilder markCodelessLog() {
        // Tags the record with buried_type "2".
        record.setBuried_type("2");
        return this;
    }

    /**
     * 执行发送日志事件
     */
    public void log() {

        if (null == record) {
            return;
        }
        // Set last so the builder's accumulated args override any args string that proxy wrote
        // onto the record.
        if (null != args) {
            record.setArgs(args.toString());
        }

        RecordDispatcher.handleRecord(record);
    }

    /**
     * 空指针模式，不执行任何操作，仅仅返回默认创建
     */
    public static RecordBuilder dumb() {
        // Lets callers keep a full call chain when nothing should be logged.
        return new DUMB();
    }

    /**
     * proxy(Map) is not overridden here, but it only ever ends in proxy(ProxyLogData), which is
     * overridden, so it also leaves this record alone.
     */
    private static class DUMB extends RecordBuilder {

        DUMB() {
            super();
        }

        @Override
        public RecordBuilder eventId(String eventId) {
            return this;
        }

        @Override
        public RecordBuilder eventName(String eventName) {
            return this;
        }

        @Override
        public RecordBuilder page(String page) {
            return this;
        }

        @Override
        public RecordBuilder refer(String refer) {
            return this;
        }

        @Override
        public RecordBuilder element(String element) {
            return this;
        }

        @Override
        public RecordBuilder duration(String duration) {
            return this;
        }

        @Override
        public RecordBuilder arg(String arg) {
            return this;
        }

        @Override
        public RecordBuilder arg1(String arg1) {
            return this;
        }

        @Override
        public RecordBuilder arg2(String arg2) {
            return this;
        }

        @Override
        public RecordBuilder arg3(String arg3) {
            return this;
        }
        @Override
        public RecordBuilder args(JSONObject args) {
            return this;
        }

        @Override
        public RecordBuilder appendArgs(String key, String value){
            return this;
        }

        @Override
        public RecordBuilder appendArgs(String key, JSONObject value){
            return this;
        }
        @Override
        public RecordBuilder reserve1(String reserve1) {
            return this;
        }

        @Override
        public RecordBuilder reserve2(String reserve2) {
            return this;
        }

        @Override
        public RecordBuilder reserve3(String reserve3) {
            return this;
        }

        @Override
        public RecordBuilder proxy(ProxyLogData extraLogData) {
            return this;
        }

        @Override
        public RecordBuilder markCodelessLog() {
            return this;
        }
        @Override
        public RecordBuilder storeId(String storeId) {
            return this;
        }
        @Override
        public RecordBuilder storeName(String storeName) {
            return this;
        }
        @Override
        public RecordBuilder proxy(JSONObject jsonObject) {
            return this;
        }
        /**
         * Empty, so nothing from this builder reaches RecordDispatcher.
         */
        @Override
        public void log() {

        }
    }
}
