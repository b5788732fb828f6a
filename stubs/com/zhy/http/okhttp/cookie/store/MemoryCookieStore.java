// Stand-in for the okhttputils library (com.zhy.http.okhttp): cookies kept in memory for the
// life of the process.
package com.zhy.http.okhttp.cookie.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {
    private final List<Cookie> allCookies = new ArrayList<>();

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            // 同名同域同路径的旧Cookie被替换
            Iterator<Cookie> it = allCookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                allCookies.add(cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : allCookies) {
            // Expired and non-matching cookies are left out here, whereas okhttputils'
            // MemoryCookieStore returns every cookie stored under the URL's host unchecked.
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized boolean removeAll() {
        allCookies.clear();
        return true;
    }
}
