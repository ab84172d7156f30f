package com.tallalix.zxing.activity;

import org.kymjs.kjframe.http.p;

/**
 * Answers to a scanned code's report; the scan screen goes on without them.
 */
class CaptureReportCallback extends p {
}
