/*
 * Static registry where optional modules place their hook implementations and other SDK code looks
 * them up. Every field is public, static and mutable, with no synchronization, so a reader sees
 * whatever was last assigned. A caller must check for null before each call, because an unset
 * field means that module is absent. Nothing is assigned here; which fields get filled, and when,
 * depends wholly on the modules that install themselves.
 */
package app.sdk.core.common.report;

import analytics.upload.push.listener.AppLaunchHandler;
import analytics.upload.push.listener.NotificationSettingsListener;
import app.core.monitor.listener.AuthListener;
import app.sdk.base.core.callback.listener.AliyunDataListener;
import app.sdk.base.core.callback.listener.LaunchAppListListener;
import app.sdk.core.base.dispatch.slot.AdSlot;
import app.sdk.core.base.report.listener.ConfigCallback;
import app.sdk.core.base.report.listener.IntegralListener;
import app.sdk.core.base.report.listener.IntegralV3Listener;
import app.sdk.core.base.report.listener.NewIntegralCallback;
import app.sdk.core.base.report.listener.QuestionWinCallback;
import app.sdk.core.base.report.listener.ReportCallback;
import app.sdk.core.common.report.callback.ProductDataCallback;
import app.sdk.core.common.report.module.DebugLog;
import app.sdk.core.common.report.module.SurveyModule;
import app.sdk.core.module.report.api.IntegralReporter;
import app.sdk.core.module.report.api.ProductSurveyReporter;
import app.sdk.core.module.report.api.SinkReporter;
import app.sdk.core.module.report.api.SourceReporter;
import app.sdk.core.module.report.api.SurveyReporter;
import app.sdk.core.support.report.listener.AnalyticsListener;

/**
 * Registry of the hooks that the host installs: the report dispatcher, the account, points,
 * survey and red-packet modules. A field left null means the module is not present.
 */
public class ReportDispatcherHolder {
    public static AnalyticsListener dispatcher;
    /**
     * Holds the RedPacketModule implementation.
     */
    public static RedPacketModule instance;

    public static AuthListener authListener;
    public static AppLaunchHandler appLaunchHandler;
    /**
     * Two separate fields share the NotificationSettingsListener type; setting one does not set
     * the other.
     */
    public static NotificationSettingsListener NotificationSettingsHolder;
    public static NotificationSettingsListener notificationSettingsListener;
    /**
     * A PushHandler slot; a module that registers for push places its handler here.
     */
    public static PushHandler vivoPushHandler;
    public static WebGlLauncher webGlLauncher;
    public static LaunchAppListListener launchAppListListener;
    public static AliyunDataListener aliyunDataListener;
    public static AdSlot slot;

    public static IntegralListener integralListener;
    /**
     * newIntegralCallback and orderStateCallback share a type but are independent fields, so a
     * module may fill either or both.
     */
    public static NewIntegralCallback newIntegralCallback;
    public static IntegralV3Listener integralV3Listener;
    public static NewIntegralCallback orderStateCallback;
    /**
     * Order state hook of the v3 store, a different type from orderStateCallback.
     */
    public static ProductDataCallback orderStateCallbackV3;
    public static ConfigCallback configCallback;
    public static ReportCallback reportCallback;
    public static QuestionWinCallback questionWinCallback;
    /**
     * Same type as questionWinCallback, but held independently.
     */
    public static QuestionWinCallback versionCallback;
    /**
     * questionListener and surveyListener both take SubmitListener, and each receives a JSON
     * string.
     */
    public static SubmitListener questionListener;
    public static SubmitListener surveyListener;
    public static SurveyModule surveyModule;
    public static DebugLog debugLog;

    /**
     * The reporter modules below receive their listener, sink, source and observer objects through
     * their setters.
     */
    public static IntegralReporter integralReporter;
    public static SinkReporter sinkReporter;
    public static SourceReporter sourceReporter;
    public static SurveyReporter surveyReporter;
    public static ProductSurveyReporter productSurveyReporter;
}
