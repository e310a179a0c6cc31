/*
 * Holds the request code, result code and optional intent of an activity result.
 */
package pch.apps.pchslots.ui.util

import android.content.Intent

class PendingActivityOnResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
