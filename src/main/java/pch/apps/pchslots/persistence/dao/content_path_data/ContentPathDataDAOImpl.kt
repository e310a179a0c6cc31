/*
 * Keeps content path properties in one process-wide map held by a singleton object, and defers
 * every operation until subscription. The two reads treat an absent key differently:
 * popContentPathProperty emits a PropertyWrapper holding null, while getContentPathProperty fails
 * with RxCPPropertyMissingException.
 */
package pch.apps.pchslots.persistence.dao.content_path_data

import io.reactivex.Completable
import io.reactivex.Single
import pch.apps.pchslots.persistence.dao.content_path_data.exception.RxCPPropertyMissingException
import pch.apps.pchslots.persistence.dao.content_path_data.model.PropertyWrapper

object ContentPathDataDAOImpl : ContentPathDataDAO {
    /**
     * The map is reassignable so that clearAllContentPathProperties can swap in a fresh map
     * instead of emptying this one.
     */
    var contentPathCache: MutableMap<String, Any> = HashMap()

    override fun popContentPathProperty(key: String): Single<PropertyWrapper> {
        return Single.fromCallable {
            val prop = contentPathCache[key]
            contentPathCache.remove(key)
            // Wrapping lets a missing key still emit a value holding null, because an RxJava
            // Single cannot emit null itself.
            PropertyWrapper(prop)
        }
    }

    override fun getContentPathProperty(key: String): Single<Any> {
        return Single.fromCallable {
            // Stored values are typed Any and cannot be null, so null here means the key is
            // absent.
            contentPathCache[key] ?: throw RxCPPropertyMissingException("$key property is missing")
        }
    }

    override fun storeContentPathProperty(key: String, value: Any): Completable {
        return Completable.fromAction {
            contentPathCache[key] = value
        }
    }

    override fun clearAllContentPathProperties(): Completable {
        return Completable.fromAction {
            contentPathCache = HashMap()
        }
    }
}
