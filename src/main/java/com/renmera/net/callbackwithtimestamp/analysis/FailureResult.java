package com.renmera.net.callbackwithtimestamp.analysis;

import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.event.ApiEvents.NetworkErrorEvent;

/**
 * Holder for a network failure event and its analysis bean, sent to the main thread.
 */
public class FailureResult {
    private AnalysisBean analysisBean;
    private NetworkErrorEvent resquestFail;

    public NetworkErrorEvent getResquestFail() {
        return resquestFail;
    }

    public void setResquestFail(NetworkErrorEvent resquestFail) {
        this.resquestFail = resquestFail;
    }

    public AnalysisBean getAnalysisBean() {
        return analysisBean;
    }

    public void setAnalysisBean(AnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
    }
}
