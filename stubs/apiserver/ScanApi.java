// Part of the stand-in API server (see ApiServer.java): the QR scanner's report of each scanned text
// (scan_code, param "code"), kept in scans [{code, create_time}].
package apiserver;

import org.json.JSONObject;

final class ScanApi {

    private ScanApi() {
    }

    static void register(ApiServer s) {
        s.on("scan_code", p -> {
            String code = p.get("code");
            if (code == null || code.isEmpty()) {
                return ApiServer.result(1, "no code");
            }
            s.data.getJSONArray("scans").put(new JSONObject().put("code", code).put("create_time", ApiServer.now()));
            return ApiServer.ok();
        });
    }
}
