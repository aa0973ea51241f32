/*
 * Groups four public string key constants: a title, a URL and two is-prefixed flags.
 */
package com.syvidor.benben.config;

public class NormalWebViewConfig {
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String IS_SHOW_TITLE = "isShowTitle";
    public static final String IS_HTML_TEXT = "isHtmlText";
}
