/*
 * Wraps android.util.Log so that each call is dropped unless ArtCache.isDebugMode is set, and is
 * otherwise tagged and prefixed with the caller's location. A public i, w, v, e or d call finds
 * the first stack frame outside LuckLog through getTraceElement. It builds the default tag from
 * that frame's class via getTag and makeLogTag, and formats the message with getMessage. An
 * explicit oTag replaces only the tag; the location prefix is still added.
 */
package com.norvilor.artcall.utils.log

import android.util.Log
import com.norvilor.artcall.module.base.ArtCache

object LuckLog {
    private const val PIE_TAG = "ArtCall_"

    @JvmStatic
    fun makeLogTag(string: String): String {
        // Names of up to 15 characters are kept whole, while longer ones are cut to their first
        // 14, so "LongActivityName" (16) gives "ArtCall_LongActivityNam".
        return if (string.length > 15) {
            PIE_TAG + string.substring(0, 14)
        } else PIE_TAG+string
    }

    /**
     * Return Log Stack Offset
     */
    @JvmStatic
    private fun getStackOffset(trace: Array<StackTraceElement>): Int {
        val THIS_FILE = LuckLog::class.java.name
        // Starts at index 2, past the lowest frames of the stack-trace call itself, and skips
        // every frame whose class is LuckLog, including the generated default-argument frames of
        // the overloads.
        for (i in 2 until trace.size) {
            val e = trace[i]
            val name = e.getClassName()
            if (name != THIS_FILE)
                // Returns one less than the caller's index; getTraceElement adds the one back.
                return i - 1
        }
        // If every frame from index 2 on belongs to LuckLog, the -1 becomes index 0 after the
        // increment in getTraceElement.
        return -1
    }

    @JvmStatic
    private fun getSimpleClassName(name: String): String {
        val lastIndex = name.lastIndexOf(".")
        // With no dot, lastIndex is -1 and the whole name is returned; nested classes keep their
        // "$" part, so "a.b.Outer$Inner" gives "Outer$Inner".
        return name.substring(lastIndex+1)
    }

    /**
     * Return the StackTraceElement of the first caller outside this Log Object.
     */
    @JvmStatic
    private fun getTraceElement(): StackTraceElement {
        val trace = Thread.currentThread().stackTrace
        var stackOffset = getStackOffset(trace)

        // step from the last logger frame to the caller, clamped to the trace
        stackOffset++
        if (stackOffset > trace.size) {
            stackOffset = trace.size - 1
        }
        return trace[stackOffset]
    }

    @JvmStatic
    fun getTag(element: StackTraceElement): String {
        val className = element.className
        return makeLogTag(getSimpleClassName(className))
    }

    /**
     * &lt;ClassName&gt;.MethodName  (&lt;FileName&gt;:&lt;LineNumber&gt;) | msg
     */
    @JvmStatic
    private fun getMessage(element: StackTraceElement, msg: String): String {
        val className = element.className
        return getSimpleClassName(className)+ "." + element.getMethodName() + "  (" + element.getFileName() + ":" + element.getLineNumber() + ") | " + msg
    }

    @JvmStatic
    fun i(message : String, oTag:String? = null){
        // Checked first, so no stack trace is captured when logging is off; every public method
        // repeats this guard.
        if(!isDebug()){
            return
        }
        // The trace is taken inside the public method, so the first non-LuckLog frame is the code
        // that called it.
        val sTraceElement = getTraceElement()
        Log.i(oTag?:getTag(sTraceElement), getMessage(sTraceElement,message))
    }

    @JvmStatic
    fun i(message : String, throwable: Throwable, oTag:String? = null){
        if(!isDebug()){
            return
        }
        val sTraceElement = getTraceElement()
        Log.i(oTag?:getTag(sTraceElement), getMessage(sTraceElement,message),throwable)
    }

    @JvmStatic
    fun w(message : String, oTag:String? = null){
        if(!isDebug()){
            return
        }
        val sTraceElement = getTraceElement()
        Log.w(oTag?:getTag(sTraceElement), getMessage(sTraceElement,message))
    }

    @JvmStatic
    fun w(message : String, throwable: Throwable, oTag:String? = null){
        if(!isDebug()){
            return
        }
        val sTraceElement = getTraceElement()
        Log.w(oTag?:getTag(sTraceElement), getMessage(sTraceElement,message), throwable)
    }

    @JvmStatic
    fun v(message : String, oTag:String? = null){
        if(!isDebug()){
            return
        }
        val sTraceElement = getTraceElement()
        Log.v(oTag?:getTag(sTraceElement), getMessage(sTraceElement,message))
    }

    @JvmStatic
    fun v(message : String, throwable: Throwable, oTag:String? = null){
        if(!isDebug()){
            return
        }
        val sTraceElement = getTraceElement()
        Log.v(oTag?:getTag(sTraceElement), getMessage(sTraceElement,message), throwable)
    }

    @JvmStatic
    fun e(message : String, oTag:String? = null){
        if(!isDebug()){
            return
        }
        val sTraceElement = getTraceElement()
        Log.e(oTag?:getTag(sTraceElement), getMessage(sTraceElement,message))
    }

    @JvmStatic
    fun e(message : String, throwable: Throwable, oTag:String? = null){
        if(!isDebug()){
            return
        }
        val sTraceElement = getTraceElement()
        Log.e(oTag?:getTag(sTraceElement), getMessage(sTraceElement,message), throwable)
    }

    @JvmStatic
    fun d(message : String, oTag:String? = null){
        if(!isDebug()){
            return
        }
        val sTraceElement = getTraceElement()
        Log.d(oTag?:getTag(sTraceElement), getMessage(sTraceElement,message))
    }

    @JvmStatic
    fun d(message : String, throwable: Throwable, oTag:String? = null){
        if(!isDebug()){
            return
        }
        val sTraceElement = getTraceElement()
        Log.d(oTag?:getTag(sTraceElement), getMessage(sTraceElement,message), throwable)
    }

    private fun isDebug(): Boolean {
        return ArtCache.isDebugMode
    }
}
