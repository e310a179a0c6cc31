/*
 * Shared default method that counts completed sweepstakes in the app-load content list, mixed into
 * the use cases that need the current sweeps total.
 */
package pch.apps.pchslots.mvp.model.use_cases.game

import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content

import timber.log.Timber

interface CountSweepsUtil {
  companion object {
    const val PATH_TYPE_SWEEPS = "Sweepstakes"
  }

  fun countSweeps(appLoadManager: AppLoadManager) : Int {

    val contentList = appLoadManager.contentList
    // A null content list throws here instead of counting as zero.
    Timber.d("Content List Size: %s", contentList!!.size)
    val completedSweeps = ArrayList<Content>()
    for (content in contentList) {
      if (PATH_TYPE_SWEEPS.equals(content._pch_app_content_path_type,
              ignoreCase = true)) {
        // Only content whose path type matches "Sweepstakes", ignoring case, and whose status is 3
        // is counted.
        if (content._status == 3) {
          completedSweeps.add(content)
        }
      }
    }
    Timber.d(
        "Completed Sweeps: %s",
        completedSweeps.size
    )
    return completedSweeps.size
  }
}
