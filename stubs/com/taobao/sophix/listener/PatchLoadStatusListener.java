/*
 * Stand-in for the Sophix hot-fix SDK (com.taobao.sophix), which is not served: the patch load
 * callback. SophixManager calls it with the outcome of initialize and of each patch query.
 */
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
