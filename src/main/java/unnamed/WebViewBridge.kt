/*
 * Exposes the public static methods of a class to page JavaScript as an object on window, using
 * prompt() as the transport. The constructor reflects over injectedCls and stores each usable
 * method under a key made of its name and its parameter kinds. It also builds injectedJs, a script
 * that defines window.<injectedName> with one stub per method. A stub sends the method name, the
 * JS typeof of each argument and the arguments as JSON through prompt(). handleJsonCall takes that
 * JSON, rebuilds the same key, converts the arguments and invokes the method. It returns a {code,
 * result} string that the stub parses as prompt's return value.
 */
package unnamed

import android.text.TextUtils
import android.webkit.WebView
import com.google.gson.Gson
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import org.json.JSONArray
import org.json.JSONObject

class WebViewBridge(private val injectedName: String, injectedCls: Class<*>, functions: Map<String, String>?) {
    /**
     * Keys look like "share_S_N" for share(WebView, String, Int): the name plus one suffix per
     * parameter after the WebView.
     */
    private val methodsByName = HashMap<String, Method>()
    /**
     * Gson is created only when a result needs generic serialization.
     */
    private val mGson by lazy { Gson() }

    /**
     * Stays null if building the script throws.
     */
    var injectedJs: String? = null
        private set

    init {
        try {
            methodsByName.clear()
            // declaredMethods covers only methods declared on the class itself, not inherited
            // ones.
            val methods = injectedCls.declaredMethods

            // The script returns early if window already holds the name, so injecting twice keeps
            // the first object. queue holds JS callbacks by index. callback(index, keep, ...args)
            // runs one and deletes it unless keep is truthy.
            val jsScript = StringBuilder(String.format("javascript:(function (w) {\n" +
                "    console.log('Javascript inject start');\n" +
                "    if (w.%s) {\n" +
                "        console.warn('Already exits, return');\n" +
                "        return;\n" +
                "    }\n" +
                "    var injectApp = {\n" +
                "        queue: [], callback: function () {\n" +
                "            var d = Array.prototype.slice.call(arguments, 0);\n" +
                "            var c = d.shift();\n" +
                "            var e = d.shift();\n" +
                "            this.queue[c].apply(this, d);\n" +
                "            if (!e) {\n" +
                "                delete this.queue[c]\n" +
                "            }\n" +
                "        }\n" +
                "    };\n", injectedName))

            // Only public static methods qualify, because they are invoked with a null receiver.
            for (m in methods.filter { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }) {
                methodKey(m)?.let {
                    methodsByName[it] = m
                    // The names are chained as "injectApp.a = injectApp.b = function ...", so
                    // every exposed name points at the single dispatcher appended next.
                    jsScript.append(String.format("injectApp.%s\n = ", m.name))
                }
            }

            // The dispatcher takes the method name as its first argument and records typeof for
            // each remaining argument. It replaces function arguments with their queue index,
            // calls prompt, and throws unless code is 200. The forEach then wraps each function
            // property except callback so that its own property name is prepended as the method
            // name.
            jsScript.append(String.format(" function () {\n" +
                "        var functionArgs = Array.prototype.slice.call(arguments, 0);\n" +
                "        if (functionArgs.length < 1) {\n" +
                "            throw 'injectApp call error, message:miss method name'\n" +
                "        }\n" +
                "        var e = [];\n" +
                "        for (var h = 1; h < functionArgs.length; h++) {\n" +
                "            var c = functionArgs[h];\n" +
                "            var j = typeof c;\n" +
                "            e[e.length] = j;\n" +
                "            if (j === 'function') {\n" +
                "                var d = injectApp.queue.length;\n" +
                "                injectApp.queue[d] = c;\n" +
                "                functionArgs[h] = d\n" +
                "            }\n" +
                "        }\n" +
                "        var g = JSON.parse(prompt(JSON.stringify({\n" +
                "            method: functionArgs.shift(),\n" +
                "            types: e,\n" +
                "            args: functionArgs\n" +
                "        })));\n" +
                "        if (g.code !== 200) {\n" +
                "            throw 'injectApp call error, code:' + g.code + ', message:' + g.result\n" +
                "        }\n" +
                "        return g.result\n" +
                "    };\n" +
                "    Object.getOwnPropertyNames(injectApp).forEach(function (d) {\n" +
                "        var c = injectApp[d];\n" +
                "        if (typeof c === 'function' && d !== 'callback') {\n" +
                "            injectApp[d] = function () {\n" +
                "                return c.apply(injectApp, [d].concat(Array.prototype.slice.call(arguments, 0)))\n" +
                "            }\n" +
                "        }\n" +
                "    });\n" +
                "    w.%s = injectApp;\n", injectedName))
            // Each map entry becomes a string property on the injected object.
            functions?.forEach {
                jsScript.append("w.").append(injectedName).append(".").append(it.key).append("=\"").append(it.value).append("\";")
            }
            // HostAppReady is dispatched on document once setup finishes, so pages can wait for
            // the bridge.
            jsScript.append("    var readyEvent = document.createEvent('Events');\n" +
                "    readyEvent.initEvent('HostAppReady');\n" +
                "    document.dispatchEvent(readyEvent);\n" +
                "    console.log('Javascript inject end');\n" +
                "})(window);")
            injectedJs = jsScript.toString()
            JsLog.log(injectedJs!!)
        } catch (e: Exception) {
            // On failure injectedJs remains null and only a warning is logged.
            JsLog.warn("init js error:${e.message}")
        }
    }

    /**
     * Returns null unless the first parameter is WebView. Primitive int, long, float and double
     * map to _N, and primitive boolean maps to _B, so a boxed parameter such as Integer gets _P.
     */
    private fun methodKey(m: Method): String? {
        var key = m.name
        val methodParams = m.parameterTypes
        val paramLen = methodParams.size
        if (paramLen < 1 || methodParams[0] != WebView::class.java) {
            JsLog.warn("method($key) must use webview to be first parameter, will be pass")
            return null
        }
        (1 until paramLen).asSequence().map { methodParams[it] }.forEach {
            when {
                it == String::class.java -> key += "_S"
                it == Int::class.java || it == Long::class.java || it == Float::class.java || it == Double::class.java -> key += "_N"
                it == Boolean::class.java -> key += "_B"
                it == JSONObject::class.java -> key += "_O"
                it == JsCallback::class.java -> key += "_F"
                else -> key += "_P"
            }
        }
        return key
    }

    /**
     * Expects {method, types, args}. objects[0] is the WebView, and JS argument i goes to
     * objects[i + 1].
     */
    fun handleJsonCall(webView: WebView, json: String): String {
        if (!TextUtils.isEmpty(json)) {
            JsLog.log(json)
            try {
                val jsonObject = JSONObject(json)
                var methodKey = jsonObject.getString("method")
                val jsonTypes = jsonObject.getJSONArray("types")
                val jsonArgs = jsonObject.getJSONArray("args")
                val objects: Array<Any?>

                val typesLen = jsonTypes.length()
                // The argument count is taken from types, not from args.
                objects = arrayOfNulls(typesLen + 1)
                objects[0] = webView

                // Indices of numeric arguments, one decimal digit each; resolved once the target method is known
                var extendInt = 0
                var typeStr: String
                for (i in 0 until typesLen) {
                    typeStr = jsonTypes.optString(i)
                    when (typeStr) {
                        "string" -> {
                            methodKey += "_S"
                            objects[i + 1] = if (jsonArgs.isNull(i)) null else jsonArgs.getString(i)
                        }
                        "number" -> {
                            methodKey += "_N"
                            // For numbers at JS positions 0 and 2, extendInt becomes 1 and then
                            // 1*10+3 = 13.
                            extendInt = extendInt * 10 + i + 1
                        }
                        "boolean" -> {
                            methodKey += "_B"
                            objects[i + 1] = jsonArgs.getBoolean(i)
                        }
                        "object" -> {
                            methodKey += "_O"
                            objects[i + 1] = if (jsonArgs.isNull(i)) null else jsonArgs.getJSONObject(i)
                        }
                        "function" -> {
                            methodKey += "_F"
                            // A function argument arrives as its queue index; JsCallback pairs
                            // that index with the WebView and the object name.
                            objects[i + 1] = JsCallback(webView, injectedName, jsonArgs.getInt(i))
                        }
                        else -> methodKey += "_P"
                    }
                }
                // Lookup needs an exact key match, so the JS types must line up with the Java
                // parameter kinds in order.
                val method = methodsByName[methodKey]
                return if (method != null) {
                    if (extendInt > 0) {
                        val params = method.parameterTypes
                        while (extendInt > 0) {
                            // This takes the last digit first: 13 yields 3, then 1. The digit is
                            // already offset by one, so it indexes params directly past the
                            // WebView.
                            val i = extendInt - extendInt / 10 * 10
                            val klass = params[i]
                            if (klass == Int::class.java) {
                                objects[i] = jsonArgs.getInt(i - 1)
                            } else if (klass == Long::class.java) {
                                // Long is parsed from the argument's text, so a value like 12.5
                                // throws and is answered with code 500.
                                objects[i] = jsonArgs.getString(i - 1).toLong()
                            } else if (klass == Float::class.java) {
                                objects[i] = jsonArgs.getDouble(i - 1).toFloat()
                            } else {
                                // Any other numeric parameter type receives a Double.
                                objects[i] = jsonArgs.getDouble(i - 1)
                            }
                            extendInt /= 10
                        }
                    }
                    // A void method yields null, which is sent back as "null".
                    buildResponse(json, 200, method.invoke(null, *objects))
                } else {
                    buildResponse(json, 500, "not found method($methodKey) with valid parameters")
                }
            } catch (e: Exception) {
                // Reflection wraps exceptions thrown by the invoked method in one whose cause
                // carries the real message.
                e.cause?.let { return buildResponse(json, 500, "method execute error:${it.message}") }
                return buildResponse(json, 500, "method execute error:${e.message}")
            }

        }
        // Reached only when json is empty.
        return buildResponse(json, 500, "call data empty")
    }

    /**
     * null becomes the literal null, strings are quoted, and numbers, booleans and JSONObject use
     * toString; anything else goes through Gson. For example, code 200 with "ok" gives {"code":
     * 200, "result": "ok"}.
     */
    private fun buildResponse(srcJson: String, code: Int, result: Any?): String {
        val resultJson: String = when {
            result == null -> "null"
            result is String -> JSONObject.quote(result)
            result is Int || result is Long || result is Boolean || result is Float || result is Double || result is JSONObject -> result.toString()
            else -> mGson.toJson(result)
        }
        val response = String.format(RESPONSE_FORMAT, code.toString(), resultJson)
        JsLog.log("$injectedName call json: $srcJson result:$response")
        return response
    }

    companion object {
        private const val RESPONSE_FORMAT = "{\"code\": %s, \"result\": %s}"
    }
}
