/*
 * Carries two independent settings, an AnalysisBean and a ServerErrorEvent used as the exception
 * JSON format, as mutable fields with plain accessors.
 */
package com.renmera.net.callbackwithtimestamp.analysis;

import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.event.ApiEvents.ServerErrorEvent;

public class AnalysisConfig {
  private AnalysisBean analysisBean;
  /**
   * No constructor sets either field, so both getters return null until the matching setter runs.
   */
  private ServerErrorEvent exceptionJsonFormat;

  public ServerErrorEvent getExceptionJsonFormat() {
    return exceptionJsonFormat;
  }

  public void setExceptionJsonFormat(ServerErrorEvent exceptionJsonFormat) {
    this.exceptionJsonFormat = exceptionJsonFormat;
  }

  public AnalysisBean getAnalysisBean() {
    return analysisBean;
  }

  public void setAnalysisBean(AnalysisBean analysisBean) {
    this.analysisBean = analysisBean;
  }
}
