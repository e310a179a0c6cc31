/*
 * Decides the splash zip's success flag: true only when the AAID is non-null and non-empty, while
 * the app-load manager is ignored.
 */
package pch.apps.pchslots.mvp.presenter.splash

import android.text.TextUtils
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import rx.functions.Func2

internal
object ServiceInitCheck : Func2<String?,AppLoadManager?,Boolean>{
    override fun call(aaid: String?, manager: AppLoadManager?): Boolean = !TextUtils.isEmpty(aaid)
}
