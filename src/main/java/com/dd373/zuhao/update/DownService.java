/*
 * Retrofit interface that fetches a file from a full URL as an RxJava Observable of the raw body;
 * @Streaming keeps it unbuffered.
 */
package com.dd373.zuhao.update;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownService {

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> executeDownload(@Url String downUrl);
}
