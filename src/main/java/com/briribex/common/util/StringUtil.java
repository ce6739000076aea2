/*
 * Null-tolerant string checks, and the join used for page-relative picture paths.
 */
package com.briribex.common.util;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * An http url stays as it is; any other is joined to head with one slash, so ("a/", "/b.html")
     * and ("a", "b.html") both give "a/b.html".
     */
    public static String joinLocalUrl(String head, String url) {
        if (isHttpUrl(url)) {
            return url;
        }
        // A null url joins as empty, giving head plus "/"; head itself must not be null.
        String path = url == null ? "" : url.replaceFirst("^/+", "");
        return head.replaceFirst("/+$", "") + "/" + path;
    }
}
