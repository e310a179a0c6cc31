/*
 * Reads and writes per-user cloud variables through mid-tier POST calls and keeps one in-memory
 * map of them, tagged with the gmt of the credentials that loaded it. A whole-map load replaces
 * that map; single reads use it on a gmt match and otherwise fetch and add to it; successful
 * writes store the value's string form in it; clearCache drops it. Errors reach subscribers,
 * except a failed whole-map load, which yields an uncached empty map.
 */
package pch.apps.pchslots.persistence.dao.cloud_variables

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import org.json.JSONObject
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.cache.GmtData
import pch.apps.pchslots.persistence.dao.cloud_variables.exception.RxCloudVariableException
import pch.apps.pchslots.persistence.dao.cloud_variables.exception.RxMissingCloudVariableException
import pch.apps.pchslots.utils.cons.Constants
import retrofit2.Response
import timber.log.Timber
import java.util.HashMap

class CloudVariablesDaoImpl(
    private val midTierTwoWSRx2: MidTierTwoWSRx2,
    private val gson: Gson
) : CloudVariablesDao {

    /**
     * Null until a whole-map load succeeds; single reads and writes only add to an existing map.
     */
    private var cachedVariables: GmtData<HashMap<String, Any>>? = null

    /**
     * Always fetches and refreshes the cache, unlike getAllVariables.
     */
    override fun fetchAllVariables(userCredentials: UserCredentials): Single<HashMap<String, Any>> {
        return this.loadVariables(userCredentials, false)
    }

    override fun <T> getVariable(userCredentials: UserCredentials, key: String): Single<T> {
        Timber.d("Fetching Cloud Variable for key: $key...")

        // With no cache held and a null gmt the comparison is also true, so the callable throws
        // the missing-variable exception.
        return if (userCredentials.gmt == cachedVariables?.gmt) {
            // A missing key or a null value both become a missing-variable error; the cast to T is
            // unchecked.
            Single.fromCallable<T> { cachedVariables?.data?.get(key) as T? ?: throw RxMissingCloudVariableException("variable associated to $key is missing") }
        } else {
            val endpoint = Constants.Urls.midtierUrl + "user/property/get"
            val request = HashMap<String, String?>()
            request["Emh"] = userCredentials.email
            request["Gmt"] = userCredentials.gmt
            request["Key"] = key

            getPostApiCall(endpoint, request)
                .map { response ->
                    if (response.isSuccessful) {
                        val bodyString = String(response.body()!!.bytes())
                        val jsonObject = JSONObject(bodyString)
                        // Reads the top-level field named by the key, e.g. {"coins": 5} for key
                        // coins yields Int 5; other types such as nested objects throw.
                        jsonObject.takeIf { it.has(key) }?.let {
                            return@map when (it[key]) {
                                is Int -> it.getInt(key) as T
                                is Long -> it.getLong(key) as T
                                is Float -> it.getDouble(key).toFloat() as T
                                is Double -> it.getDouble(key) as T
                                is Boolean -> it.getBoolean(key) as T
                                is String -> it.getString(key) as T
                                else -> throw RxMissingCloudVariableException("For the getVariable method we only support Int, Long, Float, Double, Boolean, String types.")
                            }
                        }

                    }

                    // Reached for an unsuccessful response or a body lacking the key.
                    Timber.e("Failed to get cloud variable $key .")
                    throw(RxMissingCloudVariableException("variable associated to $key is missing"))
                }
                .map { o: T? ->
                    synchronized(this) {
                        cachedVariables?.data?.put(key, o as Any)
                    }
                    o
                }
        }
    }

    override fun setVariable(userCredentials: UserCredentials, key: String, value: Any, ttl: String?): Completable {
        // Values are sent and cached as toString, so setting 5 reads back from the cache as "5".
        val urlValue = value.toString()
        val endpoint = Constants.Urls.midtierUrl + "user/property/set"
        val request = HashMap<String, String?>()
        request["Emh"] = userCredentials.email
        request["Gmt"] = userCredentials.gmt
        request["Key"] = key
        request["Value"] = urlValue
        ttl?.let {
            request["TimeToLive"] = it
        }

        return getPostApiCall(endpoint, request)
            .flatMapCompletable { response ->
                if (response.isSuccessful) {
                    cachedVariables?.data?.put(key, urlValue)
                    return@flatMapCompletable Completable.complete()
                }

                // Thrown inside flatMapCompletable, so it reaches subscribers as an error.
                throw RxCloudVariableException("Failed to set cloud variable ${key}.")
            }
    }

    override fun clearCache(): Completable {
        // Deferred until subscribed, so the cache stays until the Completable runs.
        return Completable.fromAction {
            Timber.d("Clearing Cloud Variables from cache.")
            cachedVariables = null
        }
    }

    /**
     * Serves the cached map when it was loaded for the same gmt.
     */
    override fun getAllVariables(userCredentials: UserCredentials): Single<HashMap<String, Any>> {
        return loadVariables(userCredentials, true);
    }

    fun getPostApiCall(endpoint: String, map: Map<String, String?>): Single<Response<ResponseBody>> {
        return midTierTwoWSRx2.postMidTierTwoRequest(endpoint, map)
    }

    fun loadVariables(credentials: UserCredentials, useCache: Boolean): Single<HashMap<String, Any>> {
        Timber.d("Fetching Cloud Variables...")

        return if (!useCache || credentials.gmt != cachedVariables?.gmt) {
            val endpoint = Constants.Urls.midtierUrl + "user/property/get"
            val request = HashMap<String, String?>()
            request["Emh"] = credentials.email
            request["Gmt"] = credentials.gmt
            request["All"] = "1"

            getPostApiCall(endpoint, request)
                .map { response ->
                    if (response.isSuccessful) {
                        val bodyString = String(response.body()!!.bytes())
                        val jsonObject = JSONObject(bodyString)
                        val properties = jsonObject.getJSONObject("properties")

                        val type = object : TypeToken<HashMap<String, Any?>>() {}
                        // Gson turns untyped JSON numbers into Double, so 3 arrives as 3.0 until
                        // the loop below restores it.
                        val variables = gson.fromJson<HashMap<String, Any>>(properties.toString(), type.type)
                        // Whole numbers keep the Int or Long type that a single-variable fetch returns.
                        properties.keys().forEach { k ->
                            val v = properties.opt(k)
                            if (v is Int) variables[k] = v else if (v is Long) variables[k] = v
                        }
                        // Replaces the whole cache, discarding values added by earlier single
                        // reads or writes.
                        synchronized(this) {
                            cachedVariables = GmtData(credentials.gmt, variables)
                        }
                        return@map variables
                    }

                    // A failed response yields an empty map, which is not cached.
                    return@map HashMap()
                }
        } else {
            // The stored map itself is returned, so later single reads and writes also change maps
            // already handed out.
            Single.just(cachedVariables?.data)
        }
    }
}
