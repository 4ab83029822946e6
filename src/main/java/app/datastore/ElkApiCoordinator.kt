package app.datastore

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Holds the ELK transport's [service] (DI index 29 sets its own). Where the transport is is a
 * setting: the system property cyriro.elk.url, else the default below.
 */
class ElkApiCoordinator {
    var service: ElkService = Retrofit.Builder()
        .baseUrl(System.getProperty("cyriro.elk.url") ?: DEFAULT_URL)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(ElkService::class.java)

    companion object {
        const val DEFAULT_URL = "https://transport.example/"
    }
}
