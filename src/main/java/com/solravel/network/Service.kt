/*
 * Holds a NetworkService, the Retrofit proxy supplied by NetworkModule, and declares nothing else.
 */
package com.solravel.network

class Service(private val networkService: NetworkService)
