/*
 * Maps calls from the page onto static Java methods by reflection. The constructor indexes the
 * bridge methods by name and bakes those names into one injection script, and onProgressChanged
 * runs that script on each new page. onJsPrompt catches the prompt() text the script sends; invoke
 * then tries each overload of the named method through convert, and answer wraps the outcome as
 * the prompt's return value. The index and the script are fixed at construction, and only the
 * injected flag changes as pages load.
 */
package com.caltemex.liaoshen.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the page call the public static methods that the bridge class itself declares (not the
 * inherited ones) whose first parameter is the WebView. Once a page has loaded far enough, a
 * script defines window[injectedName] with one function per such method; a call goes to Java
 * through prompt() as
 * {"method": name, "types": [...], "args": [...]} and the answer comes back as
 * {"code": 200, "result": value} (500 and a message when the call fails). A function argument is
 * kept on the page under an id and reaches Java as a {@link JsCallback}, which later calls
 * injectedName.callback(id, keepAlive, args...). Overloads are told apart by the number and the
 * JS types of the arguments.
 */
public class JsBridgeChromeClient extends WebChromeClient {

    /**
     * Name of the window property the script defines; it is also passed to every JsCallback so the
     * callback reaches the same object.
     */
    private final String injectedName;

    /** Bridge methods by name. */
    private final Map<String, List<Method>> methods = new LinkedHashMap<String, List<Method>>();

    /**
     * A javascript: URL, run on the page through loadUrl.
     */
    private final String injectScript;

    /**
     * Whether the script has run since the page last reported a progress of 25 or less.
     */
    private boolean injected = false;

    public JsBridgeChromeClient(String injectedName, Class<?> bridgeClass) {
        this.injectedName = injectedName;
        // getDeclaredMethods skips inherited methods. Overloads share one list and are tried in
        // the order reflection returned them, which Java does not fix.
        for (Method method : bridgeClass.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                    && params.length > 0 && params[0] == WebView.class) {
                List<Method> list = methods.get(method.getName());
                if (list == null) {
                    list = new ArrayList<Method>();
                    methods.put(method.getName(), list);
                }
                list.add(method);
            }
        }
        // This must come after the loop, because the script lists only the names already in
        // methods.
        injectScript = buildScript();
    }

    /**
     * Injects the bridge once the page is a quarter loaded, and again when it is complete (the
     * script leaves a bridge already there alone). Low progress means a new page.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Trace: progress 10 clears the flag, 40 injects, 70 is skipped, and 100 injects again; on
        // that second run the script's __nativeBridge check makes it return at once.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected || newProgress == 100) {
            view.loadUrl(injectScript);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call = null;
        try {
            call = new JSONObject(message);
        } catch (Exception ignore) {
        }
        // A prompt that is not a bridge call, such as the page's own prompt() text, falls through
        // to the default dialog handling.
        if (call == null || !call.has("method")) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // Confirming with the answer makes the page's prompt() return that JSON text, and
        // returning true stops the default dialog.
        result.confirm(invoke(view, call));
        return true;
    }

    /** Runs one call from the page and returns the answer text. */
    private String invoke(WebView view, JSONObject call) {
        String name = call.optString("method");
        try {
            // A missing types array throws JSONException, and so does a missing args array once a
            // candidate exists; either is answered with code 500.
            JSONArray types = call.getJSONArray("types");
            List<Method> candidates = methods.get(name);
            if (candidates != null) {
                // The first overload whose parameters convert can fill wins. For example, with
                // foo(WebView, String) and foo(WebView, int), a call with ("a") can match only the
                // String one.
                for (Method method : candidates) {
                    Object[] values = convert(view, method.getParameterTypes(), types, call.getJSONArray("args"));
                    if (values != null) {
                        Object value = method.invoke(null, values);
                        // A void method answers {"code":200,"result":null}; any other return value
                        // goes into the JSON as it is.
                        return answer(200, method.getReturnType() == void.class ? null : value);
                    }
                }
            }
            org.kymjs.kjframe.utils.KJLoger.debug("JS bridge: no method " + name + types);
            return answer(500, "no method " + name + " for " + types);
        } catch (Exception e) {
            // Reflection wraps the bridge method's own exception, so its cause is what appears in
            // the page's Error message.
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            org.kymjs.kjframe.utils.KJLoger.debug("JS bridge: " + name + " failed: " + cause);
            return answer(500, String.valueOf(cause));
        }
    }

    /**
     * The Java arguments for the method (the WebView first), or null when the page's arguments
     * don't fit its parameters.
     */
    private Object[] convert(WebView view, Class<?>[] params, JSONArray types, JSONArray args) throws Exception {
        // The page's argument count must equal the number of parameters after the WebView; for
        // example, two JS arguments match only three-parameter methods.
        if (params.length - 1 != types.length()) {
            return null;
        }
        Object[] values = new Object[params.length];
        values[0] = view;
        for (int i = 1; i < params.length; i++) {
            Class<?> param = params[i];
            String type = types.getString(i - 1);
            // JSON null becomes Java null instead of JSONObject.NULL.
            Object arg = args.isNull(i - 1) ? null : args.get(i - 1);
            // null fits any object parameter but no primitive, because reflection can't pass null
            // as a primitive.
            if ("null".equals(type)) {
                if (param.isPrimitive()) {
                    return null;
                }
                values[i] = null;
            } else if ("string".equals(type)) {
                if (param != String.class) {
                    return null;
                }
                values[i] = String.valueOf(arg);
            } else if ("number".equals(type)) {
                Number number = (Number) arg;
                if (param == int.class) {
                    values[i] = number.intValue();
                } else if (param == long.class) {
                    values[i] = number.longValue();
                } else {
                    return null;
                }
            } else if ("boolean".equals(type)) {
                if (param != boolean.class) {
                    return null;
                }
                // This is a Boolean object, which reflection unboxes for the boolean parameter.
                values[i] = arg;
            } else if ("object".equals(type)) {
                if (param != JSONObject.class) {
                    return null;
                }
                values[i] = arg;
            } else if ("array".equals(type)) {
                if (param != JSONArray.class) {
                    return null;
                }
                values[i] = arg;
            } else if ("function".equals(type)) {
                if (param != JsCallback.class) {
                    return null;
                }
                // arg is the id under which the script stored the function in its queue, so the
                // callback can find that function again.
                values[i] = new JsCallback(view, injectedName, ((Number) arg).intValue());
            } else {
                // Any other type, such as a JS symbol, rejects the overload.
                return null;
            }
        }
        return values;
    }

    private static String answer(int code, Object result) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", code);
            // JSONObject.NULL keeps the result key present, so the page reads result as null
            // rather than as missing.
            answer.put("result", result == null ? JSONObject.NULL : result);
        } catch (Exception ignore) {
        }
        return answer.toString();
    }

    /** The page script that defines the bridge object. */
    private String buildScript() {
        // Only the names go into the script; the page sends argument types with each call, and
        // Java picks the overload.
        JSONArray names = new JSONArray();
        for (String name : methods.keySet()) {
            names.put(name);
        }
        // The script reuses a window[name] object that is not yet a bridge. It adds __queue for
        // function arguments and __call, which sends a call through prompt() and throws on a
        // non-200 answer. It also adds a wrapper for each name the object does not already define
        // as a function.
        return "javascript:(function(){"
                + "var name=" + JSONObject.quote(injectedName) + ";"
                + "var names=" + names.toString() + ";"
                + "var b=window[name];"
                + "if(b&&b.__nativeBridge){return;}"
                + "if(!b){b={};window[name]=b;}"
                + "b.__nativeBridge=true;b.__queue={};b.__seq=0;"
                + "b.callback=function(id,keep){var f=b.__queue[id];if(!keep){delete b.__queue[id];}"
                + "if(f){return f.apply(null,Array.prototype.slice.call(arguments,2));}};"
                + "b.__call=function(method,a){var types=[],args=[];"
                + "for(var i=0;i<a.length;i++){var v=a[i],t=typeof v;"
                + "if(v===null||v===undefined){t='null';v=null;}"
                + "else if(t==='function'){var id=b.__seq++;b.__queue[id]=v;v=id;}"
                + "else if(t==='object'){t=Object.prototype.toString.call(v)==='[object Array]'?'array':'object';}"
                + "types.push(t);args.push(v);}"
                + "var r=prompt(JSON.stringify({method:method,types:types,args:args}));"
                + "if(r===null||r===undefined){return;}"
                + "var res=JSON.parse(r);"
                + "if(res.code!==200){throw new Error(name+'.'+method+': '+res.result);}"
                + "return res.result;};"
                + "names.forEach(function(n){if(typeof b[n]!=='function'){"
                + "b[n]=function(){return b.__call(n,Array.prototype.slice.call(arguments));};}});"
                + "})();";
    }
}
