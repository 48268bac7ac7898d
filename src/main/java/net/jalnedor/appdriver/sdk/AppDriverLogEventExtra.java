/*
 * Serializable payload that carries one logging command's data from
 * AppDriverLogIntentServiceClient to AppDriverLogIntentService inside an intent. The client puts a
 * command name under COMMAND and this object under EX_OBJECT. Each constructor fills either the
 * event fields or the error fields, and the other fields stay null.
 */
package net.jalnedor.appdriver.sdk;

import java.io.Serializable;
import java.util.Map;

public class AppDriverLogEventExtra implements Serializable {

    //////////////////////////////////////////////////////
    // ----------------------------------- 定数定義
    //////////////////////////////////////////////////////
    public static final String START_SESSION = "startSession";
    public static final String STOP_SESSION = "stopSession";
    public static final String FORCE_STOP_SESSION = "forceStopSession";
    public static final String LOG_EVENT = "logEvent";
    public static final String LOG_EVENTS = "logEvents";
    public static final String LOG_ERROR = "logError";

    /**
     * Intent extra keys shared by the client and the service.
     */
    public static final String COMMAND = "command";
    public static final String EX_OBJECT = "ex_object";

    private String eventName;

    /**
     * Serialized along with this object, so the map's contents must also be serializable or
     * putting the extra fails.
     */
    protected Map mParams;

    private String errorName;

    private String errorMessage;

    protected Throwable mThrowable;

    public AppDriverLogEventExtra(String eventName) {
        super();
        this.eventName = eventName;
    }

    public AppDriverLogEventExtra(String eventName, Map params) {
        super();
        this.eventName = eventName;
        this.mParams = params;
    }

    /**
     * Error form: eventName and mParams stay null here.
     */
    public AppDriverLogEventExtra(String errorName, String errorMessage, Throwable cause) {
        super();
        this.errorName = errorName;
        this.errorMessage = errorMessage;
        this.mThrowable = cause;
    }

    /**
     * Package-private getters read by the service after it casts the extra back.
     */
    final String getEventName() {
        return eventName;
    }


    final Map getParams() {
        return mParams;
    }


    final String getErrorName() {
        return errorName;
    }


    final String getErrorMessage() {
        return errorMessage;
    }


    final Throwable getThrowable() {
        return mThrowable;
    }


}
