package com.solravel.deps

import com.solravel.network.NetworkModule
import com.solravel.utils.base.SolraVelApplication

/**
 * To initialize the deps for network model
 */
class DaggerInit{

    companion object {

        /**
         * Reading deps before initializeComponent runs throws
         * UninitializedPropertyAccessException; only initializeComponent can assign it.
         */
        @JvmStatic
        lateinit var deps: Deps
            private set

        /**
         * To build the deps when application starts
         */
        @JvmStatic
        fun initializeComponent(application: SolraVelApplication){

            //This is used to build deps object of dagger
            deps = DaggerDeps.builder().networkModule(NetworkModule(application.cacheDir,application.applicationContext)).build()

        }
    }

}
