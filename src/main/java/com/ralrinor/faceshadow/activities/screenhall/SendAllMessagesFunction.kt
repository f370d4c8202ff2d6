/*
 * Queues one SendMessageTask per MessagePackage on the executor and then queues ClearLoadingTask.
 * A null list queues only ClearLoadingTask. Each task receives this function so it can reach the
 * activity.
 */
package com.ralrinor.faceshadow.activities.screenhall

import com.ralrinor.faceshadow.bean.MessagePackage
import java.util.concurrent.ExecutorService

class SendAllMessagesFunction(
    val activity: BoxHallActivity,
    private val arrayList: ArrayList<MessagePackage>?,
    private val executorService: ExecutorService
) : Function0<Unit> {

    override fun invoke() {
        val list = arrayList
        if (list != null) {
            val iterator = list.iterator() as Iterator<MessagePackage>
            while (iterator.hasNext()) {
                val next = iterator.next()
                executorService.execute(SendMessageTask(next, this))
            }
        }
        // It is queued after every send task, so on a single-thread executor it runs last.
        executorService.execute(ClearLoadingTask)
    }
}
