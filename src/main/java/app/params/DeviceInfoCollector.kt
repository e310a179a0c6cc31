/*
 * Gathers device, app, advertising-ID and carrier details into one JSON object for requests. The
 * constructor reads ANDROID_ID once. GaidFetcher later writes gaid and adIdOptedOut, and both
 * fields are volatile so that a write from another thread is seen by later reads. Each
 * getParameters call reads the current fields and system state again, so the output changes once
 * an advertising ID arrives. Carrier details are added only when the SIM reports ready.
 */
package app.params

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.security.NetworkSecurityPolicy
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.media.GaidController
import app.media.GaidProvider
import app.media.PermissionUtils
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.utility.HyprMXConnection
import com.hyprmx.android.sdk.utility.HyprMXLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * The HardwareIds lint warning is suppressed because ANDROID_ID is read into androidId.
 */
@SuppressLint("HardwareIds")
class DeviceInfoCollector(
    private val context: Context,
    private val distributorID:String,
    private val userID:String,
    private val gaidController: GaidProvider = GaidController,
    val assert:ThreadAssert
) :ParameterCollectorIf{

    /**
     * Read once at construction. It falls back to an empty string when the secure setting returns
     * null, so it is never null when sent.
     */
    var androidId: String = ""

    /**
     * Stays null until a fetch succeeds. While it is null, getParameters sends android_id instead
     * of gaid.
     */
    @Volatile
    var gaid: String? = null

    /**
     * Sent only together with a non-null gaid, so its default before any fetch is never reported.
     */
    @Volatile
    var adIdOptedOut = false

    /**
     * Sent as mobile_js_version only when set; while null, the key is left out entirely.
     */
    var mobileJsVersion: Int? = null

    init {
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: ""

    }


    /**
     * Builds a new object on every call and caches nothing, so each request reflects the
     * connection type, SIM state and ID status at that moment.
     */
    override suspend fun getParameters(): JSONObject {
        val deviceInfo = JSONObject()
        deviceInfo.put("distributor_id", distributorID)
        deviceInfo.put("uid", userID)
        deviceInfo.put(
            "msdkv",
            235
        )
        deviceInfo.put("sdk_version", "5.1.2")
        deviceInfo.put("device_os_version", Build.VERSION.RELEASE)
        deviceInfo.put("device_type", "android")
        deviceInfo.put("device_model", Build.MODEL)
        deviceInfo.put("device_fingerprint", Build.FINGERPRINT)
        deviceInfo.put("device_manufacturer", Build.MANUFACTURER)
        deviceInfo.put("device_brand", Build.BRAND)
        deviceInfo.put("device", Build.DEVICE)
        deviceInfo.put("device_product", Build.PRODUCT)
        deviceInfo.put("connection_type", HyprMXConnection.getConnectionTypeForRequest(context))
        deviceInfo.put("bundle_id", context.packageName)
        var cleartextTrafficAllowed = true
        // NetworkSecurityPolicy is used only from API 23 (M) onward, and older releases report
        // cleartext as permitted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cleartextTrafficAllowed = NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted
        }
        deviceInfo.put("cleartext_traffic_permitted", cleartextTrafficAllowed)
        // Get the target SDK version from the manifest.
        try {
            // If the app's own package is not found, target_sdk_version is dropped instead of
            // failing the whole collection.
            val appInfo: ApplicationInfo? = context.packageManager.getApplicationInfo(context.packageName, 0)
            appInfo?.let{
                deviceInfo.put("target_sdk_version", appInfo.targetSdkVersion)
            }
        } catch (nameNotFound: PackageManager.NameNotFoundException) {
            // ignore
        }
        // If the permission lookup fails, the permissions key is left out and a debug line is
        // logged instead of throwing.
        try {
            val permissions = PermissionUtils.getRequestedPermissions(context)
            val permissionArr = JSONArray(permissions)
            deviceInfo.put("permissions", permissionArr)
        } catch (e: PackageManager.NameNotFoundException) {
            HyprMXLog.d("Unable to get list of permissions from Android Manifest")
        }
        // With an advertising ID, persistent_id mirrors gaid and android_id is omitted. Without
        // one, android_id is sent, and because put with a null value removes the key in org.json,
        // persistent_id ends up absent.
        gaid?.let {
            deviceInfo.put("gaid",gaid)
            deviceInfo.put("ad_id_opted_out", adIdOptedOut)
            deviceInfo.put("persistent_id",gaid)
        } ?: run{
            deviceInfo.put("android_id",androidId)
            deviceInfo.put("persistent_id",null)
        }


        mobileJsVersion?.let {
            deviceInfo.put("mobile_js_version",it)
        }


        // Carrier Data
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Carrier details are read only in SIM_STATE_READY; any other state omits carrier_data
        // altogether.
        val simState = telephonyManager.simState
        if (TelephonyManager.SIM_STATE_READY == simState) {
            val carrierName: String = telephonyManager.networkOperatorName
            val networkOperator = telephonyManager.networkOperator
            var mobileCountryCode: String? = null
            var mobileNetworkCode: String? = null
            // The operator string splits after three characters, so for example "12345" gives
            // country code "123" and network code "45". When the string is empty, both stay null
            // and putting them into carrierData drops those keys.
            if (!TextUtils.isEmpty(networkOperator)) {
                mobileCountryCode = networkOperator.substring(0, 3)
                mobileNetworkCode = networkOperator.substring(3)
            }
            // The network type is only read with the READ_PHONE_STATE permission
            var networkType = 0
            // Without READ_PHONE_STATE, networkType stays 0 (NETWORK_TYPE_UNKNOWN), so the radio
            // type is reported as "UNKNOWN".
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // dataNetworkType is read from API 24 (N) onward; earlier releases use
                // networkType.
                networkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    telephonyManager.dataNetworkType
                } else {
                    telephonyManager.networkType
                }
            }
            // Network types that are unknown or not listed below leave this default label in
            // place.
            var cellularRadioType = "UNKNOWN"
            when (networkType) {
                TelephonyManager.NETWORK_TYPE_1xRTT -> cellularRadioType =
                    "CDMA - 1xRTT"
                TelephonyManager.NETWORK_TYPE_CDMA -> cellularRadioType =
                    "CDMA"
                TelephonyManager.NETWORK_TYPE_EDGE -> cellularRadioType =
                    "EDGE"
                TelephonyManager.NETWORK_TYPE_EHRPD -> cellularRadioType =
                    "CDMA - eHRPD"
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> cellularRadioType =
                    "CDMA - EvDo rev. 0"
                TelephonyManager.NETWORK_TYPE_EVDO_A -> cellularRadioType =
                    "CDMA - EvDo rev. A"
                TelephonyManager.NETWORK_TYPE_EVDO_B -> cellularRadioType =
                    "CDMA - EvDo rev. B"
                TelephonyManager.NETWORK_TYPE_GPRS -> cellularRadioType =
                    "GPRS"
                TelephonyManager.NETWORK_TYPE_HSDPA -> cellularRadioType =
                    "HSDPA"
                TelephonyManager.NETWORK_TYPE_HSPA -> cellularRadioType =
                    "HSPA"
                TelephonyManager.NETWORK_TYPE_HSPAP -> cellularRadioType =
                    "HSPA+"
                TelephonyManager.NETWORK_TYPE_HSUPA -> cellularRadioType =
                    "HSUPA"
                TelephonyManager.NETWORK_TYPE_IDEN -> cellularRadioType =
                    "iDEN"
                TelephonyManager.NETWORK_TYPE_LTE -> cellularRadioType =
                    "LTE"
                TelephonyManager.NETWORK_TYPE_UMTS -> cellularRadioType =
                    "UMTS"
                20 -> cellularRadioType = "5G"
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> {
                }
                else -> {
                }
            }
            // Built as a nested object, so all carrier fields are sent under the single
            // carrier_data key.
            val carrierData = JSONObject()
            carrierData.put("carrier_name", carrierName)
            carrierData.put("mobile_country_code", mobileCountryCode)
            carrierData.put("mobile_network_code", mobileNetworkCode)
            carrierData.put("cellular_radio_type", cellularRadioType)
            deviceInfo.put("carrier_data", carrierData)
        }
        return deviceInfo
    }
}
