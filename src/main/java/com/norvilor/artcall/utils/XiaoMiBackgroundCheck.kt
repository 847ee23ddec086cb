package com.norvilor.artcall.utils

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process

object XiaoMiBackgroundCheck {

    /**
     * MIUI's own app-op for "show pop-up windows while running in the background".
     */
    private const val OP_BACKGROUND_START_ACTIVITY = 10021

    /**
     * Only MIUI blocks a start from the background behind its own app-op; elsewhere this is true.
     */
    fun canBackgroundStart(context: Context): Boolean {
        if (!Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) {
            return true
        }
        return try {
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val checkOp = AppOpsManager::class.java.getMethod("checkOpNoThrow", Int::class.java, Int::class.java, String::class.java)
            checkOp.invoke(appOpsManager, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            true
        }
    }
}
