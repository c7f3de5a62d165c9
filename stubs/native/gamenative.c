/*
 * Stand-in for the game's native library (libgamenative.so), which the project does not hold.
 * It implements the natives that the app calls: the online config read (AppConfig.umUIhl), the cash,
 * invite, net-cash, PvP and report calls (NativeCore, EngineBridge, LogBridge, PvpApi, BalanceReporter,
 * belviren.NativeBridge), the bridge's small calls (com.bridge.NativeBridge) and the native ad params
 * (tttrre). The game's server is not rebuilt: a call that needs it answers through the Java up-call
 * sink with code -1 ("no server") and the request it was given; values are read from and kept in the
 * app's own settings (SharedPreferences "gamenative_config" holds the online config, "gamenative"
 * holds the library's state: game_name, log_flag, force_update, domain_type, update_info,
 * update_dismissed, cash_config, native_ad.<position>).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define CONFIG_PREFS "gamenative_config"
#define STATE_PREFS "gamenative"
#define NO_SERVER (-1)

/* ---- small helpers ---- */

static int check(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 1;
    }
    return 0;
}

static jobject application(JNIEnv *env) {
    jclass at = (*env)->FindClass(env, "android/app/ActivityThread");
    if (check(env) || at == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, at, "currentApplication", "()Landroid/app/Application;");
    if (check(env) || m == NULL) return NULL;
    jobject app = (*env)->CallStaticObjectMethod(env, at, m);
    if (check(env)) return NULL;
    return app;
}

static jobject prefs(JNIEnv *env, const char *name) {
    jobject app = application(env);
    if (app == NULL) return NULL;
    jclass cls = (*env)->GetObjectClass(env, app);
    jmethodID m = (*env)->GetMethodID(env, cls, "getSharedPreferences",
                                      "(Ljava/lang/String;I)Landroid/content/SharedPreferences;");
    jobject p = (*env)->CallObjectMethod(env, app, m, (*env)->NewStringUTF(env, name), 0);
    if (check(env)) return NULL;
    return p;
}

/* value of key in the prefs file, "" when absent */
static jstring get_setting(JNIEnv *env, const char *file, jstring key) {
    jobject p = prefs(env, file);
    jstring empty = (*env)->NewStringUTF(env, "");
    if (p == NULL || key == NULL) return empty;
    jclass cls = (*env)->FindClass(env, "android/content/SharedPreferences");
    jmethodID getAll = (*env)->GetMethodID(env, cls, "getAll", "()Ljava/util/Map;");
    jobject map = (*env)->CallObjectMethod(env, p, getAll);
    if (check(env) || map == NULL) return empty;
    jclass mapCls = (*env)->FindClass(env, "java/util/Map");
    jmethodID get = (*env)->GetMethodID(env, mapCls, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
    jobject v = (*env)->CallObjectMethod(env, map, get, key);
    if (check(env) || v == NULL) return empty;
    jclass strCls = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, strCls, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jstring s = (jstring) (*env)->CallStaticObjectMethod(env, strCls, valueOf, v);
    if (check(env) || s == NULL) return empty;
    return s;
}

static jstring get_state(JNIEnv *env, const char *key) {
    return get_setting(env, STATE_PREFS, (*env)->NewStringUTF(env, key));
}

static void put_state(JNIEnv *env, const char *key, const char *value) {
    jobject p = prefs(env, STATE_PREFS);
    if (p == NULL) return;
    jclass cls = (*env)->FindClass(env, "android/content/SharedPreferences");
    jmethodID edit = (*env)->GetMethodID(env, cls, "edit", "()Landroid/content/SharedPreferences$Editor;");
    jobject e = (*env)->CallObjectMethod(env, p, edit);
    if (check(env) || e == NULL) return;
    jclass ecls = (*env)->FindClass(env, "android/content/SharedPreferences$Editor");
    jmethodID putString = (*env)->GetMethodID(env, ecls, "putString",
                                              "(Ljava/lang/String;Ljava/lang/String;)Landroid/content/SharedPreferences$Editor;");
    jmethodID apply = (*env)->GetMethodID(env, ecls, "apply", "()V");
    (*env)->CallObjectMethod(env, e, putString, (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, value));
    (*env)->CallVoidMethod(env, e, apply);
    check(env);
}

static int state_is(JNIEnv *env, const char *key, const char *value) {
    jstring s = get_state(env, key);
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    int same = c != NULL && strcmp(c, value) == 0;
    if (c != NULL) (*env)->ReleaseStringUTFChars(env, s, c);
    return same;
}

static void log_line(JNIEnv *env, const char *msg) {
    if (!state_is(env, "log_flag", "1")) return;
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (check(env) || log == NULL) return;
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "gamenative"), (*env)->NewStringUTF(env, msg));
    check(env);
}

/* growing buffer for the JSON text of a request */
typedef struct {
    char *buf;
    size_t len, cap;
    int args;
} json_t;

static void put(json_t *j, const char *s, size_t n) {
    if (j->len + n + 1 > j->cap) {
        j->cap = (j->len + n + 1) * 2;
        j->buf = realloc(j->buf, j->cap);
    }
    memcpy(j->buf + j->len, s, n);
    j->len += n;
    j->buf[j->len] = 0;
}

static void puts_(json_t *j, const char *s) {
    put(j, s, strlen(s));
}

static void put_escaped(json_t *j, const char *s) {
    puts_(j, "\"");
    for (; *s; s++) {
        char esc[8];
        unsigned char c = (unsigned char) *s;
        if (c == '"' || c == '\\') {
            esc[0] = '\\';
            esc[1] = c;
            put(j, esc, 2);
        } else if (c < 0x20) {
            snprintf(esc, sizeof esc, "\\u%04x", c);
            puts_(j, esc);
        } else {
            put(j, (const char *) &c, 1);
        }
    }
    puts_(j, "\"");
}

static void begin(json_t *j, const char *cmd) {
    j->buf = NULL;
    j->len = j->cap = 0;
    j->args = 0;
    puts_(j, "{\"cmd\":");
    put_escaped(j, cmd);
    puts_(j, ",\"args\":[");
}

static void sep(json_t *j) {
    if (j->args++) puts_(j, ",");
}

static void arg_str(JNIEnv *env, json_t *j, jstring s) {
    sep(j);
    if (s == NULL) {
        puts_(j, "null");
        return;
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    put_escaped(j, c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static void arg_int(json_t *j, jint v) {
    char b[32];
    sep(j);
    snprintf(b, sizeof b, "%d", (int) v);
    puts_(j, b);
}

static void arg_float(json_t *j, jfloat v) {
    char b[64];
    sep(j);
    snprintf(b, sizeof b, "%g", (double) v);
    puts_(j, b);
}

/* closes the request text: {"cmd":..,"args":[..],"msg":"no server"}; returns a Java string, frees the buffer */
static jstring finish(JNIEnv *env, json_t *j, const char *msg) {
    puts_(j, "],\"msg\":");
    put_escaped(j, msg);
    puts_(j, "}");
    log_line(env, j->buf);
    jstring s = (*env)->NewStringUTF(env, j->buf);
    free(j->buf);
    return s;
}

static void call_sink_iss(JNIEnv *env, const char *cls, const char *name, jint code, jstring a, jstring b) {
    jclass c = (*env)->FindClass(env, cls);
    if (check(env) || c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, name, "(ILjava/lang/String;Ljava/lang/String;)V");
    if (check(env) || m == NULL) return;
    (*env)->CallStaticVoidMethod(env, c, m, code, a, b);
}

/* the reply of a server call: the sink gets code -1 and the request */
static void engine_reply(JNIEnv *env, json_t *j) {
    jstring req = finish(env, j, "no server");
    call_sink_iss(env, "com/engine/EngineBridge", "dispatchMessage", NO_SERVER, req, (*env)->NewStringUTF(env, ""));
}

static void netcash_reply(JNIEnv *env, json_t *j, const char *cmd) {
    jstring req = finish(env, j, "no server");
    call_sink_iss(env, "com/elrivex/LogBridge", "dispatchLog", NO_SERVER, req, (*env)->NewStringUTF(env, cmd));
}

static void pvp_reply(JNIEnv *env, json_t *j) {
    jstring req = finish(env, j, "no server");
    call_sink_iss(env, "com/jejeno/NativeLogBridge", "dispatchLog", NO_SERVER, req, (*env)->NewStringUTF(env, ""));
}

static void cash_reply(JNIEnv *env, jstring message, jint extra, jint code) {
    jclass c = (*env)->FindClass(env, "com/nativecore/NativeCore");
    if (check(env) || c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "dispatchEvent", "(Ljava/lang/String;II)V");
    if (check(env) || m == NULL) return;
    (*env)->CallStaticVoidMethod(env, c, m, message, extra, code);
}

static void report_only(JNIEnv *env, json_t *j) {
    finish(env, j, "reported");
}

static int is_empty(JNIEnv *env, jstring s) {
    return s == NULL || (*env)->GetStringUTFLength(env, s) == 0;
}

#define ENGINE(name) JNIEXPORT void JNICALL Java_com_engine_EngineBridge_##name
#define NETCASH(name) JNIEXPORT void JNICALL Java_com_elrivex_LogBridge_##name
#define PVP(name) JNIEXPORT void JNICALL Java_com_pvp_PvpApi_##name

/* ---- com.config.AppConfig ---- */

JNIEXPORT jstring JNICALL Java_com_config_AppConfig_umUIhl(JNIEnv *env, jclass cls, jstring key) {
    return get_setting(env, CONFIG_PREFS, key);
}

/* ---- com.bridge.NativeBridge ---- */

JNIEXPORT void JNICALL Java_com_bridge_NativeBridge_start(JNIEnv *env, jclass cls) {
    /* the native ad config is read from the app's settings on demand: it is ready now */
    jclass t = (*env)->FindClass(env, "com/tordalio/tttrre");
    if (check(env) || t == NULL) return;
    jmethodID loaded = (*env)->GetStaticMethodID(env, t, "eACxFH", "()V");
    if (check(env) || loaded == NULL) return;
    (*env)->CallStaticVoidMethod(env, t, loaded);
}

JNIEXPORT jstring JNICALL Java_com_bridge_NativeBridge_readSignature(JNIEnv *env, jclass cls) {
    jstring empty = (*env)->NewStringUTF(env, "");
    jobject app = application(env);
    if (app == NULL) return empty;
    jclass ctx = (*env)->GetObjectClass(env, app);
    jmethodID getPm = (*env)->GetMethodID(env, ctx, "getPackageManager", "()Landroid/content/pm/PackageManager;");
    jmethodID getPkg = (*env)->GetMethodID(env, ctx, "getPackageName", "()Ljava/lang/String;");
    jobject pm = (*env)->CallObjectMethod(env, app, getPm);
    jobject pkg = (*env)->CallObjectMethod(env, app, getPkg);
    if (check(env) || pm == NULL) return empty;
    jclass pmCls = (*env)->FindClass(env, "android/content/pm/PackageManager");
    jmethodID getInfo = (*env)->GetMethodID(env, pmCls, "getPackageInfo",
                                            "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;");
    jobject info = (*env)->CallObjectMethod(env, pm, getInfo, pkg, 0x40 /* GET_SIGNATURES */);
    if (check(env) || info == NULL) return empty;
    jclass infoCls = (*env)->FindClass(env, "android/content/pm/PackageInfo");
    jfieldID sigF = (*env)->GetFieldID(env, infoCls, "signatures", "[Landroid/content/pm/Signature;");
    jobjectArray sigs = (jobjectArray) (*env)->GetObjectField(env, info, sigF);
    if (check(env) || sigs == NULL || (*env)->GetArrayLength(env, sigs) == 0) return empty;
    jobject sig = (*env)->GetObjectArrayElement(env, sigs, 0);
    jclass sigCls = (*env)->FindClass(env, "android/content/pm/Signature");
    jmethodID chars = (*env)->GetMethodID(env, sigCls, "toCharsString", "()Ljava/lang/String;");
    jstring s = (jstring) (*env)->CallObjectMethod(env, sig, chars);
    if (check(env) || s == NULL) return empty;
    return s;
}

JNIEXPORT void JNICALL Java_com_bridge_NativeBridge_markStarted(JNIEnv *env, jclass cls) {
    put_state(env, "update_dismissed", "1");
}

JNIEXPORT jstring JNICALL Java_com_bridge_NativeBridge_peekCachedValue(JNIEnv *env, jclass cls) {
    if (state_is(env, "update_dismissed", "1")) return (*env)->NewStringUTF(env, "");
    return get_state(env, "update_info");
}

JNIEXPORT jstring JNICALL Java_com_bridge_NativeBridge_getConfigString(JNIEnv *env, jclass cls) {
    jobject p = prefs(env, CONFIG_PREFS);
    if (p == NULL) return (*env)->NewStringUTF(env, "{}");
    jclass pc = (*env)->FindClass(env, "android/content/SharedPreferences");
    jmethodID getAll = (*env)->GetMethodID(env, pc, "getAll", "()Ljava/util/Map;");
    jobject map = (*env)->CallObjectMethod(env, p, getAll);
    jclass jo = (*env)->FindClass(env, "org/json/JSONObject");
    jmethodID ctor = (*env)->GetMethodID(env, jo, "<init>", "(Ljava/util/Map;)V");
    jobject json = (*env)->NewObject(env, jo, ctor, map);
    jmethodID toString = (*env)->GetMethodID(env, jo, "toString", "()Ljava/lang/String;");
    jstring s = (jstring) (*env)->CallObjectMethod(env, json, toString);
    if (check(env) || s == NULL) return (*env)->NewStringUTF(env, "{}");
    return s;
}

JNIEXPORT void JNICALL Java_com_bridge_NativeBridge_setForceUpdate(JNIEnv *env, jclass cls, jboolean flag) {
    put_state(env, "force_update", flag ? "1" : "0");
}

JNIEXPORT void JNICALL Java_com_bridge_NativeBridge_exposure(JNIEnv *env, jclass cls, jstring id, jstring json) {
    json_t j;
    begin(&j, "exposure");
    arg_str(env, &j, id);
    arg_str(env, &j, json);
    report_only(env, &j);
}

JNIEXPORT void JNICALL Java_com_bridge_NativeBridge_vZulmhkLqzyytRJskgq(JNIEnv *env, jclass cls, jstring name) {
    const char *c = name == NULL ? NULL : (*env)->GetStringUTFChars(env, name, NULL);
    put_state(env, "game_name", c == NULL ? "" : c);
    if (c != NULL) (*env)->ReleaseStringUTFChars(env, name, c);
}

JNIEXPORT void JNICALL Java_com_bridge_NativeBridge_tQLokz(JNIEnv *env, jclass cls, jint flag) {
    put_state(env, "log_flag", flag ? "1" : "0");
}

/* ---- com.nativecore.NativeCore (cash) ---- */

JNIEXPORT void JNICALL Java_com_nativecore_NativeCore_cashMoney(JNIEnv *env, jclass cls, jint num, jstring title,
                                                                jstring type, jfloat transLength, jint delay) {
    json_t j;
    begin(&j, "cashMoney");
    arg_int(&j, num);
    arg_str(env, &j, title);
    arg_str(env, &j, type);
    arg_float(&j, transLength);
    arg_int(&j, delay);
    cash_reply(env, finish(env, &j, "no server"), num, NO_SERVER);
}

JNIEXPORT void JNICALL Java_com_nativecore_NativeCore_requestCashConfig(JNIEnv *env, jclass cls) {
    jstring config = get_state(env, "cash_config");
    if (!is_empty(env, config)) {
        cash_reply(env, config, 0, 0);
        return;
    }
    json_t j;
    begin(&j, "requestCashConfig");
    cash_reply(env, finish(env, &j, "no server"), 0, NO_SERVER);
}

JNIEXPORT void JNICALL Java_com_nativecore_NativeCore_icZB(JNIEnv *env, jclass cls, jint type) {
    char b[16];
    snprintf(b, sizeof b, "%d", (int) type);
    put_state(env, "domain_type", b);
}

/* ---- com.engine.EngineBridge (invite) ---- */

ENGINE(requestInviteInfo)(JNIEnv *env, jclass cls) {
    json_t j;
    begin(&j, "requestInviteInfo");
    engine_reply(env, &j);
}

ENGINE(fetchRankInfo)(JNIEnv *env, jclass cls) {
    json_t j;
    begin(&j, "fetchRankInfo");
    engine_reply(env, &j);
}

ENGINE(login)(JNIEnv *env, jclass cls) {
    json_t j;
    begin(&j, "login");
    engine_reply(env, &j);
}

ENGINE(share)(JNIEnv *env, jclass cls) {
    json_t j;
    begin(&j, "share");
    engine_reply(env, &j);
}

ENGINE(visit)(JNIEnv *env, jclass cls) {
    json_t j;
    begin(&j, "visit");
    engine_reply(env, &j);
}

ENGINE(requestInviteDrawList)(JNIEnv *env, jclass cls, jint page, jint size) {
    json_t j;
    begin(&j, "requestInviteDrawList");
    arg_int(&j, page);
    arg_int(&j, size);
    engine_reply(env, &j);
}

ENGINE(requestInviteDevoteList)(JNIEnv *env, jclass cls, jint page, jint size) {
    json_t j;
    begin(&j, "requestInviteDevoteList");
    arg_int(&j, page);
    arg_int(&j, size);
    engine_reply(env, &j);
}

ENGINE(reportAdEvent)(JNIEnv *env, jclass cls, jint type) {
    json_t j;
    begin(&j, "reportAdEvent");
    arg_int(&j, type);
    engine_reply(env, &j);
}

ENGINE(reportPass)(JNIEnv *env, jclass cls, jint level) {
    json_t j;
    begin(&j, "reportPass");
    arg_int(&j, level);
    engine_reply(env, &j);
}

ENGINE(withdraw)(JNIEnv *env, jclass cls, jint amount, jfloat session) {
    json_t j;
    begin(&j, "withdraw");
    arg_int(&j, amount);
    arg_float(&j, session);
    engine_reply(env, &j);
}

ENGINE(bindWxAccount)(JNIEnv *env, jclass cls, jstring a, jstring b, jstring c, jstring d) {
    json_t j;
    begin(&j, "bindWxAccount");
    arg_str(env, &j, a);
    arg_str(env, &j, b);
    arg_str(env, &j, c);
    arg_str(env, &j, d);
    engine_reply(env, &j);
}

/* ---- com.elrivex.LogBridge (net cash) ---- */

#define NETCASH0(name) NETCASH(name)(JNIEnv *env, jclass cls) { json_t j; begin(&j, #name); netcash_reply(env, &j, #name); }

NETCASH0(enterWallet)
NETCASH0(getCoins)
NETCASH0(getPiggly)
NETCASH0(getPigglyInfo)
NETCASH0(getWithdrawConfig)
NETCASH0(login)

#define NETCASH_SIF(name) NETCASH(name)(JNIEnv *env, jclass cls, jstring s, jint i, jfloat f) { \
    json_t j; begin(&j, #name); arg_str(env, &j, s); arg_int(&j, i); arg_float(&j, f); netcash_reply(env, &j, #name); }

NETCASH_SIF(limitWithdraw)
NETCASH_SIF(withdrawCoins)
NETCASH_SIF(withdraw)

#define NETCASH_SSF(name) NETCASH(name)(JNIEnv *env, jclass cls, jstring s, jstring s2, jfloat f) { \
    json_t j; begin(&j, #name); arg_str(env, &j, s); arg_str(env, &j, s2); arg_float(&j, f); netcash_reply(env, &j, #name); }

NETCASH_SSF(getNewWithdraw)
NETCASH_SSF(getRequireWithdraw)

#define NETCASH_S(name) NETCASH(name)(JNIEnv *env, jclass cls, jstring s) { \
    json_t j; begin(&j, #name); arg_str(env, &j, s); netcash_reply(env, &j, #name); }

NETCASH_S(bindAl)
NETCASH_S(getRecordRequire)

#define NETCASH_SSSS(name) NETCASH(name)(JNIEnv *env, jclass cls, jstring a, jstring b, jstring c, jstring d) { \
    json_t j; begin(&j, #name); arg_str(env, &j, a); arg_str(env, &j, b); arg_str(env, &j, c); arg_str(env, &j, d); \
    netcash_reply(env, &j, #name); }

NETCASH_SSSS(bindWx)
NETCASH_SSSS(wxLogin)

NETCASH(quickAward)(JNIEnv *env, jclass cls, jint type, jstring data, jint count) {
    json_t j;
    begin(&j, "quickAward");
    arg_int(&j, type);
    arg_str(env, &j, data);
    arg_int(&j, count);
    netcash_reply(env, &j, "quickAward");
}

NETCASH(customWithdraw)(JNIEnv *env, jclass cls, jstring s, jfloat f) {
    json_t j;
    begin(&j, "customWithdraw");
    arg_str(env, &j, s);
    arg_float(&j, f);
    netcash_reply(env, &j, "customWithdraw");
}

NETCASH(getUserInfo)(JNIEnv *env, jclass cls, jstring openid, jstring extra) {
    json_t j;
    begin(&j, "getUserInfo");
    arg_str(env, &j, openid);
    arg_str(env, &j, extra);
    netcash_reply(env, &j, "getUserInfo");
}

NETCASH(awardCoins)(JNIEnv *env, jclass cls, jint coins) {
    json_t j;
    begin(&j, "awardCoins");
    arg_int(&j, coins);
    netcash_reply(env, &j, "awardCoins");
}

/* ---- com.pvp.PvpApi ---- */

PVP(adReport)(JNIEnv *env, jclass cls, jint sub) {
    json_t j;
    begin(&j, "adReport");
    arg_int(&j, sub);
    pvp_reply(env, &j);
}

PVP(bindWX)(JNIEnv *env, jclass cls, jstring openid, jstring nickname, jstring head) {
    json_t j;
    begin(&j, "bindWX");
    arg_str(env, &j, openid);
    arg_str(env, &j, nickname);
    arg_str(env, &j, head);
    pvp_reply(env, &j);
}

PVP(gameStart)(JNIEnv *env, jclass cls, jstring time) {
    json_t j;
    begin(&j, "gameStart");
    arg_str(env, &j, time);
    pvp_reply(env, &j);
}

PVP(login)(JNIEnv *env, jclass cls, jstring user, jstring password, jstring qd) {
    json_t j;
    begin(&j, "login");
    arg_str(env, &j, user);
    /* the password is not echoed back */
    sep(&j);
    puts_(&j, is_empty(env, password) ? "\"\"" : "\"***\"");
    arg_str(env, &j, qd);
    pvp_reply(env, &j);
}

PVP(receiveAward)(JNIEnv *env, jclass cls, jstring flag) {
    json_t j;
    begin(&j, "receiveAward");
    arg_str(env, &j, flag);
    pvp_reply(env, &j);
}

PVP(ticketReport)(JNIEnv *env, jclass cls, jint cents, jint coupon) {
    json_t j;
    begin(&j, "ticketReport");
    arg_int(&j, cents);
    arg_int(&j, coupon);
    pvp_reply(env, &j);
}

PVP(withDraw)(JNIEnv *env, jclass cls, jstring name) {
    json_t j;
    begin(&j, "withDraw");
    arg_str(env, &j, name);
    pvp_reply(env, &j);
}

PVP(withDrawList)(JNIEnv *env, jclass cls, jint start, jint size) {
    json_t j;
    begin(&j, "withDrawList");
    arg_int(&j, start);
    arg_int(&j, size);
    pvp_reply(env, &j);
}

/* ---- reports without a reply ---- */

JNIEXPORT void JNICALL Java_com_balance_BalanceReporter_reportBalance(JNIEnv *env, jclass cls, jint a, jint b) {
    json_t j;
    begin(&j, "reportBalance");
    arg_int(&j, a);
    arg_int(&j, b);
    report_only(env, &j);
}

JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_FkFXhVxsfQ(JNIEnv *env, jclass cls, jint type, jstring data) {
    json_t j;
    begin(&j, "report");
    arg_int(&j, type);
    arg_str(env, &j, data);
    report_only(env, &j);
}

/* ---- com.tordalio.tttrre (native ad params) ---- */

/*
 * Params of the native ad at position key: the entry "native_ad.<key>" that the app's settings hold,
 * followed by the size asked for; onEvent(1) when the position has an entry, onEvent(0) when not.
 */
JNIEXPORT jstring JNICALL Java_com_tordalio_tttrre_eBMtUARpEQehRJKfDQgW(JNIEnv *env, jclass cls, jstring key, jint mode,
                                                                       jint level, jint width, jint height, jint frames) {
    const char *k = key == NULL ? "" : (*env)->GetStringUTFChars(env, key, NULL);
    size_t n = strlen(k) + 16;
    char *name = malloc(n);
    snprintf(name, n, "native_ad.%s", k);
    if (key != NULL) (*env)->ReleaseStringUTFChars(env, key, k);
    jstring entry = get_state(env, name);
    free(name);

    jmethodID onEvent = (*env)->GetStaticMethodID(env, cls, "nNhIyisNQtk", "(I)V");
    if (is_empty(env, entry)) {
        (*env)->CallStaticVoidMethod(env, cls, onEvent, 0);
        return (*env)->NewStringUTF(env, "");
    }
    const char *e = (*env)->GetStringUTFChars(env, entry, NULL);
    char *out = malloc(strlen(e) + 160);
    sprintf(out, "%s&mode=%d&level=%d&width=%d&height=%d&frames=%d", e, (int) mode, (int) level, (int) width,
            (int) height, (int) frames);
    (*env)->ReleaseStringUTFChars(env, entry, e);
    jstring s = (*env)->NewStringUTF(env, out);
    free(out);
    (*env)->CallStaticVoidMethod(env, cls, onEvent, 1);
    return s;
}
