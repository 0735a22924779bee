// Stand-in for the app's API server: reports it only stores (ad source, user source, event and attribution reports) and the S3 log upload (PUT /bucket/key).
package server;

import server.ApiServer.Req;

import static server.ApiServer.obj;

/**
 * Reports are kept in {@link Store#reports()}. The data-collection paths (launch/open, fb/tracking
 * ...) are answered too, for when the app's absolute data-collection URLs are pointed here; the
 * link lookup (launch/open) finds no deferred link (sub_code 1).
 */
class ReportApi {

    static void register(ApiServer s) {
        s.route("app/api/ad_source", r -> stored(r, "ad_source"));
        s.route("app/api/set_user_from", r -> stored(r, "user_from"));
        s.route("launch/open", r -> {
            r.store.report("launch_open", r.params);
            return obj("sub_code", 1);
        });
        for (String p : new String[]{"launch/open/confirm", "launch/open/report", "launch/open/report_backtrack",
                "launch/open/report/info", "fb/tracking", "fb/tracking/batch", "fb/tracking/logs"}) {
            s.route(p, r -> stored(r, p));
        }
        s.route("s3/", ReportApi::s3);
    }

    private static Object stored(Req r, String kind) {
        r.store.report(kind, r.params);
        return obj("result", 1);
    }

    /** PUT stores the body under "bucket/key" (an "s3/" prefix is dropped); GET reads it back. */
    private static Object s3(Req r) {
        String key = r.path.startsWith("s3/") ? r.path.substring(3) : r.path;
        if ("PUT".equals(r.method)) {
            r.store.putS3Object(key, r.body);
            return ApiServer.Reply.raw(200, null, new byte[0]);
        }
        byte[] bytes = r.store.s3Object(key);
        return bytes == null ? ApiServer.Reply.raw(404, "text/plain", new byte[0])
                : ApiServer.Reply.raw(200, "application/octet-stream", bytes);
    }

    private ReportApi() {
    }
}
