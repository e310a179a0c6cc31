/*
 * Declares a keyed store of arbitrary values behind RxJava types, with operations to store, read,
 * read-and-remove and clear everything.
 */
package pch.apps.pchslots.persistence.dao.content_path_data

import io.reactivex.Completable
import io.reactivex.Single
import pch.apps.pchslots.persistence.dao.content_path_data.model.PropertyWrapper

interface ContentPathDataDAO {

    fun popContentPathProperty(key: String): Single<PropertyWrapper>

    fun getContentPathProperty(key: String): Single<Any>

    fun storeContentPathProperty(key: String, value: Any): Completable

    fun clearAllContentPathProperties(): Completable
}
