/*
 * Groups Android helpers for the app: checking the background pop-up permission, the contacts
 * permission and default-dialer status, opening settings screens, sending mail and opening URLs
 * through intents, and running a looping bounce animation. The settings and URL launchers try a
 * specific target first and fall back to broader ones. jumpToReplaceDefaultDialer and startEmail
 * start their activities without catching failures.
 */
package com.norvilor.artcall.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.telecom.TelecomManager
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.norvilor.artcall.utils.log.LuckLog
import com.happy.dailyshow.app.R

object ArtUtils {
    /**
     * When the check fails, the app details settings open and a toast asks the user to allow
     * pop-ups in the background; the check result is returned either way.
     */
    public fun canBackgroundStart(context: Context): Boolean {
        var canBackgroundStart: Boolean = XiaoMiBackgroundCheck.canBackgroundStart(context);
        if (!canBackgroundStart) {
            jumpToPermisisionSetting(context)
            ToastUtils.showToast("请打开 \"在后台运行时显示弹出窗口\" 权限")
            return canBackgroundStart
        }
        return canBackgroundStart;
    }

    public fun hasReadContactPermision(context: Context): Boolean {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when a runtime request was sent; if the permission is already held, it
     * asks to become the default dialer when it is not already, and returns false.
     */
    public fun requestReadContactPermision(context: Activity): Boolean {
        if (hasReadContactPermision(context)) {
            if (!isDefaultPhoneCall(context)) {
                ArtUtils.jumpToReplaceDefaultDialer(context)
            }
            return false;
        }
        // 4098 is the request code handed back to the activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.READ_CONTACTS), 4098)
        return true;
    }

    public fun isDefaultPhoneCall(context: Context): Boolean {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager
        // Compares the system default dialer package with this app's package; a missing
        // TelecomManager or no default dialer yields false.
        return telecomManager != null && telecomManager.defaultDialerPackage != null && TextUtils.equals(telecomManager.defaultDialerPackage, context.packageName)
    }


    public fun jumpToPermisisionSetting(context: Context) {
        try {
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // The package URI scopes the details screen to this app.
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    public fun jumpToDefaultSetting(context: Context) {
        var result = false
        try {
            // The preferred-apps screen is launched only if some activity resolves it. Otherwise
            // the default-apps settings screen opens on API 24 and later, and general settings
            // opens on older versions, each in a new task like the first. If that launch throws,
            // the catch retries general settings without a guard.
            val intent = Intent("com.android.settings.PREFERRED_SETTINGS")
            // With NEW_TASK, CLEAR_TASK clears any existing task of the launched activity before
            // it starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (null != context.packageManager.resolveActivity(intent, 0)) {
                context.startActivity(intent)
                result = true
            }
        } catch (ex: Exception) {

        }
        if (!result) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.startActivity(Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } else {
                    context.startActivity(Intent("android.settings.SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } catch (ex: Exception) {
                context.startActivity(Intent("android.settings.SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                LuckLog.e("default", ex);
            }
        }
    }

    @JvmStatic
    public fun jumpToReplaceDefaultDialer(context: Context) {
        // The extra names this app as the proposed dialer; a missing handler throws to the caller.
        val intent = Intent("android.telecom.action.CHANGE_DEFAULT_DIALER")
        intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", context.packageName)
        context.startActivity(intent)
    }


    @JvmStatic
    public fun startEmail(ctx: Context, emailSubject: String, emailBody: String? = "  ", emailTo: String?) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        if (emailBody != null && emailBody != "") {
            emailIntent.setType("text/html");
        } else {
            emailIntent.setType("application/octet-stream");
        }
        // A null or empty recipient leaves EXTRA_EMAIL unset.
        if (emailTo != null && emailTo != "") {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTo));
        }

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        // The body is parsed as HTML into styled text, and null becomes an empty body.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody ?: ""))
        // NEW_TASK lets a non-activity context start the chooser.
        ctx.startActivity(Intent.createChooser(
            emailIntent, "Please send us email of your feedback!").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Tries to open url in the given package. If no activity there resolves the intent, or the
     * launch fails, the unrestricted overload is used, and that overload shows a toast when
     * nothing handles the URL. An empty packageName skips setPackage, so the fallback repeats the
     * same intent.
     */
    fun viewUrl(activity: Activity, packageName: String, url: String, mimeType: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(url)
        // An empty or null mimeType sets only the data, with no explicit type.
        if (TextUtils.isEmpty(mimeType)) {
            intent.data = uri
        } else {
            intent.setDataAndType(uri, mimeType)
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName)
        }

        // MATCH_DEFAULT_ONLY limits the check to activities that accept implicit intents in the
        // default category.
        if (null != activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                viewUrl(activity, url, mimeType)
            }
        } else {
            viewUrl(activity, url, mimeType)
        }

    }

    fun viewUrl(activity: Activity, url: String, mimeType: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(url)
        if (TextUtils.isEmpty(mimeType)) {
            intent.data = uri
        } else {
            intent.setDataAndType(uri, mimeType)
        }
        if (null != activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, activity.getString(R.string.no_app_installed), Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_app_installed), Toast.LENGTH_SHORT).show()
        }
    }


    public fun initAnswerAnim(view: View) {//初始化view动画
        // Offsets are pixels along Y, with negative values moving up: the view rises from 3 to
        // -200 over 300 ms and falls back, then makes a smaller hop from 3 to -30 over 200 ms each
        // way.
        val actionUp = TranslateAnimation(0f, 0f, 3f, -200f)
        actionUp.interpolator = DecelerateInterpolator()
        actionUp.duration = 300
        val actionDown = TranslateAnimation(0f, 0f, -200f, 3f)
        actionDown.interpolator = AccelerateInterpolator()
        actionDown.duration = 300

        val actionUp2 = TranslateAnimation(0f, 0f, 3f, -30f)
        actionUp2.interpolator = DecelerateInterpolator()
        actionUp2.duration = 200
        val actionDown2 = TranslateAnimation(0f, 0f, -30f, 3f)
        actionDown2.interpolator = AccelerateInterpolator()
        actionDown2.duration = 200

        // Each end listener starts the next step in the order up, down, up2, down2 and then up
        // again, so one cycle lasts 300+300+200+200 = 1000 ms and nothing in this method stops the
        // loop.
        actionUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                try {
                    view.startAnimation(actionDown)
                } catch (e: Exception) {
                }
            }
        })
        actionDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                try {
                    view.startAnimation(actionUp2)
                } catch (e: Exception) {
                }
            }

        })

        actionUp2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                try {
                    view.startAnimation(actionDown2)
                } catch (e: Exception) {
                }
            }

        })

        actionDown2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                try {
                    view.startAnimation(actionUp)
                } catch (e: Exception) {
                }
            }

        })
        // Starting actionUp begins the chain; exceptions here and in the listeners are ignored.
        try {
            view.startAnimation(actionUp)
        } catch (e: Exception) {
        }
    }
}
