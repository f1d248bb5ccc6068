package com.zenmeza.beautytouch.ui.common

/**
 * The object the article web pages reach as "HostApp" (WebViewConfigurator hands this class to
 * WebViewBridge, which offers the pages its public static methods taking a WebView first). The
 * pages' own calls are not part of this project, so no method is offered yet; the pages still get
 * the request values WebViewConfigurator sets as HostApp's fields.
 */
class HostJsScope private constructor()
