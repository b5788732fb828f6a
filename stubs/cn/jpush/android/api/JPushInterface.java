// Stand-in for the JPush Android client (cn.jpush.android.api): no push service; setAlias succeeds at
// once (code 0) and remembers the alias in lastAlias.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** 最近一次设置的别名（替身自己的状态，SDK里没有） */
    public static String lastAlias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        lastAlias = alias;
        callback.gotResult(0, alias, null);
    }
}
