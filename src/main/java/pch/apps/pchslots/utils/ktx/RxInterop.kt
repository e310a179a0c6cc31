@file:JvmName("RxInterop")

package pch.apps.pchslots.utils.ktx

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.SingleSource

/*
 * RxJava 1 <-> RxJava 2 conversions in extension form, handed on to RxJavaInterop.
 */

fun <T> SingleSource<T>.toV1Single(): rx.Single<T> = RxJavaInterop.toV1Single(this)

/**
 * The v1 Completable subscribes to the v2 source when it is subscribed to.
 */
fun CompletableSource.toV1Completable(): rx.Completable = RxJavaInterop.toV1Completable(this)

/**
 * Buffers items the RxJava 1 subscriber has not requested yet, so none is dropped.
 */
fun <T> ObservableSource<T>.toV1Observable(): rx.Observable<T> =
    RxJavaInterop.toV1Observable(this, BackpressureStrategy.BUFFER)

/**
 * RxJava 2 does not allow null, so a null from the v1 source ends the stream with an error.
 */
fun <T> rx.Single<T>.toV2Single(): io.reactivex.Single<T> = RxJavaInterop.toV2Single(this)

fun rx.Completable.toV2Completable(): io.reactivex.Completable = RxJavaInterop.toV2Completable(this)

/**
 * A v2 Observable has no backpressure, so the v1 source is requested without limit.
 */
fun <T> rx.Observable<T>.toV2Observable(): io.reactivex.Observable<T> = RxJavaInterop.toV2Observable(this)
