// Stand-in for OkGo's rx adapter ObservableBody (OkRx2, com.lzy.okrx2; callers of two builds named it
// com.lzy.a.a.b and b_2): turns a call into an rxjava2 Observable of the response body (served rxjava).
// On subscription it runs the call and emits the body, or the call's error (or an error for an
// unsuccessful response without one).
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.AdapterParam;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(final Call<T> call, AdapterParam param) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                Response<T> response = call.execute();
                if (emitter.isDisposed()) return;
                if (response.getException() != null) {
                    emitter.onError(response.getException());
                } else if (!response.isSuccessful() || response.body() == null) {
                    emitter.onError(new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                } else {
                    emitter.onNext(response.body());
                    emitter.onComplete();
                }
            }
        });
    }
}
