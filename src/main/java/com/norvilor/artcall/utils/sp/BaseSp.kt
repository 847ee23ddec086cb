/*
 * A typed wrapper over one private SharedPreferences file chosen by name: setValue writes by
 * runtime type, falling back to JSON through LuckJsonUtils, and getAny reads that JSON back. If
 * ArtCache.context is null when the object is built, preferences stays null, every write is
 * skipped and every getter returns its default. The file is opened only once, in init, so a
 * context set later is not picked up.
 */
package com.norvilor.artcall.utils.sp

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.norvilor.artcall.module.base.ArtCache
import com.norvilor.artcall.utils.LuckJsonUtils

import java.lang.reflect.Type

open class BaseSp constructor (val name: String = "luck") {

    private var preferences:SharedPreferences? = null
    
    init {
        preferences = ArtCache.context?.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
    
    fun setValue(key:String,any: Any){
        preferences?.run {
            edit().apply {
                when(any){
                    is String -> {
                        putString(key,any)
                    }
                    is Boolean -> {
                        putBoolean(key,any)
                    }
                    is Int -> {
                        putInt(key,any)
                    }
                    is Long -> {
                        putLong(key,any)
                    }
                    is Float -> {
                        putFloat(key,any)
                    }
                    else -> {
                        // Any type not matched above is stored as JSON text, so it must be read
                        // back with getAny rather than getStringValue.
                        putString(key, LuckJsonUtils.toJsonString(any))
                    }
                }
            }.apply()
        }
    }
    
    
    fun getBooleanValue(key:String,default:Boolean):Boolean{
        return preferences?.getBoolean(key,default)?:default
    }
    
    fun getStringValue(key:String,default: String?=""):String?{
        return preferences?.getString(key,default)?:default
    }
    
    fun getIntValue(key: String, default: Int):Int{
        return preferences?.getInt(key,default)?:default
    }


    fun getLongValue(key:String,default:Long):Long{
        return preferences?.getLong(key,default)?:default
    }
    
    fun getFloatValue(key:String,default:Float):Float{
        return preferences?.getFloat(key,default)?:default
    }
    
    fun <T> getAny(key:String, clazz:Type):T?{

        val s = getStringValue(key)

        // A missing key and an empty string both give null, since getStringValue defaults to "".
        return if (TextUtils.isEmpty(s)) null else {
            LuckJsonUtils.parseObject(s!!,clazz)
        }
    }
    
    
    
    
    
    fun clearAll(){
        preferences?.run {
            edit()?.clear()?.apply()
        }
    }
}
