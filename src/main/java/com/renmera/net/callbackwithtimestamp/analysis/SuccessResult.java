package com.renmera.net.callbackwithtimestamp.analysis;

import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.event.ApiEvents.ApiEventBase;

/**
 * Holder for a parsed response event and its analysis bean, sent to the main thread.
 */
public class SuccessResult {
    private AnalysisBean analysisBean;
    private ApiEventBase commonException;

    public ApiEventBase getCommonException() {
        return commonException;
    }

    public void setCommonException(ApiEventBase commonException) {
        this.commonException = commonException;
    }

    public AnalysisBean getAnalysisBean() {
        return analysisBean;
    }

    public void setAnalysisBean(AnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
    }
}
