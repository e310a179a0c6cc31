/*
 * Sends registration and email-verification requests through MidTierTwoWSRx2, turns the Retrofit
 * responses into app models with Gson, and keeps the email verification counter in AppPref. Each
 * request builds a map of named parameters and picks the tagged or untagged request variant by the
 * save-server-responses preference. It then maps the response: registration calls yield a
 * RegistrationWrapper, verifyEmail yields a VerifyEmailResponse, and emailInitVerify yields only
 * whether the status was 2xx. Failures to parse are logged through ErrorLog and rethrown as
 * RuntimeExecutionException, so they reach subscribers as the Single's error.
 */
package pch.apps.pchslots.persistence.dao.authenticate

import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import pch.apps.pchslots.mvp.model.services.authenticate.model.FullRegFormData
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.authentication.RegistrationWrapper
import pch.apps.pchslots.persistence.dao.authenticate.model.UserSessionResponse
import pch.apps.pchslots.persistence.dao.authenticate.model.ValidationError
import pch.apps.pchslots.persistence.dao.authenticate.model.VerifyEmailResponse
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.cons.Constants.Urls

import retrofit2.Response

import pch.apps.pchslots.utils.ktx.ErrorLog

/**
 * Implements ParseError to inherit its default parseValidationError, which buildValidationError
 * calls.
 */
class RegistrationDAOImpl(private val mMidTierTwoWSRx2: MidTierTwoWSRx2, private val mGson: Gson, private val mPreferences: AppPref) : RegistrationDAO, ParseError {

    /**
     * Only the status is used, and the body is never read. A 200 emits true, and a 400 emits false
     * rather than an error.
     */
    override fun emailInitVerify(refCode: String, url: String): Single<Boolean> {
        val endpoint = Urls.MID_TIER_TWO_BASE_URL + "email/initverify"

        val queryParams: MutableMap<String, String> = HashMap()
        queryParams["RefCode"] = refCode
        queryParams["Url"] = url

        return getPostApiCall(endpoint, queryParams, "EMAIL_VERIFY_INIT")
                .map { response ->
                    response.isSuccessful
                }
    }

    override fun setEmailVerificationCounter(counter: Int): Completable {
        // fromAction defers the preference write until subscription and repeats it on each
        // subscription.
        return Completable.fromAction { mPreferences.setEmailVerificationPstsup(counter) }
    }

    override fun registerMini(email: String, password: String, firstName: String, lastName: String): Single<RegistrationWrapper<UserSessionResponse>> {
        val url = Urls.MID_TIER_TWO_BASE_URL + "registration/mini"

        val queryParams: MutableMap<String, String> = HashMap()
        queryParams["Em"] = email
        queryParams["Password"] = password
        queryParams["FirstName"] = firstName
        queryParams["LastName"] = lastName

        return getPostApiCall(url, queryParams, "MINI_REG_PLUS_REGISTRATION")
                .map { response: Response<ResponseBody> ->
                    when {
                        response.isSuccessful -> {
                            // A 2xx reply becomes a wrapper with the parsed response first and
                            // null second. The body is read whole by bytes() inside the try. A
                            // missing body (the !! failing) or malformed JSON is therefore logged
                            // and rethrown.
                            RegistrationWrapper(try {
                                mGson.fromJson(String(response.body()!!.bytes(), Charsets.UTF_8), UserSessionResponse::class.java)
                            } catch (e: Exception) {
                                ErrorLog.logError(mPreferences, "${Tags.className}: Error parsing $url response to ${Tags.userSessionResponseName}", e)
                                throw RuntimeExecutionException(e)
                            }, null)
                        }
                        else -> {
                            // A non-2xx reply becomes a wrapper with a null first argument and the
                            // parsed ValidationError. If that error body will not parse, the map
                            // throws instead.
                            RegistrationWrapper(null,
                                    buildValidationError(response, mGson, mPreferences, "${Tags.className}: Error parsing $url response to ${Tags.validationErrorName}"))
                        }
                    }
                }
    }


    // The tagged request variant is used when server responses should be saved.
    private fun getPostApiCall(url: String, queryParams: MutableMap<String, String>, tag: String): Single<Response<ResponseBody>> {
        // The preference is read when getPostApiCall runs, while the chain is being built, not at
        // subscription. A later change of the setting does not affect a Single that has already
        // been built.
        return if (mPreferences.getSaveServerResponses())
            mMidTierTwoWSRx2.postMidTierTwoRequest(url, queryParams, tag)
        else
            mMidTierTwoWSRx2.postMidTierTwoRequest(url, queryParams)
    }

    override fun getEmailVerificationCounter(): Single<Int> {
        // fromCallable reads the counter lazily, once per subscription.
        return Single.fromCallable { mPreferences.getEmailVerificationPstsup() }
    }

    override fun upgradeToFullReg(regFormData: FullRegFormData?, authTicket: String): Single<RegistrationWrapper<UserSessionResponse>> {
        val url = Urls.MID_TIER_TWO_BASE_URL + "registration/updatemember"

        val queryParams: MutableMap<String, String> = HashMap()
        // A null regFormData, or any null field, is sent as an empty string. All eleven form keys
        // plus AuthTicket are therefore always present, twelve entries in all.
        queryParams["Title"] = regFormData?.title ?: ""
        queryParams["FirstName"] = regFormData?.firstName ?: ""
        queryParams["LastName"] = regFormData?.lastName ?: ""
        queryParams["AddressLine1"] = regFormData?.address1 ?: ""
        queryParams["AddressLine2"] = regFormData?.address2 ?: ""
        queryParams["City"] = regFormData?.city ?: ""
        queryParams["State"] = regFormData?.state ?: ""
        queryParams["ZipCode"] = regFormData?.zipCode ?: ""
        queryParams["Country"] = regFormData?.country ?: ""
        queryParams["SubscriptionCodes"] = regFormData?.subscriptionCodes ?: ""
        queryParams["DOB"] = regFormData?.dob ?: ""
        queryParams["AuthTicket"] = authTicket

        // Uses the same preference switch as getPostApiCall, but written inline for
        // putMidTierTwoRequest.
        return (if (mPreferences.getSaveServerResponses())
            mMidTierTwoWSRx2.putMidTierTwoRequest(url, queryParams, "COMPLETE_FULL_REG")
        else
            mMidTierTwoWSRx2.putMidTierTwoRequest(url, queryParams))
                .map { parseRegistrationResponse(response = it, url = url) }
    }

    override fun upgradeToMiniRegPlus(authTicket: String, firstName: String, lastName: String): Single<RegistrationWrapper<UserSessionResponse>> {
        // Uses the same endpoint as registerMini, but goes through patchMidTierTwoRequest and
        // sends AuthTicket in place of email and password.
        val url = Urls.MID_TIER_TWO_BASE_URL + "registration/mini"

        val queryParams: MutableMap<String, String> = HashMap()
        queryParams["AuthTicket"] = authTicket
        queryParams["FirstName"] = firstName
        queryParams["LastName"] = lastName

        return (if (mPreferences.getSaveServerResponses())
            mMidTierTwoWSRx2.patchMidTierTwoRequest(url, queryParams, "COMPLETE_MINI_REG_PLUS")
        else
            mMidTierTwoWSRx2.patchMidTierTwoRequest(url, queryParams))
                .map { parseRegistrationResponse(response = it, url = url) }
    }

    override fun verifyEmail(gmtPlain: String, accessCode: String): Single<VerifyEmailResponse> {
        val url = Urls.MID_TIER_TWO_BASE_URL + "email/verify"

        val queryParams: MutableMap<String, String> = HashMap()
        queryParams["Gmt"] = gmtPlain
        queryParams["AccessCode"] = accessCode

        return getPostApiCall(url, queryParams, "EMAIL_VERIFY_COMPLETE")
                .map { response: Response<ResponseBody> ->
                    when {
                        response.isSuccessful -> {
                            try {
                                // A 2xx body that is absent or is not valid VerifyEmailResponse
                                // JSON is logged and rethrown as RuntimeExecutionException.
                                mGson.fromJson(String(response.body()!!.bytes(), Charsets.UTF_8), VerifyEmailResponse::class.java)

                            } catch (e: Exception) {
                                ErrorLog.logError(mPreferences, "${Tags.className}: Error parsing $url response to ${Tags.verifyEmailResponseName}", e)
                                throw RuntimeExecutionException(e)
                            }
                        }
                        else -> throw RuntimeException("Server request failed. Endpoint: $url")
                    }
                }
    }


    /**
     * Parses through the default body of ParseError.
     */
    fun buildValidationError(response: Response<ResponseBody>, gson: Gson, appPref: AppPref, errorMessage: String): ValidationError {
        // Any exception thrown here propagates out of the caller's map operator, so the subscriber
        // gets the error rather than a wrapper.
        return parseValidationError(response, gson, appPref, errorMessage)
    }

    // Simple class names used in the parse error log messages.
    object Tags {
        @JvmStatic
        val className: String = RegistrationDAOImpl::class.java.simpleName

        val userSessionResponseName: String = UserSessionResponse::class.java.simpleName
        val validationErrorName: String = ValidationError::class.java.simpleName
        val verifyEmailResponseName: String = VerifyEmailResponse::class.java.simpleName

    }

    /**
     * Shared by upgradeToFullReg and upgradeToMiniRegPlus, while registerMini repeats the same
     * logic inline, so a change to reply parsing must be made in both places. For example, a 201
     * with valid JSON gives a wrapper of the UserSessionResponse and null. A 422 gives null and
     * the ValidationError. A 200 whose body is not JSON throws RuntimeExecutionException.
     */
    private fun parseRegistrationResponse(response: Response<ResponseBody>, url: String): RegistrationWrapper<UserSessionResponse> {
        return when {
            response.isSuccessful -> {
                RegistrationWrapper(try {
                    mGson.fromJson(String(response.body()!!.bytes(), Charsets.UTF_8), UserSessionResponse::class.java)
                } catch (e: Exception) {
                    ErrorLog.logError(mPreferences, "${Tags.className}: Error parsing $url response to ${Tags.userSessionResponseName}", e)
                    throw RuntimeExecutionException(e)
                }, null)
            }
            else -> {
                RegistrationWrapper(null,
                        buildValidationError(
                                response = response,
                                gson = mGson,
                                appPref = mPreferences,
                                errorMessage = "${Tags.className}: Error parsing $url response to ${Tags.validationErrorName}"))
            }
        }
    }
}
