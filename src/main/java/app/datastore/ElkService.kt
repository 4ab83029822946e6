package app.datastore

import com.cyriro.android.api.common.ElkEvent
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/** The ELK log transport: one event a request. */
interface ElkService {
    @POST("log")
    fun log(@Body event: ElkEvent): Completable
}
