/*
 * Wraps text in an HTML font tag of a given color. The result is returned either as a markup
 * string for the caller to render, or, through HtmlBuilder, as concatenated segments turned into a
 * styled CharSequence by Html.fromHtml. The content is inserted unescaped, so any markup in it is
 * interpreted.
 */
package com.common.business.helper;

import android.text.Html;

public class HtmlTextUtil {

    public static String setRedHtmlText(String content) {
        return "<font color=\"#FA4A11\">" + content + "</font>";
    }


    public static String setBlack80HtmlText(String content) {
        return "<font color=\"#d0000000\">" + content + "</font>";
    }

    /**
     * Segments are appended in call order, and build can be called again after more segments are
     * added.
     */
    public static class HtmlBuilder {
        String htmlText = "";

        public HtmlBuilder setHtmlText(String color, String content) {
            htmlText = htmlText + "<font color=\"" + color + "\">" + content + "</font>";
            return this;
        }

        public CharSequence build() {
            return Html.fromHtml(htmlText);
        }
    }

    public static String setHtmlText(String color, String content) {
        return "<font color=\"" + color + "\">" + content + "</font>";
    }
}
