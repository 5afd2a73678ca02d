/*
 * Gives the SDK one ordered background queue, so a block queued last runs after every block queued
 * before it.
 */
package core

import java.util.concurrent.Executors

/**
 * Runs each block off the calling thread, one after another, on one background thread.
 */
class TaskRunner {
    private val executor = Executors.newSingleThreadExecutor()

    fun launch(block: () -> Unit) {
        executor.execute(block)
    }
}
