/*
 * 代替极光推送 SDK 的 TagAliasCallback。
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
