/*
 * Wraps fastjson parsing and serialization so that failures are logged and return null instead of
 * throwing. Object parsing falls back to Gson before giving up.
 */
package com.norvilor.artcall.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.norvilor.artcall.utils.log.LuckLog
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic

object LuckJsonUtils {

    @JvmStatic
    fun createJSONObject(): JSONObject{
        return JSONObject()
    }

    @JvmStatic
    fun getJSONObject(str: String): JSONObject? {
        return try {
          JSON.parseObject(str)
        }catch (e: Exception){
            // The raw input string is passed to the log along with the exception.
            LuckLog.e(str,e)
            null
        }
    }

    @JvmStatic
    fun <T> parseObject(str: String,clazz: Type): T?{
        try {
            return JSON.parseObject(str,clazz)
        }catch (e: Exception){
            // A null result comes only when fastjson and Gson both fail, and each failure is
            // logged.
            try {
                LuckLog.e(str,e)
                return Gson().fromJson(str,clazz)
            }catch (e: Exception){
                LuckLog.e(str,e)
               return null
            }
        }
    }

    @JvmStatic
    fun toJsonString(any: Any): String? {
        return try{
            JSON.toJSONString(any)
        }catch (e: Exception){
            // Serialization errors are logged under a fixed label, not the object itself.
            LuckLog.e("any",e)
            return  null
        }
    }
}
