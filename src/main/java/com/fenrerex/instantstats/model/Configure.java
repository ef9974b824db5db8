/*
 * Holds the settings for the stats library, which can only be created through the nested Builder
 * because the constructor is private. A Builder starts from fixed defaults, each chained setter
 * returns the same Builder, and build copies every field into a fresh Configure. After build, only
 * the three numeric upload settings can still change through setters; the region, the four flags
 * and the exception observer stay as they were built.
 */
package com.fenrerex.instantstats.model;

import com.fenrerex.instantstats.InstantStats;

public class Configure {

  private long checkUploadInterval;

  private boolean enableAnonymous = false;

  private boolean enableGlobal = false;

  private boolean enableLog = false;

  private boolean enableStaging = false;

  private InstantStats.ExceptionObserver mExceptionObserver;

  private long maxUploadInterval;

  private int maxUploadNun;

  private String region = null;

  /**
   * Private, so Builder.build is the only way to get an instance; the field initializers above are
   * overwritten there anyway.
   */
  private Configure() {
  }

  public long getCheckUploadInterval() {
    return this.checkUploadInterval;
  }

  public InstantStats.ExceptionObserver getExceptionObserver() {
    return this.mExceptionObserver;
  }

  public long getMaxUploadInterval() {
    return this.maxUploadInterval;
  }

  public int getMaxUploadNun() {
    return this.maxUploadNun;
  }

  public String getRegion() {
    return this.region;
  }

  public boolean isEnableAnonymous() {
    return this.enableAnonymous;
  }

  public boolean isEnableGlobal() {
    return this.enableGlobal;
  }

  public boolean isEnableLog() {
    return this.enableLog;
  }

  public boolean isEnableStaging() {
    return this.enableStaging;
  }

  /**
   * This setter and the next two are the only ones on the built object, so only these three values
   * can be adjusted after build.
   */
  public void setCheckUploadInterval(long checkUploadInterval) {
    this.checkUploadInterval = checkUploadInterval;
  }

  public void setMaxUploadInterval(long maxUploadInterval) {
    this.maxUploadInterval = maxUploadInterval;
  }

  public void setMaxUploadNun(int maxUploadNun) {
    this.maxUploadNun = maxUploadNun;
  }

  @Override
  public String toString() {
    // The exception observer is left out of this text; every other field is listed as name:value
    // pairs separated by semicolons.
    return "Configure :maxUploadNun:" + this.maxUploadNun + ";maxUploadInterval:" + this.maxUploadInterval + ";checkUploadInterval:" + this.checkUploadInterval + ";enableGlobal:" + this.enableGlobal + ";enableStaging:" + this.enableStaging + ";enableLog:" + this.enableLog + ";enableAnonymous:" + this.enableAnonymous + ";region:" + this.region;
  }

  public static final class Builder {

    /**
     * Applied by the Builder constructor; the check interval default of 60000 is one tenth of the
     * 600000 maximum interval default.
     */
    static final long DEFAULT_CHECK_UPLOAD_INTERVAL = 60000L;
    static final long DEFAULT_MAX_UPLOAD_INTERVAL = 600000L;
    static final int DEFAULT_MAX_UPLOAD_NUM = 300;
    private long checkUploadInterval;
    private boolean enableAnonymous;
    private boolean enableGlobal;
    private boolean enableLog;
    private boolean enableStaging;
    /**
     * Not assigned in the constructor, so it stays null unless setExceptionObserver is called, and
     * build then passes null on.
     */
    private InstantStats.ExceptionObserver exceptionObserver;
    private long maxUploadInterval;
    private int maxUploadNun;
    private String region;

    public Builder() {
      this.maxUploadNun = DEFAULT_MAX_UPLOAD_NUM;
      this.maxUploadInterval = DEFAULT_MAX_UPLOAD_INTERVAL;
      this.checkUploadInterval = DEFAULT_CHECK_UPLOAD_INTERVAL;
      this.region = null;
      this.enableGlobal = false;
      this.enableStaging = false;
      this.enableLog = false;
      this.enableAnonymous = false;
    }

    /**
     * Each call makes a new Configure from the builder's current state, so one builder can produce
     * several instances, and later builder calls do not change ones already built.
     */
    public Configure build() {
      Configure configure = new Configure();
      configure.maxUploadNun = this.maxUploadNun;
      configure.maxUploadInterval = this.maxUploadInterval;
      configure.checkUploadInterval = this.checkUploadInterval;
      configure.region = this.region;
      configure.enableStaging = this.enableStaging;
      configure.enableGlobal = this.enableGlobal;
      configure.enableLog = this.enableLog;
      configure.enableAnonymous = this.enableAnonymous;
      configure.mExceptionObserver = this.exceptionObserver;
      return configure;
    }

    public Builder enableAnonymous(boolean enableAnonymous) {
      this.enableAnonymous = enableAnonymous;
      return this;
    }

    public Builder enableGlobal(boolean enableGlobal) {
      this.enableGlobal = enableGlobal;
      return this;
    }

    public Builder enableLog(boolean enableLog) {
      this.enableLog = enableLog;
      return this;
    }

    public Builder enableStaging(boolean enableStaging) {
      this.enableStaging = enableStaging;
      return this;
    }

    public Builder setCheckUploadInterval(long checkUploadInterval) {
      this.checkUploadInterval = checkUploadInterval;
      return this;
    }

    public Builder setExceptionObserver(InstantStats.ExceptionObserver exceptionObserver) {
      this.exceptionObserver = exceptionObserver;
      return this;
    }

    public Builder setMaxUploadInterval(long maxUploadInterval) {
      this.maxUploadInterval = maxUploadInterval;
      return this;
    }

    public Builder setMaxUploadNun(int maxUploadNun) {
      this.maxUploadNun = maxUploadNun;
      return this;
    }

    public Builder setRegion(String region) {
      this.region = region;
      return this;
    }
  }
}
