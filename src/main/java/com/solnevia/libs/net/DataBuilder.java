/*
 * Turns raw JSON responses into ResultSupport objects and offers a lookup helper for keys that may
 * have several names. DataResultBuilder is the JSONObject implementation of
 * HttpRequest.ResultBuilder; it first runs checkResult, then fills code, message and req_id, and
 * wraps any failure in ParseError.
 */
package com.solnevia.libs.net;

import com.solnevia.libs.net.error.NetError;
import com.solnevia.libs.net.error.ParseError;

import org.json.JSONObject;

public class DataBuilder {

    /**
     * Only a null response is rejected here; an empty object passes.
     */
    public static void checkResult(JSONObject result) throws NetError {
        if (result == null) {
            throw new ParseError("response json is null");
        }
    }

    /**
     * json解析
     *
     */
    public static String optString(JSONObject jsonObject, String... names) {
        if (jsonObject == null) {
            return "";
        }
        // Names are tried in order and the first one present wins, e.g. ("msg", "message") on
        // {"message":"ok"} returns "ok".
        for (String name : names) {
            if (jsonObject.has(name)) {
                return jsonObject.optString(name, "");
            }
        }
        // No name matched, so an empty string is returned instead of null.
        return "";
    }

    public static class DataResultBuilder extends HttpRequest.ResultBuilder<JSONObject> {

        @Override
        public ResultSupport buildResult(JSONObject originaldata) throws NetError {
            checkResult(originaldata);
            ResultSupport resultSupport = new ResultSupport();
            try {
                // A response carrying "code" sets code from it; optInt gives -1 when that value is
                // not numeric, e.g. {"code":1001,"message":"x"} yields code 1001 and msg "x".
                if (originaldata.has("code")) {
                    resultSupport.setCode(originaldata.optInt("code", -1));
                    resultSupport.setMsg(originaldata.optString("message"));
                    resultSupport.setData(null);
                    resultSupport.req_id = originaldata.optString("req_id");
                } else {
                    // A response without "code" is treated as success with code 0.
                    resultSupport.setCode(0);
                    resultSupport.setMsg("success");
                    resultSupport.req_id = originaldata.optString("req_id");
                }
                // Both branches end up storing the whole response as data, so the null set above
                // is always overwritten.
                resultSupport.setData(originaldata);
                return resultSupport;
            } catch (Exception e) {
                throw new ParseError(e);
            }
        }

    }
}
