/*
 * Fakes ExampleService: test() builds a successful model Response and returns it through a
 * BehaviorDelegate. The result therefore still passes through the MockRetrofit's delay and failure
 * settings and through Retrofit's call adapters.
 */
package com.cymevio.renhe.network.apiservice;

import com.cymevio.renhe.model.Response;

import io.reactivex.Observable;

import retrofit2.mock.BehaviorDelegate;
import retrofit2.mock.Calls;
import retrofit2.mock.MockRetrofit;

public class MockExampleService implements ExampleService {

    private final BehaviorDelegate<ExampleService> delegate;

    public MockExampleService(MockRetrofit mockRetrofit) {
        delegate = mockRetrofit.create(ExampleService.class);
    }

    @Override
    public Observable<Response<Object>> test() {
        Response<Object> res = new Response<>();
        res.success = true;
        res.message = "success";
        res.tag = new Object();
        return delegate.returning(Calls.response(res)).test();
    }
}
