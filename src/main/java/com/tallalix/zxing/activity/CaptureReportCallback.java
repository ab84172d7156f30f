package com.tallalix.zxing.activity;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Answers to a scanned code's report; the scan screen goes on without them.
 */
class CaptureReportCallback extends HttpCallBack {
}
