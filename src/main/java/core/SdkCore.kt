/*
 * Holds the single SDK instance that every part reaches through getInstance, which throws until
 * start has run. start builds the instance around the host Application, then creates the config
 * store and refreshes it. The task runner and the config API are built on the first read of their
 * value.
 */
package core

import ads.config.ConfigApi
import ads.config.ConfigStore
import android.app.Application

/**
 * The SDK's shared parts. A host app starts the SDK with [start], handing it its Application.
 */
class SdkCore private constructor(val context: Application) {
    val taskRunner = lazy { TaskRunner() }
    internal val configApi = lazy { ConfigApi() }
    internal lateinit var configStore: ConfigStore
        private set

    companion object {
        private lateinit var instance: SdkCore

        fun getInstance() = instance

        /**
         * Sets the context every part reads, creates the ad config store and refreshes the config.
         */
        fun start(application: Application) {
            // Each start replaces the instance, so a later start gets a new task runner and a new
            // store.
            instance = SdkCore(application)
            instance.configStore = ConfigStore(application)
            instance.configStore.refreshConfig()
        }
    }
}
