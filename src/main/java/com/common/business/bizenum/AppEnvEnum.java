package com.common.business.bizenum;

/**
 * 打包环境
 */
public enum AppEnvEnum {

    /**
     * ENV_NONE is the result for any unknown code, so createWithCode never returns null; it is
     * the only environment that is not supported.
     */
    ENV_NONE("", false),
    ENV_DEBUG("debug", true),
    ENV_SIT("sit", true),
    ENV_UAT("uat", false),
    ENV_RELEASE("release", false);

    private String code;
    private boolean debug;

    AppEnvEnum(String code, boolean debug) {
        this.code = code;
        this.debug = debug;
    }

    public String getCode() {
        return code;
    }

    /**
     * 是否调试环境（debug、sit）
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * 是否已知的打包环境
     */
    public boolean isSupport() {
        return this != ENV_NONE;
    }

    /**
     * Matches the code ignoring case; an unknown or null code gives ENV_NONE.
     */
    public static AppEnvEnum createWithCode(String code) {
        for (AppEnvEnum env : values()) {
            if (env != ENV_NONE && env.code.equalsIgnoreCase(code)) {
                return env;
            }
        }
        return ENV_NONE;
    }
}
