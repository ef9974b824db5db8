package com.renmera.net.callbackwithtimestamp.analysis;

import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.event.ApiEvents.ApiEventBase;

/**
 * Holder for a parsed response event and its analysis bean, sent to the main thread.
 */
public class SuccessResult {
    private AnalysisBean analysisBean;
    private ApiEventBase responseEvent;

    public ApiEventBase getResponseEvent() {
        return responseEvent;
    }

    public void setResponseEvent(ApiEventBase responseEvent) {
        this.responseEvent = responseEvent;
    }

    public AnalysisBean getAnalysisBean() {
        return analysisBean;
    }

    public void setAnalysisBean(AnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
    }
}
