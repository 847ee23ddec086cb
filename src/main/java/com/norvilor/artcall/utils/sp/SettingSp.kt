/*
 * Keeps app settings in the "setting" preferences file through BaseSp: a chosen item's file name
 * and index, a flash flag, and an apply counter.
 */
package com.norvilor.artcall.utils.sp

object SettingSp : BaseSp("setting") {


    fun saveChooseItemFileName(fN:String){
        setValue("coo",fN)
    }

    fun getChooseItemFileName():String{
        return getStringValue("coo")?:""
    }

    fun saveChooseItemIndex(index: Int){
        setValue("coo__i",index)
    }

    fun getChooseItemIndex():Int{
        // A result of -1 means no index has been saved.
        return getIntValue("coo__i",-1)
    }
    
    
    // flash
    
    fun saveFlashNeedOpen(need : Boolean) {
        setValue("flash",need)
    }
    
    
    fun isFlashNeedOpen():Boolean{
        return getBooleanValue("flash",false)
    }

    // apply

    fun saveApplyTimes() {
        // Adds one to the stored count, starting from 0 when no count exists, so the first call
        // stores 1.
        setValue("app_times",getApplyTimes() + 1)
    }

    fun getApplyTimes():Int{
        return getIntValue("app_times",0)
    }

    fun clearApplyTimes(){
        setValue("app_times",0)
    }




}
