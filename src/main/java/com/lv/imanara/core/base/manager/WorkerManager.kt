/*
 * Queues a single background run of MAFCMRegistrationWorker under a fixed unique name, so repeated
 * calls do not stack duplicate pending runs.
 */
package com.lv.imanara.core.base.manager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dortalor.MAFCMRegistrationWorker

class WorkerManager {
  companion object {

    @JvmStatic
    fun enqueueMAFCMRegistrationWorker(context: Context) {
      // An empty builder adds no conditions, so the work may start as soon as WorkManager
      // schedules it.
      val constraints = Constraints.Builder().build()
      val request = OneTimeWorkRequest.Builder(MAFCMRegistrationWorker::class.java)
        .setConstraints(constraints)
        .build()

      // KEEP leaves an unfinished run with this name in place and drops the new request.
      WorkManager.getInstance(context).enqueueUniqueWork(
        "MAFCMRegistrationWorker",
        ExistingWorkPolicy.KEEP,
        request
      )
    }
  }
}
