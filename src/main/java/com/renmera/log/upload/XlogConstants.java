package com.renmera.log.upload;

/**
 * Settings of the log service the records are uploaded to.
 */
public class XlogConstants {

    /**
     * Endpoint of the log service (region host); project and log store come from LeoLogOption.
     */
    public static String endpoint = "https://log.fitness.example";
}
