/*
 * Page side of the Tolin JS bridge. Injected by TolinWebViewClient on page start and finish (lines are
 * joined without new lines, so every statement ends with ; and there are no line comments) and served
 * to script tags through native_config/frame_js_config.json (asset app_js/AndroidFrameJavascript.js).
 * Native object: TApi (JsChannel). A call is the JSON {p_name, pMethod, jsFunctionId, arg0, arg1, ...},
 * URL encoded twice; the arguments reach the plugin method in that order, as strings.
 *   WebViewJavascriptBridge.call(plugin, method, [args], function (content) {})  asynchronous
 *   WebViewJavascriptBridge.callSync(plugin, method, [args])                     returns the content
 *   WebViewJavascriptBridge.onMessage(function (type, content) {})               messages from native
 */
(function (w) {
    if (w.WebViewJavascriptBridge && w.WebViewJavascriptBridge.__tolin) {
        return;
    }
    var callbacks = {};
    var handlers = [];
    var seq = 0;

    function decodeMessage(msg) {
        if (msg === null || msg === undefined || msg === '') {
            return {};
        }
        if (typeof msg === 'object') {
            return msg;
        }
        var text = String(msg);
        try {
            return JSON.parse(text);
        } catch (e1) {
        }
        try {
            return JSON.parse(decodeURIComponent(text.replace(/\+/g, ' ')));
        } catch (e2) {
        }
        return {content: text};
    }

    function encodeCall(plugin, method, args, id) {
        var msg = {p_name: plugin, pMethod: method, jsFunctionId: id};
        for (var i = 0; i < args.length; i++) {
            var a = args[i];
            msg['arg' + i] = (a === null || a === undefined) ? '' : (typeof a === 'object' ? JSON.stringify(a) : String(a));
        }
        return encodeURIComponent(encodeURIComponent(JSON.stringify(msg)));
    }

    function toArgs(args) {
        if (args === null || args === undefined) {
            return [];
        }
        return Object.prototype.toString.call(args) === '[object Array]' ? args : [args];
    }

    var bridge = {
        __tolin: true,
        call: function (plugin, method, args, callback) {
            if (typeof args === 'function') {
                callback = args;
                args = [];
            }
            var id = 'f' + (++seq) + '_' + new Date().getTime();
            if (typeof callback === 'function') {
                callbacks[id] = callback;
            }
            w.TApi.sendToNativeAsync(encodeCall(plugin, method, toArgs(args), id));
            return id;
        },
        callSync: function (plugin, method, args) {
            return decodeMessage(w.TApi.sendToNativeSync(encodeCall(plugin, method, toArgs(args), ''))).content;
        },
        onMessage: function (handler) {
            if (typeof handler === 'function') {
                handlers.push(handler);
            }
        },
        _callbackMessageToFunction: function (msg) {
            var m = decodeMessage(msg);
            var cb = callbacks[m.jsFuntionId];
            if (cb) {
                delete callbacks[m.jsFuntionId];
                cb(m.content);
            }
        },
        _rtcpNativeToJs: function (msg) {
            var m = decodeMessage(msg);
            for (var i = 0; i < handlers.length; i++) {
                try {
                    handlers[i](m.type, m.content);
                } catch (e) {
                }
            }
        }
    };
    w.WebViewJavascriptBridge = bridge;
    try {
        var ev = document.createEvent('Events');
        ev.initEvent('WebViewJavascriptBridgeReady', true, true);
        ev.bridge = bridge;
        document.dispatchEvent(ev);
    } catch (e3) {
    }
})(window);
