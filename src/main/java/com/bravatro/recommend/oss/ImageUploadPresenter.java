/*
 * Uploads local files to an OSS bucket and reports each outcome through an UploadCallback. The
 * constructor fixes the endpoint and the credential source, switching both when the koc.baseUrl
 * system property is set. It then builds one OSS client that every upload reuses. uploadFile
 * starts an asynchronous put under folder/objectKey, and results arrive later through the
 * completion callback.
 */
package com.bravatro.recommend.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.Logger;

import java.io.File;

public class ImageUploadPresenter {
    /**
     * Both methods receive the last path segment of the stored key, which is objectKey without the
     * folder prefix.
     */
    public interface UploadCallback {
        void onUploadSuccess(String objectKey, String url);
        void onUploadFailure(String objectKey, String msg);
    }
    private OSSCredentialProvider credentialProvider;
    /**
     * Read only when the constructor builds the client, so changing it afterwards does not
     * redirect uploads.
     */
    public String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
    private String stsUrl = "http://sts.example/combs/data/base/oss/sts?session=koc_android";
    private String bucket = "example-common";
    /**
     * Read on every upload, so changing it affects later uploads.
     */
    public String folder = "app/android_file";
    private OSS ossClient;
    private UploadCallback callback;
    private ClientConfiguration clientConfig;
    public ImageUploadPresenter(Context context, UploadCallback callback) {
        this.callback = callback;
        // While the koc.baseUrl setting names a server on this machine (tests, the start command),
        // the bucket and its STS credentials are served there, as ApiHelper's paths are.
        String local = System.getProperty("koc.baseUrl");
        if (local != null) {
            endpoint = local;
            stsUrl = local + "/combs/data/base/oss/sts?session=koc_android";
        }
        // The provider fetches credentials from the STS URL; this class never holds them.
        credentialProvider = new OSSAuthCredentialsProvider(stsUrl);
        clientConfig = new ClientConfiguration();
        // Sets 30-second connect and socket timeouts, at most 5 concurrent requests and up to 3
        // retries on error.
        clientConfig.setConnectionTimeout(30 * 1000);
        clientConfig.setSocketTimeout(30 * 1000);
        clientConfig.setMaxConcurrentRequest(5);
        clientConfig.setMaxErrorRetry(3);
        ossClient = new OSSClient(context, endpoint, credentialProvider, clientConfig);
    }

    public void uploadFile(String objectKey,String path){
        // Logs the file size divided by 1024; File.length() gives 0 for a missing path.
        Logger.d("上传文件>>> "+ AppUtils.divideDoubles(new File(path).length(),1024.0,2)+"KB :: "+path);
        PutObjectRequest put = new PutObjectRequest(bucket, folder+"/"+objectKey, path);
        put.setProgressCallback((request, currentSize, totalSize) -> {
        });
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is built from the objectKey captured at call time, while the first
                // argument comes from the request's stored key.
                callback.onUploadSuccess(AppUtils.substringAfterLast(request.getObjectKey(),"/"),ossClient.presignPublicObjectURL(bucket,folder+"/"+objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                    callback.onUploadFailure(AppUtils.substringAfterLast(request.getObjectKey(),"/"),"网络异常");
                }
                if (serviceException != null) {
                // 服务异常。
                    callback.onUploadFailure(AppUtils.substringAfterLast(request.getObjectKey(),"/"),"服务异常");
                }
            }
        });
    }
}
