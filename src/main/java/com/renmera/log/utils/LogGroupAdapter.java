/*
 * Turns Record objects into SLS Log entries by reflection and collects them into a LogGroup. Both
 * convert overloads pass each record through convertRecordToLog, which copies fields into
 * key/value contents and sets the log time from server_time.
 */
package com.renmera.log.utils;

import android.text.TextUtils;

import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.renmera.log.Record;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * 将Record转换为Log，组成LogGroup
 */
public class LogGroupAdapter {

    /**
     * A null record in the collection is skipped because convertRecordToLog returns null for it,
     * and an empty collection yields an empty group.
     */
    public static LogGroup convert(Collection<Record> records){
        LogGroup logGroup=new LogGroup();
        for(Record record:records){
            Log log=LogGroupAdapter.convertRecordToLog(record);
            if(log!=null){
                logGroup.PutLog(log);
            }
        }
        return logGroup;
    }

    public static LogGroup convert(Record record){
        LogGroup logGroup=new LogGroup();
        Log log=LogGroupAdapter.convertRecordToLog(record);
        if(log!=null){
            logGroup.PutLog(log);
        }
        return logGroup;
    }

    /**
     * Only fields declared on the record's runtime class are read, since getDeclaredFields leaves
     * out inherited ones; for example a field page holding "home" becomes content page=home, and
     * null or empty values are left out.
     */
    private static Log convertRecordToLog(Record record){
        if(record==null){
            return null;
        }
        Log log=new Log();
        Field[] fields=record.getClass().getDeclaredFields();
        for(Field field:fields){
            // Needed so private fields can be read by field.get.
            field.setAccessible(true);
            int modify=field.getModifiers();
            if(Modifier.isStatic(modify)){
                continue;
            }
            String key=field.getName();
            String value=null;
            try{
                Object obj=field.get(record);
                if(obj!=null){
                    value=obj.toString();
                }
            }catch (Exception e){
                // A failed read is printed and the field is dropped, because value stays null.
                e.printStackTrace();
            }
            if(!TextUtils.isEmpty(value)){
                log.PutContent(key,value);
            }
        }
        //Construct certain fields.
        try{
            //Time
            String server_time=record.getServer_time();
            if(null!=server_time){
                // server_time is taken as milliseconds and turned into whole seconds, e.g. "
                // 1500123 " trims to 1500123 and becomes 1500; a non-numeric value throws and is
                // caught below, so the time is left unset.
                long sTime=Long.valueOf(server_time.trim());
                sTime=sTime/1000;
                log.PutTime((int)sTime);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return log;
    }
}
