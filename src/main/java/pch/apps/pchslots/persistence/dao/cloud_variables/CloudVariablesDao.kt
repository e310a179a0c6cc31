/*
 * Declares per-user cloud variable operations as Rx types: each read or write takes user
 * credentials, single reads are generic in their result type, writes may carry a nullable time to
 * live, and clearCache completes without a value.
 */
package pch.apps.pchslots.persistence.dao.cloud_variables

import io.reactivex.Completable
import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import java.util.HashMap

interface CloudVariablesDao {
    fun fetchAllVariables(userCredentials: UserCredentials): Single<HashMap<String, Any>>
    fun <T> getVariable(userCredentials: UserCredentials, key: String): Single<T>
    fun setVariable(userCredentials: UserCredentials, key: String, value: Any, ttl: String?): Completable
    fun clearCache(): Completable
    fun getAllVariables(userCredentials: UserCredentials): Single<HashMap<String, Any>>
}
