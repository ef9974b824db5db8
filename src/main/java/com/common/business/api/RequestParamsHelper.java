/*
 * Assembles an RPC request body as a map holding userId and a nested requestData map, filled
 * through a chained Builder that returns itself from each setter.
 */
package com.common.business.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the body of the RPC requests: {userId, requestData:{...}}.
 */
public class RequestParamsHelper {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, Object> params = new HashMap<>();
        private final Map<String, Object> requestData = new HashMap<>();

        public Builder userId(String userId) {
            params.put("userId", userId);
            return this;
        }

        public Builder requestDataItem(String key, Object value) {
            requestData.put(key, value);
            return this;
        }

        /**
         * The live requestData map goes in under "requestData" and the builder's own params map is
         * returned, so items added after build still appear in the result.
         */
        public Map<String, Object> build() {
            params.put("requestData", requestData);
            return params;
        }
    }
}
