package com.common.business.config;

/**
 * The same static settings as AppConfig (debugOnline, RENMERA_DOMAIN), under the name some callers use.
 */
public class BusinessConfig extends AppConfig {
}
