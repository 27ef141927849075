/*
 * Turns the outcome of an ad load request into an AdError, reports it as a LaunchNetFail stat
 * event, and then passes it to the request's listener. A null response gives code 2, a non-200
 * status gives code 5, and a 200 status still gives code 1, whose message is the exception text,
 * the body text, or a network notice when there is no body.
 */
package com.evvolin.ssp.ad;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.AdLoadCallbackListener;

import java.io.InputStream;
import java.util.HashMap;

public class AdLoadResponseTask implements Runnable {
    public final AdLoadRequest task;

    public final HttpResponse response;

    public AdLoadResponseTask(AdLoadRequest task, HttpResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public final void run() {
        try {
            AdError error;
            if (this.response != null) {
                if (this.response.statusCode != 200) {
                    error = AdError.create("响应异常，请根据返回码检查问题" + this.response.statusCode, 5);
                } else {
                    String response;
                    if (this.response.exception != null) {
                        response = this.response.exception.toString();
                    } else {
                        InputStream stream = this.response.body;
                        if (stream != null) {
                            response = StreamUtil.readString(stream);
                        } else {
                            response = "网络连接异常，请检查网络";
                        }
                    }

                    error = AdError.create(response, 1);
                }
            } else {
                error = AdError.create("请求参数异常，请检查传入的广告参数是否正确", 2);
            }

            // The reporter is set up with the request's context on every run, before the event is
            // sent.
            StatReporter.init(this.task.config.context);
            int errorCode = error.getErrorCode();
            String errorMessage = error.getErrorMessage();
            HashMap eventParams = new HashMap();
            // The status code is built from the event's type and the error code, so the report
            // carries both.
            eventParams.put("EVENT_STATUS_CODE", StatEvent.LaunchNetFail.type + errorCode);
            eventParams.put("EVENT_STATUS_MSG", errorMessage);
            StatReporter.report(StatEvent.LaunchNetFail, eventParams);
            AdLoadCallbackListener listener = this.task.listener;
            if (listener != null) {
                listener.onError( error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
