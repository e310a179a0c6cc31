package pch.apps.pchslots.utils.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import rx.Single
import rx.schedulers.Schedulers

/**
 * Reads the device's advertising id (GAID/AAID) off the main thread, as the advertising id client
 * must not be asked on it.
 */
class AdvertisingIdClientHelper(private val context: Context) {

    /**
     * The call is made on each subscription, on the io scheduler; an exception it throws reaches
     * the subscriber as onError.
     */
    fun getAdvertisingIdInfo(): Single<AdvertisingIdClient.Info> =
            Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context) }
                    .subscribeOn(Schedulers.io())
}
