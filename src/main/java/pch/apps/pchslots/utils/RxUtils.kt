/*
 * RxJava 1 helpers for presenters. RetryWithDelay is a retryWhen handler: it re-subscribes after a
 * fixed delay on network or readiness errors until its retry budget runs out, then fails with
 * TimeOutException. The bridge and consumer classes adapt RxJava 1 observers and actions to RxJava
 * 2 interfaces. smartSubscribeWithRetry picks a subscription path by presenter type, so one call
 * works for both presenter families.
 */
package pch.apps.pchslots.utils

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.disposables.Disposable
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.base.RX1Presenter
import pch.apps.pchslots.mvp.presenter.base.RX2Presenter
import retrofit2.HttpException
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import rx.internal.operators.OnSubscribeTimerOnce
import rx.schedulers.Schedulers
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

object RxUtils {

   class NotReadyException:RuntimeException()
   class TimeOutException:RuntimeException()

   class RetryWithDelay(private val maxRetries: Int, private val delayMillis: Long, private val caller: String) :
           Func1<Observable<out Throwable>, Observable<*>> {

      /**
       * Counts retries over this instance's whole life and is never reset, so subscriptions that
       * share one instance share its budget.
       */
      private var retryCount = 0


      override fun call(inputObservable: Observable<out Throwable>): Observable<*> {
         return inputObservable.flatMap(DelayFunc(this))
      }

      class DelayFunc(private val delay:RetryWithDelay):Func1<Throwable,Observable<*>>{

         override fun call(error: Throwable): Observable<*> {


            // Only these error types are retried; any other error passes through unchanged and
            // ends the retry.
            if (error is NotReadyException || error is HttpException || error is UnknownHostException || error is SocketTimeoutException || error is ConnectException) {

               // With maxRetries 3, errors 1 to 3 each wait delayMillis; the 4th becomes
               // TimeOutException. With maxRetries 0, the first error times out.
               if (++delay.retryCount <= delay.maxRetries) {

                  Timber.d("%s RetryWithDelay number: %s", delay.caller , delay.retryCount)

                  // Emits a single value after delayMillis on the computation scheduler, which
                  // makes retryWhen subscribe to the source again.
                  return Observable.unsafeCreate<Long>(OnSubscribeTimerOnce(delay.delayMillis, TimeUnit.MILLISECONDS, Schedulers.computation()))

               }

               Timber.d("%s Retry with delay TIMEOUT!!!", delay.caller)

               // The last underlying error is replaced, so callers see only TimeOutException.
               return Observable.error<Any>(TimeOutException())
            }

            return Observable.error<Any>(error)
         }


      }
   }

   internal class ObserverBridge(private val observer: rx.Observer<Any>) : io.reactivex.Observer<Any> {

      /**
       * The Disposable is ignored, so this bridge gives the RxJava 1 observer no way to
       * unsubscribe.
       */
      override fun onSubscribe(d: Disposable) {
      }

      override fun onNext(o: Any) {
         observer.onNext(o)
      }

      override fun onError(e: Throwable) {
         observer.onError(e)
      }

      override fun onComplete() {
         observer.onCompleted()
      }

   }

   /**
    * Lets an RxJava 1 value action act as an RxJava 2 onNext consumer.
    */
   class ActionConsumer<T:Any> (private  val action: Action1<T>) :io.reactivex.functions.Consumer<T>{
      override fun accept(t: T) {
         action.call(t)
      }
   }

   class ErrorConsumer(private  val action: Action1<Throwable>):io.reactivex.functions.Consumer<Throwable>{
      override fun accept(t: Throwable) {
         action.call(t)
      }
   }

   /**
    * Same forwarding as ErrorConsumer, as a separate type for the value-less retry subscription.
    */
   class RetryErrorConsumer(private  val action: Action1<Throwable>):io.reactivex.functions.Consumer<Throwable>{
      override fun accept(t: Throwable) {
         action.call(t)
      }
   }

   /**
    * Subscribes through the presenter's own retrying subscription, whichever RxJava its presenter
    * family uses (RxJava 2 presenters get the stream bridged), so the subscription ends with the
    * presenter.
    */
   @Suppress("UNCHECKED_CAST")
   fun <T> smartSubscribeWithRetry(presenter: Presenter<*>, observable: Observable<T>, observer: rx.Observer<T>) {
      // The unchecked casts widen T to Any for the presenter APIs. A presenter of neither family
      // gets a plain subscribe with no retry.
      when (presenter) {
         is RX2Presenter<*> -> presenter.subscribeWithObserver(
                 RxJavaInterop.toV2Observable(observable as Observable<Any>), ObserverBridge(observer as rx.Observer<Any>))
         is RX1Presenter<*> -> presenter.subscribeWithObserver(observable, observer)
         else -> observable.subscribe(observer)
      }
   }

   /**
    * As above, for a stream whose values are not wanted; errors go to onError.
    */
   @Suppress("UNCHECKED_CAST")
   fun <T> smartSubscribeWithRetry(presenter: Presenter<*>, observable: Observable<T>, onError: Action1<Throwable>) {
      // Values are discarded; in the fallback branch onNext is an empty lambda.
      when (presenter) {
         is RX2Presenter<*> -> presenter.subscribeWithErrorConsumer(
                 RxJavaInterop.toV2Observable(observable as Observable<Any>), RetryErrorConsumer(onError))
         is RX1Presenter<*> -> presenter.subscribeWithErrorHandler(observable, onError)
         else -> observable.subscribe({}, { onError.call(it) })
      }
   }


}
